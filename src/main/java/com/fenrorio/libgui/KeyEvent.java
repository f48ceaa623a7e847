/*
 * Holds one keyboard event: the key name, the text it produced, the key code and the shift, alt,
 * ctrl and command flags. Its setters return the event itself, so calls can be chained.
 */
package com.fenrorio.libgui;

public class KeyEvent extends eq.api.Object
{
	private eq.api.String name = null;
	private eq.api.String str = null;
	private int keycode = 0;
	private boolean shift = false;
	private boolean alt = false;
	private boolean ctrl = false;
	private boolean command = false;
	/**
	 * Matches when both values are null or when the stored value equals the argument; has_str
	 * applies the same rule to the text.
	 */
	public final boolean has_name(eq.api.String v){ return (v==null&&name==null)||(name!=null&&name.equals((eq.api.Object)v)); }
	public final boolean has_str(eq.api.String v){ return (v==null&&str==null)||(str!=null&&str.equals((eq.api.Object)v)); }
	public final boolean has_modifiers()
	{
		if(shift || alt || ctrl || command) {
			return(true);
		}
		return(false);
	}

	/**
	 * Only ctrl or command makes a shortcut. A null key then matches any key; otherwise the key
	 * must equal the text, so ctrl with text "s" matches "s" but a plain s does not.
	 */
	public final boolean is_shortcut(eq.api.String _key)
	{
		if(ctrl || command) {
			if(_key == null) {
				return(true);
			}
			if(_key.equals((eq.api.Object)str)) {
				return(true);
			}
		}
		return(false);
	}

	public final KeyEvent set_name(eq.api.String v) { name = v; return(this); }
	public final eq.api.String get_name() { return(name); }
	public final KeyEvent set_str(eq.api.String v) { str = v; return(this); }
	public final eq.api.String get_str() { return(str); }
	public final KeyEvent set_keycode(int v) { keycode = v; return(this); }
	public final int get_keycode() { return(keycode); }
	public final KeyEvent set_shift(boolean v) { shift = v; return(this); }
	public final boolean get_shift() { return(shift); }
	public final KeyEvent set_alt(boolean v) { alt = v; return(this); }
	public final boolean get_alt() { return(alt); }
	public final KeyEvent set_ctrl(boolean v) { ctrl = v; return(this); }
	public final boolean get_ctrl() { return(ctrl); }
	public final KeyEvent set_command(boolean v) { command = v; return(this); }
	public final boolean get_command() { return(command); }
}
