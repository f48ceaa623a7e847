/*
 * Static registry of named audio players. prepare creates the Android backend if needed, builds a
 * player and stores it under its id, replacing an earlier one with the same id. play, pause, stop
 * and seek look the player up and delegate to it, returning false when the id is unknown. clear
 * only drops the table; each Android player releases its MediaPlayer in finalize once nothing
 * references it.
 */
package com.fenrorio.libaudioplayer;

import eq.api.HashTable;

public class AudioPlayerManager extends eq.api.Object
{
	private static AudioPlayerManagerBackend backend = null;
	private static HashTable players = null;

	private static final void
	com_fenrorio_libaudioplayer_AudioPlayerManager_initialize()
	{
		if(backend == null) {
			backend = new AndroidAudioPlayerManager();
		}
	}

	public static final void
	com_fenrorio_libaudioplayer_AudioPlayerManager_prepare(eq.api.String id)
	{
		com_fenrorio_libaudioplayer_AudioPlayerManager_initialize();
		if(backend != null) {
		// The Android backend always returns a player, so an id whose resource was missing is
		// still stored, and its controls return false.
		AudioPlayer c = backend.create(id);
			if(c != null) {
				if(players == null) {
					players = HashTable.eq_api_HashTable_create();
				}
				if(players != null) {
					players.set(id, (eq.api.Object)c);
				}
			}
		}
	}

	public static final AudioPlayer
	com_fenrorio_libaudioplayer_AudioPlayerManager_get(eq.api.String id)
	{
		if(players == null) {
			return null;
		}
		eq.api.Object o = players.get(id);
		// A missing id gives null here, and each control then returns false.
		if(o instanceof AudioPlayer) {
			return (AudioPlayer)o;
		}
		return null;
	}

	public static final boolean
	com_fenrorio_libaudioplayer_AudioPlayerManager_play(eq.api.String id)
	{
		AudioPlayer c = com_fenrorio_libaudioplayer_AudioPlayerManager_get(id);
		if(c == null) {
			return false;
		}
		return c.play();
	}

	public static final boolean
	com_fenrorio_libaudioplayer_AudioPlayerManager_pause(eq.api.String id)
	{
		AudioPlayer c = com_fenrorio_libaudioplayer_AudioPlayerManager_get(id);
		if(c == null) {
			return false;
		}
		return c.pause();
	}

	public static final boolean
	com_fenrorio_libaudioplayer_AudioPlayerManager_stop(eq.api.String id)
	{
		AudioPlayer c = com_fenrorio_libaudioplayer_AudioPlayerManager_get(id);
		if(c == null) {
			return false;
		}
		return c.stop();
	}

	public static final boolean
	com_fenrorio_libaudioplayer_AudioPlayerManager_seek(eq.api.String id, int sec)
	{
		AudioPlayer c = com_fenrorio_libaudioplayer_AudioPlayerManager_get(id);
		if(c == null) {
			return false;
		}
		// sec is in whole seconds; the Android player multiplies it by 1000.
		return c.seek(sec);
	}

	public static final void
	com_fenrorio_libaudioplayer_AudioPlayerManager_clear()
	{
		players = null;
	}

}
