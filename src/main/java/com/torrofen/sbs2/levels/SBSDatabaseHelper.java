/*
 * Storage contract that EpisodeManager uses to read per-mission carrots, perfects and scores,
 * overall totals and achievements, to store finished results, and to wipe progress.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.game.GameState;

public interface SBSDatabaseHelper {
	int getScore(int missionId);
	int getCarrotCount(int missionId);
	int isPerfect(int missionId);
	int getTotalCarrots();
	int getTotalPerfects();
	Achievements getAchievements();
    void reset();
	boolean updateResult(int missionId, GameState gameResult, int currentEpisode, int currentMission);
	void closeDb();
}
