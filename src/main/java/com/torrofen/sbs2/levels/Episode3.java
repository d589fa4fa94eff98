/*
 * Builds the ten missions, numbered 40 through 49, for the Episode registered under the key
 * "episode3". Each mission is created, filled through a series of addItem calls, and appended to a
 * local list in numeric order. Some addItem calls return an int that later calls take as their
 * last argument. An item that refers to another must therefore come after it, and the shared
 * address variable must be reassigned before each new group of dependents. Once the last mission
 * is added, the list is published through the inherited MISSIONS field, and the episode's count,
 * status and carrot threshold are set, two of them depending on game.allIsOpened.
 */
package com.torrofen.sbs2.levels;

import static com.torrofen.sbs2.levels.Mission.MissionStatus.MISSION_LOCKED;
import static com.torrofen.sbs2.levels.Mission.MissionStatus.MISSION_OPENED;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Enemy.BunnyType;
import com.torrofen.sbs2.game.GameItemDef.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All content is fixed in the constructor, so every Mission and item exists as soon as an Episode3
 * is built, with nothing loaded later.
 */
public class Episode3 extends Episode {

	/**
	 * The game argument is used twice: it goes to the superclass, and its allIsOpened flag is read
	 * for missions 48 and 49 and for the carrot threshold.
	 */
	public Episode3(SBSGame game) {
		// Java requires this call first, so the inherited fields assigned at the end of this
		// constructor are written only after the superclass constructor has returned.
		super(game, "episode3", true);
		
		// The order of add calls becomes the index order of MISSIONS, so index 0 holds mission 40
		// and index 9 holds mission 49.
		List<Mission> missions = new ArrayList<>();
		Mission mission;
		// Holds the most recent addItem result that later items need; it is reused across every
		// mission, so a dependent item always refers to whichever assignment came last before it.
		int address;
		
		// Mission 40
		
		mission = new Mission(40, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_CARROT, 1008, 172, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		mission.addItem(ItemType.ITEM_FINISH, 1680, 192, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 336, 0, -30);
		mission.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1008, 0, 0, 8);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1680, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1176, 0, 0);
		// A bunny's kind travels as the int from BunnyType.getValue(), in the same argument slot
		// other item types use for their extra number.
		mission.addItem(ItemType.ITEM_BUNNY, 816, 0, 0, BunnyType.BUNNY3_STAY.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 528, 0, 0, BunnyType.BUNNY3_STAY.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1488, 0, 0, BunnyType.BUNNY3_GO_LEFT.getValue());
		// Each mission is added to the list only after all its items, so it is complete by the
		// time it enters the list.
		missions.add(mission);
		
		// Mission 41
		
