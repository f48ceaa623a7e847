package com.fenrorio.libspriteengine;

/**
 * An entity that hears the pointer; subclasses override what they need.
 */
public class SEButtonEntity extends SEEntity implements SEPointerListener
{
	public void on_pointer_press(SEPointerInfo pi) {
	}

	public void on_pointer_move(SEPointerInfo pi) {
	}

	public void on_pointer_release(SEPointerInfo pi) {
	}
}
