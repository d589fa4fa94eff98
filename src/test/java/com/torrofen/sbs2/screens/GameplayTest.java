/*
 * Drives missions of episode 1 with simulated touches on the navigation panel, then checks game
 * state, episode records, physics bodies and the analytics lines the desktop platform prints. play
 * sets the episode and mission, switches to the game screen and keeps it in s. hold keeps the set
 * of pressed panel buttons in step with what each step of a test wants. The mission-one driver
 * polls the boy's position every 30 ms and picks buttons by the land he is nearest to. finish ends
 * a mission directly with chosen counts, for the complete-screen, unlock and event tests.
 */
package com.torrofen.sbs2.screens;

import static com.torrofen.sbs2.game.NavigationPanel.BUTTON_JUMP;
import static com.torrofen.sbs2.game.NavigationPanel.BUTTON_LEFT;
import static com.torrofen.sbs2.game.NavigationPanel.BUTTON_RIGHT;
import static com.torrofen.sbs2.game.NavigationPanel.BUTTON_SHOOT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.game.Bunny;
import com.torrofen.sbs2.game.BunnyType3;
import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.GameState;
import com.torrofen.sbs2.game.Teleport;
import com.torrofen.sbs2.physics.SmartBody;
import com.torrofen.sbs2.physics.SmartPhysicsConnector;
import com.torrofen.sbs2.screens.dialogs.DialogPause;
import com.torrofen.sbs2.screens.dialogs.DialogResult;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

/** Playing a mission, pausing, the complete screen, unlocks and analytics. */
public class GameplayTest extends GameTestBase {

	/**
	 * The game screen being played; play sets it, and tests reassign it after every move to a new
	 * ScreenGame because hold, boy and finish all read it.
	 */
	private ScreenGame s;
	/**
	 * Panel buttons currently pressed by hold, one finger each; hold() with no arguments releases
	 * them all, as tests do before leaving a screen or after a death.
	 */
	private final Set<Integer> held = new HashSet<Integer>();

	/** Starts a mission of episode 1 as the missions screen does, with touchscreen input. */
	private ScreenGame play(final int mission) {
		run(() -> {
			game.episodeManager.setCurrentEpisodeNum(0);
			game.episodeManager.setCurrentMissionNum(mission);
			game.setScreen(Const.SceneType.GAME);
		});
		useTouchScreen();
		s = (ScreenGame) screen();
		// The boy appears after the screen does, so callers may use s.boy only after this wait.
		waitFor("the boy", () -> s.boy != null);
		return s;
	}

	/** Holds exactly these panel buttons, one finger each. */
	private void hold(int... buttons) {
		Set<Integer> wanted = new HashSet<Integer>();
		for (int b : buttons) wanted.add(b);
		// Iterates over a copy because held is changed inside the loop, and removing from the set
		// being iterated would throw ConcurrentModificationException.
		for (int b : new HashSet<Integer>(held)) {
			if (!wanted.contains(b)) {
				release(b);
				held.remove(b);
			}
		}
		for (int b : wanted) {
			// held.add returns false for a button already down, so that finger stays pressed
			// across calls instead of being pressed again.
			if (held.add(b)) press(b, s.navigationPanel.buttonBounds[b]);
		}
	}

	private float[] boy() {
		// Copies the coordinates inside get so the caller holds a snapshot; null while the boy is
		// away, as right after a death.
		return get(() -> s.boy == null ? null : new float[] { s.boy.x, s.boy.y });
	}

