/*
 * Abstract base for the physics shapes: it stores up to three radii and the body's current
 * position and turn. Subclasses move their own geometry when setBodyPosition, setBodyAngle or
 * setBodyPositionAndAngle is called, and they report their Type, clone themselves and answer the
 * intersection test.
 */
package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

public abstract class SmartShape {
	
	protected float radius;
	protected float radius2;
	protected float radius3;
	
	protected float bodyPositionX;
	protected float bodyPositionY;
	// bodyAngle = изменение угла по сравнению с начальным
	protected float bodyAngle;

	public abstract Type getType();
	
    public enum Type {
    	Circle,
    	Polygon,
    	Box
    };

	public void dispose(){
		
	}
	
	public float getRadius() {
		return radius;
	}
	public void setRadius(float radius) {
		this.radius = radius;
	}
	public float getRadius2() {
		return radius2;
	}
	public void setRadius2(float radius2) {
		this.radius2 = radius2;
	}
	public float getRadius3() {
		return radius3;
	}
	public void setRadius3(float radius3) {
		this.radius3 = radius3;
	}
	
	public abstract void setBodyPositionAndAngle(Vector2 position, float bodyAngle, RTransform rotateTransform);
	
	/**
	 * Only stores the new position; a subclass that keeps placed geometry must override it to move
	 * that geometry too, as the polygon shape does.
	 */
	public void setBodyPosition(Vector2 position){
		this.bodyPositionX = position.x;
		this.bodyPositionY = position.y;
	}
	
	public abstract void setBodyAngle(float bodyAngle, RTransform rotateTransform);
	
	@Override
	public abstract SmartShape clone();
	
	public abstract boolean isIntersected(Vector2 v, float relativeRadius);
}
