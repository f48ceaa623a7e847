/*
 * Factory that the player manager uses to build a player from a resource name.
 */
package com.fenrorio.libaudioplayer;

public interface AudioPlayerManagerBackend
{
	public AudioPlayer create(eq.api.String name);
}