	/**
	 * Episode 1, mission 1: lands at x 0, 336, 672 and 1008 on y 0, obstacles on top of the second,
	 * a bunny under it, a carrot under the third, the finish over the fourth. Right runs clockwise
	 * round a land, left the other way; a jump leaves the land.
	 */
	private void playMissionOneToTheFinish() {
		int lastLand = -1;
		long end = System.currentTimeMillis() + 90000;
		while (!get(() -> game.getScreen() != s || s.finished || s.dialogIsOpen)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("The boy did not reach the finish");
			float[] p = boy();
			if (p == null) {
				hold();
			} else {
				// Lands are 336 apart, so rounding x/336 gives the nearest land: x 500 gives 1.49,
				// land 1; x 520 gives 1.55, land 2.
				int land = Math.round(p[0] / 336f);
				// Reaching a new land releases everything, so a jump held on the previous land
				// does not carry over and the branches below start fresh.
				if (land != lastLand) hold();
				lastLand = land;
				// While the jump is held, the run branches below press nothing new, so the jump
				// stays down until the boy reaches another land.
				boolean jumping = held.contains(BUTTON_JUMP);
				if (land <= 0) {
					// The jump fires once the boy has run round the first land, centred at 0,0, to
					// where his angle from it is under 38 degrees: at x 100, y 70 atan2 gives
					// about 35 degrees, so he jumps.
					if (p[0] > 0 && Math.atan2(p[1], p[0]) < Math.toRadians(38)) hold(BUTTON_JUMP);
					else if (!jumping) hold(BUTTON_RIGHT);
				} else if (land == 1) {
					// 420 is 84 past this land's centre at 336; there, above y -40, jump and left
					// together leave toward the third land, and otherwise left runs with shooting
					// held.
					if (p[0] > 420 && p[1] > -40) hold(BUTTON_JUMP, BUTTON_LEFT);
					else if (!jumping) hold(BUTTON_LEFT, BUTTON_SHOOT);
				} else if (land == 2) {
					// 756 is 84 past the third land's centre at 672, the same take-off point as on
					// the second land.
					if (p[0] > 756 && p[1] > -40) hold(BUTTON_JUMP, BUTTON_LEFT);
					else if (!jumping) hold(BUTTON_LEFT);
				} else {
					// From the fourth land on, right alone is pressed until the finish ends the
					// loop by changing the screen, setting finished or opening a dialog.
					hold(BUTTON_RIGHT);
				}
			}
			sleep(30);
		}
		hold();
	}

	@Test
	public void aMissionIsPlayedByTouchesToTheFinish() throws Exception {
		play(0);
		playMissionOneToTheFinish();
		waitForScreen(ScreenComplete.class);

		GameState result = get(() -> game.episodeManager.getLastGameResult());
		assertEquals(1, result.carrotTotal);
		assertEquals(1, result.carrotCount);
		assertTrue(result.time > 0);
		assertEquals(1, (int) get(() -> game.episodeManager.getTotalCarrots()));
		assertEquals(1, (int) get(() -> game.episodeManager.getAchievements().missions));
		assertTrue(printed().contains("Event: Mission Complete"));
		assertTrue(printed().contains("Mission=1.1"));
		// the picked carrot's body is gone, and so is its connector
		for (SmartPhysicsConnector connector : s.connectors) {
			SmartBody body = field(connector, "mBody");
			assertSame(body, get(() -> s.world.getBody(body.getAddr())));
		}
	}

	@Test
	public void dyingRespawnsAtTheCurrentTeleportAndCountsADeath() throws Exception {
		play(1);
		TreeMap<Integer, Teleport> teleports = get(() -> field(s.layerWorld.layerBonuses, "teleports"));
		final Teleport second = teleports.lastEntry().getValue();
		// The start must not already be at that teleport, or the respawn position checked below
		// would prove nothing.
		assertNotSame(second, get(() -> s.layerWorld.layerBonuses.getCurrentTeleport()));

		// jump to the second land, which carries an obstacle on its top, and run over it; the second
		// teleport is made the current one on the way, as touching it does
		long end = System.currentTimeMillis() + 30000;
		while (get(() -> s.gameState.deathCount) == 0) {
			if (System.currentTimeMillis() > end) throw new AssertionError("The boy did not die");
			float[] p = boy();
			// Past x 200 the boy has left the first land; the teleport is set again on every poll
			// in this range.
			if (p != null && p[0] > 200) {
				run(() -> s.layerWorld.layerBonuses.setCurrentTeleport(second));
				hold(BUTTON_RIGHT);
			} else if (p != null && p[0] > 0 && Math.atan2(p[1], p[0]) < Math.toRadians(38)) {
				hold(BUTTON_JUMP);
			} else if (p != null && !held.contains(BUTTON_JUMP)) {
				hold(BUTTON_RIGHT);
			}
			sleep(30);
		}
		hold();
		assertEquals(1, (int) get(() -> s.gameState.deathCount));
		// fire while the boy is away shoots nothing
		assertEquals(0, (int) get(() -> {
			List<Long> bullets = field(s.world, "bulletAddrs");
			int before = bullets.size();
			assertSame(null, s.boy);
			s.flags[BUTTON_SHOOT] = true;
			s.updateBoyShooting();
			return bullets.size() - before;
		}));
		waitFor("the boy to come back", () -> s.boy != null);
		float[] p = boy();
		// The respawn must lie within 20 units of the teleport on each axis.
		assertEquals(second.x, p[0], 20f);
		assertEquals(second.y, p[1], 20f);
	}

