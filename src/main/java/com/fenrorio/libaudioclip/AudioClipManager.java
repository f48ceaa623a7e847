/*
 * Static registry mapping ids to audio clips. prepare creates the Android backend if needed,
 * builds a clip and stores it under its id, replacing any earlier clip with that id. get and play
 * look clips up. clear releases the shared SoundPool and drops the table, so the next prepare
 * builds both again.
 */
package com.fenrorio.libaudioclip;

import eq.api.HashTable;

public class AudioClipManager extends eq.api.Object
{
	private static AudioClipManagerBackend backend = null;
	private static HashTable clips = null;

	private static final void
	com_fenrorio_libaudioclip_AudioClipManager_initialize()
	{
		if(backend == null) {
			backend = new AndroidAudioClipManager();
		}
	}

	public static final void
	com_fenrorio_libaudioclip_AudioClipManager_prepare(eq.api.String id)
	{
		com_fenrorio_libaudioclip_AudioClipManager_initialize();
		if(backend != null) {
			AudioClip c = backend.create(id);
			if(c != null) {
				if(clips == null) {
					clips = HashTable.eq_api_HashTable_create();
				}
				if(clips != null) {
					clips.set(id, (eq.api.Object)c);
				}
			}
		}
	}

	public static final AudioClip
	com_fenrorio_libaudioclip_AudioClipManager_get(eq.api.String id)
	{
		if(clips == null) {
			return null;
		}
		eq.api.Object o = clips.get(id);
		// Covers both a missing id and a non-clip value; either way the result is null and play
		// returns false.
		if(o instanceof AudioClip) {
			return (AudioClip)o;
		}
		return null;
	}

	public static final boolean
	com_fenrorio_libaudioclip_AudioClipManager_play(eq.api.String id)
	{
		AudioClip c = com_fenrorio_libaudioclip_AudioClipManager_get(id);
		if(c == null) {
			return false;
		}
		return c.play();
	}

	public static final void
	com_fenrorio_libaudioclip_AudioClipManager_clear()
	{
		if(AndroidAudioClipManager.soundpool != null) {
			AndroidAudioClipManager.soundpool.release();
			AndroidAudioClipManager.soundpool=null;
		}
		// Until prepare runs again, get returns null for every id.
		clips = null;
	}
}
