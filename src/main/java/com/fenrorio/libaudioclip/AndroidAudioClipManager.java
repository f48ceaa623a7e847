/*
 * Creates clips backed by one SoundPool shared by all clips. It is built on the first create with
 * up to 128 streams on the music stream.
 */
package com.fenrorio.libaudioclip;

import android.media.AudioManager;
import android.media.SoundPool;

public class AndroidAudioClipManager extends eq.api.Object implements AudioClipManagerBackend
{
	public static SoundPool soundpool;

	@Override
	public AudioClip
	create(eq.api.String name)
	{
		if (soundpool==null) {
			soundpool = new SoundPool(128, AudioManager.STREAM_MUSIC, 0);
		}
		return new AndroidAudioClip().get_audio_clip_resource(name);
	}

}
