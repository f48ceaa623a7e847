/*
 * PointerEvent subtype for a pointer press; inherits id, position and button.
 */
package com.fenrorio.libgui;

public class PointerPressEvent extends PointerEvent
{
}
