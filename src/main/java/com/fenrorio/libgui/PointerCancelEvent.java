/*
 * PointerEvent subtype for a cancelled pointer; inherits id, position and button.
 */
package com.fenrorio.libgui;

public class PointerCancelEvent extends PointerEvent
{
}
