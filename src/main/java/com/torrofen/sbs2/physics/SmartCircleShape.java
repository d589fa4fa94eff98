package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

public class SmartCircleShape extends SmartShape
{
	
	/**
	 * X of the circle center.
	 */
	float centerX;
	
	/**
	 * Y of the circle center.
	 */
	float centerY;
	
	
	/**
	 * A single radius fills both radius and radius2.
	 */
	public SmartCircleShape(float centerX, float centerY, float radius1) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius1;
		this.radius2 = radius1;
	}
	

	public SmartCircleShape(float centerX, float centerY, float radius1, float radius2) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius1;
		this.radius2 = radius2;
	}
	
	@Override
	public void setBodyAngle(float bodyAngle, RTransform r) {
		// nothing to do here, circle shape doesn't need to be rotated
		// ignore r (we don't mutate it)
		
	}	
	
	@Override
	public void setBodyPositionAndAngle(Vector2 bodyPosition, float bodyAngle, RTransform r) {
		// only the position matters, circle shape doesn't need to be rotated
		// ignore r (we don't mutate it)
		setBodyPosition(bodyPosition);
	}	
	
	
	@Override
	public Type getType() {
		return Type.Circle;
	}
	
	/**
	 * The clone keeps both radii.
	 */
	@Override
	public SmartShape clone() {
		return new SmartCircleShape(centerX, centerY, radius, radius2);
	}

	@Override
	public boolean isIntersected(Vector2 bodyBposition, float bodyBradius) {
		// Compares squared distances to avoid a square root. It uses the body position, not
		// centerX/centerY. For example, offsets 3 and 4 with radii summing to 5 give 25 <= 25, so
		// touching counts as a hit.
		return (bodyPositionX-bodyBposition.x)*(bodyPositionX-bodyBposition.x) 
				+ (bodyPositionY-bodyBposition.y)*(bodyPositionY-bodyBposition.y) 
				<= (radius+bodyBradius)*(radius+bodyBradius);
	}
	
}
