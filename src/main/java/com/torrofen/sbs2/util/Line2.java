package com.torrofen.sbs2.util;

/**
 * Segment p1-p2 together with its implicit line A*x + B*y + C = 0. The fields are public, so
 * change the points only through set() or A, B and C go stale.
 */
public class Line2 {
	public Vector2 p1 = new Vector2();
	public Vector2 p2 = new Vector2();

	// A*x + B*y + C = 0
	public float A;
	public float B;
	public float C;

	public Line2() {
	}

	public Line2(float x1, float y1, float x2, float y2) {
		set(x1, y1, x2, y2);
	}

	public Line2(Vector2 np1, Vector2 np2) {
		set(np1.x, np1.y, np2.x, np2.y);
	}

	public Line2 set(float x1, float y1, float x2, float y2) {
		p1.x = x1; p1.y = y1;
		p2.x = x2; p2.y = y2;

		// calc implicit parameters
		A = p2.y - p1.y;
		B = p1.x - p2.x;
		// Example: (0,0)-(2,1) gives A=1, B=-2, C=0.
		C = -(A*p1.x + B*p1.y);

		return this;
	}

	/*
	 * Returns value of the equation of the line
	 * If v lies on the line then return = 0
	 */
	public float calc(Vector2 v) {
		return (A * v.x + B * v.y + C);
	}

	/**
	 * Perpendicular distance test; if p1 == p2 then A = B = 0 and dist divides by zero.
	 */
	public boolean lay(Vector2 v) {
		return (dist(v) < Geom2.EPS);
	}

	//
	// v lies on the segment p1 - p2
	//
	boolean contains(Vector2 v) {
		return !lay(v)?false:Geom2.range(0, getT(v), 1);
	}


	//
	// return value get by v ( !!!v have to affiliated with line2!!! )
	//
	public float getT(Vector2 v) {
		// Parameter t runs from 0 at p1 to 1 at p2, matching getPoint. It divides by whichever of
		// A or B is non-zero.
		if (Math.abs(A) > Geom2.EPS) {
			return (v.y - p1.y)/A;
		} else if (Math.abs(B) > Geom2.EPS) {
			return (p1.x - v.x)/B;
		} else {
			System.out.println("***************** ERROR Line2.getT bad line");
			return Float.NaN;
		}
	}

	//
	// return Vector2 get by param t ( !!!is NOT checked if t good or not!!! )
	//
	public Vector2 getPoint(float t) {
		return new Vector2(p1.x - B * t, p1.y + A * t);
	}

	public float dist(Vector2 v) {
		return Math.abs(calc(v))/(float)Math.sqrt(A*A + B*B);
	}


	/**
	 * Squared distance, which avoids the sqrt call.
	 */
	public float dist2(Vector2 v) {
		float temp = calc(v);
		return (temp*temp)/(A*A + B*B);
	}

}
