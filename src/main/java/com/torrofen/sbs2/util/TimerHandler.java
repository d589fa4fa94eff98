/*
 * Adds up the seconds passed to update and fires the callback once the interval has passed. In
 * auto-reset mode it fires once for each whole interval held in the total and keeps the remainder.
 * Otherwise it fires once and then ignores updates until reset. stop only halts the one-shot mode.
 */
package com.torrofen.sbs2.util;

public class TimerHandler {
	private float timerSeconds;
	private float timerSecondsElapsed;
	private boolean timerCallbackTriggered;
	private boolean autoReset;
	
	protected final ITimerCallback timerCallback;
	
	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.timerSeconds = pTimerSeconds;
		this.autoReset = pAutoReset;
		this.timerCallback = pTimerCallback;
	}
	
	public void update(final float pSecondsElapsed) {
		if (this.autoReset) {
			this.timerSecondsElapsed += pSecondsElapsed;

			// Example: with an interval of 0.5, 0.3 already stored plus 0.8 gives 1.1, so the
			// callback fires twice and 0.1 is left. The loop ends only when timerSeconds is above
			// zero.
			while (this.timerSecondsElapsed >= this.timerSeconds) {
				this.timerSecondsElapsed -= this.timerSeconds;

				this.timerCallback.onTimePassed(this);
			}
		} else {
			if (!this.timerCallbackTriggered) {
				this.timerSecondsElapsed += pSecondsElapsed;

				if (this.timerSecondsElapsed >= this.timerSeconds) {
					this.timerCallbackTriggered = true;
					this.timerCallback.onTimePassed(this);
				}
			}
		}
	}
	
	public void reset() {
		timerCallbackTriggered = false;
		timerSecondsElapsed = 0;
	}
	
	/**
	 * The auto-reset branch never reads this flag.
	 */
	public void stop() {
		timerCallbackTriggered = true;
	}
	
}
