/*
 * Tracks game progress: it builds the five episodes, loads saved carrot, perfect and achievement
 * totals from an SBSDatabaseHelper, and derives award completion, bonuses and episode and mission
 * unlocks from them. The current episode and mission indexes select the level being played.
 * saveLastGameResult stores a finished game through the helper, then rereads the totals and reruns
 * updateEpisode, updateAwards and updateEpisodeStatuses so that unlocks reflect the new save.
 * lastGameResult is one shared GameState that is copied from each result and flagged as episodes
 * or missions open, so callers read it after saving.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpisodeManager {
	public final SBSGame game;
	protected final SBSDatabaseHelper databaseHelper;
    public final List<Episode> EPISODES;
    public final int EPISODE_COUNT;
    protected int currentEpisodeNum;
    protected int currentMissionNum;
    protected int totalCarrots;
    protected int totalPerfects;
    protected Achievements achievements;
    protected Award[] awards;
    protected float lifeBonus;
    protected float damageBonus;
    protected float defenseBonus;
    /**
     * Reused for every save and cleared at the start of saveLastGameResult, so unlock flags raised
     * during the constructor's first pass stay set until the first save.
     */
    protected final GameState lastGameResult = new GameState();
    
    public EpisodeManager(SBSGame game, SBSDatabaseHelper databaseHelper) {
    	this.game = game;
    	this.databaseHelper = databaseHelper;
    	
    	// List order fixes the indexes that currentEpisodeNum refers to, and the unmodifiable list
    	// keeps EPISODE_COUNT accurate.
    	EPISODES = Collections.unmodifiableList(new ArrayList<Episode>(Arrays.asList(
				new Episode1(game),
				new Episode2(game),
				new Episode3(game),
				new Episode4(game),
				new Episode5(game)
		)));
    	EPISODE_COUNT = EPISODES.size();

    	totalCarrots = databaseHelper.getTotalCarrots();
    	totalPerfects = databaseHelper.getTotalPerfects();
    	achievements = databaseHelper.getAchievements();

    	LanguageManager languageManager = game.languageManager;
    	// Array positions must match the index checks in updateAwardTexts, which refreshes the
    	// texts by position.
    	awards = new Award[] {
    			new Award(0, languageManager.getString("award_mushroomer"), languageManager.getString("award_mushroomer_descr"), Award.AwardAchievement.Mushrooms, 25, Award.AwardBonus.Life, .5f),
    			new Award(1, languageManager.getString("award_padawan"), languageManager.getString("award_padawan_descr"), Award.AwardAchievement.Points, 100000, Award.AwardBonus.Defense, .2f),
    			new Award(2, languageManager.getString("award_boss_hunter"), languageManager.getString("award_boss_hunter_descr"), Award.AwardAchievement.Bosses, 10, Award.AwardBonus.Damage, .2f)
    	};
    	// Runs after achievements is loaded, because completion is computed from those counters.
    	updateAwards();
    	
    	for (Episode episode : EPISODES) {
    		if (episode != null) {
    			// Opens a locked episode before updateEpisode runs, because updateEpisode only
    			// loads data for opened episodes.
    			if (episode.status == Episode.EpisodeStatus.EPISODE_LOCKED && episode.minCarrotCount <= totalCarrots) {
    				episode.status = Episode.EpisodeStatus.EPISODE_OPENED;
    			}
    			updateEpisode(episode);
    		}
    	}
    }

    /**
     * Clears stored data through the helper and the in-memory totals; with zero achievements and
     * thresholds of 25, 100000 and 10, no award completes and all three bonuses become 0.
     */
    public void reset() {
    	databaseHelper.reset();
    	for (Episode episode : EPISODES) {
    		if (episode != null) {
    			episode.reset();
    		}
    	}
    	totalCarrots = 0;
    	totalPerfects = 0;
    	achievements.reset();
    	updateAwards();
    	currentEpisodeNum = 0;
    	currentMissionNum = 0;
    }
    
    public Achievements getAchievements() {
    	return achievements;
    }

    /**
     * Reloads localized captions and descriptions by array position, for use after the language
     * changes; entries past index 2 keep their text.
     */
    public void updateAwardTexts() {
		LanguageManager languageManager = game.languageManager;
		int len = awards.length;
		for (int i = 0; i < len; i++) {
			Award award = awards[i];
			if (i == 0) {
				award.caption = languageManager.getString("award_mushroomer");
				award.description = languageManager.getString("award_mushroomer_descr");
			} else if (i == 1) {
				award.caption = languageManager.getString("award_padawan");
				award.description = languageManager.getString("award_padawan_descr");
			} else if (i == 2) {
				award.caption = languageManager.getString("award_boss_hunter");
				award.description = languageManager.getString("award_boss_hunter_descr");
			}
		}
    }
    
    /**
     * Recomputes the bonuses from scratch: each one is zeroed, then every completed award adds its
     * bonusCount to its bonus type. Example: 30 mushrooms, 500 points and 12 bosses complete
     * awards 0 and 2, giving a life bonus of 0.5, a damage bonus of 0.2 and a defense bonus of 0.
     */
    protected void updateAwards() {
    	lifeBonus = 0;
    	damageBonus = 0;
    	defenseBonus = 0;
    	int len = awards.length;
    	for (int i = 0; i < len; i++) {
    		Award award = awards[i];
    		// A null entry ends the scan, so any award after it is skipped.
    		if (award == null) break;
    		if (award.achievementType == Award.AwardAchievement.Mushrooms) {
    			award.complete = achievements.mushrooms >= award.achievementCount;
    		} else if (award.achievementType == Award.AwardAchievement.Points) {
    			award.complete = achievements.points >= award.achievementCount;
    		} else if (award.achievementType == Award.AwardAchievement.Bosses) {
    			award.complete = achievements.bosses >= award.achievementCount;
    		}
    		if (award.complete) {
    			if (award.bonusType == Award.AwardBonus.Life) {
    				lifeBonus += award.bonusCount;
    			} else if (award.bonusType == Award.AwardBonus.Damage) {
    				damageBonus += award.bonusCount;
    			} else if (award.bonusType == Award.AwardBonus.Defense) {
    				defenseBonus += award.bonusCount;
    			}
    		}
    	}
    	System.out.println("Life Bonus "+lifeBonus);
    	System.out.println("Damage Bonus "+damageBonus);
    	System.out.println("Defense Bonus "+defenseBonus);
    }

    public Award[] getAwards() {
    	return awards;
    }
    public float getLifeBonus() {
    	return lifeBonus;
    }
    public float getDamageBonus() {
    	return damageBonus;
    }
    
    public float getDefenseBonus() {
    	return defenseBonus;
    }
    
    /**
     * Does nothing for a locked episode. For an opened one it copies each mission's saved carrot
     * count and perfect flag from the helper, sums them into the episode totals, then opens locked
     * missions whose threshold is met. Example: episode total carrots of 40 and a
     * specialMissionCount of 35 open that mission and set specialMissionOpened.
     */
    private void updateEpisode(Episode episode) {
    	if (episode.status == Episode.EpisodeStatus.EPISODE_OPENED) {
    		int totalC = 0;
    		int totalP = 0;
    		
    		int len = episode.MISSION_COUNT;
    		for (int i = 0; i < len; i++) {
    			Mission mission = episode.MISSIONS.get(i);
    			if (mission != null) {
    				mission.carrotCount = databaseHelper.getCarrotCount(mission.id);
    				totalC += mission.carrotCount;
    				mission.isPerfect = databaseHelper.isPerfect(mission.id);
    				// isPerfect is stored as an int, so it adds straight into the perfect tally.
    				totalP += mission.isPerfect;
    			}
    		}
    		
    		episode.totalCarrots = totalC;
    		episode.totalPerfects = totalP;
    		
    		// A second pass is needed so that thresholds compare against the whole episode's
    		// totals, not a partial sum.
    		for (int i = 0; i < len; i++) {
    			Mission mission = episode.MISSIONS.get(i);
    			if (mission != null && mission.status == Mission.MissionStatus.MISSION_LOCKED) {
    				// A threshold of zero or less means this rule does not apply.
    				if (mission.specialMissionCount > 0) {
    					if (episode.totalCarrots >= mission.specialMissionCount) {
    						mission.status = Mission.MissionStatus.MISSION_OPENED;
    						lastGameResult.specialMissionOpened = true;
    					}
    				}
    				if (mission.secretMissionCount > 0) {
    					if (episode.totalPerfects >= mission.secretMissionCount) {
    						mission.status = Mission.MissionStatus.MISSION_OPENED;
    						lastGameResult.secretMissionOpened = true;
    					}
    				}
    			}
    		}
    	}
    }

    public int getTotalCarrots() {
    	return totalCarrots;
    }
    
    public int getTotalPerfects() {
    	return totalPerfects;
    }
    
    /**
     * Returns the current episode index.
     */
    public int getCurrentGalaxyNum() {
    	return currentEpisodeNum;
    }
    
    public int getCurrentMissionNum() {
    	return currentMissionNum;
    }
    
    /**
     * currentEpisodeNum must be within 0 to EPISODE_COUNT-1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public Episode getCurrentEpisode() {
    	return EPISODES.get(currentEpisodeNum);
    }

    public Mission getCurrentMission() {
    	return EPISODES.get(currentEpisodeNum).MISSIONS.get(currentMissionNum);
    }
    
    /**
     * Changing the episode restarts at its first mission.
     */
    public void setCurrentEpisodeNum(int episodeNum) {
    	currentEpisodeNum = episodeNum;
    	currentMissionNum = 0;
    }

    public void setCurrentMissionNum(int missionNum) {
    	currentMissionNum = missionNum;
    }

    public int getCurrentMissionId() {
    	return getCurrentMission().id;
    }

    /**
     * Advances only if a next mission exists and is opened. Example: with MISSION_COUNT 8 and
     * current mission 7, 8 > 8 is false, so it returns false and the index stays.
     */
    public boolean setNextMission() {
    	Episode episode = getCurrentEpisode();
    	if (episode.MISSION_COUNT > currentMissionNum + 1) {
    		Mission nextMission = episode.MISSIONS.get(currentMissionNum + 1);
    		if (nextMission != null && nextMission.status == Mission.MissionStatus.MISSION_OPENED) {
    			currentMissionNum++;
    			return true;
    		}
    	}
    	return false;
    }
    
    public GameState getLastGameResult() {
    	return lastGameResult;
    }
    
    /**
     * oldScore is read before updateResult, so it holds the score stored before this game. The
     * totals are reread after the update, so award and episode checks see the new carrots.
     */
    public void saveLastGameResult(GameState gameResult) {
    	// Clears earlier values and unlock flags so that only this save's events remain.
    	lastGameResult.reset();
    	lastGameResult.carrotCount = gameResult.carrotCount;
    	lastGameResult.carrotTotal = gameResult.carrotTotal;
    	lastGameResult.deathCount = gameResult.deathCount;
    	lastGameResult.fragCount = gameResult.fragCount;
    	lastGameResult.mushroomCount = gameResult.mushroomCount;
    	lastGameResult.mushroomTotal = gameResult.mushroomTotal;
    	lastGameResult.bossCount = gameResult.bossCount;
		int missionId = getCurrentMissionId();
		lastGameResult.oldScore = databaseHelper.getScore(missionId);
		lastGameResult.time = gameResult.time;
		databaseHelper.updateResult(missionId, lastGameResult, currentEpisodeNum, currentMissionNum);
		Episode episode = EPISODES.get(currentEpisodeNum);
		// Only the current episode is refreshed here; other episodes change only if
		// updateEpisodeStatuses opens them.
		updateEpisode(episode);
		totalCarrots = databaseHelper.getTotalCarrots();
		totalPerfects = databaseHelper.getTotalPerfects();
		achievements = databaseHelper.getAchievements();
		updateAwards();
		updateEpisodeStatuses();
    }
    
    /**
     * Opens each locked episode whose minCarrotCount the overall total now reaches, sets
     * episodeOpened, and loads that episode's mission data.
     */
    protected void updateEpisodeStatuses() {
		for (Episode episode : EPISODES) {
			if (episode != null && episode.status == Episode.EpisodeStatus.EPISODE_LOCKED && totalCarrots >= episode.minCarrotCount) {
				lastGameResult.episodeOpened = true;
				episode.status = Episode.EpisodeStatus.EPISODE_OPENED;
				updateEpisode(episode);
			}
		}
    }
}
