/*
 * Holds the starting type, position, angle and linear velocity of a body, which
 * SmartBody.setInitialData copies field by field into the body.
 */
package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Vector2;

public class SmartBodyDef {
	
	public static enum BodyType {
		LAND_BODY,

		OBSTACLE_BODY,

		BOY_BODY,
		ENEMY_BODY,
		BOSS_BODY,

		BULLET_BODY,
		
		BONUS_BODY;
	}
	
	public SmartBodyDef.BodyType type;
	public final Vector2 position;
	public float angle;
	public final Vector2 linearVelocity;

	public SmartBodyDef() {
		
		type = BodyType.LAND_BODY;
		position = new Vector2();
		angle = 0;
		linearVelocity = new Vector2();
	}
	
}
