/*
 * Static holder for the game's audio: prepare registers the looping player key bgm and the clips
 * fly and explosion, and each scene's update calls play. play ignores its time argument and only
 * calls start, which begins bgm once. After that, the shared playing flag turns every later call
 * into a no-op.
 */
package com.je.hellobrain;

import com.fenrorio.libaudioclip.AudioClipManager;
import com.fenrorio.libaudioplayer.AudioPlayer;
import com.fenrorio.libaudioplayer.AudioPlayerManager;

import eq.api.Log;
import eq.api.StringStatic;
import eq.api.TimeVal;

public class JukeBox extends eq.api.Object
{
	private static TimeVal now = null;
	private static int delay = 123 * 1000000;
	private static boolean playing = false;

	/**
	 * Must run before play can find the bgm player; Main calls it while creating the first scene.
	 */
	public static final void com_je_hellobrain_JukeBox_prepare() {
		AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_prepare(StringStatic.eq_api_StringStatic_for_strptr("bgm"));
		AudioClipManager.com_fenrorio_libaudioclip_AudioClipManager_prepare(StringStatic.eq_api_StringStatic_for_strptr("fly"));
		AudioClipManager.com_fenrorio_libaudioclip_AudioClipManager_prepare(StringStatic.eq_api_StringStatic_for_strptr("explosion"));
	}

	private static final void com_je_hellobrain_JukeBox_start() {
		if(playing == false) {
			AudioPlayer player = AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_get(StringStatic.eq_api_StringStatic_for_strptr("bgm"));
			// If no player is returned, playing stays false and the next update tries again.
			if(player != null) {
				// Looping is set before playback starts; if either step fails, the error is
				// logged, playing stays false and the whole sequence is retried on the next call.
				if(player.set_loops(true) == false) {
					Log.eq_api_Log_error((eq.api.Object) StringStatic.eq_api_StringStatic_for_strptr("Error on setting loops to true."), null);
				}
				else if(player.play() == false) {
					Log.eq_api_Log_error((eq.api.Object) StringStatic.eq_api_StringStatic_for_strptr("Error on playing audio."), null);
				}
				else {
					playing = true;
				}
			}
		}
	}

	public static final void com_je_hellobrain_JukeBox_play(TimeVal now) {
		com_je_hellobrain_JukeBox_start();
	}
}
