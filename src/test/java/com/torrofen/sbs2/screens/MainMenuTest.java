/*
 * Checks what the game starts with (music playing, both options on, English), the four main-menu
 * buttons and their back buttons, the achievements statistics, and the language flags, including
 * that a chosen language survives a stop and start. Private fields of the current screen are read
 * through field inside get. The flag bounds, labels and main screen are fetched again each time
 * because a language switch rebuilds the menu.
 */
package com.torrofen.sbs2.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.levels.Achievements;
import com.torrofen.sbs2.util.TiledSprite;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The start, the main menu and its screens, and the language flags. */
public class MainMenuTest extends GameTestBase {

	@Test
	public void startsThroughTheSplashToTheMainMenuWithMusic() {
		assertTrue(get(() -> game.assets.music.isPlaying()));
		assertTrue(get(() -> game.optionMusicOn && game.optionSoundOn));
		assertEquals("en", get(() -> game.languageManager.getLanguage()));
	}

	@Test
	public void menuButtonsOpenEpisodesHelpOptionsAndAchievementsAndBackReturns() {
		// A dynamic proxy counts play calls on the next-screen sound and passes every call on to
		// the real sound.
		final Sound real = game.assets.soundNextScreen;
		final AtomicInteger plays = new AtomicInteger();
		game.assets.soundNextScreen = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play")) plays.incrementAndGet();
					return method.invoke(real, args);
				});
		Class<?>[] next = { ScreenEpisodes.class, ScreenHelp.class, ScreenOptions.class, ScreenAchievements.class };
		for (int i = 0; i < next.length; i++) {
			tap(screen().buttonBounds[i]);
			waitForScreen(next[i]);
			tap(screen().backButtonBound);
			waitForScreen(ScreenMain.class);
		}
		// Each of the four forward moves plays the sound once; the back moves add nothing to the
		// count.
		assertEquals(next.length, plays.get());
	}

	@Test
	public void achievementsShowTheStatisticsAndWhichAwardsAreWon() {
		// After this saved result, the statistics must show one mission and 25 mushrooms, with the
		// first award icon on frame 1 (won) and the second on frame 0.
		saveResultOfFirstMission(0, 25);
		tap(main().buttonBounds[3]);
		waitForScreen(ScreenAchievements.class);
		sleep(300);
		assertEquals(1, (int) get(() -> GameTestBase.<Achievements>field(game.getScreen(), "achievements").missions));
		assertEquals(25, (int) get(() -> GameTestBase.<Achievements>field(game.getScreen(), "achievements").mushrooms));
		TiledSprite[] icons = get(() -> field(game.getScreen(), "awardIcons"));
		assertEquals(1, (int) get(() -> icons[0].getCurrentFrame()));
		assertEquals(0, (int) get(() -> icons[1].getCurrentFrame()));
	}

	private ScreenMain main() {
		return (ScreenMain) screen();
	}

	private String[] labels() {
		// Cloned so the returned labels do not change if the screen later changes its own array.
		return get(() -> GameTestBase.<String[]>field(game.getScreen(), "buttonNames").clone());
	}

	private Rectangle flag(int i) {
		return get(() -> GameTestBase.<Rectangle[]>field(game.getScreen(), "flagBounds")[i]);
	}

	@Test
	public void flagsSwitchAllTextsAndTheChoiceIsKeptForTheNextStart() throws Exception {
		// Flag 0 is en, 1 is ru and 2 is zh, as the asserts show.
		tap(flag(1));
		assertEquals("ru", get(() -> game.languageManager.getLanguage()));
		assertEquals(LanguageManager.getInstance().getString("play"), labels()[0]);
		assertEquals("Играть", labels()[0]);

		tap(main().buttonBounds[3]);
		waitForScreen(ScreenAchievements.class);
		assertEquals("Грибник", get(() -> game.episodeManager.getAwards()[0].caption));
		tap(screen().backButtonBound);
		waitForScreen(ScreenMain.class);

		tap(flag(2));
		assertEquals("zh", get(() -> game.languageManager.getLanguage()));
		tap(main().buttonBounds[0]);
		waitForScreen(ScreenEpisodes.class);
		sleep(300);
		tap(screen().backButtonBound);
		waitForScreen(ScreenMain.class);

		// After a restart, loadLanguage reads the stored choice, so zh must come back.
		stop();
		start();
		assertEquals("zh", get(() -> game.languageManager.getLanguage()));
		assertEquals("开始游戏", labels()[0]);
	}

	@Test
	public void tappingTheCurrentLanguageFlagChangesNothing() {
		// The same bounds array after tapping the current flag shows the menu was not rebuilt; no
		// language key may have been saved, while a different flag does rebuild it.
		Rectangle[] before = main().buttonBounds;
		tap(flag(0));
		assertSame(before, main().buttonBounds);
		assertEquals("en", get(() -> game.languageManager.getLanguage()));
		assertFalse(get(() -> Gdx.app.getPreferences(".sbs").contains("language")));

		tap(flag(1));
		assertNotSame(before, main().buttonBounds);
	}
}
