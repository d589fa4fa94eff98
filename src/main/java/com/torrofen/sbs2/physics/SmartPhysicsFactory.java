/*
 * Builds every kind of SmartBody the game world uses: terrain pieces of several outlines, the
 * player, bullets, obstacles, bonuses, enemies and bosses. Each factory method fills a
 * SmartBodyDef with a body type and a position divided by the shared pixelToMeterRatio. It then
 * asks the SmartWorld to create the body, attaches one fixture and sets behaviour fields on the
 * returned body. Terrain outlines are chains of SmartEdgeDef pieces in body-local coordinates,
 * wrapped in a SmartPolygonShape with two extra size values. The ratio is a static field read when
 * each body is built, so setPixelToMeterRatio has to run before a body is created to affect it.
 */
package com.torrofen.sbs2.physics;

import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_SPRING;
import static com.torrofen.sbs2.util.Const.LAND_PATH_NO_ROTATION;
import static com.torrofen.sbs2.util.Const.LAND_PERIODIC_ROTATION_CCW;
import static com.torrofen.sbs2.util.Const.LAND_PERIODIC_ROTATION_CW;
import static com.torrofen.sbs2.util.Const.LAND_SPRING_PERIODIC_ROTATION_CCW;
import static com.torrofen.sbs2.util.Const.LAND_SPRING_PERIODIC_ROTATION_CW;

import com.badlogic.gdx.math.MathUtils;
import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.GameItemDef;
import com.torrofen.sbs2.levels.Mission;
import com.torrofen.sbs2.util.Geom2;
import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

public class SmartPhysicsFactory {

	// Divisor that converts screen pixels into physics world units.
	public static float pixelToMeterRatio = 1f; 
	
	/**
	 * Replaces the shared ratio for all later calls; bodies already created keep the coordinates
	 * computed with the old value. Example: with a ratio of 32, a body placed at x = 320 pixels
	 * gets position.x = 10.
	 */
	public static void setPixelToMeterRatio(float pPixelToMeterRatio) { 
		pixelToMeterRatio = pPixelToMeterRatio;
	}
	
