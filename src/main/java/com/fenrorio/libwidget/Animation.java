/*
 * Drives a set of animation items and targets from clock ticks. The first tick records the start
 * time and tells the targets that the animation has started. Each tick then turns the elapsed time
 * into a fraction of the duration, passes it to every item and afterwards asks every target to
 * update. When the duration is reached or a stop was requested, the run either restarts for a
 * repeat or ends, notifying targets and then listeners and clearing all three lists.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libgui.TickHandler;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.TimeVal;

public class Animation extends eq.api.Object implements TickHandler
{
	public static final Animation com_fenrorio_libwidget_Animation_for_duration(int dur) {
		return new Animation().set_duration(dur);
	}

	public Animation() {
		this.items = new LinkedList();
		this.targets = new LinkedList();
		this.listeners = new LinkedList();
	}

	/**
	 * Only sets a flag. The next tick still updates items and targets with the current fraction
	 * before ending, and the stop also skips any pending repeat.
	 */
	public final void stop() {
		this.stopflag = true;
	}

	public final boolean is_active() {
		// True from the first tick until the animation ends.
		return this.starttime!=null;
	}

	public final Animation add_item(AnimationItem ii) {
		if(ii!=null) {
			items.append((eq.api.Object)ii);
		}
		return this;
	}

	public final Animation add_target(AnimationTarget target) {
		if(target!=null) {
			targets.add((eq.api.Object)target);
		}
		return this;
	}

	public final Animation add_listener(AnimationListener listener) {
		if(listener!=null) {
			listeners.add((eq.api.Object)listener);
		}
		return this;
	}

	/**
	 * Notices are sent only if a tick has started the run, but the lists and the stop flag are
	 * cleared in every case. Items, targets and listeners must therefore be added again before
	 * reuse.
	 */
	public final void on_ended() {
		if(this.starttime!=null) {
			this.starttime = null;
			Iterator target_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.targets);
			if(target_iter != null) {
				for(var target_item = target_iter.next() ; target_item != null ; target_item = target_iter.next()) {
					if(target_item instanceof AnimationTarget) {
						AnimationTarget at = (AnimationTarget)target_item;
						at.on_animation_end();
					}
				}
			}
			Iterator listener_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.listeners);
			if(listener_iter != null) {
				for(var listener_item = listener_iter.next() ; listener_item != null ; listener_item = listener_iter.next()) {
					if(listener_item instanceof AnimationListener) {
						AnimationListener al = (AnimationListener)listener_item;
						al.on_animation_listener_end();
					}
				}
			}
		}
		this.items.clear();
		this.targets.clear();
		this.listeners.clear();
		this.stopflag = false;
	}

	@Override public boolean tick(TimeVal now) {
		if(starttime==null) {
			starttime = now;
			Iterator start_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.targets);
			if(start_iter != null) {
				for(var start_item = start_iter.next() ; start_item != null ; start_item = start_iter.next()) {
					if(start_item instanceof AnimationTarget) {
						AnimationTarget at = (AnimationTarget)start_item;
						at.on_animation_start();
					}
				}
			}
		}
		// Example with the default duration of 1000000: an elapsed diff of 250000 gives f=0.25. A
		// diff of 1200000 is capped, giving f=1.0, and the animation ends or repeats on this tick.
		int diff = TimeVal.eq_api_TimeVal_diff(now, starttime);
		if(diff>duration) diff = duration;
		double f = (double)diff/(double)this.duration;
		Iterator item_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.items);
		if(item_iter != null) {
			for(var item_item = item_iter.next() ; item_item != null ; item_item = item_iter.next()) {
				if(item_item instanceof AnimationItem) {
					AnimationItem ai = (AnimationItem)item_item;
					ai.update(f);
				}
			}
		}
		Iterator update_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.targets);
		if(update_iter != null) {
			for(var update_item = update_iter.next() ; update_item != null ; update_item = update_iter.next()) {
				if(update_item instanceof AnimationTarget) {
					AnimationTarget at = (AnimationTarget)update_item;
					at.on_animation_update();
				}
			}
		}
		boolean tick = true;
		if(diff>=duration || stopflag) {
			if(!stopflag) {
				if(this.repeat_infinitely) {
					// Restarting only resets the start time, so targets are not told about a new
					// start.
					starttime = now;
					return true;
				}
				else if(this.repeat_count>0) {
					// A count of 2 gives three runs in all before on_ended is called.
					starttime = now;
					this.repeat_count--;
					return true;
				}
			}
			on_ended();
			tick = false;
		}
		// false is returned only after on_ended has run.
		return tick;
	}

	public final Animation set_duration(int v) { duration = v; return this; }
	public final int get_duration() { return duration; }
	private int duration = 1000000;

	public final Animation set_repeat_count(int v) { repeat_count = v; return this; }
	public final int get_repeat_count() { return repeat_count; }
	private int repeat_count = 0;

	public final Animation set_repeat_infinitely(boolean v) { repeat_infinitely = v; return this; }
	public final boolean get_repeat_infinitely() { return repeat_infinitely; }
	private boolean repeat_infinitely = false;
	private TimeVal starttime = null;
	private Collection items = null;
	private Collection targets = null;
	private Collection listeners = null;
	private boolean stopflag = false;
}
