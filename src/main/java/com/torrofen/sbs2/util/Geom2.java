/*
 * Plane geometry helpers built on Line2 and Vector2. They give a signed side-of-line test, line
 * and segment intersection by Cramer's rule on the implicit A, B, C form, a range test with
 * tolerance, and angle helpers. EPS is the shared tolerance for near-parallel lines and range
 * checks.
 */
package com.torrofen.sbs2.util;

public class Geom2 {
	public final static float EPS = 0.0001f;
	
	public final static float PI = (float)Math.PI;
	public final static float PI2 = (float)(2*Math.PI);
	public final static float HALF_PI = (float)(Math.PI / 2.0);
	public final static float SQRT3 = (float)Math.sqrt(3);
	
	/**
	 * Returns the cross product of p1→p2 and p1→v, which is positive when v lies left of the
	 * directed line, negative when it lies right, and zero when it lies on the line; e.g. p1(0,0),
	 * p2(1,0), v(0,1) gives 1*1 - 0*0 = 1.
	 */
	public static float pointNearLine(Line2 l, Vector2 v) {
		return (l.p2.x - l.p1.x) * (v.y - l.p1.y) -
			 (l.p2.y - l.p1.y) * (v.x - l.p1.x); 
	}
	
	public static float pointNearLine(Line2 l, float x, float y) {
		return (l.p2.x - l.p1.x) * (y - l.p1.y) -
			 (l.p2.y - l.p1.y) * (x - l.p1.x); 
	}
	

	/**
	 * Solves Ax + By = -C for both lines, and the -C right-hand side is why d1 is negated. Returns
	 * null when the lines are parallel or coincident, that is when |det| < EPS.
	 */
	public static Vector2 intersectLines(Line2 a, Line2 b) {
		float d1 = det2x2(a.A, a.B, b.A, b.B);
		float d2 = det2x2(a.C, a.B, b.C, b.B);
		float d3 = det2x2(a.A, a.C, b.A, b.C);

		d1 = -d1;
		if (Math.abs(d1) < EPS) {
			return(null);
		}

		return new Vector2( d2/d1, d3/d1 );
	}

	/**
	 * A segment pair on parallel lines always yields null here, even if the segments overlap.
	 */
	public static Vector2 intersectSegments(Line2 a, Line2 b) {
		Vector2 v = intersectLines(a, b);
		if (v == null || !a.contains(v) || !b.contains(v)) {
			v = null;
		}
		return v;
	}


	//
	//  det 2x2
	//
	public static float det2x2(float a11, float a12, float a21, float a22) {
		return a11*a22 - a12*a21;
	}

	/**
	 * True when b lies in [a, c], with that range widened by EPS at both ends.
	 */
	static public boolean range(double a, double b, double c) {
		return (a-EPS<=b && b<=c+EPS); 
	}
	
	public static float getAngle(Vector2 p1, Vector2 p2) {
		return (float)Math.atan2(p2.y - p1.y, p2.x - p1.x);
	}
	
	public static float getAngle(float x1, float y1, float x2, float y2) {
		return (float)Math.atan2(y2 - y1, x2 - x1);
	}
	
	
	/**
	 * Shifts the angle by 2PI at most once, so it reaches [-PI, PI) only when the input is within
	 * one turn of that range.
	 */
	public static float normAngle(float angle) {
		if (angle < -PI) {
			return angle + PI2;
		} else if (angle >= PI) {
			return angle - PI2;
		}
		return angle;
	}
}
