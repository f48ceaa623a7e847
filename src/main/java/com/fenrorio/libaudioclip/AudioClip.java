/*
 * Declares a playable sound whose play call returns a boolean.
 */
package com.fenrorio.libaudioclip;

public interface AudioClip
{
	public boolean play();
}
