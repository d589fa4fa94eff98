/*
 * Called by TimerHandler.update when time elapses, and receives the handler itself so the callee
 * can reset or stop it.
 */
package com.torrofen.sbs2.util;

public interface ITimerCallback {
	public abstract void onTimePassed(final TimerHandler pTimerHandler);
}