	/**
	 * Builds a land body from three arcs laid end to end along y, from x-3r to x-r, x-r to x+r and
	 * x+r to x+3r. Their third points are (x-2r, y-r), (x, y+r) and (x+2r, y-r), so the middle arc
	 * bulges the other way and is marked EDGE_ARC_INTERNAL.
	 */
	public static SmartBody createTestBody(SmartWorld world, float x, float y, float r) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;

		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
							new SmartEdgeDef((-3 * r) / pixelToMeterRatio, 0, (-1 * r) / pixelToMeterRatio, 0, (-2 * r) / pixelToMeterRatio, (-1 * r) / pixelToMeterRatio, SmartEdgeDef.EdgeType.EDGE_ARC),
							new SmartEdgeDef((-1 * r) / pixelToMeterRatio, 0, (1 * r) / pixelToMeterRatio, 0, (0 * r) / pixelToMeterRatio, (1 * r) / pixelToMeterRatio, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
							new SmartEdgeDef((1 * r) / pixelToMeterRatio, 0, (3 * r) / pixelToMeterRatio, 0, (2 * r) / pixelToMeterRatio, (-1 * r) / pixelToMeterRatio, SmartEdgeDef.EdgeType.EDGE_ARC),
							
						};

		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartPolygonShape(edgeDefs, 0, 0));
		body.createFixture(fixtureDef);
		return body;
	}
	
	/**
	 * Creates a land body holding a single arc from start to finish whose third point is
	 * (rCenterX, rCenterY). The body origin is placed at the chord midpoint and all three points
	 * are shifted by it, so the edge is stored in body-local coordinates. Example: start (0, 0),
	 * finish (100, 0), rCenter (50, 50) and ratio 1 give origin (50, 0) and local points (-50, 0),
	 * (50, 0) and (0, 50).
	 */
	public static SmartBody createArcBody(SmartWorld world, float startX, float startY, float finishX, float finishY
			,float rCenterX, float rCenterY) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		
		float centerX = (startX + finishX) * 0.5f;
		float centerY = (startY + finishY) * 0.5f;
		
		lineBodyDef.position.x = centerX / pixelToMeterRatio;
		lineBodyDef.position.y = centerY / pixelToMeterRatio;

		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
							new SmartEdgeDef((startX - centerX) / pixelToMeterRatio, (startY - centerY) / pixelToMeterRatio, (finishX - centerX) / pixelToMeterRatio, (finishY - centerY) / pixelToMeterRatio, (rCenterX - centerX) / pixelToMeterRatio, (rCenterY - centerY) / pixelToMeterRatio),
							
						};

		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartPolygonShape(edgeDefs, 0, 0));
		body.createFixture(fixtureDef);
		return body;
	}

	/**
	 * Creates a stadium outline: straight top and bottom edges at y = ±bC spanning -aC to aC,
	 * joined by end arcs whose third points (±aC, 0) lie bC from both arc endpoints. The farthest
	 * outline point is then aC + bC from the origin, the value passed as the shape's first size,
	 * with bC as the second.
	 */
	public static SmartBody createOvalBody(SmartWorld world, float x, float y, float a, float b, int landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;

		float aC = a / pixelToMeterRatio;
		float bC = b / pixelToMeterRatio;

		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
							new SmartEdgeDef(-aC, bC, aC, bC),
							new SmartEdgeDef(aC, bC, aC, -bC, aC, 0),
							new SmartEdgeDef(aC, -bC, -aC, -bC),
							new SmartEdgeDef(-aC, -bC, -aC, bC, -aC, 0),
						};

		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartPolygonShape(edgeDefs, aC + bC, bC));
		body.createFixture(fixtureDef);
		
		// Only landedType 9 or 10 makes the body spin, at +0.6 for 9 and -0.6 for 10; any other
		// value sets no moving type here.
		if ((landedType == 9) || (landedType == 10)) {
			body.landMovingType = landedType;
			body.setAngularVelocity((landedType == 9) ? 0.6f : -0.6f);
		}
		
		

		// These two settings apply to every oval, whatever landedType holds, spinning ones
		// included.
		body.landIsHoldIpulse = true;
		body.mass = 2f;
		
		return body;
	}

	/**
	 * Creates a rounded triangle from six edges: three arcs alternate with three straight
	 * segments, each edge starting where the previous one ends and the last closing onto the
	 * first. With b = 0 the segments shrink to points and all arc centers fall on the origin, so
	 * the outline becomes a circle of radius 2·AC = a / pixelToMeterRatio, equal to the (AC + BC)
	 * * 2 passed as the first shape size.
	 */
	public static SmartBody createTriangleBody(SmartWorld world, float x, float y, float rotate, float a, float b, float landedType, boolean isExplosive) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
		// degrees to radians
		lineBodyDef.angle = 0.017453292f * rotate;

		// AC and BC are half of a and b, already in world units; every vertex below is built from
		// them and Geom2.SQRT3.
		final float AC = (a * 0.5f) / pixelToMeterRatio;
		final float BC = (b * 0.5f) / pixelToMeterRatio;
	
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
				new SmartEdgeDef[] {
					new SmartEdgeDef(-AC * Geom2.SQRT3, AC + 2 * BC, AC * Geom2.SQRT3, AC + 2 * BC, 0, 2 * BC),
					new SmartEdgeDef(AC * Geom2.SQRT3, AC + 2 * BC, AC * Geom2.SQRT3 + BC * Geom2.SQRT3, AC - BC),
					new SmartEdgeDef(AC * Geom2.SQRT3 + BC * Geom2.SQRT3, AC - BC, BC * Geom2.SQRT3, -AC * 2 - BC, BC * Geom2.SQRT3, -BC),
					new SmartEdgeDef(BC * Geom2.SQRT3, -2 * AC - BC, -BC * Geom2.SQRT3, -2 * AC - BC),
					new SmartEdgeDef(-BC * Geom2.SQRT3, -2 * AC - BC, -AC * Geom2.SQRT3 - BC * Geom2.SQRT3, AC - BC, -BC * Geom2.SQRT3, -BC),
					new SmartEdgeDef(-AC * Geom2.SQRT3 - BC * Geom2.SQRT3, AC - BC, -AC * Geom2.SQRT3, AC + 2 * BC),
				};

		SmartPolygonShape sP = new SmartPolygonShape(edgeDefs, (AC + BC) * 2, AC * 2 + BC); 
		SmartFixtureDef fixtureDef = new SmartFixtureDef(sP);
		body.createFixture(fixtureDef);

		// Explosive bodies record their creation position in initialX and initialY; this runs
		// after createBody, so getPosition already holds the scaled x and y.
		if (isExplosive) {
			body.landExplosive = 1.1f;
			body.landIsHoldIpulse = true;
			body.initialX = body.getPosition().x;
			body.initialY = body.getPosition().y;
		}

	  // landedType 3 or 4 sets up stop-based movement: nextStop becomes 2 for 3 and 1 for 4, with
	  // a two-second timer and three stops. Every other value, 0 included, makes a spring body
	  // (moving type 1) with springPosition at its creation position and mass 1.2 when
	  // the mission has low mass, 6 otherwise.
	  if ((int) landedType == 3 || (int) landedType == 4) {
			body.landMovingType = (int) landedType;
			body.nextStop = (landedType == 3) ? 2 : 1; 
			body.mWorldTimerSeconds = 2;
			body.stopCount = 3;
		} else {
			body.landMovingType = LAND_MOVING_SPRING;
			body.landIsHoldIpulse = true;
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1.2f : 6f;
		}

		
		return body;
	}
	
	/**
	 * Creates an eight-edge rounded cross in which four outward arcs centered at (0, ±2BC) and
	 * (±2BC, 0) alternate with four EDGE_ARC_INTERNAL arcs whose centers lie on the diagonals at
	 * (±v3, ±v3). With b = 0 every center collapses to the origin and the outline is a circle of
	 * radius 2·AC, the same value as the first shape size (AC + BC) * 2.
	 */
	public static SmartBody createCrossBody(SmartWorld world, float x, float y, float a, float b, float landedType, boolean isExplosive) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float AC = (a * 0.5f) / pixelToMeterRatio;
		final float BC = (b * 0.5f) / pixelToMeterRatio;
	
		SmartBody body = world.createBody(lineBodyDef);
		float v1 = AC * Geom2.SQRT3;
		final float v2 = AC * 1 + BC * 2;
		// v3 places the diagonal centers well outside the outline: with BC = 1 it is 2 · 1.732 /
		// 0.732 ≈ 4.73, and it is 0 when BC is 0.
		final float v3 = 2 * BC * Geom2.SQRT3 / (Geom2.SQRT3 - 1);  
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
								new SmartEdgeDef(-v1, v2, v1, v2, 0, 2 * BC),
								new SmartEdgeDef(v1, v2, v2, v1, v3, v3, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
								new SmartEdgeDef(v2, v1, v2, -v1, 2 * BC, 0),
								new SmartEdgeDef(v2, -v1, v1, -v2, v3, -v3, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
								new SmartEdgeDef(v1, -v2, -v1, -v2, 0, -2 * BC),
								new SmartEdgeDef(-v1, -v2, -v2, -v1, -v3, -v3, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
								new SmartEdgeDef(-v2, -v1, -v2, v1, -2 * BC, 0),
								new SmartEdgeDef(-v2, v1, -v1, v2, -v3, v3, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
								
						};
		
		SmartPolygonShape sP = new SmartPolygonShape(edgeDefs, (AC + BC) * 2, AC * 1 + BC * 2); 
		SmartFixtureDef fixtureDef = new SmartFixtureDef(sP);
		body.createFixture(fixtureDef);

		// Explosive crosses get landExplosive 0.6 rather than the 1.1 of triangles and hexahedra,
		// plus landExplosiveStepCount 4; landIsHoldIpulse is not set in this branch.
		if (isExplosive) {
			body.landExplosive = 0.6f;
			body.landExplosiveStepCount = 4;
			body.initialX = body.getPosition().x;
			body.initialY = body.getPosition().y;
		}

	  // landedType 5 or 6 gives stop movement plus a spring at the creation position (nextStop 3
	  // for 5, else 1, a 1.5 s timer, four stops). 3 or 4 give stop movement alone with a 1 s
	  // timer, and 1 gives a plain spring body. Any other value, such as 0 or 2, leaves all these
	  // fields untouched, unlike the triangle, whose else branch catches everything.
	  if ((int) landedType == 5 || ((int) landedType == 6)) {
	  	
	  	body.landMovingType = (int) landedType;
			body.nextStop = ((int) landedType == 5) ? 3 : 1; 
			body.mWorldTimerSeconds = 1.5f;
			body.stopCount = 4;

		  body.landIsHoldIpulse = true;
		
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1.2f : 8f;
		  	
			} else if ((int) landedType == 3 || ((int) landedType == 4)) {
	  	body.landMovingType = (int) landedType;
			body.nextStop =  ((int) landedType == 3) ? 3 : 1; 
			body.mWorldTimerSeconds = 1f;
			body.stopCount = 4;
			} else if ((int) landedType == 1) {
	  	
			body.landMovingType = LAND_MOVING_SPRING;
		
			body.landIsHoldIpulse = true;
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1.2f : 8f;
		}
		
		return body;
	}
	
	/**
	 * Creates a twelve-edge rounded hexagon: six arcs whose centers at (±2BC, 0) and (±BC, ±BC·√3)
	 * all sit 2BC from the origin alternate with six straight segments, the first being the top
	 * edge at y = 2AC + BC·√3. As with the triangle and cross, b = 0 reduces it to a circle of
	 * radius 2·AC.
	 */
	public static SmartBody createHexahedronBody(SmartWorld world, float x, float y, float a, float b, float landedType, boolean isExplosive) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float AC = (a * 0.5f) / pixelToMeterRatio;
		final float BC = (b * 0.5f) / pixelToMeterRatio;
	
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
								new SmartEdgeDef(-BC, AC * 2 + BC * Geom2.SQRT3, BC, AC * 2 + BC * Geom2.SQRT3),
								new SmartEdgeDef(BC, AC * 2 + BC * Geom2.SQRT3, AC * Geom2.SQRT3 + BC, AC + BC * Geom2.SQRT3, BC, BC * Geom2.SQRT3),
								new SmartEdgeDef(AC * Geom2.SQRT3 + BC, AC + BC * Geom2.SQRT3, AC * Geom2.SQRT3 + 2 * BC, AC),
								new SmartEdgeDef(AC * Geom2.SQRT3 + 2 * BC, AC, AC * Geom2.SQRT3 + 2 * BC, -AC, 2 * BC, 0),
								new SmartEdgeDef(AC * Geom2.SQRT3 + 2 * BC, -AC, AC * Geom2.SQRT3 + BC, -AC -BC * Geom2.SQRT3),
								new SmartEdgeDef(AC * Geom2.SQRT3 + BC, -AC -BC * Geom2.SQRT3, BC, -AC * 2 -BC * Geom2.SQRT3, BC, -BC * Geom2.SQRT3),
								new SmartEdgeDef(BC, -2 * AC -BC * Geom2.SQRT3, -BC, -2 * AC -BC * Geom2.SQRT3),
								new SmartEdgeDef(-BC, -2 * AC -BC * Geom2.SQRT3, -AC * Geom2.SQRT3 - BC, -AC -BC * Geom2.SQRT3, -BC, -BC * Geom2.SQRT3),
								new SmartEdgeDef(-AC * Geom2.SQRT3 - BC, -AC -BC * Geom2.SQRT3, -AC * Geom2.SQRT3 - 2 * BC, -AC),
								new SmartEdgeDef(-AC * Geom2.SQRT3 - 2 * BC, -AC, -AC * Geom2.SQRT3 - 2 * BC, AC, -2 * BC, 0),
								new SmartEdgeDef(-AC * Geom2.SQRT3 - 2 * BC, AC, -AC * Geom2.SQRT3 - BC, AC + BC * Geom2.SQRT3),
								new SmartEdgeDef(-AC * Geom2.SQRT3 - BC, AC + BC * Geom2.SQRT3, -BC, 2 * AC + BC * Geom2.SQRT3, -BC, BC * Geom2.SQRT3),
								
						};

		
		// The two sizes are (AC + BC) * 2 and (AC + BC·√3) * 2; with a = 2, b = 2 and a ratio of 1
		// they come to 4 and about 5.46.
		SmartPolygonShape shape = new SmartPolygonShape(
				edgeDefs, 
				(AC + BC) * 2, 
				(AC + BC * Geom2.SQRT3) * 2);


		SmartFixtureDef fixtureDef = new SmartFixtureDef(shape);

		body.createFixture(fixtureDef);
		
		if (isExplosive) {
			body.landExplosive = 1.1f;
			body.landExplosiveStepCount = 4;
			body.landIsHoldIpulse = true;
			
			body.initialX = body.getPosition().x;
			body.initialY = body.getPosition().y;
		}
		 // The explosive settings above do not depend on landedType, so an explosive body still
		 // passes through one of these branches. 5 or 6 give stop movement plus a spring (nextStop
		 // 4 for 5, 2 for 6, six stops); 3 or 4 give stop movement with a 1 s timer; everything
		 // else becomes a spring body with mass 1.2 or 8.
		 if ((int) landedType == 5 || (int) landedType == 6) {
		  body.landMovingType = (int) landedType;
			body.nextStop = (landedType == 5) ? 4 : 2;
			body.mWorldTimerSeconds = 1.5f;
			body.stopCount = 6;
			body.landIsHoldIpulse = true;
			
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1.2f : 8f;
		  	
		  	
			} else
	  	if ((int) landedType == 3 || (int) landedType == 4) {
	  	body.landMovingType = (int) landedType;
			body.nextStop = (landedType == 3) ? 4 : 2;
			body.mWorldTimerSeconds = 1f;
			body.stopCount = 6;
			} else {
			
			body.landMovingType = LAND_MOVING_SPRING;
			body.landIsHoldIpulse = true;
			
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1.2f : 8f;
		}
		
		return body;
	}
	
	/**
	 * Creates an outline of five arcs of radius RC joined by five straight segments. The arc
	 * centers, (0, rC) and (px2, py2) through (px5, py5), lie rC from the origin at 72-degree
	 * steps, so no outline point is farther than RC + rC, the rr passed below as both shape sizes.
	 * With r = 0 the centers meet at the origin and the outline is a circle of radius RC.
	 */
	public static SmartBody createPentahedronBody(SmartWorld world, float x, float y, float R, float r, float landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float RC = R / pixelToMeterRatio;
		final float rC = r / pixelToMeterRatio;
	
		float SIN36 = MathUtils.sinDeg(36f); 
		float COS36 = MathUtils.cosDeg(36f); 
		float SIN72 = MathUtils.sinDeg(72f); 
		float COS72 = MathUtils.cosDeg(72f); 
		
		// pentagon corners
		float x1 = -SIN36 * RC;
		float y1 = COS36 * RC;
		float x2 = SIN36 * RC;
		float y2 = COS36 * RC;
		float x3 = SIN72 * RC;
		float y3 = -COS72 * RC;
		float x4 = 0;
		float y4 = -RC;
		float x5 = -SIN72 * RC;
		float y5 = -COS72 * RC;
		
		// offsets of the rounded corners along each side normal
		float y0 = rC;
		float px2 = SIN72 * rC;
		float py2 = COS72 * rC;
		float px3 = SIN36 * rC;
		float py3 = -COS36 * rC;
		float px4 = -SIN36 * rC;
		float py4 = -COS36 * rC;
		float px5 = -SIN72 * rC;
		float py5 = COS72 * rC;
		
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
							new SmartEdgeDef(x4 + x1, y0 + y1, x4 + x2, y0 + y2, x4, y0),
							new SmartEdgeDef(x4 + x2, y0 + y2, x2 + px2, y2 + py2),
							new SmartEdgeDef(x2 + px2, y2 + py2, x3 + px2, y3 + py2, px2, py2),
							new SmartEdgeDef(x3 + px2, y3 + py2, x3 + px3, y3 + py3),
							new SmartEdgeDef(x3 + px3, y3 + py3, x4 + px3, y4 + py3, px3, py3),
							new SmartEdgeDef(x4 + px3, y4 + py3, x4 + px4, y4 + py4),
							new SmartEdgeDef(x4 + px4, y4 + py4, x5 + px4, y5 + py4, px4, py4),
							new SmartEdgeDef(x5 + px4, y5 + py4, x5 + px5, y5 + py5),
							new SmartEdgeDef(x5 + px5, y5 + py5, x1 + px5, y1 + py5, px5, py5),
							new SmartEdgeDef(x1 + px5, y1 + py5, x4 + x1, y0 + y1),
						};

		float rr = rC + RC;
		
		
		SmartPolygonShape shape = new SmartPolygonShape(
				edgeDefs, 
				rr, 
				rr);
		
		SmartFixtureDef fixtureDef = new SmartFixtureDef(shape);
		body.createFixture(fixtureDef);

		// landedType 7 spins the body at +1.4 and 8 at -1.4; other values set no movement fields.
		if ((int) landedType == 7 || (int) landedType == 8) {
		
		
			body.landMovingType = (int) landedType;
			body.setAngularVelocity(((int) landedType == 7) ? 1.4f : -1.4f);
		}
		
		return body;
	}
	
	/**
	 * Creates a curved outline from four arcs: two outer arcs of radius ac·√2 around (±2ac, 0), an
	 * EDGE_ARC_INTERNAL arc of the same radius around (0, 2ac) across the top, and a long bottom
	 * arc of radius 3·√2·ac also centered at (0, 2ac). Unlike createTriangleBody and
	 * createBulletBody, the rotation is negated when converted to radians.
	 */
	public static SmartBody createBananaBody(SmartWorld world, float x, float y, float rotate, float aSize, float bSize, int landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
		lineBodyDef.angle = -0.017453292f * rotate;

		
		
		
		final float ac = aSize / pixelToMeterRatio;
		
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
								 new SmartEdgeDef(-3 * ac, -ac, -ac, ac, -2 * ac, 0),
								  new SmartEdgeDef(-ac, ac, ac, ac, 0, 2 * ac, SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL),
								   new SmartEdgeDef(ac, ac,  3 * ac, -ac, 2 * ac, 0),
								   new SmartEdgeDef( 3 * ac, -ac, -3 * ac, -ac, 0,  2 * ac),
						};

		// The second size, 3·√2·ac − 2ac, is the distance from the origin to the lowest point of
		// the bottom arc (center y 2ac minus radius 3·√2·ac); with ac = 1 it is about 2.24, while
		// the first size is 3ac.
		SmartPolygonShape sP = new SmartPolygonShape(edgeDefs, 3 * ac, 3 * ac * (float) Math.sqrt(2) - 2 * ac); 
		SmartFixtureDef fixtureDef = new SmartFixtureDef(sP);
		body.createFixture(fixtureDef);

		// Only landedType 11 or 12 gives the body a moving type, the hold-impulse flag and mass 2;
		// other values keep the new body's defaults.
		if (landedType == 11 || landedType == 12) {
			body.landMovingType = landedType;
			
			body.landIsHoldIpulse = true;
			body.mass = 2f;
		
		}
		
		return body;
	}
	
	/**
	 * Creates a four-arc outline: top and bottom arcs of radius 2·ac centered at (0, ∓bc), and
	 * side arcs between (±ac, ±aaa) centered at (±bbb, 0). aaa = ac·√3 − bc puts the top arc's
	 * ends exactly 2·ac from (0, -bc), since ac² + (ac·√3)² = 4ac².
	 */
	public static SmartBody createOvalType2Body(SmartWorld world, float x, float y, float rotate, float aSize, float bSize, float landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
		lineBodyDef.angle = -0.017453292f * rotate;

		
		
		
		final float ac = aSize / pixelToMeterRatio;
		final float bc = bSize / pixelToMeterRatio;
		
		float aaa = ac * Geom2.SQRT3 - bc;
		float bbb = bc / Geom2.SQRT3 ;
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
								 new SmartEdgeDef(-ac, aaa, ac, aaa, 0, -bc),
								 new SmartEdgeDef(ac, aaa,  ac, -aaa, bbb, 0),
								 new SmartEdgeDef(ac, -aaa,  -ac, -aaa, 0, bc),
								 new SmartEdgeDef(-ac, -aaa,  -ac, aaa, -bbb, 0),
						};

		// The first size is the corner distance √(ac² + aaa²), and the second, 2·ac − bc, is the
		// top arc's apex height (center -bc plus radius 2·ac). With ac = 2 and bc = 1 they are
		// about 3.17 and 3.
		SmartPolygonShape sP = new SmartPolygonShape(edgeDefs, (float) Math.sqrt(ac * ac + aaa * aaa), 2 * ac - bc); 
		SmartFixtureDef fixtureDef = new SmartFixtureDef(sP);
		body.createFixture(fixtureDef);

		
			// Every body from this method gets moving type 2, the hold-impulse flag and mass 2,
			// whatever landedType holds.
			body.landMovingType = LAND_MOVING_ROTATION;
			
			body.landIsHoldIpulse = true;
			body.mass = 2f;
		
		
		return body;
	}
	
