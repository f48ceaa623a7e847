package eq.api;

/**
 * Logs through the current logger; the message is any object with a string (a formatter too).
 */
public class Log extends Object
{
	private static final Logger logger = new Logger();

	public static Logger eq_api_Log_get_logger() {
		return logger;
	}

	private static void log(int level, java.lang.String prefix, Object message) {
		if(level <= logger.get_log_level()) {
			logger.log(StringStatic.eq_api_StringStatic_for_strptr(prefix), StringStatic.eq_api_StringStatic_as_string(message));
		}
	}

	public static void eq_api_Log_error(Object message, Object ident) {
		log(1, "ERROR", message);
	}

	public static void eq_api_Log_warning(Object message, Object ident) {
		log(2, "WARNING", message);
	}

	public static void eq_api_Log_debug(Object message, Object ident) {
		log(4, "DEBUG", message);
	}
}
