package com.torrofen.sbs2.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrofen.sbs2.util.Vector2;

import org.junit.Test;

/**
 * Lands that a round path moves, as ScreenGameBase.addRoundPath attaches them: a banana of moving
 * type 0 rides the path, and its outline goes with it.
 */
public class MovingLandsTest {

	private SmartWorld world;

	private SmartBody bananaOnRoundPath(float rotate) {
		SmartPhysicsFactory.setPixelToMeterRatio(1f);
		world = new SmartWorld();
		SmartBody banana = SmartPhysicsFactory.createBananaBody(world, 0, 0, rotate, 28, 50, 0);
		world.addPath(new SmartRoundPath(0, 0, 100, 0, true, banana.getAddr()));
		return banana;
	}

	@Test
	public void aRoundPathMovesItsLandSmoothlyRoundAndRound() {
		SmartBody banana = bananaOnRoundPath(0);
		float lastX = banana.getPosition().x;
		float minX = lastX, maxX = lastX;
		// past 360 s, long enough for the path's angle to wrap many times
		for (int i = 0; i < 400 * 60; i++) {
			world.step(1 / 60f, 1);
			float x = banana.getPosition().x;
			assertTrue("a jump of " + (x - lastX) + " at step " + i, Math.abs(x - lastX) < 3);
			lastX = x;
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
		}
		assertEquals(-100, minX, 1);
		assertEquals(100, maxX, 1);
	}

	@Test
	public void theOutlineOfATurnedLandFollowsItAlongThePath() {
		SmartBody banana = bananaOnRoundPath(90);
		SmartEdge edge = ((SmartPolygonShape) banana.getFixture().getShape()).edges[0];
		Vector2 offset = edge.vertex1.copy().sub(banana.getPosition());
		for (int i = 0; i < 30; i++) {
			world.step(1 / 60f, 1);
		}
		assertTrue(banana.getPosition().x > 20);
		Vector2 moved = edge.vertex1.copy().sub(banana.getPosition());
		assertEquals(offset.x, moved.x, 0.01f);
		assertEquals(offset.y, moved.y, 0.01f);
	}
}
