/*
 * Static libGDX pool of Vector2 objects for borrowing without allocating new ones. The overloads
 * with arguments set the coordinates, and the bare obtain returns the values the vector had when
 * it was recycled.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.utils.Pool;

public class Vector2Pool {
	private static final Pool<Vector2> POOL = new Pool<Vector2>() {
		@Override
		protected Vector2 newObject() {
			return new Vector2();
		}
	};
	
	public static Vector2 obtain() {
		return POOL.obtain();
	}
	
	public static Vector2 obtain(final Vector2 pCopyFrom) {
		return POOL.obtain().set(pCopyFrom);
	}
	
	public static Vector2 obtain(final float pX, final float pY) {
		return POOL.obtain().set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		POOL.free(pVector2);
	}
}
