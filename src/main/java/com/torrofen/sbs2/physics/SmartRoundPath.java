package com.torrofen.sbs2.physics;

import com.badlogic.gdx.math.MathUtils;
import com.torrofen.sbs2.util.Vector2;

public class SmartRoundPath extends SmartPath {

	public float currentValueX; // kept in range [0, 360]
	public float velocityX;
	public float currentValueY; // kept in range [0, 360]
	public float velocityY;
	public float x0;
	public float y0;
	public float radiusX;
	public float radiusY;
	public boolean cw; // clockwise

	public final static float DEFAULT_VELOCITY = 1;
	
	public SmartRoundPath(float x0, float y0, float radiusX, float radiusY, boolean cw, long attachedBody) {
		this.velocityX = DEFAULT_VELOCITY;
		this.velocityY = DEFAULT_VELOCITY;
		this.x0 = x0;
		this.y0 = y0;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.cw = cw;
		this.attachedBody = attachedBody;
	}
	
	@Override
	public boolean calculateNextPosition(Vector2 nextPosition, float delta, boolean opponentPlayerLanded) {
		int dir = cw ? 1 : -1;
		// Angles are in degrees, velocities in radians per second; the wrap only removes one full
		// turn per step, so the turn of one step must stay under 360 degrees.
		currentValueX += dir * delta * velocityX * MathUtils.radiansToDegrees;
		if (currentValueX > 360) {
			currentValueX -= 360;
		} else if (currentValueX < 0) {
			currentValueX += 360;
		}
		// Equal radii and velocities trace an ellipse around (x0, y0) starting at the top when
		// both values are 0.
		nextPosition.x = x0 + radiusX * MathUtils.sinDeg(currentValueX);
		currentValueY += dir * delta * velocityY * MathUtils.radiansToDegrees;
		if (currentValueY > 360) {
			currentValueY -= 360;
		} else if (currentValueY < 0) {
			currentValueY += 360;
		}
		nextPosition.y = y0 + radiusY * MathUtils.cosDeg(currentValueY);
		return true;
	}

}
