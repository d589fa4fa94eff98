/*
 * Holds one mission's level layout as a list of item definitions, together with its unlock
 * thresholds and saved progress. The addItem overloads default extraParameter and linkedAddr to 0,
 * append the item, and count carrots and mushrooms into carrotTotal and mushroomTotal. The
 * returned index can later be passed to setItemLinkedAddr to link items.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.game.GameItemDef;
import com.torrofen.sbs2.util.Lists;

import java.util.ArrayList;

public class Mission {
	public static enum MissionStatus {
		MISSION_LOCKED,
		MISSION_OPENED
	}
	
	public static final int SPECIAL_LOW_GRAVITY = 1;
	public static final int SPECIAL_LOW_MASS = 2;
	public static final int SPECIAL_ALWAYS_JUMP = 3;
	
	public MissionStatus status;
	/**
	 * Episode carrot total needed to unlock this mission; zero or less means no carrot rule.
	 */
	public int specialMissionCount;
	/**
	 * Episode perfect count needed to unlock this mission; zero or less means no perfect rule.
	 */
	public int secretMissionCount;
	public int special;
	public int carrotTotal;
	public int carrotCount;
	public int mushroomTotal;
	
	public int isPerfect;
	public final int id;
	public ArrayList<GameItemDef> items = Lists.newArrayList(); 
	
	public Mission(int id, MissionStatus status) {
		this.id = id;
		this.status = status;
	}
	
	public void reset() {
		carrotCount = 0;
		isPerfect = 0;
		// A mission with no threshold becomes opened; any positive threshold locks it again until
		// EpisodeManager reopens it.
		status = specialMissionCount <= 0 && secretMissionCount <= 0 ? MissionStatus.MISSION_OPENED : MissionStatus.MISSION_LOCKED;
	}

	public int addItem(GameItemDef.ItemType landType, float x, float y, float rotation) {
		return addItem(landType, x, y, rotation, 0);
	}
	public int addItem(GameItemDef.ItemType landType, float x, float y, float rotation, int extraParameter) {
		return addItem(landType, x, y, rotation, extraParameter, 0);
	}
	public int addItem(GameItemDef.ItemType landType, float x, float y, float rotation, int extraParameter, int linkedAddr) {
		GameItemDef landEntry = new GameItemDef(landType, x, y, rotation, extraParameter, linkedAddr);
		items.add(landEntry);
		if (landType == GameItemDef.ItemType.ITEM_CARROT) {
			carrotTotal++;
		}
		if (landType == GameItemDef.ItemType.ITEM_MUSHROOM) {
			mushroomTotal++;
		}
		return items.indexOf(landEntry);
	}
	
	public void setItemLinkedAddr(int itemAddr, int linkedAddr) {
		// itemAddr is an index into items; a value outside the list makes ArrayList.get throw.
		items.get(itemAddr).linkedAddr = linkedAddr;
	}
}
