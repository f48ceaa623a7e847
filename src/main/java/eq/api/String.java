package eq.api;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An immutable string wrapping a java.lang.String. Equal by content.
 */
public class String extends Object implements Stringable
{
	private final java.lang.String str;

	String(java.lang.String str) {
		this.str = str;
	}

	public java.lang.String to_strptr() {
		return str;
	}

	public String to_string() {
		return this;
	}

	public int get_length() {
		return str.length();
	}

	public String append(String s) {
		return (s == null) ? this : new String(str + s.str);
	}

	/**
	 * Index of the first character c, or -1.
	 */
	public int chr(int c) {
		return str.indexOf(c);
	}

	public boolean has_prefix(String s) {
		return s != null && str.startsWith(s.str);
	}

	public boolean has_suffix(String s) {
		return s != null && str.endsWith(s.str);
	}

	/**
	 * len characters from start; a negative len (or one past the end) takes the rest.
	 */
	public String substring(int start, int len) {
		int n = str.length();
		if(start < 0) {
			start = 0;
		}
		if(start > n) {
			start = n;
		}
		int end = (len < 0 || start + len > n) ? n : start + len;
		return new String(str.substring(start, end));
	}

	/**
	 * Without leading and trailing whitespace.
	 */
	public String strip() {
		return new String(str.strip());
	}

	public StringIterator iterate() {
		return new StringIterator(str);
	}

	public Buffer to_utf8_buffer(boolean zero_terminate) {
		byte[] b = str.getBytes(StandardCharsets.UTF_8);
		if(zero_terminate) {
			b = java.util.Arrays.copyOf(b, b.length + 1);
		}
		return new Buffer(b);
	}

	public Formatter printf() {
		return new Formatter(str);
	}

	public boolean equals(java.lang.Object o) {
		return o instanceof String && str.equals(((String)o).str);
	}

	public int hashCode() {
		return str.hashCode();
	}

	public java.lang.String toString() {
		return str;
	}

	/**
	 * Fills the format with the added objects: %s takes any object as its string (Stringable or a
	 * primitive), %d/%i/%u/%x/%X/%o/%c an integer, %f/%e/%g a double, %% gives '%'. Flags, width and
	 * precision are those of java.util.Formatter. A missing argument counts as null.
	 */
	public static class Formatter extends Object implements Stringable
	{
		private static final Pattern SPEC = Pattern.compile("%([-#+ 0,(]*\\d*(?:\\.\\d+)?)([a-zA-Z%])");
		private final java.lang.String format;
		private final ArrayList<Object> args = new ArrayList<Object>();

		Formatter(java.lang.String format) {
			this.format = format;
		}

		public Formatter add(Object o) {
			args.add(o);
			return this;
		}

		public String to_string() {
			StringBuilder sb = new StringBuilder();
			Matcher m = SPEC.matcher(format);
			int last = 0;
			int n = 0;
			while(m.find()) {
				sb.append(format, last, m.start());
				last = m.end();
				char c = m.group(2).charAt(0);
				if(c == '%') {
					sb.append('%');
					continue;
				}
				Object a = (n < args.size()) ? args.get(n) : null;
				n++;
				java.lang.Object v;
				if("diuxXoc".indexOf(c) >= 0) {
					v = java.lang.Integer.valueOf(to_int(a));
					if(c == 'i' || c == 'u') {
						c = 'd';
					}
				}
				else if("feEgG".indexOf(c) >= 0) {
					v = java.lang.Double.valueOf(to_dbl(a));
				}
				else {
					String s = StringStatic.eq_api_StringStatic_as_string(a);
					v = (s == null) ? null : s.str;
					c = 's';
				}
				sb.append(java.lang.String.format(java.util.Locale.ROOT, "%" + m.group(1) + c, v));
			}
			sb.append(format, last, format.length());
			return new String(sb.toString());
		}

		private static int to_int(Object a) {
			if(a instanceof Integer) {
				return ((Integer)a).to_integer();
			}
			if(a instanceof Double) {
				return (int)((Double)a).to_double();
			}
			if(a instanceof Boolean) {
				return ((Boolean)a).to_boolean() ? 1 : 0;
			}
			return 0;
		}

		private static double to_dbl(Object a) {
			if(a instanceof Double) {
				return ((Double)a).to_double();
			}
			return to_int(a);
		}
	}
}
