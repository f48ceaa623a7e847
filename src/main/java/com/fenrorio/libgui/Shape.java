/*
 * Type with no members that drawing operations accept as the area to fill or clip.
 */
package com.fenrorio.libgui;

public interface Shape
{
}
