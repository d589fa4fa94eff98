/*
 * Base for a game episode: a mission list plus a lock status and carrot and perfect totals that
 * EpisodeManager fills in from saved data. Episode never assigns MISSIONS or MISSION_COUNT, so
 * they must be set before reset, getMissions or EpisodeManager use them.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.SBSGame;

import java.util.List;

public abstract class Episode {
	public static enum EpisodeStatus {
		EPISODE_LOCKED,
		EPISODE_OPENED
	}
	
	public EpisodeStatus status;
	public int minCarrotCount;
	public int totalCarrots;
	public int totalPerfects;
	public final boolean isFree;
	
	protected static final int STEP8 = 42;
	protected static final int STEP6 = 56;
	protected static final int HALF_STEP = 168;
	protected static final int STEP = 336;
	protected List<Mission> MISSIONS;
	/**
	 * Number of MISSIONS entries that EpisodeManager walks by index; it must not exceed the list
	 * size.
	 */
	protected int MISSION_COUNT;
	
	public final SBSGame game;
	public final String name;
	
	public Episode(SBSGame game, String name, boolean isFree) {
		// Starts opened; EpisodeManager opens a locked episode once the overall carrot total
		// reaches minCarrotCount.
		status = Episode.EpisodeStatus.EPISODE_OPENED;
		this.game = game;
		this.name = name;
		this.isFree = isFree;
	}
	
	/**
	 * Zeroes the episode totals and resets each non-null mission; the episode's own status is left
	 * as it is.
	 */
	public void reset() {
		totalCarrots = 0;
		totalPerfects = 0;
		for (Mission mission : MISSIONS) {
			if (mission != null) {
				mission.reset();
			}
		}
	}
	
	public List<Mission> getMissions() {
		return MISSIONS;
	}
}
