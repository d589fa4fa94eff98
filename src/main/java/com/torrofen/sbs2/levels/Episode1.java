/*
 * Builds the ten missions of the first episode, each as a list of placed items, and publishes them
 * through the inherited MISSIONS list and MISSION_COUNT. All the work happens in the constructor.
 * It hands the game and the name "episode1" to the parent, then creates Mission objects with ids 0
 * to 9 and fills each one through repeated addItem calls with an item type, two coordinates, a
 * further number and sometimes extra ints. Where an item must belong to a piece of land, the
 * land's addItem result is kept in landAddr and passed as the last argument of the items that
 * follow. Missions 0 to 7 always start opened, while 8 and 9 start opened only when the game's
 * allIsOpened flag is set, and these two also get special settings.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Enemy.BunnyType;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.levels.Mission.MissionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Declares no fields or methods of its own; every mission is rebuilt on each construction and
 * stored in inherited fields.
 */
public class Episode1 extends Episode {

	public Episode1(SBSGame game) {
		// Java requires the parent constructor to run first, so whatever Episode sets up from the
		// game, the "episode1" name and the true flag is in place before any mission is built.
		super(game, "episode1", true);

		// Each Mission takes its id as the first argument. The ids here run 0 to 9 in the same
		// order the missions are listed at the end, so a mission's list index equals its id.
		Mission missionDef = new Mission(0, MissionStatus.MISSION_OPENED);

		missionDef.addItem(ItemType.ITEM_CARROT, 672, -172, 0);
		missionDef.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 0, 0, 0);
		// addItem returns an int for the item just placed, and it is kept so the two obstacles
		// below can name this box as their land. Both obstacles sit 96 above the box's y of 0 and
		// 24 to either side of its x: 336 - 24 = 312 and 336 + 24 = 360.
		int landAddr = missionDef.addItem(ItemType.ITEM_LAND_BOX, 336, 0, 0);
		missionDef.addItem(ItemType.ITEM_OBSTACLE, 312, 96, 0, 1, landAddr);
		missionDef.addItem(ItemType.ITEM_OBSTACLE, 360, 96, 0, 1, landAddr);
		missionDef.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 672, 0, 0);
		missionDef.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1008, 0, 0);
		missionDef.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef.addItem(ItemType.ITEM_FINISH, 1008, 192, 0);
		// A bunny passes its kind as an int from BunnyType.getValue(), given after the type, the
		// coordinates and the fourth number.
		missionDef.addItem(ItemType.ITEM_BUNNY, 336, -144, 0, BunnyType.BUNNY_STAY.getValue());

		Mission missionDef1 = new Mission(1, MissionStatus.MISSION_OPENED);

		missionDef1.addItem(ItemType.ITEM_CARROT, 672, 520, 0);
		missionDef1.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef1.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		missionDef1.addItem(ItemType.ITEM_FINISH, 1008, 528, 0);
		missionDef1.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		// landAddr is shared by all missions, so it must be reassigned just before the items of a
		// new land; otherwise those items would be tied to whichever land was stored last.
		landAddr = missionDef1.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 0, 0);
		missionDef1.addItem(ItemType.ITEM_OBSTACLE, 336, 98, 0, 1, landAddr);
		missionDef1.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0);
		landAddr = missionDef1.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 672, 336, 0);
		// These two obstacles mirror each other around the hexahedron at (672, 336): 672 - 79 =
		// 593 with 336 + 48 = 384, and 672 + 79 = 751 with 336 - 48 = 288. Their fourth values,
		// -60 and 120, differ by 180.
		missionDef1.addItem(ItemType.ITEM_OBSTACLE, 593, 384, -60, 1, landAddr);
		missionDef1.addItem(ItemType.ITEM_OBSTACLE, 751, 288, 120, 1, landAddr);
		missionDef1.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1008, 336, 0);
		missionDef1.addItem(ItemType.ITEM_BUNNY, 336, -134, 0, BunnyType.BUNNY_STAY.getValue());
		missionDef1.addItem(ItemType.ITEM_BUNNY, 490, 0, 0, BunnyType.BUNNY_STAY.getValue());
		missionDef1.addItem(ItemType.ITEM_BUNNY, 672, 192, 0, BunnyType.BUNNY_STAY.getValue());

		Mission missionDef2 = new Mission(2, MissionStatus.MISSION_OPENED);

		missionDef2.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef2.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		missionDef2.addItem(ItemType.ITEM_FINISH, 1680, 192, 0);
		missionDef2.addItem(ItemType.ITEM_CARROT, 520, 520, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 336, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 336, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 0, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 672, 0, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0);
		missionDef2.addItem(ItemType.ITEM_LAND_BOX, 1680, 0, 0);
		// The obstacles from here down to the bunnies use the four-argument form of addItem and
		// name no land, unlike the attached ones elsewhere.
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 168, -56, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 168, 56, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 168, 168, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 168, 504, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 504, -168, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 840, 168, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 840, -168, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 1176, 56, 0);
		missionDef2.addItem(ItemType.ITEM_OBSTACLE, 1512, -56, 0);
		missionDef2.addItem(ItemType.ITEM_BUNNY, 336, 192, 0, BunnyType.BUNNY_JUMP_LEFT.getValue());
		missionDef2.addItem(ItemType.ITEM_BUNNY, 1200, 0, 0, BunnyType.BUNNY_JUMP_RIGHT.getValue());

		Mission missionDef3 = new Mission(3, MissionStatus.MISSION_OPENED);

		missionDef3.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef3.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		missionDef3.addItem(ItemType.ITEM_FINISH, 1008, 864, 0);
		// This bunny's kind is given as the literal int 2 instead of through a BunnyType constant;
		// addItem receives an int either way.
		missionDef3.addItem(ItemType.ITEM_BUNNY, 336, -144, 0, 2);
		missionDef3.addItem(ItemType.ITEM_BUNNY, 806, 672, 0, BunnyType.BUNNY_JUMP_LEFT.getValue());
		missionDef3.addItem(ItemType.ITEM_BUNNY, 518, 672, 0, BunnyType.BUNNY_JUMP_RIGHT.getValue());
		missionDef3.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		missionDef3.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 0, 0);
		landAddr = missionDef3.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0);
		// Both obstacles share x 576, which is 96 left of the box at 672. They sit 24 above and
		// below its centre line and both use a fourth value of -90.
		missionDef3.addItem(ItemType.ITEM_OBSTACLE, 576, 24, -90, 1, landAddr);
		missionDef3.addItem(ItemType.ITEM_OBSTACLE, 576, -24, -90, 1, landAddr);
		missionDef3.addItem(ItemType.ITEM_LAND_CIRCLE, 672, 336, 0);
		// This box, like the other lands below that end in 1, 2 or 3, passes an extra int but
		// keeps no handle, so nothing is attached to it.
		missionDef3.addItem(ItemType.ITEM_LAND_BOX, 672, 672, 0, 1);
		missionDef3.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1008, 672, 0);
		missionDef3.addItem(ItemType.ITEM_CARROT, 856, 0, 0);
		missionDef3.addItem(ItemType.ITEM_CARROT, 488, 672, 0);

		Mission missionDef4 = new Mission(4, MissionStatus.MISSION_OPENED);

		missionDef4.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef4.addItem(ItemType.ITEM_TELEPORT, 1008, 144, 0);
		missionDef4.addItem(ItemType.ITEM_FINISH, 1344, 528, 0);
		missionDef4.addItem(ItemType.ITEM_CARROT, 672, 184, 0);
		missionDef4.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		landAddr = missionDef4.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 0, 0, 1);
		// The pair flanks the box at 336 by 98 on each side, 336 + 98 = 434 and 336 - 98 = 238,
		// with fourth values 90 and -90 on the matching sides. The box at 672 below repeats the
		// layout with an offset of 96: 768 and 576.
		missionDef4.addItem(ItemType.ITEM_OBSTACLE, 434, 0, 90, 1, landAddr);
		missionDef4.addItem(ItemType.ITEM_OBSTACLE, 238, 0, -90, 1, landAddr);
		landAddr = missionDef4.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0, 2);
		missionDef4.addItem(ItemType.ITEM_OBSTACLE, 768, 0, 90, 1, landAddr);
		missionDef4.addItem(ItemType.ITEM_OBSTACLE, 576, 0, -90, 1, landAddr);
		missionDef4.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1008, 0, 0);
		missionDef4.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 336, 0);
		missionDef4.addItem(ItemType.ITEM_LAND_BOX, 1344, 336, 0);
		missionDef4.addItem(ItemType.ITEM_BUNNY, 874, 336, 0, BunnyType.BUNNY_JUMP.getValue());
		missionDef4.addItem(ItemType.ITEM_BUNNY, 1162, 336, 0, BunnyType.BUNNY_JUMP.getValue());

		Mission missionDef5 = new Mission(5, MissionStatus.MISSION_OPENED);

		missionDef5.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef5.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		missionDef5.addItem(ItemType.ITEM_FINISH, 2016, 192, 0);
		missionDef5.addItem(ItemType.ITEM_CARROT, 1008, 520, 0);
		missionDef5.addItem(ItemType.ITEM_CARROT, 1344, -184, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 0, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_BOX, 1008, 336, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1344, 0, 0, 1);
		missionDef5.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1680, 0, 0);
		missionDef5.addItem(ItemType.ITEM_LAND_BOX, 2016, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 168, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 504, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 1008, 168, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 1176, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 1512, 0, 0);
		missionDef5.addItem(ItemType.ITEM_OBSTACLE, 1848, 0, 0);
		missionDef5.addItem(ItemType.ITEM_BUNNY, 336, -144, 0, BunnyType.BUNNY_JUMP_RIGHT.getValue());
		missionDef5.addItem(ItemType.ITEM_BUNNY, 336, 144, 0, BunnyType.BUNNY_JUMP_LEFT.getValue());
		missionDef5.addItem(ItemType.ITEM_BUNNY, 1008, -144, 0, BunnyType.BUNNY_FASTJUMP_LEFT.getValue());
		missionDef5.addItem(ItemType.ITEM_BUNNY, 1344, -144, 0, BunnyType.BUNNY_FASTJUMP_LEFT.getValue());
		missionDef5.addItem(ItemType.ITEM_BUNNY, 1680, -144, 0, BunnyType.BUNNY_FASTJUMP_LEFT.getValue());

		Mission missionDef6 = new Mission(6, MissionStatus.MISSION_OPENED);

		missionDef6.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef6.addItem(ItemType.ITEM_TELEPORT, 1008, 480, 0);
		missionDef6.addItem(ItemType.ITEM_FINISH, 144, 336, 0);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX, 336, 0, 0, 2);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 672, 0, 0, 1);
		missionDef6.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 1008, 0, 0, 3);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX, 1008, 336, 0);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX, 1008, 672, 0, 1);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 672, 672, 0, 2);
		// Same flanking pattern as in mission 4, with obstacles at 336 ± 98 on the row y = 672.
		landAddr = missionDef6.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 672, 0, 1);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 434, 672, 90, 1, landAddr);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 238, 672, -90, 1, landAddr);
		missionDef6.addItem(ItemType.ITEM_LAND_BOX, 336, 336, 0);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 168, 168, 0);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 280, 168, 0);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 392, 168, 0);
		missionDef6.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
		missionDef6.addItem(ItemType.ITEM_CARROT, 1152, -144, 0);
		missionDef6.addItem(ItemType.ITEM_CARROT, 192, 816, 0);
		missionDef6.addItem(ItemType.ITEM_BUNNY, 1008, 816, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missionDef6.addItem(ItemType.ITEM_BUNNY, 1008, 144, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missionDef6.addItem(ItemType.ITEM_BUNNY, 538, 672, 0, BunnyType.BUNNY_JUMP_LEFT.getValue());
		missionDef6.addItem(ItemType.ITEM_BUNNY, 816, 672, 0, BunnyType.BUNNY_JUMP_RIGHT.getValue());
		missionDef6.addItem(ItemType.ITEM_BUNNY, 672, 826, 0, BunnyType.BUNNY_JUMP.getValue());

		Mission missionDef7 = new Mission(7, MissionStatus.MISSION_OPENED);

		missionDef7.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef7.addItem(ItemType.ITEM_TELEPORT, 672, 144, 0);
		missionDef7.addItem(ItemType.ITEM_FINISH, 1680, 192, 0);
		missionDef7.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
		// This box gets four attached obstacles, one on each side at a distance of 98. They sit
		// left and right on x (238, 434) and above and below on y (-98, 98), with fourth values
		// -90, 90, 180 and 0.
		landAddr = missionDef7.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 336, 0, 0, 2);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 434, 0, 90, 1, landAddr);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 238, 0, -90, 1, landAddr);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 336, -98, 180, 1, landAddr);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 336, 98, 0, 1, landAddr);
		missionDef7.addItem(ItemType.ITEM_LAND_BOX, 672, 0, 0);
		missionDef7.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0);
		missionDef7.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0);
		missionDef7.addItem(ItemType.ITEM_LAND_BOX, 1680, 0, 0);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 1176, -56, 0);
		missionDef7.addItem(ItemType.ITEM_OBSTACLE, 1176, 56, 0);
		// The two carrots mirror each other across y = 0 in column 1176, the same column as the
		// two obstacles above, and both pass the extra value 3.
		missionDef7.addItem(ItemType.ITEM_CARROT, 1176, 144, 0, 3);
		missionDef7.addItem(ItemType.ITEM_CARROT, 1176, -144, 0, 3);
		missionDef7.addItem(ItemType.ITEM_BUNNY, 1008, 144, 0, BunnyType.BUNNY_FASTJUMP.getValue());
		missionDef7.addItem(ItemType.ITEM_BUNNY, 1344, 144, 0, BunnyType.BUNNY_FASTJUMP.getValue());

		// Mission 8 starts locked unless the game's allIsOpened flag is true. The flag is read at
		// this point, so a later change to it does not affect the status given here.
		Mission missionDef8 = new Mission(8, game.allIsOpened ? MissionStatus.MISSION_OPENED : MissionStatus.MISSION_LOCKED);

		missionDef8.addItem(ItemType.ITEM_CARROT, 1344, 1080, 0);
		missionDef8.addItem(ItemType.ITEM_CARROT, 1608, 448, 0);
		missionDef8.addItem(ItemType.ITEM_TELEPORT, 0, 592, 0);
		missionDef8.addItem(ItemType.ITEM_TELEPORT, 896, 592, 0);
		missionDef8.addItem(ItemType.ITEM_TELEPORT, 1792, 1040, 0);
		missionDef8.addItem(ItemType.ITEM_FINISH, 1600, 0, 0);
		missionDef8.addItem(ItemType.ITEM_LAND_BOX, 0, 448, 0);
		// Mission 8 lays its lands on a 448 grid instead of 336, at 0, 448, 896, 1344 and 1792
		// along each axis.
		missionDef8.addItem(ItemType.ITEM_LAND_HEXAHEDRON, 448, 448, 0, 1);
		missionDef8.addItem(ItemType.ITEM_LAND_BOX, 896, 448, 0);
		missionDef8.addItem(ItemType.ITEM_LAND_CIRCLE, 896, 896, 0);
		landAddr = missionDef8.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1344, 896, 0, 1);
		// The obstacles flank the box at (1344, 896) at 1344 ± 98, the same offset used around the
		// type-2 boxes of missions 4, 6 and 7.
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1442, 896, 90, 1, landAddr);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1246, 896, -90, 1, landAddr);
		missionDef8.addItem(ItemType.ITEM_LAND_BOX, 1792, 896, 0);
		missionDef8.addItem(ItemType.ITEM_LAND_BOX, 1792, 448, 0, 1);
		missionDef8.addItem(ItemType.ITEM_LAND_BOX, 1792, 0, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 224, 336, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 224, 560, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 672, 448, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 840, 672, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 952, 672, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1120, 896, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1568, 896, 0);
		// These four obstacles form a square around (1792, 672), the point midway between the
		// boxes at y 448 and 896, at 1792 ± 56 and 672 ± 56.
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1848, 728, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1848, 616, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1736, 616, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1736, 728, 0);
		missionDef8.addItem(ItemType.ITEM_OBSTACLE, 1792, 224, 0);
		missionDef8.addItem(ItemType.ITEM_BUNNY, 448, 582, 0, BunnyType.BUNNY_JUMP.getValue());
		missionDef8.addItem(ItemType.ITEM_BUNNY, 448, 294, 0, BunnyType.BUNNY_JUMP.getValue());
		// This field gives mission 8 low gravity. It goes with specialMissionCount, which is
		// set here to 7.
		missionDef8.special = Mission.SPECIAL_LOW_GRAVITY;
		missionDef8.specialMissionCount = 7;

		// Same rule as mission 8: locked unless allIsOpened is set when the episode is built.
		Mission missionDef9 = new Mission(9, game.allIsOpened ? MissionStatus.MISSION_OPENED : MissionStatus.MISSION_LOCKED);

		missionDef9.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
		missionDef9.addItem(ItemType.ITEM_TELEPORT, 1008, 424, 0);
		missionDef9.addItem(ItemType.ITEM_FINISH, 2240, 484, 0);
		missionDef9.addItem(ItemType.ITEM_CARROT, 672, -240, 0);
		missionDef9.addItem(ItemType.ITEM_CARROT, 1792, 1024, 0);
		missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 0, 0, 0);
		// An obstacle attached to a circle sits 92 from its centre: 280 - 92 = 188 here, and 0 +
		// 92 = 92 for the circle at 672 below.
		landAddr = missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 280, 0);
		missionDef9.addItem(ItemType.ITEM_OBSTACLE, 336, 188, 180, 1, landAddr);
		landAddr = missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 672, 0, 0);
		missionDef9.addItem(ItemType.ITEM_OBSTACLE, 672, 92, 0, 1, landAddr);
		missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 280, 0);
		landAddr = missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 1400, 280, 0);
		// Mushrooms use the same attached form as obstacles. This one is offset (-80, -44) from
		// the circle at (1400, 280), with a fourth value of -120 and a fifth value of 0.
		missionDef9.addItem(ItemType.ITEM_MUSHROOM, 1320, 236, -120, 0, landAddr);
		missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 1792, 280, 0);
		missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 1792, 784, 0);
		landAddr = missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 1792, -168, 0);
		// Three mushrooms share the circle at (1792, -168), offset (+80, +44), (+80, -44) and
		// (-80, +44). Their fifth values, 1, 2 and 3, differ from one another.
		missionDef9.addItem(ItemType.ITEM_MUSHROOM, 1872, -124, 60, 1, landAddr);
		missionDef9.addItem(ItemType.ITEM_MUSHROOM, 1872, -212, 120, 2, landAddr);
		missionDef9.addItem(ItemType.ITEM_MUSHROOM, 1712, -124, -60, 3, landAddr);
		missionDef9.addItem(ItemType.ITEM_LAND_CIRCLE, 2240, 280, 0);
		missionDef9.addItem(ItemType.ITEM_OBSTACLE, 1204, 280, 0);
		missionDef9.addItem(ItemType.ITEM_OBSTACLE, 1596, 336, 0);
		missionDef9.addItem(ItemType.ITEM_OBSTACLE, 1596, 224, 0);
		missionDef9.addItem(ItemType.ITEM_BUNNY, 1400, 414, 0, BunnyType.BUNNY_JUMP.getValue());
		missionDef9.addItem(ItemType.ITEM_BUNNY, 1792, 126, 0, BunnyType.BUNNY_JUMP.getValue());
		// Mission 9 has low mass and sets secretMissionCount to 5, where mission 8 sets
		// specialMissionCount instead.
		missionDef9.special = Mission.SPECIAL_LOW_MASS;
		missionDef9.secretMissionCount = 5;

		// The ArrayList copy is wrapped in an unmodifiable view, so add or remove calls on
		// MISSIONS throw UnsupportedOperationException. The argument order fixes the list order,
		// which keeps index i holding the mission with id i.
		MISSIONS = Collections.unmodifiableList(new ArrayList<Mission>(Arrays.asList(missionDef,missionDef1,missionDef2,missionDef3,missionDef4,missionDef5,missionDef6,missionDef7,missionDef8,missionDef9)));
		// This must come after MISSIONS is set, because it reads the list's size; with the ten
		// missions above it is 10.
		MISSION_COUNT = MISSIONS.size();
	}
	
}
