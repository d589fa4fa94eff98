/*
 * Drives EpisodeManager against a real SQLite file in a temporary folder. The tests check which
 * missions and episodes open as carrots and perfects add up, that a replay keeps the best result,
 * how awards follow the totals, and what reset and reopening the file do. Each play goes through
 * finish, which sets the current mission, saves a GameState and reads back the manager's last
 * result. The helper is closed after each test.
 */
package com.torrofen.sbs2.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.desktop.DesktopApplicationData;
import com.torrofen.sbs2.desktop.DesktopDatabaseHelper;
import com.torrofen.sbs2.game.GameState;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Progress through EpisodeManager on an SBSGame that holds the SQLite helper, as the launcher
 * wires it. Episode 1 holds 1, 1, 1, 2, 1, 2, 2, 2 carrots in missions 0..7; its mission 8 opens
 * at 7 carrots, mission 9 at 5 perfects, and episode 2 at 9 carrots.
 */
public class EpisodeManagerProgressTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dbFile;
	private DesktopDatabaseHelper helper;
	private EpisodeManager manager;

	@Before
	public void open() {
		dbFile = new File(folder.getRoot(), "sbs.db");
		openManager();
	}

	@After
	public void close() {
		helper.closeDb();
	}

	/**
	 * Building a new helper on the same dbFile, as the reopening test does, shows what the manager
	 * restores from the file alone.
	 */
	private void openManager() {
		helper = new DesktopDatabaseHelper(dbFile.getPath());
		SBSGame game = new SBSGame(helper, new DesktopApplicationData());
		game.languageManager = LanguageManager.getInstance("en");
		manager = new EpisodeManager(game, helper);
		game.episodeManager = manager;
	}

	private GameState finish(int episode, int mission, int carrots, int deaths) {
		manager.setCurrentEpisodeNum(episode);
		manager.setCurrentMissionNum(mission);
		GameState state = new GameState();
		// carrotTotal comes from the mission itself, so passing mission(e, m).carrotTotal as
		// carrots collects every carrot.
		state.carrotTotal = manager.getCurrentMission().carrotTotal;
		state.carrotCount = carrots;
		state.deathCount = deaths;
		state.time = 30000;
		manager.saveLastGameResult(state);
		// The flags and oldScore that the tests check are read from getLastGameResult, not from
		// state.
		return manager.getLastGameResult();
	}

	private Mission mission(int episode, int mission) {
		return manager.EPISODES.get(episode).getMissions().get(mission);
	}

	@Test
	public void finishingMissionsOpensSecretSpecialMissionsAndTheNextEpisode() {
		assertEquals(0, manager.getTotalCarrots());
		for (int i = 0; i < 4; i++) {
			GameState result = finish(0, i, mission(0, i).carrotTotal, 0);
			assertFalse(result.secretMissionOpened || result.specialMissionOpened || result.episodeOpened);
		}
		// Missions 0..3 hold 1 + 1 + 1 + 2 = 5 carrots, and each of these plays is perfect, which
		// gives 4 perfects with nothing opened yet.
		assertEquals(5, manager.getTotalCarrots());
		assertEquals(4, manager.getTotalPerfects());
		assertEquals(Mission.MissionStatus.MISSION_LOCKED, mission(0, 9).status);

		// Mission 4 played in full brings the count to 5 perfects, which opens secret mission 9;
		// carrots reach 6, below the 7 that mission 8 needs.
		GameState result = finish(0, 4, 1, 0);
		assertTrue(result.secretMissionOpened);
		assertFalse(result.specialMissionOpened);
		assertEquals(Mission.MissionStatus.MISSION_OPENED, mission(0, 9).status);
		assertEquals(Mission.MissionStatus.MISSION_LOCKED, mission(0, 8).status);

		// Mission 5 adds 2 carrots for a total of 8, past 7, so special mission 8 opens.
		result = finish(0, 5, 2, 0);
		assertTrue(result.specialMissionOpened);
		assertFalse(result.secretMissionOpened);
		assertEquals(Mission.MissionStatus.MISSION_OPENED, mission(0, 8).status);
		assertEquals(Episode.EpisodeStatus.EPISODE_LOCKED, manager.EPISODES.get(1).status);

		// Taking only 1 of mission 6's 2 carrots brings the total to 9, which opens episode 2,
		// while perfects stay at 6.
		result = finish(0, 6, 1, 0);
		assertTrue(result.episodeOpened);
		assertEquals(Episode.EpisodeStatus.EPISODE_OPENED, manager.EPISODES.get(1).status);
		assertEquals(Episode.EpisodeStatus.EPISODE_LOCKED, manager.EPISODES.get(2).status);
		assertEquals(9, manager.getTotalCarrots());
		assertEquals(6, manager.getTotalPerfects());

		Achievements achievements = manager.getAchievements();
		// Seven missions have a result, all in episode 1, which counts as one episode.
		assertEquals(7, achievements.missions);
		assertEquals(1, achievements.episodes);
		assertEquals(6, achievements.stars);
		assertEquals(9, achievements.carrots);
	}

	@Test
	public void worseReplayKeepsTheBestScoreCarrotsAndPerfect() {
		GameState first = finish(0, 3, 2, 0);
		assertEquals(0, first.oldScore);
		int best = helper.getScore(mission(0, 3).id);
		assertTrue(best > 0);
		int points = manager.getAchievements().points;

		// The replay gets no carrots and two deaths; the best score, the 2 carrots and perfect all
		// stay, yet the replay's points still add to the achievement points.
		GameState replay = finish(0, 3, 0, 2);
		assertEquals(best, replay.oldScore);
		assertEquals(best, helper.getScore(mission(0, 3).id));
		assertEquals(2, mission(0, 3).carrotCount);
		assertEquals(1, mission(0, 3).isPerfect);
		assertEquals(2, manager.getTotalCarrots());
		assertEquals(1, manager.getAchievements().missions);
		assertEquals(points + replay.getScore(), manager.getAchievements().points);
	}

	@Test
	public void awardBonusesFollowTheAchievements() {
		assertEquals(0f, manager.getLifeBonus(), 0f);
		assertEquals(0f, manager.getDamageBonus(), 0f);

		manager.setCurrentEpisodeNum(0);
		GameState state = new GameState();
		state.carrotTotal = 1;
		state.mushroomCount = 24;
		state.bossCount = 9;
		manager.saveLastGameResult(state);
		assertEquals(0f, manager.getLifeBonus(), 0f);
		assertEquals(0f, manager.getDamageBonus(), 0f);

		state.mushroomCount = 1;
		state.bossCount = 1;
		// This second save adds to the totals, giving 25 mushrooms and 10 bosses; that completes
		// awards 0 and 2 and brings a life bonus of 0.5 and a damage bonus of 0.2.
		manager.saveLastGameResult(state);
		assertEquals(0.5f, manager.getLifeBonus(), 0.0001f);
		assertEquals(0.2f, manager.getDamageBonus(), 0.0001f);
		assertEquals(0f, manager.getDefenseBonus(), 0f);
		assertTrue(manager.getAwards()[0].complete);
		assertTrue(manager.getAwards()[2].complete);
	}

	@Test
	public void resetBringsEverythingBackToZero() {
		for (int i = 0; i < 6; i++) {
			// Six full missions give 8 carrots and 6 perfects, enough to open missions 8 and 9.
			finish(0, i, mission(0, i).carrotTotal, 0);
		}
		assertEquals(Mission.MissionStatus.MISSION_OPENED, mission(0, 8).status);

		manager.reset();
		assertEquals(0, manager.getTotalCarrots());
		assertEquals(0, manager.getTotalPerfects());
		assertEquals(0, manager.getAchievements().points);
		assertEquals(0, helper.getScore(mission(0, 0).id));
		assertEquals(0, helper.getAchievements().missions);
		assertEquals(0, mission(0, 0).carrotCount);
		assertEquals(Mission.MissionStatus.MISSION_LOCKED, mission(0, 8).status);
		assertEquals(Mission.MissionStatus.MISSION_LOCKED, mission(0, 9).status);
	}

	@Test
	public void resultsSurviveClosingAndReopeningTheFile() {
		for (int i = 0; i < 7; i++) {
			finish(0, i, mission(0, i).carrotTotal, 0);
		}
		int score = helper.getScore(mission(0, 6).id);
		int points = manager.getAchievements().points;
		// It is closed here so that the helper built by openManager is the one that close() shuts
		// at the end.
		helper.closeDb();

		openManager();
		// Seven full missions give 1+1+1+2+1+2+2 = 10 carrots and 7 perfects, all read back from
		// the reopened file.
		assertEquals(10, manager.getTotalCarrots());
		assertEquals(7, manager.getTotalPerfects());
		assertEquals(score, helper.getScore(mission(0, 6).id));
		assertEquals(points, manager.getAchievements().points);
		assertEquals(Episode.EpisodeStatus.EPISODE_OPENED, manager.EPISODES.get(1).status);
		assertEquals(Mission.MissionStatus.MISSION_OPENED, mission(0, 8).status);
		assertEquals(2, mission(0, 6).carrotCount);
	}
}