		mission = new Mission(41, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		// This teleport's result is kept because the red teleport below refers to it, while the
		// result of the first teleport is discarded.
		address = mission.addItem(ItemType.ITEM_TELEPORT, 1008, 144, 0);
		// The red teleport passes 1 and the saved address after its placement numbers, so the
		// teleport it names has to be added before it.
		mission.addItem(ItemType.ITEM_TELEPORT_RED, 2352, 488, 0, 1, address);
		mission.addItem(ItemType.ITEM_FINISH, 2352, 864, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 0, 0);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 336, 0, 0, 2);
		// The path receives the address of the land box added just before it. No ITEM_PATH result
		// is ever kept in this file, so later items that take an address attach to a land item,
		// never to a path.
		mission.addItem(ItemType.ITEM_PATH, 336, 0, 0, 336, address);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1344, 0, 0);
		// Reassigning address before the path keeps each path paired with its own box; swapping
		// these two lines would hand the path the previous box's address.
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 336, 0, 2);
		mission.addItem(ItemType.ITEM_PATH, 1344, 336, 90, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1680, 672, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 1680, 672, 0, 336, address);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2352, 672, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, -168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1512, 672, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1512, 504, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 672, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 1344, 144, 0, BunnyType.BUNNY3_GO_LEFT.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1344, -144, 0, BunnyType.BUNNY3_GO_RIGHT.getValue());
		mission.addItem(ItemType.ITEM_CARROT, 1680, 844, 0);
		missions.add(mission);
		
		// Mission 42
		
		mission = new Mission(42, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_CARROT, 672, 508, 0);
		mission.addItem(ItemType.ITEM_CARROT, 2524, 0, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		// The result is kept because this red teleport is both the target of the next red teleport
		// and the source of a link set once the following teleport exists.
		int address1 = mission.addItem(ItemType.ITEM_TELEPORT_RED, 1192, 336, 0);
		mission.addItem(ItemType.ITEM_TELEPORT_RED, 1496, 0, 0, 1, address1);
		int address2 = mission.addItem(ItemType.ITEM_TELEPORT, 1680, 144, 0);
		// address2 does not exist when address1's item is added, so this link is set afterwards.
		// The call must follow the declaration of address2 just above, or the code would not
		// compile.
		mission.setItemLinkedAddr(address1, address2);
		mission.addItem(ItemType.ITEM_FINISH, 2688, 528, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 336, 0, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 336, 336, 90, 12);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 672, 336, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1008, 336, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1680, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2016, 0, 30, 12);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2352, 0, 60, 11);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2352, 336, 0, 12);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2688, 336, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 168, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 504, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2520, 336, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 192, 336, 0, BunnyType.BUNNY2_JUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 816, 336, 0, BunnyType.BUNNY2_JUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 2208, 0, 0, BunnyType.BUNNY3_GO.getValue());
		missions.add(mission);
		
		// Mission 43
		
		mission = new Mission(43, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1344, 480, 0);
		mission.addItem(ItemType.ITEM_FINISH, 2688, 528, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 0, 0);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 336, 0, 0, 2);
		mission.addItem(ItemType.ITEM_PATH, 336, 0, 0, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1008, 0, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 1008, 0, 90, 336, address);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 336, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 1680, 336, 0, 11);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 2016, 336, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 2016, 336, -90, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 2352, 0, 0, 2);
		mission.addItem(ItemType.ITEM_PATH, 2352, 0, 90, 336, address);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2688, 336, 0);
		mission.addItem(ItemType.ITEM_CARROT, 672, 172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1680, 164, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 112, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, -168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1120, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 896, 336, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1008, 448, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1512, 336, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 336, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 336, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2520, 168, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2520, 336, 0);
		// These two bunnies share one spot and differ only in kind, one going left and one going
		// right.
		mission.addItem(ItemType.ITEM_BUNNY, 1536, 336, 0, BunnyType.BUNNY3_GO_LEFT.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1536, 336, 0, BunnyType.BUNNY3_GO_RIGHT.getValue());
		missions.add(mission);
		
		// Mission 44
		
		mission = new Mission(44, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1008, 144, 0);
		mission.addItem(ItemType.ITEM_FINISH, 2016, 192, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 336, 0, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 672, 0, 0, 12);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1008, 0, 0);
		// This land box is added with only the basic arguments, yet its result is still kept for
		// the eight obstacles that follow.
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0);
		// All eight obstacles here pass the same address, so they all refer to the box at 1344.
		// They differ only in their other numbers, 5 for the first four and 3 for the rest.
		mission.addItem(ItemType.ITEM_OBSTACLE, 1320, -96, 180, 5, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1368, -96, 180, 5, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1320, 96, 0, 5, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1368, 96, 0, 5, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1248, -24, -90, 3, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1248, 24, -90, 3, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1440, -24, 90, 3, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1440, 24, 90, 3, address);
		// Reassigning address moves the next two obstacles onto this second box; another
		// address-returning call inserted in between would redirect them.
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1680, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1656, -96, 180, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1704, -96, 180, 1, address);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2016, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1008, -172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1680, 172, 0);
		// From here on, obstacles carry no trailing address, so none of them refers to a land
		// item.
		mission.addItem(ItemType.ITEM_OBSTACLE, 168, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 168, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 168, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, -112, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 112, 0, 4);
		mission.addItem(ItemType.ITEM_BUNNY, 528, 0, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 528, 0, 0, BunnyType.BUNNY3_GO.getValue());
		missions.add(mission);
		
		// Mission 45
		
		mission = new Mission(45, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 480, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1008, 480, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1680, 480, 0);
		mission.addItem(ItemType.ITEM_FINISH, 2544, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 336, 0);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 336, 336, 0, 2);
		mission.addItem(ItemType.ITEM_PATH, 336, 336, -90, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 672, 0, 90, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1008, 336, 0, 2);
		mission.addItem(ItemType.ITEM_PATH, 1008, 336, -90, 336, address);
		// This obstacle uses the address of the land box added two lines earlier, not the path's,
		// because the path's result is discarded.
		mission.addItem(ItemType.ITEM_OBSTACLE, 1008, 240, 180, 1, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 1344, 0, 90, 336, address);
		// Same pattern as the obstacle above: it refers to the box just added at 1344, 0, since
		// address was overwritten by that box's call.
		mission.addItem(ItemType.ITEM_OBSTACLE, 1344, -96, 180, 1, address);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1680, 336, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2016, 336, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2016, 0, 0, 12);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2352, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 168, 168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, -112, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 224, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 336, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 448, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1176, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1176, 0, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1176, -112, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 280, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 392, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 504, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1960, 168, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2072, 168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, -56, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 56, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, -168, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 672, -172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1344, -172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1844, 0, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 672, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 672, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1344, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1344, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missions.add(mission);

		// Mission 46
		
		mission = new Mission(46, MISSION_OPENED);
		// Here the saved address belongs to a plain teleport, and the red teleport right after it
		// refers back to it.
		address = mission.addItem(ItemType.ITEM_TELEPORT, 0, 480, 0);
		mission.addItem(ItemType.ITEM_TELEPORT_RED, 1344, -184, 0, 1, address);
		mission.addItem(ItemType.ITEM_TELEPORT, 1488, 0, 0);
		mission.addItem(ItemType.ITEM_FINISH, 1008, 864, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 336, 0);
		// ITEM_PATH is given the address of a pentahedron here, where other missions give it a
		// land box.
		address = mission.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 336, 336, 0, 8);
		mission.addItem(ItemType.ITEM_PATH, 336, 336, -90, 336, address);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 672, 0, 0, 336, address);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0, 1);
		address = mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 336, 0, 1);
		mission.addItem(ItemType.ITEM_PATH, 1344, 336, 90, 336,address);
		// Both obstacles below refer to the box at 1344, 336 through the address saved two lines
		// earlier.
		mission.addItem(ItemType.ITEM_OBSTACLE, 1344, 240, 180, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1344, 432, 0, 1, address);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 672, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 112, 224, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 224, 0, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 224, 280, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 448, 56, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 448, 168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 448, 280, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1232, 504, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1456, 504, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1008, -172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1180, 672, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 672, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 672, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missions.add(mission);
		
		// Mission 47
		
		mission = new Mission(47, MISSION_OPENED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1344, 144, 0);
		mission.addItem(ItemType.ITEM_FINISH, 3024, 192, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 672, 0, 0, 1);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1680, 0, 0, 8);
		mission.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 2016, 0, 45);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2352, 0, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_CIRCLE, 2688, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX, 3024, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 541, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 504, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 803, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 840, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1811, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1848, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2147, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2184, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2557, 0, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2520, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2520, -112, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 672, -172, 0);
		mission.addItem(ItemType.ITEM_CARROT, 2352, -172, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 1200, 0, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 672, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 672, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 2352, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 2352, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missions.add(mission);
		
		// Mission 48
		
		mission = new Mission(48, game.allIsOpened ? MISSION_OPENED : MISSION_LOCKED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 896, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1904, 144, 0);
		mission.addItem(ItemType.ITEM_FINISH, 3024, 192, 0);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 0, 0, 0);
		// Each mushroom in this mission passes the address of the hexahedron or banana saved just
		// before it.
		address = mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 448, 0, 0, 5);
		mission.addItem(ItemType.ITEM_MUSHROOM, 527, 44, 60, 1, address);
		address = mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 896, 0, 0);
		mission.addItem(ItemType.ITEM_MUSHROOM, 896, -90, -180, 3, address);
		address = mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 448, 448, 0);
		mission.addItem(ItemType.ITEM_MUSHROOM, 527, 404, 120, 2, address);
		// This still uses the address from the hexahedron at 448, 448, so both mushrooms refer to
		// the same land item.
		mission.addItem(ItemType.ITEM_MUSHROOM, 448, 538, 0, 3, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 224, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 224, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 224, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 448, 224, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, -112, 0, 0);
		// From here on, bananas keep their results so the mushroom after each can refer to it; the
		// banana at 1568, 0 is the only one whose result is dropped.
		address = mission.addItem(ItemType.ITEM_LAND_BANANA, 1232, 0, 45, 11);
		mission.addItem(ItemType.ITEM_MUSHROOM, 1322, -70, 120, 2, address);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 1568, 0, 30, 12);
		address = mission.addItem(ItemType.ITEM_LAND_BANANA, 1568, 336, -45, 11);
		mission.addItem(ItemType.ITEM_MUSHROOM, 1638, 426, 30, 2, address);
		address = mission.addItem(ItemType.ITEM_LAND_BANANA, 1568, -336, 0, 11);
		mission.addItem(ItemType.ITEM_MUSHROOM, 1674, -368, 120, 2, address);
		address = mission.addItem(ItemType.ITEM_LAND_BANANA, 1904, 0, 180, 11);
		mission.addItem(ItemType.ITEM_MUSHROOM, 1798, 32, -60, 2, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1400, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1400, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1400, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1736, 0, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1736, 112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1736, -112, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1568, -168, 0, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1568, 168, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 1568, 534, 0);
		// Each of the two hexahedrons below gets three obstacles and one mushroom, all carrying
		// its address. The second assignment redirects the next four items.
		address = mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 2240, 0, 0, 6);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2240, 90, 0, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2318, -46, 120, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2162, -46, -120, 1, address);
		mission.addItem(ItemType.ITEM_MUSHROOM, 2318, 46, 60, 2, address);
		address = mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 2632, 0, 0, 5);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2632, 90, 0, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2710, -46, 120, 1, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2554, -46, -120, 1, address);
		mission.addItem(ItemType.ITEM_MUSHROOM, 2632, -90, 180, 2, address);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2436, 0, 0, 4);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 3024, 0, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 2240, -198, 0);
		mission.addItem(ItemType.ITEM_BUNNY, 1232, 134, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 1232, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		// These two fields are set only on this mission and only after all its items; the other
		// missions leave them as Mission initialises them.
		mission.specialMissionCount = 8;
		mission.special = Mission.SPECIAL_LOW_MASS;
		missions.add(mission);
		
		// Mission 49
		
		mission = new Mission(49, game.allIsOpened ? MISSION_OPENED : MISSION_LOCKED);
		mission.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		mission.addItem(ItemType.ITEM_TELEPORT, 1344, 144, 0);
		mission.addItem(ItemType.ITEM_FINISH, 2688, 192, 0);
		mission.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 336, 0, 0, 3);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 504, 280, 0, 4);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 840, 280, 0);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1008, 0, 0);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 504, -280, 0);
		mission.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 840, -280, 0, 3);
		mission.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0);
		// Here the order runs the other way from land and path: the boss is added first, and its
		// address goes to the round path, so the path refers to the boss.
		address = mission.addItem(ItemType.ITEM_BOSS, 336, 672, 0, 10);
		mission.addItem(ItemType.ITEM_ROUND_PATH, 672, 0, 0, 0, address);
		mission.addItem(ItemType.ITEM_CARROT, 728, -56, 0);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, -224, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, -336, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 672, 280, 0, 4);
		mission.addItem(ItemType.ITEM_BUNNY, 840, 424, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 504, -136, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_LAND_BANANA, 1680, 0, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1848, 280, 0);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2184, 280, 0, 11);
		mission.addItem(ItemType.ITEM_LAND_BANANA, 2352, 0, 0, 12);
		mission.addItem(ItemType.ITEM_LAND_OVAL, 1848, -280, 30, 10);
		mission.addItem(ItemType.ITEM_LAND_OVAL, 2184, -280, -30, 9);
		mission.addItem(ItemType.ITEM_LAND_BOX, 2688, 0, 0);
		mission.addItem(ItemType.ITEM_CARROT, 2072, 56, 0);
		// Overwriting address does not affect the first round path, because it already received
		// the earlier int by value.
		address = mission.addItem(ItemType.ITEM_BOSS, 336, 2016, 0, 11);
		mission.addItem(ItemType.ITEM_ROUND_PATH, 2016, 0, 0, 0, address);
		mission.addItem(ItemType.ITEM_BUNNY, 1848, -136, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_BUNNY, 2184, 424, 0, BunnyType.BUNNY3_GO.getValue());
		mission.addItem(ItemType.ITEM_OBSTACLE, 1764, 140, 0, 2);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2268, 140, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 1764, -140, 0, 4);
		mission.addItem(ItemType.ITEM_OBSTACLE, 2268, -140, 0, 2);
		// No other mission in this file sets secretMissionCount.
		mission.secretMissionCount = 6;
		missions.add(mission);
		
		// Finalize settings
		
		MISSIONS = Collections.unmodifiableList(missions);
		// Derived from the list rather than written out, so it is ten here and stays correct if a
		// mission block is added or removed.
		MISSION_COUNT = MISSIONS.size();
		// The episode always starts locked, even when allIsOpened is true; only mission status and
		// the carrot threshold react to that flag in this constructor.
		status = EpisodeStatus.EPISODE_LOCKED;
		// This file places 19 ITEM_CARROT items in total (1+1+2+2+2+3+2+2+2+2 across missions 40
		// to 49), which matches the value used when allIsOpened is false. Adding or removing a
		// carrot does not update this number.
		minCarrotCount = game.allIsOpened ? 0 : 19;
	}

}
