/*
 * Interface for framework objects that can give their text as a framework String.
 */
package eq.api;

public interface Stringable
{
	public String to_string();
}
