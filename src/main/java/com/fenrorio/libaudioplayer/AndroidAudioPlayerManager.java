/*
 * Backend that builds one AndroidAudioPlayer per name, loaded from the app's raw resources.
 */
package com.fenrorio.libaudioplayer;

public class AndroidAudioPlayerManager extends eq.api.Object implements AudioPlayerManagerBackend
{
	@Override
	public AudioPlayer
	create(eq.api.String name)
	{
		return new AndroidAudioPlayer().get_audio_player_resource(name);
	}

}
