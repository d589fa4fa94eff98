/*
 * Stores a rotation angle together with its cosine and sine, and rotates vectors either in place
 * or into a result vector. setRotation skips the trigonometry when the angle is unchanged.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.math.MathUtils;

public class RTransform {
	
	public float angle = 0f;
	public float cos = 1f;
	public float sin = 0f;

	public RTransform() {
	}
	
	public RTransform(float angle) {
		setRotation(angle);
	}

	/**
	 * The temporaries keep v.x from being overwritten before ny reads it; e.g. at angle PI/2,
	 * (1,0) becomes (0,1).
	 */
	public void mul(Vector2 v) {
		float nx = cos*v.x - sin*v.y;
		float ny = sin*v.x + cos*v.y;
		
		v.x = nx;
		v.y = ny;
	}
	
	public void mulTo(Vector2 v, Vector2 res) {
		res.x = cos*v.x - sin*v.y;
		res.y = sin*v.x + cos*v.y;
	}

	public void setRotation(float angle) {
		if (this.angle != angle) {
			this.angle = angle;
			cos = MathUtils.cos(angle);
			sin = MathUtils.sin(angle);
		}
	}

	/**
	 * The given cos and sin are stored as they are, without being checked against the angle.
	 */
	public void setRotation(float angle, float cos, float sin) {
		if (this.angle != angle) {
			this.angle = angle;
			this.cos = cos;
			this.sin = sin;
		}
	}

}
