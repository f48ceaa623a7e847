package com.fenrorio.libspriteengine;

import eq.api.TimeVal;

/**
 * Calls its handler every `usec' microseconds of scene time (the deltas of update); the entity
 * removes itself once the handler returns false.
 */
public class SEPeriodicTimer extends SEEntity
{
	private SEPeriodicTimerHandler handler = null;
	private int usec = 0;
	private double elapsed = 0.0;

	public static final SEPeriodicTimer com_fenrorio_libspriteengine_SEPeriodicTimer_for_handler(SEPeriodicTimerHandler handler, int usec) {
		SEPeriodicTimer v = new SEPeriodicTimer();
		v.handler = handler;
		v.usec = usec;
		return v;
	}

	public void tick(TimeVal now, double delta) {
		super.tick(now, delta);
		elapsed += delta * 1000000.0;
		if(elapsed >= usec) {
			elapsed -= usec;
			if(handler == null || handler.on_timer(now) == false) {
				remove_entity();
			}
		}
	}
}
