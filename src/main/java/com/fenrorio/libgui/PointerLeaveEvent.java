/*
 * PointerEvent subtype for a pointer leaving; inherits id, position and button.
 */
package com.fenrorio.libgui;

public class PointerLeaveEvent extends PointerEvent
{
}
