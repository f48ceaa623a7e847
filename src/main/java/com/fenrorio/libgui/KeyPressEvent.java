/*
 * KeyEvent subtype for a key going down; adds no members.
 */
package com.fenrorio.libgui;

public class KeyPressEvent extends KeyEvent
{
}
