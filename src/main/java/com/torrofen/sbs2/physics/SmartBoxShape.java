package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

public class SmartBoxShape extends SmartShape
{
	/**
	 * Half-width axis along X.
	 */
	float halfWidth;
	
	/**
	 * Half-height axis along Y.
	 */
	float halfHeight;
	
	public SmartBoxShape(float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
		
		// Radius is the larger half-side.
		this.radius = Math.max(halfWidth, halfHeight);
		// A box has no second radius, so radius2 mirrors radius.
		this.radius2 = this.radius;
	}
	
	/**
	 * Because the angle is ignored, box intersection stays axis-aligned whatever the body angle.
	 */
	@Override
	public void setBodyAngle(float bodyAngle, RTransform r) {
		// nothing to do here, box angle doesn't influence a bounding box itself
		// ignore r (we don't mutate it)
	}	
	
	@Override
	public void setBodyPositionAndAngle(Vector2 bodyPosition, float bodyAngle, RTransform r) {
		// only the position matters, box angle doesn't influence a bounding box itself
		// ignore r (we don't mutate it)
		setBodyPosition(bodyPosition);
	}
	
	@Override
	public SmartShape clone() {
		return new SmartBoxShape(halfWidth, halfHeight);
	}
	
	@Override
	public Type getType() {
		return Type.Box;
	}
	

	/**
	 * The other body is treated as a square of half-side bodyBradius, so corner cases count as
	 * hits. For example, half-sizes 10 by 10 and radius 5 accept an offset of (14, 14).
	 */
	@Override
	public boolean isIntersected(Vector2 bodyBposition, float bodyBradius) {
		// skip circle radius intersection checking for performance
		// just check against AABB
		return Math.abs(bodyPositionX - bodyBposition.x) <= halfWidth + bodyBradius  
				&& Math.abs(bodyPositionY - bodyBposition.y) <= halfHeight + bodyBradius;
	}

}
