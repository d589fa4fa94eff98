package com.torrofen.sbs2.util;

/**
 * The project's own 2D vector. The fields are public; set, add and sub change this vector and
 * return it so calls can be chained.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 add(Vector2 v) {
		return set(x + v.x, y + v.y);
	}

	public Vector2 sub(Vector2 v) {
		return set(x - v.x, y - v.y);
	}

	public Vector2 copy() {
		return new Vector2(x, y);
	}

	public float dst(Vector2 v) {
		return (float)Math.sqrt(dst2(v.x, v.y));
	}

	public float dst(float x, float y) {
		return (float)Math.sqrt(dst2(x, y));
	}

	public float dst2(Vector2 v) {
		return dst2(v.x, v.y);
	}

	/**
	 * Squared distance, which avoids the sqrt call.
	 */
	public float dst2(float x, float y) {
		float dx = x - this.x;
		float dy = y - this.y;
		return dx * dx + dy * dy;
	}
}
