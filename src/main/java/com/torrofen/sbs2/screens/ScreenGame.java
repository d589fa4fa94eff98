/*
 * Builds the game world for the current mission by walking its item list in order and calling one
 * add method per item type. Items that later items may link to (obstacles, the boss and most land
 * shapes) have the value their add method returns stored under their list index. Obstacles, paths,
 * round paths and mushrooms then fetch that stored value through their linkedAddr index. After all
 * items are placed, it sets the carrot total and adds the animated boy. Finally it centres the
 * world view on the current teleport.
 */
package com.torrofen.sbs2.screens;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef;
import com.torrofen.sbs2.levels.Mission;
import com.torrofen.sbs2.util.Maps;

import java.util.TreeMap;

public class ScreenGame extends ScreenGameBase {

	public ScreenGame(SBSGame game) {
		super(game);
	}

	@Override
	protected void initFields() {
		super.initFields();
		
		Mission mission = game.episodeManager.getCurrentMission();
		
		world.setSpecial(mission.special);
		
		// item index -> address of the created object, for linked items
		TreeMap<Integer, Long> addrs = Maps.newTreeMap();
		
		int len = mission.items.size();
		// Order matters: a linked item must come after its target in the list, because the
		// target's entry must already be in addrs when the linked item is read.
		for (int i = 0; i < len; i++) {
			GameItemDef item = mission.items.get(i);
			switch(item.type) {
			case ITEM_TELEPORT:
			case ITEM_TELEPORT_RED:
				// Teleports get their own list index and the raw linkedAddr, so any pairing
				// between them happens inside addTeleport rather than through addrs.
				addTeleport(item.x, item.y, item.type, i, item.linkedAddr, item.extraParameter);
				break;
			case ITEM_FINISH:
				addFinish(item.x, item.y);
				break;
			case ITEM_CARROT:
				addCarrot(item.x, item.y);
				break;
			case ITEM_OBSTACLE:
				// A linkedAddr of 0 means "no link" and passes 0, so list index 0 can never act as
				// a link target. Any other value must match a key already in addrs, or unboxing
				// the missing Long throws NullPointerException.
				addrs.put(i, addObstacle(item.x, item.y, item.rotation, item.extraParameter, item.linkedAddr == 0 ? 0 : addrs.get(item.linkedAddr)));
				break;
			case ITEM_BUNNY:
				addBunny(item.x, item.y, item.extraParameter);
				break;
			case ITEM_BOSS:
				addrs.put(i, addBoss(item.x, item.y, item.extraParameter));
				break;
			case ITEM_LAND_BOX:
				addrs.put(i, addLandBox(item.x, item.y, item.extraParameter));
				break;
			case ITEM_LAND_BOX_TYPE2:
				addrs.put(i, addLandBoxType2(item.x, item.y, item.extraParameter));
				break;
			case ITEM_LAND_OVAL:
				addLandOval(item.x, item.y, item.extraParameter);
				break;
			case ITEM_LAND_TRIANGLE:
				addrs.put(i, addLandTriangle(item.x, item.y, item.rotation, item.extraParameter, false));
				break;
			case ITEM_LAND_CIRCLE:
				addrs.put(i, addLandCircle(item.x, item.y));
				break;
			case ITEM_LAND_OVAL_TYPE2:
				addLandOvalType2(item.x, item.y, item.rotation, item.extraParameter);
				break;
			case ITEM_LAND_PENTAHEDRON:
				addrs.put(i, addLandPentahedron(item.x, item.y, item.extraParameter));
				break;
			case ITEM_LAND_BANANA:
				addrs.put(i, addLandBanana(item.x, item.y, item.rotation, item.extraParameter));
				break;
			case ITEM_LAND_HEXAHEDRON:
				addrs.put(i, addLandHexahedron(item.x, item.y, item.extraParameter, false));
				break;
			case ITEM_LAND_HEXAHEDRON_EXPLOSIVE:
				addrs.put(i, addLandHexahedron(item.x, item.y, item.extraParameter, true));
				break;
			case ITEM_LAND_CROSS:
				addrs.put(i, addLandCross(item.x, item.y, item.extraParameter, false));
				break;
			case ITEM_LAND_CROSS_EXPLOSIVE:
				addrs.put(i, addLandCross(item.x, item.y, item.extraParameter, true));
				break;
			case ITEM_PATH:
				addPath(item.x, item.y, item.rotation, item.extraParameter, GameItemDef.ItemType.ITEM_PATH, item.linkedAddr == 0 ? 0 : addrs.get(item.linkedAddr));
				break;
			case ITEM_PATH_TYPE2:
				addPath(item.x, item.y, item.rotation, item.extraParameter, GameItemDef.ItemType.ITEM_PATH_TYPE2, item.linkedAddr == 0 ? 0 : addrs.get(item.linkedAddr));
				break;
			case ITEM_ROUND_PATH:
				addRoundPath(item.x, item.y, item.extraParameter, item.linkedAddr == 0 ? 0 : addrs.get(item.linkedAddr));
				break;
			case ITEM_MUSHROOM:
				addMushroom(item.x, item.y, item.rotation, item.extraParameter, item.linkedAddr == 0 ? 0 : addrs.get(item.linkedAddr));
				break;
			// Types without a case here add nothing to the world.
			default:
				break;
			}			
		}
		
		navigationPanel.setCarrotsTotal(mission.carrotTotal);
		
		// The boy is added only after every item exists, so the world is complete when he appears.
		addBoyAnimated(true);
		
		// Reads the spot from whatever teleport layerBonuses reports as current, which is assumed
		// to exist once the items are added.
		float initialX = layerWorld.layerBonuses.getCurrentTeleport().x;
		float initialY = layerWorld.layerBonuses.getCurrentTeleport().y;
		layerWorld.adjustPositionToPoint(initialX, initialY);
		
	}
	
}
