package com.fenrorio.libos;

import eq.api.StringStatic;

/**
 * Paths in Fenrorio notation: '/' separated, absolute ones starting with '/'.
 */
public class Path extends eq.api.Object
{
	private static eq.api.String str(java.lang.String s) {
		return StringStatic.eq_api_StringStatic_for_strptr(s);
	}

	/**
	 * An absolute path is returned as is. A relative one is joined to relativeto, or to the
	 * current native directory ("/native" + user.dir) when relativeto is null.
	 */
	public static final eq.api.String com_fenrorio_libos_Path_absolute_path(eq.api.String path, eq.api.String relativeto) {
		if(path==null||path.to_strptr().startsWith("/")) {
			return path;
		}
		var base = (relativeto!=null)?relativeto.to_strptr():("/native"+com_fenrorio_libos_Path_from_native_notation(str(System.getProperty("user.dir"))).to_strptr());
		return com_fenrorio_libos_Path_normalize_path(str(base+"/"+path.to_strptr()));
	}

	/**
	 * The last element, trailing slashes ignored: "/a/b/" gives "b", "/" gives "".
	 */
	public static final eq.api.String com_fenrorio_libos_Path_basename(eq.api.String path) {
		if(path==null) {
			return null;
		}
		var s = path.to_strptr().replaceAll("/+$", "");
		return str(s.substring(s.lastIndexOf('/')+1));
	}

	/**
	 * All but the last element: "/a/b" gives "/a", "/a" gives "/", and "a" gives ".".
	 */
	public static final eq.api.String com_fenrorio_libos_Path_dirname(eq.api.String path) {
		if(path==null) {
			return null;
		}
		var s = path.to_strptr().replaceAll("/+$", "");
		int i = s.lastIndexOf('/');
		if(i<0) {
			return str(".");
		}
		return str((i==0)?"/":s.substring(0, i));
	}

	/**
	 * The text after the last '.' of the name, or null when there is none; a leading dot (".profile")
	 * does not start an extension.
	 */
	public static final eq.api.String com_fenrorio_libos_Path_extension(eq.api.String name) {
		if(name==null) {
			return null;
		}
		var s = name.to_strptr();
		int i = s.lastIndexOf('.');
		return (i<1)?null:str(s.substring(i+1));
	}

	public static final eq.api.String com_fenrorio_libos_Path_strip_extension(eq.api.String name) {
		if(name==null) {
			return null;
		}
		var s = name.to_strptr();
		int i = s.lastIndexOf('.');
		return (i<1)?name:str(s.substring(0, i));
	}

	public static final eq.api.String com_fenrorio_libos_Path_from_native_notation(eq.api.String path) {
		return (path==null)?null:str(path.to_strptr().replace(java.io.File.separatorChar, '/'));
	}

	/**
	 * Drops empty and "." elements and resolves ".." ("/a/./b/../c/" gives "/a/c"); ".." above
	 * the root of an absolute path is dropped, while a relative path keeps its leading "..".
	 */
	public static final eq.api.String com_fenrorio_libos_Path_normalize_path(eq.api.String path) {
		if(path==null) {
			return null;
		}
		var s = path.to_strptr();
		boolean abs = s.startsWith("/");
		var v = new java.util.ArrayList<java.lang.String>();
		for(var e : s.split("/")) {
			if(e.isEmpty()||e.equals(".")) {
				continue;
			}
			if(e.equals("..")&&v.isEmpty()==false&&v.get(v.size()-1).equals("..")==false) {
				v.remove(v.size()-1);
			}
			else if(e.equals("..")==false||abs==false) {
				v.add(e);
			}
		}
		var r = java.lang.String.join("/", v);
		return str(abs?"/"+r:(r.isEmpty()?".":r));
	}
}
