package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Vector2;

/**
 * This is described by end points or by a center and 2 radiuses. 
 *
 */
public class SmartEdgeDef {
	
	public static enum EdgeType{
		EDGE_LINE,
		EDGE_ARC,
		EDGE_ARC_INTERNAL;
	}
	
	public Vector2 vertex1;
	public Vector2 vertex2;
	/** Not null if the edge is an arc edge. */
	public Vector2 radiusCenter;
	/** Must be one of EdgeType.EDGE_* values. Use this instead of "radiusCenter != null" if possible. */
	public final EdgeType type;
	public float angle;
	public float r1Angle;
	public float r2Angle;
	
	public SmartEdgeDef(float vertex1X, float vertex1Y, 
			float vertex2X, float vertex2Y) // Straight line
	{
		this.vertex1 = new Vector2(vertex1X, vertex1Y);
		this.vertex2 = new Vector2(vertex2X, vertex2Y);
		this.radiusCenter = null;
		this.type = EdgeType.EDGE_LINE;
		calculateAngle();
	}
	
	public SmartEdgeDef(float vertex1X, float vertex1Y, 
			float vertex2X, float vertex2Y, 
			float radiusCenterX, float radiusCenterY) // Arc
	{
		// The form with two points plus a center defaults to EDGE_ARC.
		this(vertex1X, vertex1Y, vertex2X, vertex2Y, radiusCenterX, radiusCenterY, EdgeType.EDGE_ARC);
	}

	public SmartEdgeDef(float vertex1X, float vertex1Y, 
			float vertex2X, float vertex2Y, 
			float radiusCenterX, float radiusCenterY, 
			EdgeType type) // Arc
	{
		this.vertex1 = new Vector2(vertex1X, vertex1Y);
		this.vertex2 = new Vector2(vertex2X, vertex2Y);
		this.radiusCenter = new Vector2(radiusCenterX, radiusCenterY);
		this.type = type;
		calculateRAngles();
	}

	/**
	 * Direction of vertex1 to vertex2 in radians, within (-π, π] as atan2 returns. It stays 0 for
	 * arc definitions.
	 */
	private void calculateAngle() 
	{
		float dy = vertex2.y - vertex1.y;
		float dx = vertex2.x - vertex1.x;
		this.angle = (float) Math.atan2(dy, dx);
	}
	
	/**
	 * Angle of each endpoint as seen from the center. Both stay 0 for line definitions.
	 */
	private void calculateRAngles() 
	{
		float dy = vertex1.y - radiusCenter.y;
		float dx = vertex1.x - radiusCenter.x;
		this.r1Angle = (float) Math.atan2(dy, dx);
		
		dy = vertex2.y - radiusCenter.y;
		dx = vertex2.x - radiusCenter.x;
		this.r2Angle = (float) Math.atan2(dy, dx);
	}
	
}
