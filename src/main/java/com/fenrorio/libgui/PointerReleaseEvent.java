/*
 * PointerEvent subtype for a pointer release; inherits id, position and button.
 */
package com.fenrorio.libgui;

public class PointerReleaseEvent extends PointerEvent
{
}
