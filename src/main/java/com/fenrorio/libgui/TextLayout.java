package com.fenrorio.libgui;

/**
 * Laid out text (GUI.layout_text), drawn with a DrawObjectOperation.
 */
public interface TextLayout extends Size
{
}
