/*
 * Drives an Animation from a background timer: start wraps the animation in a handler and
 * registers it with the GUI engine's background task manager, and each timer firing hands the
 * current clock time to the animation's tick.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.Timer;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libos.SystemClock;

public class TimerAnimation extends eq.api.Object
{
	public static final BackgroundTask com_fenrorio_libwidget_TimerAnimation_start(Animation anim,int delay)
	{
		if(GUIStatic.engine != null)
		{
			int interval = delay;
			// Any delay below 1 falls back to 16666, so 0 or -5 both become 16666, while 5 stays
			// 5.
			if(interval < 1)
			{
				interval = 16666;
			}
			return Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(),interval,new AnimationTimerHandler().set_animation(anim),null);
		}
		// With no engine, no timer is created and the caller gets null.
		return null;
	}

	private static class AnimationTimerHandler extends eq.api.Object implements TimerHandler
	{
		private Animation animation = null;

		public AnimationTimerHandler()
		{
		}

		public boolean on_timer(eq.api.Object userdata)
		{
			// Whatever tick returns goes straight back to the timer; the animation must be set
			// before the first firing.
			return animation.tick(SystemClock.com_fenrorio_libos_SystemClock_timeval());
		}

		public final AnimationTimerHandler set_animation(Animation value) { animation = value; return this; }
		public final Animation get_animation() { return animation; }
	}
}
