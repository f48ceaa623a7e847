package eq.api;

/**
 * The identity of the running application and its main object.
 */
public class Application extends Object
{
	private static String name = null;
	private static String display_name = null;
	private static Object main = null;
	private static String instance_command = null;
	private static Collection instance_args = null;

	/**
	 * Takes name, display name, version, description, copyright, license and url; only the first
	 * two are kept.
	 */
	public static void eq_api_Application_initialize(String aname, String adisplay_name, String aversion, String description, String copyright, String license, String url) {
		name = aname;
		display_name = adisplay_name;
	}

	public static String eq_api_Application_get_name() {
		return name;
	}

	public static String eq_api_Application_get_display_name() {
		return display_name;
	}

	public static void eq_api_Application_set_main(Object v) {
		main = v;
	}

	public static void eq_api_Application_set_instance_command(String v) {
		instance_command = v;
	}

	public static void eq_api_Application_set_instance_args(Collection v) {
		instance_args = v;
	}
}
