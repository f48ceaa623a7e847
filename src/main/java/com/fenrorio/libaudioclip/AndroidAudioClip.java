/*
 * Loads one raw audio resource of the running app into the shared SoundPool and plays it on its
 * own thread. get_audio_clip_resource must run first, because it stores the pool's sound id in
 * this clip. play then hands that id to a fresh AudioClipPlayThread. The pool is
 * AndroidAudioClipManager.soundpool.
 */
package com.fenrorio.libaudioclip;

import android.content.res.Resources;

import com.fenrorio.libos.FileSystemImpl;

import eq.api.Application;
import eq.api.Log;
import eq.api.StringStatic;
import eq.api.Stringable;

public class AndroidAudioClip extends eq.api.Object implements AudioClip
{
	/**
	 * Stays 0 when the resource lookup fails; play still starts a thread with that id.
	 */
	private int soundid = 0;

	@Override
	public boolean
	play()
	{
		// Returns true even when no sound was loaded.
		com.fenrorio.libos.Thread.com_fenrorio_libos_Thread_start(new AudioClipPlayThread().
		set_sid(soundid));
		return true;
	}

	public final AudioClip
	get_audio_clip_resource(eq.api.String name)
	{
		eq.api.String appname= Application.eq_api_Application_get_name();
		// For name "click" and app name "demo" this builds "demo:raw/click"; the package and type
		// sit in the string, so getIdentifier gets null for both.
		eq.api.String resource=((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s:raw/%s").printf().add((eq.api.Object)appname).add((eq.api.Object)name)).to_string();
		Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Trying to load Android audio clip resource `%s'.").printf().add((eq.api.Object)resource), null);
		Resources res= FileSystemImpl.mycontext.getResources();
		if (res!=null){
			int resourceId = res.getIdentifier(resource.to_strptr(), null, null);
			// getIdentifier returns 0 when nothing matches, which leaves soundid unchanged.
			if (resourceId > 0) {
			soundid=AndroidAudioClipManager.soundpool.load(FileSystemImpl.mycontext, resourceId, 1);
			}
		}
		return this;
	}

	private static class AudioClipPlayThread extends eq.api.Object implements com.fenrorio.libos.Runnable
	{
		private int sid = 0;

		@Override
		public void
		run()
		{
			// Full volume on both channels, priority 0, no loop, normal rate; nothing once the pool
			// has been cleared.
			android.media.SoundPool pool = AndroidAudioClipManager.soundpool;
			if (pool != null) {
				pool.play(sid,1.0f,1.0f,0,0,1.0f);
			}
		}

		public final AudioClipPlayThread
		set_sid(int v)
		{
			sid = v;
			return this;
		}

		public final int
		get_sid()
		{
			return sid;
		}
	}

}
