/*
 * Builds small SmartWorlds at a pixel-to-meter ratio of 1 and checks which contacts the world
 * reports to its listener. An obstacle that is turned and attached to a land touches a boy at its
 * drawn position but not at the origin. Enemies destroyed from inside the listener are gone after
 * the next steps.
 */
package com.torrofen.sbs2.physics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The boy's contacts with obstacles, as SmartWorld reports them to the game's event listener.
 */
public class SmartWorldContactTest {

	/**
	 * Records only EVENT_CONTACT with the boy as b1 and the obstacle as b2, so the order in which
	 * the world passes the two bodies matters.
	 */
	private static class Contacts implements SmartEventListener {
		boolean boyTouchedObstacle;

		public void onEvent(int eventCode, SmartBody b1, SmartBody b2) {
			onEvent(eventCode, b1, b2, 0);
		}

		public void onEvent(int eventCode, SmartBody b1, SmartBody b2, int contactInfo) {
			if (eventCode == EVENT_CONTACT && b1.getType() == SmartBodyDef.BodyType.BOY_BODY
					&& b2.getType() == SmartBodyDef.BodyType.OBSTACLE_BODY) {
				boyTouchedObstacle = true;
			}
		}

		public void onEvent(int eventCode, SmartBody b1, int info) {
		}

		public void onEvent(int eventCode, SmartBody b1) {
		}
	}

	/** Episode 1, mission 2: an obstacle turned -60 degrees on the hexahedron at 672, 336. */
	private boolean boyAt(float x, float y) {
		SmartPhysicsFactory.setPixelToMeterRatio(1f);
		SmartWorld world = new SmartWorld();
		Contacts contacts = new Contacts();
		world.setEventListener(contacts);
		SmartBody land = SmartPhysicsFactory.createHexahedronBody(world, 672, 336, 28, 50, 1, false);
		// Passing land.getAddr() attaches the obstacle to the land; the obstacle's own position,
		// 593, 384, is where the first test places the boy.
		SmartPhysicsFactory.createObstacleBody(world, 593, 384, -60, 18, false, land.getAddr());
		SmartPhysicsFactory.createBoyBody(world, x, y, 28);
		for (int i = 0; i < 3; i++) {
			world.step(1 / 60f, 1);
		}
		return contacts.boyTouchedObstacle;
	}

	@Test
	public void rotatedObstacleHurtsTheBoyWhereItIsDrawn() {
		assertTrue(boyAt(593, 384));
	}

	@Test
	public void rotatedObstacleLeavesTheWorldOriginAlone() {
		assertFalse(boyAt(0, 0));
	}

	/** A listener that destroys each enemy the boy touches leaves the world stepping on. */
	@Test
	public void enemiesDestroyedByTheirContactWithTheBoyAreAllRemoved() {
		SmartPhysicsFactory.setPixelToMeterRatio(1f);
		final SmartWorld world = new SmartWorld();
		// This listener overrides the four-argument onEvent, so it only destroys enemy bodies and
		// never sets boyTouchedObstacle.
		world.setEventListener(new Contacts() {
			public void onEvent(int eventCode, SmartBody b1, SmartBody b2, int contactInfo) {
				if (b2.getType() == SmartBodyDef.BodyType.ENEMY_BODY) world.destroyBody(b2);
			}
		});
		long first = SmartPhysicsFactory.createBunnyBody(world, 100, 100, 20, 20, 0, 0).getAddr();
		long second = SmartPhysicsFactory.createBunnyBody(world, 100, 100, 20, 20, 0, 0).getAddr();
		SmartPhysicsFactory.createBoyBody(world, 100, 100, 28);
		world.step(1 / 60f, 1);
		// The second step shows that the world keeps stepping after bodies were destroyed during
		// the first step.
		world.step(1 / 60f, 1);
		assertNull(world.getBody(first));
		assertNull(world.getBody(second));
	}
}
