/*
 * Builds the fixed layout of ten missions for one episode and publishes them as a read-only list.
 * The constructor creates each Mission with an id and an open or locked status, then fills it with
 * addItem calls that take an item type, three floats and, for some types, extra ints. An item that
 * refers to another item is given the int handle returned by an earlier addItem in the same
 * mission, so the item it points at has to be added first. setItemLinkedAddr adds the link in the
 * other direction once both items exist. After the list is built, the episode's mission count,
 * status and carrot threshold are set from it and from game.allIsOpened.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.GameItemDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * All work happens in the constructor; the fields it fills, such as MISSIONS and status, are not
 * declared in this class.
 */
public class Episode4 extends Episode {
	
	/**
	 * The game passed in is read for allIsOpened three times: for the status of missions 8 and 9
	 * and for minCarrotCount.
	 */
	public Episode4(SBSGame game) {
		// The key and flag go to Episode before any mission exists. MISSIONS is only assigned at
		// the end of this constructor, so code in the Episode constructor runs before it is set
		// here.
		super(game, "episode4", true);
		
		// Mission ids in this episode run consecutively from 60 to 69. In each mission the first
		// item is a plain teleport at x 0, placed 144 above the land piece under it. Here that is
		// (0, 144) over the box at (0, 0).
		Mission mission0 = new Mission(60, Mission.MissionStatus.MISSION_OPENED);
		mission0.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission0.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 672.0F, 144.0F, 0.0F);
		// The finish sits 192 above the land under it: (1680, 192) over the box at (1680, 0). Most
		// missions below keep the same 192 offset.
		mission0.addItem(GameItemDef.ItemType.ITEM_FINISH, 1680.0F, 192.0F, 0.0F);
		// Land pieces in this mission sit on a 336 step along x: 0, 336, 672, 1008, 1344, 1680.
		// Items without a trailing int use the shorter addItem overload.
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_BOX_TYPE2, 0.0F, 0.0F, 0.0F);
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 0.0F, 0.0F);
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_BOX_TYPE2, 672.0F, 0.0F, 0.0F);
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 0.0F, 0.0F, 3);
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1344.0F, 0.0F, 0.0F, 4);
		mission0.addItem(GameItemDef.ItemType.ITEM_LAND_BOX_TYPE2, 1680.0F, 0.0F, 0.0F);
		mission0.addItem(GameItemDef.ItemType.ITEM_CARROT, 1344.0F, 184.0F, 0.0F);
		// The bunny's behaviour goes in as the int from BunnyType.getValue(), in the same trailing
		// slot that other types use for plain numbers. This bunny shares the second teleport's
		// point, 144 above the box at (672, 0).
		mission0.addItem(GameItemDef.ItemType.ITEM_BUNNY, 672.0F, 144.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());

		// Mission 61 adds a pair of red teleports that link to each other in both directions.
		Mission mission1 = new Mission(61, Mission.MissionStatus.MISSION_OPENED);
		mission1.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission1.addItem(GameItemDef.ItemType.ITEM_FINISH, 2016.0F, 192.0F, 0.0F);
		// addItem returns a handle for the new item. The entrance is added with no link because
		// the exit does not exist yet. The exit is then added with entr as its link.
		int entr = mission1.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 1192.0F, 0.0F, 0.0F, 0);
		int exit = mission1.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 1832.0F, 0.0F, 0.0F, 1, entr);
		// This has to come after both addItem calls, since exit only has a value once the second
		// one returns. Without it only the exit-to-entrance link would be set.
		mission1.setItemLinkedAddr(entr, exit);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 0.0F, 0.0F, 0.0F);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 0.0F, 0.0F);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 0.0F, 0.0F, 3);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 0.0F, 0.0F, 4);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 2016.0F, 0.0F, 0.0F);
		mission1.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2352.0F, 0.0F, 0.0F, 4);
		// Carrots sit 184 off the centre line of a land piece, here below the explosive piece at
		// (672, 0).
		mission1.addItem(GameItemDef.ItemType.ITEM_CARROT, 672.0F, -184.0F, 0.0F);
		mission1.addItem(GameItemDef.ItemType.ITEM_CARROT, 2536.0F, 0.0F, 0.0F);
		// Two bunnies are stacked over the piece at (2352, 0), at 134 and at 154.
		mission1.addItem(GameItemDef.ItemType.ITEM_BUNNY, 2352.0F, 134.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());
		mission1.addItem(GameItemDef.ItemType.ITEM_BUNNY, 2352.0F, 154.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());
		
		// Mission 62 climbs upward: its finish at (672, 864) is 192 above the box at (672, 672),
		// not on the ground row.
		Mission mission2 = new Mission(62, Mission.MissionStatus.MISSION_OPENED);
		mission2.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1344.0F, 144.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_FINISH, 672.0F, 864.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 0.0F, 0.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 0.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 0.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 1008.0F, 0.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 1344.0F, 0.0F, 0.0F);
		// These obstacles sit at x 504, halfway between the pieces at 336 and 672, and at y 112
		// below and above the row.
		mission2.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, -112.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 112.0F, 0.0F);
		// The LEFT and RIGHT bunny variants alternate on this mission's pieces, as they do further
		// up the column at x 1344.
		mission2.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1008.0F, 144.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP_LEFT.getValue());
		mission2.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1152.0F, 0.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP_RIGHT.getValue());
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1344.0F, 336.0F, 0.0F, 4);
		// This is the only land piece in the episode with a non-zero third float (30), and it also
		// takes a trailing int of 11.
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_BANANA, 1344.0F, 672.0F, 30.0F, 11);
		mission2.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1344.0F, 816.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP_LEFT.getValue());
		mission2.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1344.0F, 528.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP_RIGHT.getValue());
		mission2.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1176.0F, 672.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 672.0F, 0.0F, 4);
		mission2.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 672.0F, 672.0F, 0.0F);
		// As in mission1, a carrot sits 184 below the piece at x 672.
		mission2.addItem(GameItemDef.ItemType.ITEM_CARROT, 672.0F, -184.0F, 0.0F);
		mission2.addItem(GameItemDef.ItemType.ITEM_CARROT, 1528.0F, 336.0F, 0.0F);

		// Mission 63 pairs two land boxes with ITEM_PATH items through the handles stored in pink
		// and blue.
		Mission mission3 = new Mission(63, Mission.MissionStatus.MISSION_OPENED);
		mission3.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1344.0F, 480.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_FINISH, 2544.0F, 0.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 0.0F, 0.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 0.0F, 0.0F);
		// pink holds the handle of this box, which takes a trailing int of 2. The ITEM_PATH right
		// after it sits at the same point and references pink. Its third float is 90 and its int
		// is 336, which equals the land step.
		int pink = mission3.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 672.0F, 0.0F, 0.0F, 2);
		mission3.addItem(GameItemDef.ItemType.ITEM_PATH, 672.0F, 0.0F, 90.0F, 336, pink);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 336.0F, 0.0F, 3);
		// The obstacle at x 840 is repeated at y 112, 224 and 336, a column with a step of 112 on
		// the box's side.
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 224.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 336.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 224.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 112.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_CARROT, 1008.0F, 152.0F, 0.0F);
		// blue repeats the pink pattern for the box at (1344, 336), with a third float of -90 on
		// its path. The second teleport at (1344, 480) sits 144 above this box.
		int blue = mission3.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 1344.0F, 336.0F, 0.0F, 1);
		mission3.addItem(GameItemDef.ItemType.ITEM_PATH, 1344.0F, 336.0F, -90.0F, 336, blue);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1176.0F, 112.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, 0.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, 112.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, 224.0F, 0.0F);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1680.0F, 0.0F, 0.0F, 3);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 2016.0F, 0.0F, 0.0F);
		// The bunny sits 144 below the circle at (2016, 0).
		mission3.addItem(GameItemDef.ItemType.ITEM_BUNNY, 2016.0F, -144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO.getValue());
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 2352.0F, 0.0F, 0.0F);
		// These pieces build a column at x 2016 at y 336 and 672. The carrot at y 856 is 184 above
		// the top piece, since 672 + 184 = 856.
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 336.0F, 0.0F, 4);
		mission3.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 672.0F, 0.0F, 3);
		mission3.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, 856.0F, 0.0F);

		// Mission 64 has two rows of land, one at y 336 and one at y 0. Both teleports sit 144
		// above the upper row, at y 480.
		Mission mission4 = new Mission(64, Mission.MissionStatus.MISSION_OPENED);
		mission4.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 480.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1344.0F, 480.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_FINISH, 2688.0F, 192.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 0.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 336.0F, 0.0F, 3);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 336.0F, 0.0F, 4);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1344.0F, 336.0F, 0.0F);
		// The obstacles on the upper row sit at x 168, 504, 840 and 1176, the halfway points
		// between the pieces placed 336 apart.
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 168.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1176.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1680.0F, 336.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1344.0F, 0.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1680.0F, 0.0F, 0.0F);
		// The bunnies come in pairs 144 to either side of a land row: y 480 and 192 around the
		// piece at (1680, 336), and y 144 and -144 around the piece at (1344, 0). RIGHT and LEFT
		// alternate within each pair.
		mission4.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1680.0F, 480.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO_RIGHT.getValue());
		mission4.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1680.0F, 192.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO_LEFT.getValue());
		mission4.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1344.0F, 144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO_RIGHT.getValue());
		mission4.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1344.0F, -144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO_LEFT.getValue());
		// This carrot is 184 below the upper row: 336 - 184 = 152.
		mission4.addItem(GameItemDef.ItemType.ITEM_CARROT, 672.0F, 152.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 0.0F, 0.0F, 3);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2352.0F, 0.0F, 0.0F, 4);
		mission4.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 2688.0F, 0.0F, 0.0F);
		// The lower-row obstacles alternate sides: at x 1848 they run from y 0 up to 112, and at x
		// 2184 from y 0 down to -112.
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, 0.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, 112.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, 0.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, -112.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2520.0F, 0.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, -184.0F, 0.0F);
		mission4.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, 184.0F, 0.0F);

		// Mission 65 places obstacles in vertical triplets at y -112, 0 and 112. At x 840 there
		// are only the two outer ones, which leaves the centre line open.
		Mission mission5 = new Mission(65, Mission.MissionStatus.MISSION_OPENED);
		mission5.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1344.0F, 144.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_FINISH, 2352.0F, 192.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 0.0F, 0.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 336.0F, 0.0F, 0.0F, 4);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 0.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1008.0F, 0.0F, 0.0F, 3);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 1344.0F, 0.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1680.0F, 0.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 0.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 2352.0F, 0.0F, 0.0F);
		// Only the centre obstacle of a triplet takes a trailing int. It alternates 2, 4, 2, 4
		// across x 504, 1512, 1848 and 2184.
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 0.0F, 0.0F, 2);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, -112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, -112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, 0.0F, 0.0F, 4);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, 112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1512.0F, -112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, 0.0F, 0.0F, 2);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, 112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, -112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, 0.0F, 0.0F, 4);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, 112.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, -112.0F, 0.0F);
		// The bunny is 144 below the piece at (1008, 0). The carrots below and above sit 164 off
		// their pieces.
		mission5.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1008.0F, -144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO.getValue());
		mission5.addItem(GameItemDef.ItemType.ITEM_CARROT, 672.0F, -164.0F, 0.0F);
		mission5.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, 164.0F, 0.0F);

		// Mission 66 narrows the gaps between obstacles as x grows: at 840 the pair is 112 apart
		// (y ±56), and at 1176 it is 224 apart (y ±112).
		Mission mission6 = new Mission(66, Mission.MissionStatus.MISSION_OPENED);
		mission6.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1680.0F, 144.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_FINISH, 2880.0F, 0.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 0.0F, 0.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 336.0F, 0.0F, 0.0F, 3);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 0.0F, 0.0F, 3);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 0.0F, 0.0F, 4);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1344.0F, 0.0F, 0.0F, 3);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 1680.0F, 0.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 504.0F, 0.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 56.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, -56.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1176.0F, 112.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1176.0F, -112.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_CARROT, 1008.0F, 164.0F, 0.0F);
		// This carrot is 164 above the piece at (2016, 336).
		mission6.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, 500.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 0.0F, 0.0F, 4);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 336.0F, 0.0F, 4);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2352.0F, 336.0F, 0.0F, 3);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2352.0F, 0.0F, 0.0F, 4);
		mission6.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 2688.0F, 0.0F, 0.0F);
		// This row at y 168 runs across the second half. From x 2520 the steps drop from 336 to
		// 112 (2520, 2632, 2744).
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1848.0F, 168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, 168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, -168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, 56.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2184.0F, -56.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2520.0F, 168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2632.0F, 168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2744.0F, 168.0F, 0.0F);
		mission6.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1680.0F, 144.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());

		// Mission 67 chains its teleports in one direction, with no setItemLinkedAddr call.
		Mission mission7 = new Mission(67, Mission.MissionStatus.MISSION_OPENED);
		mission7.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		// The plain teleport at (1832, 0) is added early so its handle exists for the red
		// teleport. The red one at (1192, 0) links to it, and the red one at (2016, -184) links to
		// that red one.
		int teleport = mission7.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1832.0F, 0.0F, 0.0F);
		int teleportRed = mission7.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 1192.0F, 0.0F, 0.0F, 0, teleport);
		mission7.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 2016.0F, -184.0F, 0.0F, 1, teleportRed);
		mission7.addItem(GameItemDef.ItemType.ITEM_FINISH, 3360.0F, 192.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 0.0F, 0.0F, 0.0F);
		// teleportRedLand first holds this box, which takes a trailing int of 1. The path and the
		// four obstacles after it reference the box. The obstacles sit at x 312 and 360 (336 ± 24)
		// and at y ±96, and the lower pair has a third float of 180.
		int teleportRedLand = mission7.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 336.0F, 0.0F, 0.0F, 1);
		mission7.addItem(GameItemDef.ItemType.ITEM_PATH, 336.0F, 0.0F, 0.0F, 336, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 312.0F, 96.0F, 0.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 360.0F, 96.0F, 0.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 312.0F, -96.0F, 180.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 360.0F, -96.0F, 180.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1008.0F, 0.0F, 0.0F, 4);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 0.0F, 0.0F, 3);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2352.0F, 0.0F, 0.0F, 4);
		// teleportRedLand is reassigned to the box at 2688 here, so the four obstacles that follow
		// attach to that box. Moving them above this line would attach them to the box at 336.
		// This box gets no ITEM_PATH.
		teleportRedLand = mission7.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 2688.0F, 0.0F, 0.0F, 2);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2664.0F, 96.0F, 0.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2712.0F, 96.0F, 0.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2664.0F, -96.0F, 180.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2712.0F, -96.0F, 180.0F, 1, teleportRedLand);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 3024.0F, 0.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 3360.0F, 0.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_CARROT, 1008.0F, 164.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_CARROT, 2688.0F, 164.0F, 0.0F);
		// These obstacles sit at x 840 and 2856, halfway between the pieces at 672/1008 and at
		// 2688/3024.
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 840.0F, 0.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2856.0F, 0.0F, 0.0F);
		mission7.addItem(GameItemDef.ItemType.ITEM_BUNNY, 3024.0F, -144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO.getValue());
		mission7.addItem(GameItemDef.ItemType.ITEM_BUNNY, 3024.0F, 144.0F, 0.0F, Enemy.BunnyType.BUNNY3_GO.getValue());
		
		// Missions 68 and 69 start locked unless game.allIsOpened is set. The status is chosen
		// once, here.
		Mission mission8 = new Mission(68, game.allIsOpened ? Mission.MissionStatus.MISSION_OPENED : Mission.MissionStatus.MISSION_LOCKED);
		mission8.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		// teleport still held a handle from mission7's addItem. It is reassigned to this mission's
		// teleport at 896 before the red teleport below uses it.
		teleport = mission8.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 896.0F, 144.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 1608.0F, 0.0F, 0.0F, 1, teleport);
		mission8.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 1792.0F, 144.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_FINISH, 3472.0F, 584.0F, 0.0F);
		// Mission 68 uses a 224 step: main pieces at x 0, 896 and 1792, with raised explosives at
		// 224 and 672 on y 392. Several pieces here pass 0 as an explicit trailing int.
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 0.0F, 0.0F, 0.0F, 0);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 224.0F, 392.0F, 0.0F, 0);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 672.0F, 392.0F, 0.0F, 0);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 896.0F, 0.0F, 0.0F);
		// The eleven mushrooms in this mission take the trailing ints 21 to 31, each once. Their
		// third floats range from -130 to 125.
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 168.0F, 168.0F, -130.0F, 30);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 392.0F, 504.0F, 40.0F, 21);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 504.0F, 280.0F, -30.0F, 22);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 728.0F, 280.0F, 70.0F, 31);
		// This obstacle sits at x 448, halfway between the raised pieces at 224 and 672. The one
		// at 1344 below does the same between 1120 and 1568.
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 448.0F, 392.0F, 0.0F, 2);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1120.0F, -392.0F, 0.0F, 3);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1568.0F, -392.0F, 0.0F, 4);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1792.0F, 0.0F, 0.0F, 3);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 952.0F, -280.0F, 30.0F, 26);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 1288.0F, -504.0F, 10.0F, 27);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 1624.0F, -224.0F, -80.0F, 29);
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 1344.0F, -392.0F, 0.0F, 2);
		mission8.addItem(GameItemDef.ItemType.ITEM_CARROT, 1288.0F, -168.0F, 0.0F);
		// The box at 2128 gets a path and four obstacles 98 from its centre, one on each side: x
		// 2226 and 2030, and y -98 and 98. Their third floats are 90, -90, 180 and 0.
		teleportRedLand = mission8.addItem(GameItemDef.ItemType.ITEM_LAND_BOX, 2128.0F, 0.0F, 0.0F, 1);
		mission8.addItem(GameItemDef.ItemType.ITEM_PATH, 2128.0F, 0.0F, 0.0F, 336, teleportRedLand);
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2226.0F, 0.0F, 90.0F, 1, teleportRedLand);
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2030.0F, 0.0F, -90.0F, 1, teleportRedLand);
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2128.0F, -98.0F, 180.0F, 1, teleportRedLand);
		mission8.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2128.0F, 98.0F, 0.0F, 1, teleportRedLand);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2800.0F, 0.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 3024.0F, -392.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 3472.0F, -392.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 3696.0F, 0.0F, 0.0F);
		// This raised piece carries the finish 192 above it at y 584, and the bunny 144 above it
		// at y 536.
		mission8.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 3472.0F, 392.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 2856.0F, -280.0F, 30.0F, 28);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 3192.0F, -392.0F, -60.0F, 23);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 3584.0F, -224.0F, -45.0F, 24);
		mission8.addItem(GameItemDef.ItemType.ITEM_MUSHROOM, 3640.0F, 224.0F, 125.0F, 25);
		mission8.addItem(GameItemDef.ItemType.ITEM_CARROT, 3136.0F, 168.0F, 0.0F);
		mission8.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1040.0F, 0.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());
		mission8.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1936.0F, 0.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());
		mission8.addItem(GameItemDef.ItemType.ITEM_BUNNY, 3472.0F, 536.0F, 0.0F, Enemy.BunnyType.BUNNY2_JUMP.getValue());
		// Among the missions here, specialMissionCount is set only on mission 8. Both mission 8
		// and mission 9 get SPECIAL_LOW_MASS.
		mission8.specialMissionCount = 9;
		mission8.special = Mission.SPECIAL_LOW_MASS;

		// Mission 69 lays eight pieces on a 448 step from x 0 to 3136, with explosives at 896 and
		// 2240 and the finish over the last piece.
		Mission mission9 = new Mission(69, game.allIsOpened ? Mission.MissionStatus.MISSION_OPENED : Mission.MissionStatus.MISSION_LOCKED);
		mission9.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0.0F, 144.0F, 0.0F);
		mission9.addItem(GameItemDef.ItemType.ITEM_FINISH, 3136.0F, 192.0F, 0.0F);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 0.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 448.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 896.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1344.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 1792.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2240.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 2688.0F, 0.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON, 3136.0F, 0.0F, 0.0F, 0);
		// Explosive rows at y 392 and -392 sit over the midpoints 1120, 1568 and 2016, for example
		// 1120 = (896 + 1344) / 2.
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1120.0F, 392.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1568.0F, 392.0F, 0.0F, 3);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, 392.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1120.0F, -392.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 1568.0F, -392.0F, 0.0F, 4);
		mission9.addItem(GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE, 2016.0F, -392.0F, 0.0F, 0);
		mission9.addItem(GameItemDef.ItemType.ITEM_CARROT, 1568.0F, 0.0F, 0.0F);
		mission9.addItem(GameItemDef.ItemType.ITEM_CARROT, 1120.0F, 584.0F, 0.0F);
		mission9.addItem(GameItemDef.ItemType.ITEM_CARROT, 2016.0F, -584.0F, 0.0F);
		// Each boss is added at x 336 with a y equal to the x of the ROUND_PATH that follows it
		// (1344, 1792, 896, 2240), which are all pieces on the main row. boss is overwritten for
		// each pair, so each path has to stay after its own boss and before the next reassignment.
		int boss = mission9.addItem(GameItemDef.ItemType.ITEM_BOSS, 336.0F, 1344.0F, 0.0F, 21);
		mission9.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 1344.0F, 0.0F, 0.0F, 0, boss);
		boss = mission9.addItem(GameItemDef.ItemType.ITEM_BOSS, 336.0F, 1792.0F, 0.0F, 21);
		mission9.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 1792.0F, 0.0F, 0.0F, 0, boss);
		boss = mission9.addItem(GameItemDef.ItemType.ITEM_BOSS, 336.0F, 896.0F, 0.0F, 1);
		mission9.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 896.0F, 0.0F, 0.0F, 0, boss);
		boss = mission9.addItem(GameItemDef.ItemType.ITEM_BOSS, 336.0F, 2240.0F, 0.0F, 1);
		mission9.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 2240.0F, 0.0F, 0.0F, 0, boss);
		// The red teleports use the same two-way pattern as mission1. The carrots at (1120, 584)
		// and (2016, -584) mirror the teleport points across the main row.
		int intermediateEntr = mission9.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 1120.0F, -584.0F, 0.0F);
		int intermediateExit = mission9.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 2016.0F, 584.0F, 0.0F, 0, intermediateEntr);
		mission9.setItemLinkedAddr(intermediateEntr, intermediateExit);
		mission9.secretMissionCount = 7;
		mission9.special = Mission.SPECIAL_LOW_MASS;

		// The order of this array sets each mission's index, so mission8 is at index 8. The list
		// wraps a fresh ArrayList in an unmodifiable view, so add, set or remove through MISSIONS
		// throws UnsupportedOperationException. A mission built above but left out of this array
		// is neither listed nor counted.
		MISSIONS = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(new Mission[]{mission0, mission1,
				mission2, mission3, mission4, mission5, mission6, mission7, mission8, mission9})));
		
		// This gives 10 for the array above. It has to follow the assignment of MISSIONS.
		MISSION_COUNT = MISSIONS.size();
		// The episode status is always set to locked, whatever allIsOpened is, unlike missions 8
		// and 9.
		status = EpisodeStatus.EPISODE_LOCKED;
		// The threshold drops to 0 under the same allIsOpened flag that opens missions 8 and 9.
		minCarrotCount = game.allIsOpened ? 0 : 31;
	}
}
