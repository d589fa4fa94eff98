/*
 * Moves a point along an axis-aligned segment from (x0, y0) by advancing a 0..1 progress value
 * each step. A two-sided path runs forward while movement is requested and back otherwise; a
 * one-sided path only runs forward and, once at its end, flags itself ready for explosion when
 * movement stops.
 */
package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Vector2;

public class SmartLinePath extends SmartPath {

	public static final float DEFAULT_VELOCITY = 100f; // units
	
	public static final int twoSide = 0; 
	public static final int oneSide = 1;
	
	public int status; // 0 - at start, 1 - moving forward, 2 - moving back, 3 - at end

	public int pathType; // oneSide or twoSide
	public int direction; // 0 - +X, 1 - +Y, 2 - -X, 3 - -Y
	public float currentValue; // 0..1
	public float length;
	public float velocity; // fraction of the path passed per second

	public float x0; // coords of first point
	public float y0;
	public float x1; // coords of second point
	public float y1;
	
	public SmartLinePath(float x0, float y0, float rotation, int length, int pathType, long attachedBody) {
		this.x0 = x0;
		this.y0 = y0;
		this.pathType = pathType;
		// Snaps the rotation in degrees to the nearest quarter turn, with 360 added to lift
		// negatives: rotation -90 gives round(270/90) % 4 = 3, the -Y direction.
		this.direction = Math.round((360f + rotation)/90f) % 4;
		this.length = length;
		if (direction == 0) {
			this.x1 = x0 + length;
			this.y1 = y0;
		} else if (direction == 1) {
			this.x1 = x0;
			this.y1 = y0 + length;
		} else if (direction == 2) {
			this.x1 = x0 - length;
			this.y1 = y0;
		} else if (direction == 3) {
			this.x1 = x0;
			this.y1 = y0 - length;
		}
		this.attachedBody = attachedBody;
		// A fraction per second, so each path is covered at 100 units per second: length 200 gives
		// 0.5, two seconds end to end.
		this.velocity = DEFAULT_VELOCITY / length;
	}

	public void reattach(long attachedBody) {
		this.attachedBody = attachedBody;
		this.status = 0;
		this.currentValue = 0;
		this.isReadyForExplosion = false;
	}

	@Override
	public boolean calculateNextPosition(Vector2 position, float timeStep, boolean needMove) {
		if (this.pathType == twoSide) {
			if (this.status == 0 && !needMove || this.status == 3 && needMove) {
				return false;
			}
			if (needMove) {
				this.status = 1;
				currentValue += velocity * timeStep;
				if (currentValue >= 1) {
					currentValue = 1;
					status = 3;
				}
			} else {
				this.status = 2;
				currentValue -= velocity * timeStep;
				if (currentValue <= 0) {
					currentValue = 0;
					status = 0;
				}
			}
		} else if (this.pathType == oneSide) {
			if (this.status == 0 && !needMove) {
				return false;
			}
			if (this.status == 3) {
				if (!needMove) {
					this.isReadyForExplosion = true;
				}
				return false;
			}
			this.status = 1;
			currentValue += velocity * timeStep;
			if (currentValue >= 1) {
				currentValue = 1;
				status = 3;
			}
		}
			
		// Interpolates between the endpoints: currentValue 0.25 from x0 0 to x1 200 gives x 50.
		position.x = currentValue * x1 + (1 - currentValue) * x0;
		position.y = currentValue * y1 + (1 - currentValue) * y0;
		

		return true;
	}
	
}