	@Test
	public void theRotatedObstaclesOfAMissionHurtWhereTheyAreDrawn() throws Exception {
		play(1);
		int rotated = 0;
		// The address list is copied inside get, and each body is then fetched in its own get.
		for (Long addr : get(() -> new ArrayList<Long>(GameTestBase.<List<Long>>field(s.world, "obstacleAddrs")))) {
			SmartBody obstacle = get(() -> s.world.getBody(addr));
			Vector2 drawn = obstacle.getPosition().copy();
			if (obstacle.getAngle() != 0) rotated++;
			// The fixture's shape must intersect the obstacle's position, which it does only if
			// rotation has not moved the shape away from where the body sits.
			assertTrue(get(() -> obstacle.getFixture().getShape().isIntersected(drawn, 1)));
		}
		// Mission index 1 holds exactly two obstacles with a non-zero angle.
		assertEquals(2, rotated);
	}

	@Test
	public void theBunniesOfEveryKindAreBuiltFromTheLoadedArtAndDrawn() {
		// Builds one bunny of each kind from game.assets and runs move, shoot, rotation and draw
		// once inside a begun batch; the test passes if nothing throws.
		run(() -> {
			SpriteBatch batch = new SpriteBatch();
			batch.begin();
			for (Enemy bunny : new Enemy[] { new Bunny(10, 20, 0, game.assets), new Bunny(10, 20, 1, game.assets),
					new BunnyType3(10, 20, game.assets) }) {
				bunny.updateMoveStatus(0.1f, true, true, true, false, false);
				bunny.updateShootStatus(0.1f, true);
				bunny.setRotation(30);
				bunny.draw(batch);
			}
			batch.end();
			batch.dispose();
		});
	}

	/**
	 * Button indices as the tests use them: 4 continues, 2 restarts, 3 skips to the next mission,
	 * 1 goes to the missions screen.
	 */
	private void pauseAndChoose(int button) {
		touch(s.navigationPanel.backButtonBound);
		waitFor("the pause dialog", () -> s.dialogIsOpen && s.dialog instanceof DialogPause);
		sleep(600);
		touch(s.dialog.buttonBounds[button]);
	}

	@Test
	public void pauseContinuesRestartsSkipsTheLevelAndGoesToTheMenu() {
		play(0);
		pauseAndChoose(4);
		waitFor("the dialog to close", () -> !s.dialogIsOpen);
		assertSame(s, screen());

		// a restart in the middle of a burst leaves the boy able to shoot
		waitFor("the boy", () -> s.boyBody != null);
		hold(BUTTON_SHOOT);
		// A shot shows as bulletCount falling below bulletTotal.
		waitFor("a shot", () -> s.gameState.bulletCount < s.gameState.bulletTotal);
		GameState before = s.gameState;
		pauseAndChoose(2);
		// A restart keeps the same ScreenGame but installs a new GameState, so a changed gameState
		// reference marks it.
		waitFor("the restart", () -> !s.dialogIsOpen && s.gameState != before);
		assertSame(s, screen());
		// Shoot is released so that the press below is a fresh touch on the restarted mission.
		hold();
		waitFor("the boy", () -> s.boyBody != null);
		hold(BUTTON_SHOOT);
		waitFor("a shot after the restart", () -> s.gameState.bulletCount < s.gameState.bulletTotal);
		hold();

		// The old screen is kept because s is reassigned after the skip.
		ScreenGame first = s;
		pauseAndChoose(3);
		waitFor("the next mission", () -> game.getScreen() != first && game.getScreen() instanceof ScreenGame);
		assertEquals(1, (int) get(() -> game.episodeManager.getCurrentMissionNum()));

		s = (ScreenGame) screen();
		waitFor("the boy", () -> s.boy != null);
		pauseAndChoose(1);
		waitForScreen(ScreenMissions.class);
	}

