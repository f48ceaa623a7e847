/*
 * Wraps a reentrant lock: the thread that holds it may lock again, and must unlock as many times
 * as it locked.
 */
package com.fenrorio.libos;

public class Mutex extends eq.api.Object
{
	private final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}
}
