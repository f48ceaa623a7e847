/*
 * KeyEvent subtype for a key going up; adds no members.
 */
package com.fenrorio.libgui;

public class KeyReleaseEvent extends KeyEvent
{
}