/**
 * Builds an eight-arc outline: arcs centered at (0, -BC), (-BC, 0), (0, BC) and (BC, 0) form the
 * top, right, bottom and left sides, and four corner arcs centered at (±BC, ±BC) join them. aaa =
 * AC·√3 − BC as in createOvalType2Body, and a and b are not halved before scaling.
 */
public static SmartBody createBoxType2Body(SmartWorld world, float x, float y, float a, float b, float landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float AC = a / pixelToMeterRatio;
		final float BC = b / pixelToMeterRatio;
		
		float aaa = AC * Geom2.SQRT3 - BC;
	
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
				new SmartEdgeDef[] {
					new SmartEdgeDef(-AC, aaa, AC, aaa, 0, -BC),
		        	new SmartEdgeDef(AC, aaa, aaa, AC, BC, BC),
		        	new SmartEdgeDef(aaa, AC, aaa, -AC,-BC, 0),
		        	new SmartEdgeDef(aaa, -AC, AC, -aaa, BC, -BC),
		        	new SmartEdgeDef(AC, -aaa, -AC, -aaa, 0, BC),
			        new SmartEdgeDef(-AC, -aaa, -aaa, -AC, -BC, -BC),
			        new SmartEdgeDef(-aaa, -AC, -aaa, AC, BC, 0),
			        new SmartEdgeDef(-aaa, AC, -AC, aaa, -BC, BC),
			        
			};
		 SmartPolygonShape shape = new SmartPolygonShape(edgeDefs, (float) Math.sqrt(AC * AC + aaa * aaa), 2 * AC - BC);	
		 SmartFixtureDef fixtureDef = new SmartFixtureDef(shape);
		 body.createFixture(fixtureDef);
	

		
		
		// landedType 1 and 2 map to moving types 5 and 6 (nextStop 3 and 1, four stops, 1 s
		// timer); any other value gives moving type 1. The spring anchor, hold-impulse flag and
		// mass 6 below are set on every path.
		if (landedType == 1 || landedType == 2) {
	  	body.landMovingType = (landedType == 1)
	  			? LAND_SPRING_PERIODIC_ROTATION_CW : LAND_SPRING_PERIODIC_ROTATION_CCW;
			body.nextStop = (landedType == 1) ? 3 : 1;
			body.mWorldTimerSeconds = 1f;
			body.stopCount = 4;
		}	else {
			body.landMovingType = LAND_MOVING_SPRING;
		}  
	  
		 
			body.landIsHoldIpulse = true;
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = 6f;
		
		
		return body;
	}


	
	/**
	 * Creates a rounded rectangle: straight sides at x = ±(aC + rC) and y = ±(bC + rC), joined by
	 * quarter arcs of radius rC around the inner corners (±aC, ±bC). The first shape size rC +
	 * √(aC² + bC²) reaches the farthest point of a corner arc: for a = 3, b = 4, r = 1 and ratio 1
	 * it is 1 + 5 = 6, and the second size is min(3, 4) = 3.
	 */
	public static SmartBody createBoxBody(SmartWorld world, float x, float y, float a, float b, float r, float landedType) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float aC = a / pixelToMeterRatio;
		final float bC = b / pixelToMeterRatio;
		final float rC = r / pixelToMeterRatio;
		
		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
						new SmartEdgeDef[] {
								 new SmartEdgeDef(-aC, bC + rC, aC, bC + rC),
								 new SmartEdgeDef(aC, bC + rC, aC + rC, bC, aC,  bC),
								 new SmartEdgeDef(aC + rC, bC, aC + rC, -bC),
								 new SmartEdgeDef(aC + rC, -(bC), aC, -(bC + rC), aC,  -(bC)),
								 new SmartEdgeDef(aC, -(bC + rC), -aC, -(bC + rC)),
								  new SmartEdgeDef(-aC, -(bC + rC), -(aC + rC), -bC, -aC,  -bC),
								 new SmartEdgeDef(-(aC + rC), -bC, -(aC + rC), bC),
								 new SmartEdgeDef(-(aC + rC), bC, -aC, bC + rC, -aC,  bC),
								
						};

		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartPolygonShape(edgeDefs, rC + (float) Math.sqrt(aC * aC + bC * bC), Math.min(aC, bC)));
		body.createFixture(fixtureDef);

		// landedType 1 maps to moving type 3 with nextStop 3, and 2 to type 4 with nextStop 1. 14
		// skips all setup and keeps the body's defaults; any other value makes a spring body of
		// mass 10 at its creation position.
		if (landedType == 1 || landedType == 2) {
			body.landMovingType = landedType == 1 ? LAND_PERIODIC_ROTATION_CW : LAND_PERIODIC_ROTATION_CCW;
			body.nextStop =  (landedType == 1) ? 3 : 1;
			
			body.mWorldTimerSeconds = 1;
			body.stopCount = 4;
		} else if (landedType != LAND_PATH_NO_ROTATION) {
			
			body.landMovingType = LAND_MOVING_SPRING;
			body.landIsHoldIpulse = true;
			body.springPosition.x = body.getPosition().x;
			body.springPosition.y = body.getPosition().y;
			body.mass = 10f;
		}
		
		return body;
	}

	
	/**
	 * A single arc that starts and ends at (0, rC) around the origin closes the whole circle of
	 * radius rC, which is also passed as both shape sizes. Every circle becomes a spring body at
	 * its creation position, with mass 1 when world.getSpecial() returns 2 and 3 otherwise.
	 */
	public static SmartBody createCircleBody(SmartWorld world, float x, float y, float r) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.LAND_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		final float rC = r / pixelToMeterRatio;

		SmartBody body = world.createBody(lineBodyDef);
		SmartEdgeDef[] edgeDefs = 
				new SmartEdgeDef[] {
				
				new SmartEdgeDef(0, rC, 0, rC, 0, 0),
				
		};

		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartPolygonShape(edgeDefs, rC, rC));
		body.createFixture(fixtureDef);

		body.landMovingType = LAND_MOVING_SPRING;
		
		body.landIsHoldIpulse = true;
		body.springPosition.x = body.getPosition().x;
		body.springPosition.y = body.getPosition().y;
		body.mass = world.getSpecial() == Mission.SPECIAL_LOW_MASS ? 1 : 3;
		
		
		return body;
	}
	
	/**
	 * The player body uses a SmartCircleShape of radius r scaled to world units and centered on
	 * the body; no behaviour fields are set here.
	 */
	public static SmartBody createBoyBody(SmartWorld world, float x, float y, float r) {
		SmartBodyDef lineBodyDef = new SmartBodyDef();
		lineBodyDef.type = SmartBodyDef.BodyType.BOY_BODY;
		lineBodyDef.position.x = x / pixelToMeterRatio;
		lineBodyDef.position.y = y / pixelToMeterRatio;
	
		SmartBody body = world.createBody(lineBodyDef);
		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartCircleShape(0, 0, r / pixelToMeterRatio));
		body.createFixture(fixtureDef);
		return body;
	}
	
	/**
	 * Converts the firing angle from degrees and splits the speed into components, both divided by
	 * the ratio. Angle 0 with velocity 64 and ratio 32 gives linearVelocity (2, 0), and angle 90
	 * gives about (0, 2). The angle is stored on the definition first, so the sine and cosine read
	 * the radian value.
	 */
	public static SmartBody createBulletBody(SmartWorld world, float x, float y, float r, float angle, float velocity) {
		SmartBodyDef bulletBodyDef = new SmartBodyDef();
		bulletBodyDef.type = SmartBodyDef.BodyType.BULLET_BODY;
		
		bulletBodyDef.position.x = x / pixelToMeterRatio;
		bulletBodyDef.position.y = y / pixelToMeterRatio;
		bulletBodyDef.angle = 0.017453292f * angle;
				
		bulletBodyDef.linearVelocity.x = MathUtils.cos(bulletBodyDef.angle) * velocity / pixelToMeterRatio;
		bulletBodyDef.linearVelocity.y = MathUtils.sin(bulletBodyDef.angle) * velocity / pixelToMeterRatio;
		
		SmartBody body = world.createBody(bulletBodyDef);
		body.mTimerSeconds = 0.06f;
		SmartFixtureDef fixtureDef = new SmartFixtureDef(new SmartCircleShape(0, 0, r / pixelToMeterRatio));
		body.createFixture(fixtureDef);
		return body;
	}
	
	/**
	 * Shorthand for a plain circular obstacle: is = false gives commonStatus 0, and bodyA0 = 0
	 * attaches it to no other body.
	 */
	public static SmartBody createObstacleBody(SmartWorld world, float x, float y,  float angle, float r) {
		return  createObstacleBody(world, x, y, angle, r, false, 0); 
	}
	
	/**
	 * Builds a box obstacle. angle is not written to the definition; it only decides whether a and
	 * b swap, and only exactly 90f does so, so 90.5f keeps a as the first size.
	 */
	public static SmartBody createVerticalObstacleBody(SmartWorld world, float x, float y,  float angle, float a, float b) {
		SmartBodyDef bodyDef = new SmartBodyDef();
		bodyDef.type = SmartBodyDef.BodyType.OBSTACLE_BODY;
		
		bodyDef.position.x = x / pixelToMeterRatio;
		bodyDef.position.y = y / pixelToMeterRatio;
		
		SmartBody body = world.createBody(bodyDef);

		// a rotated obstacle swaps its width and height
		final float a0 = (angle == 90f) ? b : a;
		final float b0 = (angle == 90f) ? a : b;
		
		SmartFixtureDef fixtureDef = 
				new SmartFixtureDef((new SmartBoxShape(a0, b0)));
		
		body.createFixture(fixtureDef);
		return body;
	}
	
	/**
	 * Creates a circular obstacle, with the angle negated when converted to radians. A nonzero
	 * bodyA0 names an existing world body that this obstacle is attached to: setLanded receives
	 * that id, the offset from the carrier's position to this body's, and this body's angle. The
	 * offset is taken in world axes; createBonusBody handles rotated carriers separately.
	 */
	public static SmartBody createObstacleBody(SmartWorld world, float x, float y,  float angle, float r,  boolean is, long bodyA0) {
		SmartBodyDef bodyDef = new SmartBodyDef();
		bodyDef.type = SmartBodyDef.BodyType.OBSTACLE_BODY;
		
		bodyDef.position.x = x / pixelToMeterRatio;
		bodyDef.position.y = y / pixelToMeterRatio;
		bodyDef.angle = -0.017453292f * angle;
		
		SmartBody body = world.createBody(bodyDef);
		SmartFixtureDef fixtureDef = 
				new SmartFixtureDef((new SmartCircleShape(0, 0, r / pixelToMeterRatio)));
		
		body.createFixture(fixtureDef);
		
		body.commonStatus = is ? 1 : 0;
		
		if (bodyA0 != 0) {
			body.setLanded(bodyA0, body.getPosition().copy().sub(world.getBody(bodyA0).getPosition()), body.getAngle());
		}
		
		
		return body;
	}

	/**
	 * Creates a bonus item with a two-radius SmartCircleShape and records its itemType. When
	 * bodyA0 is nonzero the bonus is attached to that body as an obstacle is, but the stored
	 * offset and angle are made relative to the carrier's rotation.
	 */
	public static SmartBody createBonusBody(SmartWorld world, float x, float y,  float angle, float r,  float r2, GameItemDef.ItemType itemType, long bodyA0) {
		SmartBodyDef bodyDef = new SmartBodyDef();
		bodyDef.type = SmartBodyDef.BodyType.BONUS_BODY;
		
		bodyDef.position.x = x / pixelToMeterRatio;
		bodyDef.position.y = y / pixelToMeterRatio;
		bodyDef.angle = -0.017453292f * angle;
		
		SmartBody body = world.createBody(bodyDef);
		
		SmartShape shape = new SmartCircleShape(0, 0, r / pixelToMeterRatio, r2 / pixelToMeterRatio);
		SmartFixtureDef fixtureDef = 
				new SmartFixtureDef(shape);
		
		body.createFixture(fixtureDef);
		
		body.itemType = itemType;
		
		if (bodyA0 != 0) {
			SmartBody bodyA = world.getBody(bodyA0);
			// A carrier at angle 0 needs no rotation, so the else branch stores the plain world
			// offset and this body's own angle.
			if (bodyA.getAngle() != 0) {
				// store the offset in the frame of the rotated carrier body
				Vector2 v = body.getPosition().copy().sub(bodyA.getPosition());
				RTransform rt = new RTransform(-bodyA.getAngle());
				
				rt.mul(v);
				
				// The stored angle is relative too: a bonus at 0.5 rad on a carrier at 0.2 rad
				// records 0.3.
				body.setLanded(bodyA0, v, body.getAngle() - bodyA.getAngle());

			} else {
				body.setLanded(bodyA0, body.getPosition().copy().sub(world.getBody(bodyA0).getPosition()), body.getAngle());
				
			}
			
			
			
			
		}
	
		return body;
	}
	
	/**
	 * Creates an enemy whose movement limits come from Enemy.BunnyType.valueOf(bunnyType). A
	 * jumping value above 0 turns jumping on, a jumping value of 2 raises the flying factor from
	 * 0.3 to 0.6, and a super type above 0 or jumping value 2 raises the going factor from 0.3 to
	 * 0.5. Example: jumping value 2 gives isJumpOn true, 0.6 and 0.5; jumping value 0 with super
	 * type 0 gives false, 0.3 and 0.3.
	 */
	public static SmartBody createBunnyBody(SmartWorld world, float x, float y, float aSize, float bSize, float cSize, int bunnyType) {
		SmartBodyDef bodyDef = new SmartBodyDef();
		bodyDef.type = SmartBodyDef.BodyType.ENEMY_BODY;
		bodyDef.position.x = x / pixelToMeterRatio;
		bodyDef.position.y = y / pixelToMeterRatio;

		SmartBody body = world.createBody(bodyDef);
		
		body.bunnyType = Enemy.BunnyType.valueOf(bunnyType);
		body.isJumpOn = body.bunnyType.getJumpingValue() > 0;
		body.maxFlyingVelocityFactor = body.bunnyType.getJumpingValue() == 2 ? 0.6f : 0.3f;
		body.maxGoingVelocityFactor = body.bunnyType.getBunnySuperType() > 0 || body.bunnyType.getJumpingValue() == 2 ? 0.5f : 0.3f;
		body.bunnyDirections = body.bunnyType.getDirections();
		// Direction codes 0 and 1 set isLeftDirection; any other code leaves it false.
		body.isLeftDirection = body.bunnyDirections == 0 || body.bunnyDirections == 1; 
		
		SmartFixtureDef fixtureDef = 
				new SmartFixtureDef((new SmartCircleShape(0, 0, aSize / pixelToMeterRatio, bSize / pixelToMeterRatio)));
		
		body.createFixture(fixtureDef);
		// radius3 can only be set after createFixture, because the shape is reached through
		// body.getFixture(); it holds cSize scaled like the other two radii.
		body.getFixture().shape.radius3 = cSize / pixelToMeterRatio;
		
		return body;
	}
	
	/**
	 * Boss bodies are built like enemies, storing the raw bossType int and the same three scaled
	 * radii, but without the bunny movement settings.
	 */
	public static SmartBody createBossBody(SmartWorld world, float x, float y, float aSize, float bSize, float cSize, int bossType) {
		SmartBodyDef bodyDef = new SmartBodyDef();
		bodyDef.type = SmartBodyDef.BodyType.BOSS_BODY;
		bodyDef.position.x = x / pixelToMeterRatio;
		bodyDef.position.y = y / pixelToMeterRatio;

		SmartBody body = world.createBody(bodyDef);
		
		body.bossType = bossType;
		
		
		SmartFixtureDef fixtureDef = 
				new SmartFixtureDef((new SmartCircleShape(0, 0, aSize / pixelToMeterRatio, bSize / pixelToMeterRatio)));
		
		body.createFixture(fixtureDef);
		System.out.println("radius3 / pixelToMeterRatio " + (cSize / pixelToMeterRatio));
		body.getFixture().shape.radius3 = cSize / pixelToMeterRatio;
		
		return body;
	}

}