	/** Ends the running mission as the finish does, with these counts. */
	private void finish(final int carrots, final int deaths) {
		run(() -> {
			s.gameState.carrotCount = carrots;
			s.gameState.deathCount = deaths;
			s.finishGame();
		});
	}

	@Test
	public void completeShowsTheRecordsAndLeadsToReplayMenuAndNext() throws Exception {
		play(3);
		// On a fresh save, two carrots and no deaths give a new record and a perfect run against
		// an old score of 0.
		finish(2, 0);
		waitForScreen(ScreenComplete.class);
		ScreenComplete complete = (ScreenComplete) screen();
		assertTrue(get(() -> complete.isNewRecord && complete.isPerfect));
		assertEquals(0, (int) get(() -> complete.lastGameResult.oldScore));
		// the carrots and both signs pop in whole, after the count has ended
		waitFor("the signs", () -> complete.start == 0);
		assertTrue(get(() -> complete.drawNewRecord && complete.drawPerfect && complete.perfectSign.getScaleX() == 1));
		// The first run's score, which the replay must report as its oldScore.
		int best = get(() -> complete.lastGameResult.getScore());

		// On the complete screen, button 0 replays the mission, 2 goes to the next one and 1 to
		// the missions screen.
		tap(complete.buttonBounds[0]);
		waitForScreen(ScreenGame.class);
		s = (ScreenGame) screen();
		assertEquals(3, (int) get(() -> game.episodeManager.getCurrentMissionNum()));
		finish(0, 1);
		waitForScreen(ScreenComplete.class);
		// A replay with no carrots and one death keeps the first score as oldScore and is neither
		// a record nor perfect.
		assertEquals(best, (int) get(() -> complete.lastGameResult.oldScore));
		assertFalse(get(() -> complete.isNewRecord || complete.isPerfect));

		tap(complete.buttonBounds[2]);
		waitForScreen(ScreenGame.class);
		assertEquals(4, (int) get(() -> game.episodeManager.getCurrentMissionNum()));
		s = (ScreenGame) screen();
		finish(0, 0);
		waitForScreen(ScreenComplete.class);
		tap(complete.buttonBounds[1]);
		waitForScreen(ScreenMissions.class);
	}

	@Test
	public void anUnlockShowsTheResultDialogBeforeTheCompleteScreen() {
		play(0);
		// Missions 1 to 4 are each finished with all their carrots and open no secret mission.
		for (int mission = 0; mission < 4; mission++) {
			finish(get(() -> game.episodeManager.getCurrentMission().carrotTotal), 0);
			waitForScreen(ScreenComplete.class);
			assertFalse(get(() -> game.episodeManager.getLastGameResult().secretMissionOpened));
			tap(screen().buttonBounds[2]);
			waitForScreen(ScreenGame.class);
			s = (ScreenGame) screen();
		}
		// Finishing the fifth mission opens it, and the result dialog shows on the game screen
		// before the complete screen.
		finish(1, 0);
		assertTrue(get(() -> s.dialogIsOpen && s.dialog instanceof DialogResult));
		assertTrue(get(() -> game.episodeManager.getLastGameResult().secretMissionOpened));
		sleep(600);
		touch(s.dialog.buttonBounds[0]);
		waitForScreen(ScreenComplete.class);
	}

	@Test
	public void eachFinishSendsTheMissionCompleteEvent() {
		play(2);
		// The world is advanced by a single step of 65 before finishing, and the event must then
		// report Time=60.
		run(() -> s.world.step(65f, 1));
		finish(0, 0);
		waitForScreen(ScreenComplete.class);
		// Only the text from the event line on is searched, so earlier output cannot satisfy the
		// checks; Score= checks only that the key is present.
		String event = printed().substring(printed().indexOf("Event: Mission Complete"));
		for (String param : new String[] { "Mission=1.3", "Perfect=false", "Carrots=0/1", "Time=60", "Score=" }) {
			assertTrue(event + " lacks " + param, event.contains(param));
		}
	}
}
