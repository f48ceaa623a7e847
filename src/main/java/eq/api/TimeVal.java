package eq.api;

/**
 * A point in time as seconds and microseconds.
 */
public class TimeVal extends Object
{
	private long seconds = 0;
	private int useconds = 0;

	/**
	 * a - b in microseconds; 0 when either is null.
	 */
	public static int eq_api_TimeVal_diff(TimeVal a, TimeVal b) {
		if(a == null || b == null) {
			return 0;
		}
		return (int)((a.seconds - b.seconds) * 1000000 + (a.useconds - b.useconds));
	}

	public TimeVal set_seconds(long v) {
		seconds = v;
		return this;
	}

	public TimeVal set_useconds(int v) {
		useconds = v;
		return this;
	}
}
