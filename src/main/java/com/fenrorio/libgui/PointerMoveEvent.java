/*
 * PointerEvent subtype for a pointer moving; inherits id, position and button.
 */
package com.fenrorio.libgui;

public class PointerMoveEvent extends PointerEvent
{
}
