/*
 * Wraps an Android MediaPlayer for one raw resource of the app. Each control call goes through
 * playback as a string action plus an optional boxed value. get_audio_player_resource must run
 * first to create mp. Times cross the interface as whole seconds and are converted with milli.
 */
package com.fenrorio.libaudioplayer;

import android.content.res.Resources;
import android.media.MediaPlayer;

import com.fenrorio.libos.FileSystemImpl;

import eq.api.Application;
import eq.api.Log;
import eq.api.Primitive;
import eq.api.StringStatic;
import eq.api.Stringable;

public class AndroidAudioPlayer extends eq.api.Object implements AudioPlayer
{
	/**
	 * Null when the resource was not found; then every control returns false and both time getters
	 * return 0.
	 */
	MediaPlayer mp;

	private int resourceid = 0;
	/**
	 * Tells playback whether prepare must run before start; stop clears it.
	 */
	private boolean prepared = false; 
	/**
	 * Milliseconds per second: seek(5) becomes seekTo(5000), and a 61500 ms duration reads as 61.
	 */
	private int milli = 1000; 

	public final AudioPlayer
	get_audio_player_resource(eq.api.String name)
	{
		eq.api.String appname= Application.eq_api_Application_get_name();
		eq.api.String resource=((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s:raw/%s").printf().add((eq.api.Object)appname).add((eq.api.Object)name)).to_string();
		Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Trying to load Android audio player resource `%s'.").printf().add((eq.api.Object)resource), null);
		Resources res= FileSystemImpl.mycontext.getResources();
		if (res != null) {
			int resourceId = res.getIdentifier(resource.to_strptr(), null, null);
			if (resourceId > 0) {
				mp = MediaPlayer.create(FileSystemImpl.mycontext, resourceId);
				resourceid = resourceId;
			}
		}
		// MediaPlayer.create returns an already prepared player, so the first play needs no
		// prepare; the flag is also set when lookup failed.
		prepared=true;
		return this;
	}

	@Override
	public boolean
	play()
	{
		return playback(StringStatic.eq_api_StringStatic_for_strptr("play"), null);
	}

	@Override
	public boolean
	stop()
	{
		return playback(StringStatic.eq_api_StringStatic_for_strptr("stop"), null);
	}

	@Override
	public boolean
	pause()
	{
		return playback(StringStatic.eq_api_StringStatic_for_strptr("pause"), null);
	}

	@Override
	public boolean
	seek(int secs)
	{
		return playback(StringStatic.eq_api_StringStatic_for_strptr("seek"), (eq.api.Object)Primitive.eq_api_Primitive_for_integer(secs));
	}

	@Override
	public boolean set_loops(boolean loop) {
		return playback(StringStatic.eq_api_StringStatic_for_strptr("loop"), (eq.api.Object)Primitive.eq_api_Primitive_for_boolean(loop));
	}

	@Override
	public boolean set_volume(double volume) {
		// Clamps the volume into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
		if (volume > 1) {
			volume = 1d;
		}
		else if (volume < 0) {
			volume = 0d;
		}
		return playback(StringStatic.eq_api_StringStatic_for_strptr("volume"), (eq.api.Object)Primitive.eq_api_Primitive_for_double(volume));
	}

	/**
	 * Returns false only when there is no player; otherwise true, even if MediaPlayer threw or the
	 * action matched nothing.
	 */
	private final boolean
	playback(eq.api.String action, eq.api.Object val)
	{
		if (mp == null) return false;
		if (StringStatic.eq_api_StringStatic_for_strptr("play").equals((eq.api.Object)action)) {
			// After stop, the MediaPlayer must be prepared again before start.
			if (prepared != true) {
				try {
					mp.prepare();
				} catch (IllegalStateException | java.io.IOException e) {
					e.printStackTrace();
				}
				// Set even when prepare threw, so the next play will not prepare again.
				prepared = true;
			}
			try {
				mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		else if (StringStatic.eq_api_StringStatic_for_strptr("pause").equals((eq.api.Object)action)) {
			try {
				if (mp.isPlaying()) {
					mp.pause();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		else if (StringStatic.eq_api_StringStatic_for_strptr("stop").equals((eq.api.Object)action)) {
			try {
				if (mp.isPlaying()) {
					// Rewinds only while playing; stop follows in either case.
					mp.seekTo(0);
				}
				mp.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// Makes the next play re-prepare, and makes seek do nothing until then.
			prepared = false;
		}
		if (StringStatic.eq_api_StringStatic_for_strptr("seek").equals((eq.api.Object)action)) {
			// A value that is not an Integer is ignored, and the call still returns true.
			eq.api.Integer val_int = val instanceof eq.api.Integer ? (eq.api.Integer) val : null;
			if (val_int != null) {
				int sec = val_int.to_integer();
				try {
					if (prepared == true) {
						mp.seekTo(milli*sec);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
		if(StringStatic.eq_api_StringStatic_for_strptr("loop").equals((eq.api.Object)action)) {
			eq.api.Boolean val_bool = val instanceof eq.api.Boolean ? (eq.api.Boolean) val : null;
			if (val_bool != null) {
				boolean val_loop = val_bool.to_boolean();
				mp.setLooping(val_loop);
			}
		}
		if(StringStatic.eq_api_StringStatic_for_strptr("volume").equals((eq.api.Object)action)) {
			eq.api.Double val_double = val instanceof eq.api.Double ? (eq.api.Double) val: null;
			if (val_double != null) {
				double val_volume = val_double.to_double();
				// Same level on both channels.
				if (val_volume >= 0 && val_volume <= 1) {
					mp.setVolume((float)val_volume, (float)val_volume);
				}
			}
		}

		return true;
	}

	@Override
	public int get_duration() {
		if (mp != null) {
			// Integer division truncates, so 999 ms reads as 0.
			return (mp.getDuration()/milli);
		}
		return 0;
	}

	@Override
	public int get_current_time() {
		if ( mp != null ) {
			return (mp.getCurrentPosition()/milli);
		}
		return 0;
	}

	/**
	 * Frees the native player when this object is garbage-collected, since no explicit release
	 * exists.
	 */
	@Override
	protected void finalize() throws Throwable {

		if (mp!=null) {
			mp.release();
		}
	}
}
