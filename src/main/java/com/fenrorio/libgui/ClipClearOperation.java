/*
 * Operation with no fields; its type alone ends clipping set by ClipOperation.
 */
package com.fenrorio.libgui;

public class ClipClearOperation extends eq.api.Object
{
}
