/*
 * Combines Position and Size: a point plus width and height, with no members of its own.
 */
package com.fenrorio.libgui;

public interface Rectangle extends Position, Size
{
}
