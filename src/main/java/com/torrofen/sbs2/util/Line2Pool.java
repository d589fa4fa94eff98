/*
 * Static libGDX pool of Line2 objects, so geometry code can borrow lines without allocating new
 * ones. The obtain overloads with arguments call Line2.set, which also recomputes A, B and C. The
 * bare obtain returns whatever state the line had when it was freed. Each borrowed line should go
 * to recycle once and not be used afterwards.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.utils.Pool;

public class Line2Pool {
	private static final Pool<Line2> POOL = new Pool<Line2>() {
		@Override
		protected Line2 newObject() {
			return new Line2();
		}
	};

	public static Line2 obtain() {
		return POOL.obtain();
	}

	/**
	 * Only the endpoints are copied, and the coefficients are recomputed from them.
	 */
	public static Line2 obtain(final Line2 pCopyFrom) {
		return POOL.obtain().set(pCopyFrom.p1.x, pCopyFrom.p1.y, pCopyFrom.p2.x, pCopyFrom.p2.y);
	}

	public static Line2 obtain(final Vector2 pCopyP1, final Vector2 pCopyP2) {
		return POOL.obtain().set(pCopyP1.x, pCopyP1.y, pCopyP2.x, pCopyP2.y);
	}

	public static Line2 obtain(float x1, float y1, float x2, float y2) {
		return POOL.obtain().set(x1, y1, x2, y2);
	}

	public static void recycle(final Line2 pLine2) {
		POOL.free(pLine2);
	}
}
