/*
 * Base for paths that write the next position into a given vector and report whether they changed
 * it.
 */
package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Vector2;

public abstract class SmartPath {
	
	public long attachedBody = 0L;
	public boolean isReadyForExplosion;
	
	public abstract boolean calculateNextPosition(Vector2 position, float timeStep, boolean needMove);
}
