/*
 * Defines the event codes, the status codes and the callback overloads that receive them with one
 * or two bodies and an optional int of extra information.
 */
package com.torrofen.sbs2.physics;

public interface SmartEventListener {
	public final static int EVENT_TIMER = 0;
	public final static int EVENT_CONTACT = 1;
	public final static int EVENT_STATUS = 2;

	public static final int STATUS_START_RUN = 0;
	public static final int STATUS_STOP_RUN = 1;
	public final static int STATUS_JUMP = 2;
	public final static int STATUS_REMOVE = 3;
	
	void onEvent(int eventCode, SmartBody b1, SmartBody b2);

	void onEvent(int eventCode, SmartBody b1, SmartBody b2, int contactInfo);
	
	void onEvent(int eventCode, SmartBody b1, int info);
	
	void onEvent(int eventCode, SmartBody b1);
}
