/*
 * Type for clipboard objects; it declares no methods.
 */
package com.fenrorio.libgui;

public interface Clipboard
{
}
