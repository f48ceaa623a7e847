package com.fenrorio.libspriteengine;

/**
 * An entity implementing this is told of every pointer event of its scene.
 */
public interface SEPointerListener
{
	public abstract void on_pointer_press(SEPointerInfo pi);
	public abstract void on_pointer_move(SEPointerInfo pi);
	public abstract void on_pointer_release(SEPointerInfo pi);
}
