/*
 * Interface for objects that receive events, each passed as a plain framework object.
 */
package eq.api;

public interface EventReceiver
{
	public void on_event(Object ev);
}
