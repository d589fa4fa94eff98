/*
 * Holds counters for one play-through and derives the score from them. getScore adds time, frag
 * and carrot parts. reset restores the same defaults as the field initialisers, including four
 * bullets.
 */
package com.torrofen.sbs2.game;

public class GameState {
	public int bulletTotal = 4;
	public int bulletCount = 4;
	
	public int carrotTotal;
	public int carrotCount;
	
	public int fragCount;
	public int deathCount;
	public int bossCount;
	
	public int mushroomTotal;
	public int mushroomCount;
	
	public long time;
	
	public boolean episodeOpened;
	public boolean specialMissionOpened;
	public boolean secretMissionOpened;

	public int oldScore;
	
	public void reset() {
		this.oldScore = 0;
		
		this.bulletTotal = 4;
		this.bulletCount = 4;
		
		this.carrotTotal = 0;
		this.carrotCount = 0;
		
		this.fragCount 	 = 0;
		this.deathCount  = 0;
		this.bossCount   = 0;

		this.mushroomTotal = 0;
		this.mushroomCount = 0;
		
		this.time = 0;
		
		this.episodeOpened = false;
		this.specialMissionOpened = false;
		this.secretMissionOpened = false;
	}
	
	/**
	 * For example, carrotTotal 10 and time 30000 give step 90000, and 10 * 90000 / 90 = 10000. Any
	 * time at or above 120000 clamps step to 0, so the time part is 0.
	 */
	public int getTimeScore() {
		int step = (int)(120000 - this.time);
		if (step < 0 ) {
			step = 0;
		}
		return this.carrotTotal * step / 90;
	}

	/**
	 * For example, 4 frags and 1 boss give 4 * 125 + 1000 = 1500.
	 */
	public int getFragScore() {
		return this.fragCount * 125 + this.bossCount * 1000;
	}

	public int getCarrotScore() {
		return this.carrotCount * 1000 + this.mushroomCount * 125;
	}
	
	/**
	 * Mushrooms and time are ignored. A level with carrotTotal 0 and no deaths counts as perfect.
	 */
	public boolean isPerfect() {
		return this.carrotCount == this.carrotTotal && this.deathCount == 0;
	}
	
	public int getScore() {
		return this.getTimeScore() + this.getFragScore() + this.getCarrotScore();
	}
}
