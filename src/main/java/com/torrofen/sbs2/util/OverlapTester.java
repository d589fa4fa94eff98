package com.torrofen.sbs2.util;

import com.badlogic.gdx.math.Rectangle;

/**
 * Hit tests for touches against button rectangles.
 */
public class OverlapTester {
	/**
	 * True when the point lies in the rectangle, edges included.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.contains(x, y);
	}
}
