/*
 * Describes one award: a target count for one kind of achievement and the bonus amount that is
 * granted once the player reaches it.
 */
package com.torrofen.sbs2.levels;

public class Award {
	public static enum AwardAchievement {
		Mushrooms,
		Carrots,
		Stars,
		Points,
		Bunnies,
		Bosses
	}
	public static enum AwardBonus {
		Life,
		Damage,
		Defense
	}
	
	public int id;
	public String caption;
	public String description;
	public AwardAchievement achievementType;
	public int achievementCount;
	public AwardBonus bonusType;
	public String bonus;
	public float bonusCount;
	/**
	 * Set by EpisodeManager.updateAwards when the matching achievement counter reaches
	 * achievementCount; only completed awards add bonusCount to a bonus total.
	 */
	public boolean complete;
	
	public Award(int id, String caption, String description, AwardAchievement achievementType, int achievementCount, AwardBonus bonusType, float bonusCount) {
		this.id = id;
		this.caption = caption;
		this.description = description;
		this.achievementType = achievementType;
		this.achievementCount = achievementCount;
		this.bonusType = bonusType;
		this.bonusCount = bonusCount;
	}
}
