package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Line2;
import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

/**
 * This is described by end points or by a circle center and 2 radiuses. 
 *
 */
public class SmartEdge {
	
	/** See {@link #getRTransform()} */
	private RTransform               rTransform = new RTransform();
	
	public final Vector2 vertex1;
	public final Vector2 vertex2;
	/** Must be one of {@link SmartEdgeDef.EdgeType} values. Use this instead of "radiusCenter != null" if possible. */
	public final SmartEdgeDef.EdgeType type;
	/** Not null if the edge is an arc edge. */
	public final Vector2 radiusCenter;
	/**
	 * Only the straight-line constructor computes this, so it stays 0 for arc edges.
	 */
	private float angle;
	private float r1Angle;
	private float r2Angle;
	
	public int pos;
	/**
	 * Marks whether the cached line is current. setValues clears it so getLine rebuilds the line.
	 */
	private boolean lineCalculated;

	private final Line2 line = new Line2();
	private float radius; // calculated lazily in getEdgeRadius()
	private float length;

	/**
	 * Angle and length are computed once here. setValues does not recompute them.
	 */
	public SmartEdge(float vertex1X, float vertex1Y, 
			float vertex2X, float vertex2Y) // Straight line
	{
		this.vertex1 = new Vector2(vertex1X, vertex1Y);
		this.vertex2 = new Vector2(vertex2X, vertex2Y);
		this.type = SmartEdgeDef.EdgeType.EDGE_LINE;
		this.radiusCenter = null;
		calculateAngle();
		calculateLength();
	}
	
	/**
	 * Computes the endpoint angles around the center, then the length, which depends on those
	 * angles.
	 */
	public SmartEdge(float vertex1X, float vertex1Y, 
			float vertex2X, float vertex2Y, 
			float radiusCenterX, float radiusCenterY, 
			SmartEdgeDef.EdgeType type) // Arc
	{
		this.vertex1 = new Vector2(vertex1X, vertex1Y);
		this.vertex2 = new Vector2(vertex2X, vertex2Y);
		this.type = type;
		this.radiusCenter = new Vector2(radiusCenterX, radiusCenterY);
		calculateRAngles();
		calculateLength();
	}

	/**
	 * Change existing edge object for its further reuse (e.g. in cache).
	 * @param vertex1X The vertex1.x
	 * @param vertex1Y The vertex1.y
	 * @param vertex2X The vertex2.x
	 * @param vertex2Y The vertex2.y
	 */
	public void setValues(float vertex1X, float vertex1Y, float vertex2X, float vertex2Y){
		this.vertex1.set(vertex1X, vertex1Y);
		this.vertex2.set(vertex2X, vertex2Y);
		lineCalculated = false;
	}

	/**
	 * Change existing edge object for its further reuse (e.g. in cache).
	 * Use this only for EdgeType.EDGE_ARC or EdgeType.EDGE_ARC_INTERNAL
	 * @param vertex1X
	 * @param vertex1Y
	 * @param vertex2X
	 * @param vertex2Y
	 */
	public void setValues(float vertex1X, float vertex1Y, float vertex2X, float vertex2Y, float radiusCenterX, float radiusCenterY){
		// radiusCenter is null for line edges, so calling this on one throws NullPointerException.
		this.vertex1.set(vertex1X, vertex1Y);
		this.vertex2.set(vertex2X, vertex2Y);
		this.radiusCenter.set(radiusCenterX, radiusCenterY);
		lineCalculated = false;
	}

	public float getEdgeRadius() {
		// The radius is the distance from the center to vertex1, computed once. Zero means not yet
		// computed, so a zero-radius arc recomputes it on every call.
		if(this.radius == 0 && type != SmartEdgeDef.EdgeType.EDGE_LINE){
			float dy = radiusCenter.y - vertex1.y;
			float dx = radiusCenter.x - vertex1.x;
			this.radius = (float) Math.sqrt(dx*dx + dy*dy);
		}
		
		return this.radius;
	}

	public Line2 getLine() {
		if(!this.lineCalculated){
			this.line.set(vertex1.x, vertex1.y, vertex2.x, vertex2.y);
			this.lineCalculated = true;
		}
		return this.line;
	}
	
	public void setAngle(float angle)
	{
		this.angle = angle;
	}
	
	public void setRAngles(float r1Angle, float r2Angle)
	{
		this.r1Angle = r1Angle;
		this.r2Angle = r2Angle;
	}
	
	public float getAngle()
	{
		return angle;
	}

	public RTransform getRTransform() {
		// Same lazy cache as SmartBody.getRTransform.
		if (rTransform.angle != angle) {
			rTransform.setRotation(angle);
		}

		return rTransform;
	}
	
	public float getR1Angle()
	{
		return r1Angle;
	}
	
	public float getR2Angle()
	{
		return r2Angle;
	}

	public float getLength(){
		return this.length;
	}
	
	private void calculateAngle() 
	{
		float dy = vertex2.y - vertex1.y;
		float dx = vertex2.x - vertex1.x;
		this.angle = (float) Math.atan2(dy, dx);
		this.rTransform.setRotation(angle);
	}
	
	private void calculateRAngles() 
	{
		float dy = vertex1.y - radiusCenter.y;
		float dx = vertex1.x - radiusCenter.x;
		this.r1Angle = (float) Math.atan2(dy, dx);
		
		dy = vertex2.y - radiusCenter.y;
		dx = vertex2.x - radiusCenter.x;
		this.r2Angle = (float) Math.atan2(dy, dx);
	}
	
	private void calculateLength() 
	{
		if (type == SmartEdgeDef.EdgeType.EDGE_LINE) {
			// shortest way from p1 to p2 (straight line) 
			float dy = vertex2.y - vertex1.y;
			float dx = vertex2.x - vertex1.x;
			this.length = (float) Math.sqrt(dx*dx + dy*dy);
		} else if (type == SmartEdgeDef.EdgeType.EDGE_ARC) {
			// EDGE_ARC spans from r1 down to r2, wrapped into [0, 2π). For example, r1 = π/2 and
			// r2 = 0 give π/2, while r1 = 0 and r2 = π/2 give 3π/2.
			float angle = this.getR1Angle() - this.getR2Angle();
			// [0 ; 360] arc angle
			if (angle < 0)
				angle += 2 * (float) Math.PI;
			// Calling getEdgeRadius here also fills the radius cache.
			this.length = this.getEdgeRadius() * angle;
		} else if (type == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL){ 
			// if EDGE_ARC_INTERNAL - do everything exactly the same way, but in opposite side
			float angle = this.getR2Angle() - this.getR1Angle();
			// [0 ; 360] arc angle
			if (angle < 0)
				angle += 2 * (float) Math.PI;
			this.length = this.getEdgeRadius() * angle;
		}
	}
	
}
