/*
 * Stands for one screen of a WindowManager; it declares no methods.
 */
package com.fenrorio.libgui;

public interface WindowManagerScreen
{
}
