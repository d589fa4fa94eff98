/*
 * Drives the real game's episode carousel and mission grid with taps and drags, as a fresh player
 * would. A locked episode and locked missions 8 and 9 answer with an OK dialog and keep their
 * screen. The first episode opens the mission grid, and mission 2 starts the game.
 */
package com.torrofen.sbs2.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrofen.sbs2.screens.dialogs.DialogOK;

import org.junit.Test;

/** The episode carousel and the mission grid. */
public class EpisodesAndMissionsTest extends GameTestBase {

	private void openEpisodes() {
		tap(screen().buttonBounds[0]);
		waitForScreen(ScreenEpisodes.class);
	}

	private void waitForEpisode(final int episode) {
		// The carousel counts as settled when the episode is centred and the private currentDif is
		// below .05, both read by reflection on the render thread.
		waitFor("episode " + episode + " in the centre", () -> {
			Object s = game.getScreen();
			return (Integer) field(s, "currentEpisodeNum") == episode && (Float) field(s, "currentDif") < .05f;
		});
	}

	private void tapCentreAndCloseTheDialog(ScreenBase s) {
		tap(s.buttonBounds[0]);
		assertTrue(get(() -> s.dialogIsOpen && s.dialog instanceof DialogOK));
		sleep(600);
		tap(s.dialog.buttonBounds[0]);
		waitFor("the dialog to close", () -> !s.dialogIsOpen);
	}

	@Test
	public void dragToALockedEpisodeShowsItsDialogAndAnOpenedOneOpensItsMissions() {
		openEpisodes();
		ScreenEpisodes s = (ScreenEpisodes) screen();
		waitForEpisode(0);

		// A drag of 640 window pixels to the left moves the carousel on to episode 1; the same
		// drag to the right brings it back.
		drag(640, 400, -640);
		waitForEpisode(1);
		tapCentreAndCloseTheDialog(s);
		assertTrue(get(() -> GameTestBase.<Boolean>field(s, "isLocked")));
		assertTrue(get(() -> s == game.getScreen()));

		drag(640, 400, 640);
		waitForEpisode(0);
		tap(s.buttonBounds[0]);
		waitForScreen(ScreenMissions.class);
		assertEquals(0, (int) get(() -> game.episodeManager.getCurrentGalaxyNum()));

		tap(screen().backButtonBound);
		waitForScreen(ScreenEpisodes.class);
		tap(screen().backButtonBound);
		waitForScreen(ScreenMain.class);
	}

	@Test
	public void lockedSpecialAndSecretMissionsShowTheirDialogsAndAnOpenedOneStarts() {
		openEpisodes();
		waitForEpisode(0);
		tap(screen().buttonBounds[0]);
		waitForScreen(ScreenMissions.class);
		ScreenMissions s = (ScreenMissions) screen();

		for (int locked : new int[] { 8, 9 }) {
			tap(s.buttonBounds[locked]);
			assertTrue(get(() -> s.dialogIsOpen && s.dialog instanceof DialogOK));
			sleep(600);
			tap(s.dialog.buttonBounds[0]);
			waitFor("the dialog to close", () -> !s.dialogIsOpen);
			// finished staying false shows that tapping the locked mission did not leave the grid.
			assertFalse(get(() -> s.finished));
		}

		tap(s.buttonBounds[2]);
		waitForScreen(ScreenGame.class);
		assertEquals(2, (int) get(() -> game.episodeManager.getCurrentMissionNum()));
	}
}
