/*
 * Playback controls for one audio source; in the Android implementation, times are whole seconds
 * and volume is clamped to 0..1.
 */
package com.fenrorio.libaudioplayer;

public interface AudioPlayer
{
	public boolean play();
	public boolean stop();
	public boolean pause();
	public boolean seek(int sec);
	public boolean set_loops(boolean loop);
	public boolean set_volume(double volume);
	public int get_duration();
	public int get_current_time();
}
