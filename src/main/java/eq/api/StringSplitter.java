package eq.api;

public class StringSplitter extends Object
{
	/**
	 * Splits at every delim character into a list of Strings; with max > 0 the last of at most
	 * max parts keeps the rest. Empty parts are kept, but null or "" gives an empty list.
	 */
	public static Collection eq_api_StringSplitter_split(String str, int delim, int max) {
		LinkedList v = LinkedList.eq_api_LinkedList_create();
		if(str == null || str.get_length() < 1) {
			return v;
		}
		java.lang.String s = str.to_strptr();
		int start = 0;
		while(max <= 0 || v.count() < max - 1) {
			int i = s.indexOf(delim, start);
			if(i < 0) {
				break;
			}
			v.add(StringStatic.eq_api_StringStatic_for_strptr(s.substring(start, i)));
			start = i + java.lang.Character.charCount(delim);
		}
		v.add(StringStatic.eq_api_StringStatic_for_strptr(s.substring(start)));
		return v;
	}
}
