/*
 * Marker interface with no members, implemented by ClipperContainerWidget.
 */
package com.fenrorio.libwidget;

public interface ClipperWidget
{
}
