package eq.api;

/**
 * Writes log lines to standard error. Levels: 1 error, 2 warning, 3 info, 4 debug; messages above
 * the log level are dropped by Log.
 */
public class Logger extends Object
{
	private int log_level = 3;

	public Logger set_log_level(int v) {
		log_level = v;
		return this;
	}

	public int get_log_level() {
		return log_level;
	}

	public void log(String prefix, String msg) {
		System.err.println("[" + prefix + "] " + msg);
	}
}
