/*
 * Covers the options screen: music and sound switches that survive a restart, the reset dialog's
 * two answers, the credits screen and its back button, and the premium purchase path. On the
 * desktop, buying only prints that no store is reachable, so the game stays unpaid and the screen
 * stays open. The premium-locked test marks the first episode as not free by reflection to reach
 * the same store path from the episodes screen.
 */
package com.torrofen.sbs2.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrofen.sbs2.levels.Episode;
import com.torrofen.sbs2.screens.dialogs.DialogPremiumLocked;
import com.torrofen.sbs2.screens.dialogs.DialogReset;

import org.junit.Test;

/** Options, the store and the credits. */
public class OptionsTest extends GameTestBase {

	/**
	 * Options is the third main-menu button, index 2.
	 */
	private ScreenOptions openOptions() {
		tap(screen().buttonBounds[2]);
		waitForScreen(ScreenOptions.class);
		return (ScreenOptions) screen();
	}

	@Test
	public void musicAndSoundOffAreKeptForTheNextStart() throws Exception {
		ScreenOptions s = openOptions();
		// Button 0 turns music off and stops it; button 1 turns sound off.
		tap(s.buttonBounds[0]);
		assertFalse(get(() -> game.optionMusicOn || game.assets.music.isPlaying()));
		tap(s.buttonBounds[1]);
		assertFalse(get(() -> game.optionSoundOn));

		stop();
		start();
		assertFalse(get(() -> game.optionMusicOn || game.optionSoundOn));
		assertFalse(get(() -> game.assets.music.isPlaying()));
	}

	/**
	 * Options button 2 opens the reset dialog at once; answer 0 keeps progress and 1 clears it, as
	 * the test below shows.
	 */
	private void answerReset(ScreenOptions s, int answer) {
		tap(s.buttonBounds[2]);
		assertTrue(get(() -> s.dialogIsOpen && s.dialog instanceof DialogReset));
		sleep(600);
		tap(s.dialog.buttonBounds[answer]);
		waitFor("the dialog to close", () -> !s.dialogIsOpen);
	}

	@Test
	public void resetClearsProgressOnlyAfterYes() {
		saveResultOfFirstMission(1, 0);
		ScreenOptions s = openOptions();

		answerReset(s, 0);
		assertEquals(1, (int) get(() -> game.episodeManager.getTotalCarrots()));

		answerReset(s, 1);
		// After yes, total carrots, completed missions and the current mission's carrots are all
		// back to 0.
		assertEquals(0, (int) get(() -> game.episodeManager.getTotalCarrots()));
		assertEquals(0, (int) get(() -> game.episodeManager.getAchievements().missions));
		assertEquals(0, (int) get(() -> game.episodeManager.getCurrentMission().carrotCount));
	}

	@Test
	public void creditsOpenFromOptionsAndBackReturnsThere() {
		ScreenOptions s = openOptions();
		tap(s.buttonBounds[3]);
		waitForScreen(ScreenCredits.class);
		tap(screen().backButtonBound);
		waitForScreen(ScreenOptions.class);
	}

	@Test
	public void buyPremiumReachesTheStoreWhichAnswersUnpaid() throws Exception {
		ScreenOptions s = openOptions();
		// Button 4 buys premium, and the desktop buyPremium only prints its message.
		tap(s.buttonBounds[4]);
		assertTrue(printed().contains("No store is reachable"));
		assertFalse(get(() -> game.isPremium() || s.finished));
	}

	@Test
	public void aPremiumLockedEpisodeOffersTheStoreInsteadOfItsMissions() throws Exception {
		Episode first = get(() -> game.episodeManager.EPISODES.get(0));
		java.lang.reflect.Field isFree = Episode.class.getDeclaredField("isFree");
		isFree.setAccessible(true);
		// With isFree false, tapping the first episode opens the premium-locked dialog, whose
		// button 1 goes to the store.
		isFree.setBoolean(first, false);

		tap(screen().buttonBounds[0]);
		waitForScreen(ScreenEpisodes.class);
		ScreenEpisodes s = (ScreenEpisodes) screen();
		sleep(600);
		tap(s.buttonBounds[0]);
		assertTrue(get(() -> s.dialogIsOpen && s.dialog instanceof DialogPremiumLocked));
		sleep(600);
		tap(s.dialog.buttonBounds[1]);
		waitFor("the dialog to close", () -> !s.dialogIsOpen);
		assertTrue(printed().contains("No store is reachable"));
		assertFalse(get(() -> game.isPremium() || s.finished));
	}
}
