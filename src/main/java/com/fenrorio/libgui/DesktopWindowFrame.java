/*
 * Interface with no methods, used as a type for desktop window frames.
 */
package com.fenrorio.libgui;

public interface DesktopWindowFrame
{
}
