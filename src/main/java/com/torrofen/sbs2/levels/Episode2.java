/*
 * Builds the second episode's ten missions, numbered 20 to 29, entirely inside the constructor and
 * hands them to the Episode base class through the inherited MISSIONS, MISSION_COUNT, status and
 * minCarrotCount fields. Each mission is created, filled by a run of addItem calls at fixed
 * coordinates, and then appended to a local list. The items are teleports, a finish, carrots, land
 * pieces, obstacles, bunnies and, in mission 29, bosses. Some items point at others: addItem
 * returns a handle, kept in prev_linked or num, that is passed as the last argument of a later
 * addItem or to setItemLinkedAddr. So an item must be added before anything that refers to it.
 * Whether the last two missions start open, and the carrot minimum, both depend on the parent
 * game's allIsOpened flag.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Enemy.BunnyType;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.levels.Mission.MissionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declares no fields or methods of its own; the constructor writes only inherited fields.
 */
public class Episode2 extends Episode {
    
    public Episode2(SBSGame parent) {
        super(parent, "episode2", true);
        
        // Handle of the first item of a linked pair, kept so the second item can name it and so
        // setItemLinkedAddr can later point the first at a partner; reused by every mission, so
        // each value only means something for the mis that returned it.
        int prev_linked;

        // Handle of the most recent item that later items attach to, such as a teleport partner, a
        // land box with obstacles or a boss; also reused across missions.
        int num;
        
        Mission mis;
        // Collects the missions in build order; the order of the add calls decides each mission's
        // position in MISSIONS.
        List<Mission> missions = new ArrayList<>();
        
        // Mission 20 starts opened regardless of allIsOpened, as do missions 21 to 27.
        mis = new Mission(20, MissionStatus.MISSION_OPENED);
        
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 480, 0);
        // The red teleport's handle is kept because its partner, added next, does not exist yet
        // and so cannot be named here.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 672, 520, 0, 0);
        // Names the first red teleport through the last argument; the fifth argument is 1 here and
        // 0 on the first, the same split seen in later pairs.
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1344, 520, 0, 1, prev_linked);
        // Completes the pair in the other direction: the second teleport's handle is only known
        // now, so the first one's link is set after the fact. Say the calls returned a and b: item
        // b already names a, and this call records b against a.
        mis.setItemLinkedAddr(prev_linked, num);
        // finish
        mis.addItem(ItemType.ITEM_FINISH, 864, 0, 0);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 1488, 336, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 336, 0);
        // Land pieces sit on a grid with a 336 step: x runs 0, 336, 672, 1344 on the row at y 336,
        // with one more piece at (672, 0).
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 336, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX, 672, 336, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX, 1344, 336, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 672, 0, 0);
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 336, 192, 0, BunnyType.BUNNY_JUMP.getValue());
        // Both jumping bunnies share x 336 with the circle land and sit 144 either side of its y
        // of 336 (192 and 480).
        mis.addItem(ItemType.ITEM_BUNNY, 336, 480, 0, BunnyType.BUNNY_JUMP.getValue());
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, 336, 0);

        // Added only after all its items; nothing reads the list until MISSIONS is built at the
        // end.
        missions.add(mis);
        
        // Level 21
        mis = new Mission(21, MissionStatus.MISSION_OPENED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
        // Mission 21 has no red teleports, so it keeps no handles and makes no link calls.
        mis.addItem(ItemType.ITEM_TELEPORT, 1008, 144, 0);
        // finish
        mis.addItem(ItemType.ITEM_FINISH, 1680, 184, 0);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 336, -172, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
        // Pentahedron and oval land pieces take one more argument; the values 8 and 7 here are
        // passed as given and alternate between neighbours.
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 336, 0, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 0, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1008, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1680, 0, 0);
        // enemies
        mis.addItem(ItemType.ITEM_BUNNY, 1344, -154, 0, BunnyType.BUNNY2_JUMP_LEFT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1344, 134, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 336, -154, 0, BunnyType.BUNNY_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 134, 0, BunnyType.BUNNY_JUMP.getValue());
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
        // The two obstacles mirror across y 0 at x 504, halfway between the land pieces at 336 and
        // 672.
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, -168, 0);

        missions.add(mis);
        
        // Level 22
        mis = new Mission(22, MissionStatus.MISSION_OPENED);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 336, -184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 1008, -184, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 336, 0, 90);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1008, 0, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1680, 0, 0);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
        // This red teleport's handle is needed twice: by the red teleport added next and by
        // setItemLinkedAddr once the plain teleport exists.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1008, 184, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 1496, 0, 0, 1, prev_linked);
        // Here the partner recorded on the first red teleport is a plain teleport, not the second
        // red one, so the two links run to different items.
        num = mis.addItem(ItemType.ITEM_TELEPORT, 1680, 144, 0);
        mis.setItemLinkedAddr(prev_linked, num);
        mis.addItem(ItemType.ITEM_FINISH, 1872, 0, 0);
        
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 336, -154, 0, BunnyType.BUNNY_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 134, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, -144, 0, BunnyType.BUNNY2_JUMP.getValue());

        missions.add(mis);
        
        // Level 23
        mis = new Mission(23, MissionStatus.MISSION_OPENED);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 1008, -184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 1824, 0, 0);
        // This carrot takes an extra trailing 0 that the other carrots in this mission do not.
        mis.addItem(ItemType.ITEM_CARROT, 1160, 336, 0, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 336, 0, 0, 10);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 672, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 0, 0);
        // A land box whose handle is kept so the two obstacles that follow can attach to it; the
        // fifth argument 1 is passed as given.
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0, 1);
        // The obstacles sit 96 above and 96 below the box at y 0, the one at -96 with 180 as its
        // fourth argument and the one at 96 with 0, and both name the box through num.
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, -96, 180, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, 96, 0, 1, num);
        mis.addItem(ItemType.ITEM_LAND_BOX, 2016, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1344, 336, 0, 9);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
        mis.addItem(ItemType.ITEM_TELEPORT, 1008, 144, 0);
        // Another red pair in the same order as mission 20: keep the first handle, add the second
        // naming it, then link the first to the second.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 0, 0);
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 2016, 184, 0, 1, prev_linked);
        mis.setItemLinkedAddr(prev_linked, num);
        mis.addItem(ItemType.ITEM_FINISH, 1536, 336, 0);
        
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 336, -154, 0, BunnyType.BUNNY_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 154, 0, BunnyType.BUNNY_JUMP.getValue());

        missions.add(mis);
        
        // Level 24
        mis = new Mission(24, MissionStatus.MISSION_OPENED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 184, 0);
        mis.addItem(ItemType.ITEM_TELEPORT, 1344, 144, 0);
        mis.addItem(ItemType.ITEM_FINISH, 336, 856, 0);
        // The first red teleport is at x 1864 and its partner at 856, both on the row at y 672.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1864, 672, 0);
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 856, 672, 0, 1, prev_linked);
        mis.setItemLinkedAddr(prev_linked, num);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 672, -184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 2200, 672, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 336, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 0, 0, 8);
        // num is reused three times in this mission, for the red teleport and then for two land
        // boxes; each box's obstacles must be added before num is overwritten by the next box.
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 1008, 0, 0, 1);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, -96, 180, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, 96, 0, 1, num);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1344, 336, 0);
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 1344, 672, 0, 2);
        // 768-192 is 576, so the obstacles sit at 672 minus 96 and 672 plus 96, the same ±96
        // layout as the box at y 0.
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, 768-192, 180, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, 768, 0, 1, num);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1680, 672, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_BOX, 2016, 672, 0);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 672, 0, 8);
        // This box takes no fifth argument, yet one obstacle still attaches to it through num.
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 336, 672, 0);
        // The attached obstacle is at x 432, 96 right of the box at 336, with 90 as its fourth
        // argument: the sideways case of the ±96 layout.
        mis.addItem(ItemType.ITEM_OBSTACLE, 432, 672, 90, 1, num);
        // A free-standing obstacle keeps no handle and names none; it sits halfway between land at
        // x 336 and 672.
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 0, 0);
        
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 1344, 480, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, -134, 0, BunnyType.BUNNY_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1680, 826, 0, BunnyType.BUNNY_JUMP.getValue());

        missions.add(mis);
        
        // Level 25
        mis = new Mission(25, MissionStatus.MISSION_OPENED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 480, 0);
        mis.addItem(ItemType.ITEM_FINISH, 1864, 0, 0);
        // Mission 25 links a red teleport to a plain one, so the red one's handle is kept first.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1344, 520, 0);
        // The plain teleport at (152, 0) takes a fifth argument 0 and its handle becomes num.
        num = mis.addItem(ItemType.ITEM_TELEPORT, 152, 0, 0, 0);
        // Records the plain teleport against the red one; the second red teleport below names the
        // first red one rather than the plain one.
        mis.setItemLinkedAddr(prev_linked, num);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 336, -184, 0, 1, prev_linked);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 1512, 336, 0);
        mis.addItem(ItemType.ITEM_CARROT, 672, -184, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 336, 0);
        // Two rows of land, y 336 and y 0, each with four pieces from x 336 to 1344, whose extra
        // arguments alternate 7/8 and 9/10.
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 336, 336, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 336, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1008, 336, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1344, 336, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 336, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 672, 0, 0, 10);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1008, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1344, 0, 0, 10);
        mis.addItem(ItemType.ITEM_LAND_BOX, 1680, 0, 0);
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 168, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 336, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 672, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1512, 168, 0);
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 480, 0, BunnyType.BUNNY_FASTJUMP_LEFT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 480, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, -144, 0, BunnyType.BUNNY_FASTJUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, -144, 0, BunnyType.BUNNY2_JUMP.getValue());

        missions.add(mis);
        
        // Level 26
        mis = new Mission(26, MissionStatus.MISSION_OPENED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 144, 0);
        mis.addItem(ItemType.ITEM_TELEPORT, 1344, 144, 0);
        // finish
        mis.addItem(ItemType.ITEM_FINISH, 3024, 192, 0);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 672, -184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 1008, 184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 2688, -184, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 336, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 672, 0, 0, 10);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1008, 0, 0, 9);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 1344, 0, 0);
        // Negative fourth arguments appear here (-30, -45), so the value is signed.
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1680, 0, -30);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 2016, 0, -45);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 2352, 0, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 2688, 0, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_BOX, 3024, 0, 0);
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1848, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 2184, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 2520, 0, 0);
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 2016, 144, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 144, 0, BunnyType.BUNNY_FASTJUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1680, -154, 0, BunnyType.BUNNY_FASTJUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, -144, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 2352, -134, 0, BunnyType.BUNNY_JUMP.getValue());

        missions.add(mis);
        
        // Level 27
        mis = new Mission(27, MissionStatus.MISSION_OPENED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 816, 0);
        mis.addItem(ItemType.ITEM_TELEPORT, 528, 336, 0);
        mis.addItem(ItemType.ITEM_FINISH, 2016, 184, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 672, 0);
        // Box on the bottom row at y 672 with obstacles at 768 and 576, ±96 from it, the same
        // layout as in mission 24.
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 672, 672, 0, 1);
        mis.addItem(ItemType.ITEM_OBSTACLE, 672, 768, 0, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 672, 768-192, 180, 1, num);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1008, 672, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1344, 672, 45, 9);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 336, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1008, 336, -45, 9);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1344, 336, 45, 10);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1008, 0, 45);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1344, 0, -45);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2016, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2016, 672, 0);
        // teleports
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 184, 672, 0);
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 672, 0,
            1, prev_linked);
        mis.setItemLinkedAddr(prev_linked, num);
        // Second pair: from (1528, 0) on the top row to (1832, 672) on the bottom row.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 0, 0);
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1832, 672, 0,
            1, prev_linked);
        mis.setItemLinkedAddr(prev_linked, num);
        // Third pair: from (488, 0) to (1832, 0), both on the top row.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT_RED, 488, 0, 0);
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1832, 0, 0,
            1, prev_linked);
        mis.setItemLinkedAddr(prev_linked, num);
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1344, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1512, 504, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 672, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1008, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1512, 168, 0);
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 2016, 856, 0);
        mis.addItem(ItemType.ITEM_CARROT, 488, 672, 0);
        mis.addItem(ItemType.ITEM_CARROT, 672, -184, 0);
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 816, 0, BunnyType.BUNNY2_JUMP.getValue());
        // Bunnies sit 144 past the rows at 336 and 0 in y, cycling the left, right and plain
        // two-jump types across x 672, 1008 and 1344.
        mis.addItem(ItemType.ITEM_BUNNY, 672, 480, 0, BunnyType.BUNNY2_JUMP_LEFT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 480, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1344, 480, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 144, 0, BunnyType.BUNNY2_JUMP_LEFT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 144, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1344, 144, 0, BunnyType.BUNNY2_JUMP.getValue());
        
        missions.add(mis);

        // Level 28
        mis = new Mission(28, parent.allIsOpened ? MissionStatus.MISSION_OPENED : MissionStatus.MISSION_LOCKED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 816, 0);
        // Mission 28 starts opened only when parent.allIsOpened is set. The plain teleport's
        // handle is kept so the first red teleport below can name it.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT, 528, 0, 0);
        mis.addItem(ItemType.ITEM_FINISH, 2016, 184, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 0, 672, 0);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 336, 672, 0);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 672, 672, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1008, 672, 45);
        mis.addItem(ItemType.ITEM_LAND_OVAL_TYPE2, 1344, 672, -45);
        // This red teleport names the plain teleport, and its own handle becomes num for the next
        // red one: a one-way chain of three items with no setItemLinkedAddr call.
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 672, 0, 0,
                prev_linked);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 672, -184, 0, 1, num);
        // land
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 0, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 1008, 0, 0, 8);
        // This box takes a fifth argument 1 but keeps no handle, so nothing attaches to it.
        mis.addItem(ItemType.ITEM_LAND_BOX, 1344, 0, 0, 1);
        // This box keeps its handle; its two obstacles sit 96 from it in y and 24 either side of
        // its x, at 1656 and 1704.
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 1680, 0, 0, 2);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1656, -96, 180, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1704, -96, 180, 1, num);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 2016, 0, 0);
        // items
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 616, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 728, 0);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 672, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 560, 0);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 672, 0);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 0, 0);
        
        // carrot
        mis.addItem(ItemType.ITEM_CARROT, 1008, 488, 0);
        mis.addItem(ItemType.ITEM_CARROT, 1680, 184, 0);
        // enemies 
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 144, 0, BunnyType.BUNNY_JUMP_LEFT.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, -144, 0, BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        
        // Set straight into the mission's fields after its items, and only on this mission in this
        // episode: specialMissionCount 9 and special set to Mission.SPECIAL_ALWAYS_JUMP.
        mis.specialMissionCount = 9;
        mis.special = Mission.SPECIAL_ALWAYS_JUMP;
        
        missions.add(mis);
        
        // Level 29
        mis = new Mission(29, parent.allIsOpened ? MissionStatus.MISSION_OPENED : MissionStatus.MISSION_LOCKED);
        // teleports
        mis.addItem(ItemType.ITEM_TELEPORT, 0, 816, 0);
        // Mission 29 wires teleports without setItemLinkedAddr: each red teleport names an earlier
        // item through its last argument only. The plain teleport at (1200, 672) is named by three
        // red teleports.
        prev_linked = mis.addItem(ItemType.ITEM_TELEPORT, 1200, 672, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 184, 672, 0, 0, prev_linked);
        // num here is the red teleport at (1848, 1344), named once, by the red teleport at (1528,
        // 672).
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 1848, 1344, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 672, 0, 0, num);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 1528, 0, 0, 1, prev_linked);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 2016, 488, 0, 1, prev_linked);
        // num is reassigned to each new target right after its single referrer is added, so every
        // referrer must follow its target before the next reassignment.
        num = mis.addItem(ItemType.ITEM_TELEPORT, 1872, 672, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 152, 1344, 0, 0, num);
        num = mis.addItem(ItemType.ITEM_TELEPORT, 672, 480, 0, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 1344, 856, 0, 0, num);
        // This red teleport's own last argument is a literal 0 rather than a handle from addItem;
        // it is then named by the red teleport at (1344, 488).
        num = mis.addItem(ItemType.ITEM_TELEPORT_RED, 280, 0, 0, 0, 0);
        mis.addItem(ItemType.ITEM_TELEPORT_RED, 1344, 488, 0, 0, num);
        mis.addItem(ItemType.ITEM_FINISH, 2688, 856, 0);
        // land
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 1344, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX, 2016, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX_TYPE2, 2352, 672, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_BOX, 2688, 672, 0, 0);
        // boss
        num = mis.addItem(ItemType.ITEM_BOSS, 2352, 864, 0, 0);
        mis.addItem(ItemType.ITEM_ROUND_PATH, 2352, 672, 0, 0, num);
        // The second boss repeats the first; its path differs only in the fifth argument, 1
        // instead of 0, and must be added before num is reused.
        num = mis.addItem(ItemType.ITEM_BOSS, 2352, 864, 0, 0);
        mis.addItem(ItemType.ITEM_ROUND_PATH, 2352, 672, 0, 1, num);
        // land
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 1344, 1344, 0, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1442, 1320, 90, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1442, 1368, 90, 1, num);
        mis.addItem(ItemType.ITEM_LAND_CIRCLE, 1008, 1344, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 672, 1344, 0, 7);
        mis.addItem(ItemType.ITEM_LAND_PENTAHEDRON, 336, 1344, 0, 8);
        mis.addItem(ItemType.ITEM_LAND_BOX, 672, 336, 0, 0);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 672, 0, -45, 9);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1008, 0, 45, 10);
        mis.addItem(ItemType.ITEM_LAND_OVAL, 1344, 0, -45, 10);
        mis.addItem(ItemType.ITEM_LAND_BOX, 0, 0, 0, 0);
        
        // Box at (0, 336) closed in on four sides: obstacles 98 away left and right in x (fourth
        // argument -90 and 90), and 98 away in y at 238 and 434 (180 and 0).
        num = mis.addItem(ItemType.ITEM_LAND_BOX, 0, 336, 0, 1);
        mis.addItem(ItemType.ITEM_OBSTACLE, 98, 336, 90, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, -98, 336, -90, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 0, 238, 180, 1, num);
        mis.addItem(ItemType.ITEM_OBSTACLE, 0, 434, 0, 1, num);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 1344, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 1344, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 1344, 0);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, -42, 0);
        
        mis.addItem(ItemType.ITEM_OBSTACLE, 504, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 840, -168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 714, 168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 42, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, -168, 0);
        mis.addItem(ItemType.ITEM_OBSTACLE, 1176, 168, 0);
        // carrots
        mis.addItem(ItemType.ITEM_CARROT, 0, -184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 1344, 184, 0);
        mis.addItem(ItemType.ITEM_CARROT, 672, 1160, 0);
        // enemies
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 1488, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1008, 1200, 0, BunnyType.BUNNY_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 864, 1344, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 1152, 1344, 0, BunnyType.BUNNY2_JUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 672, 1488, 0, BunnyType.BUNNY_FASTJUMP.getValue());
        mis.addItem(ItemType.ITEM_BUNNY, 336, 1488, 0, BunnyType.BUNNY2_JUMP.getValue());
        
        // Only mission 29 sets secretMissionCount in this episode, to 5.
        mis.secretMissionCount = 5;

        missions.add(mis);
        
        // Wraps the local list in a read-only view; the local list is not kept past the
        // constructor, so MISSIONS cannot be changed through it.
        MISSIONS = Collections.unmodifiableList(missions);
        // Ten missions were added, 20 to 29, so MISSION_COUNT is 10.
        MISSION_COUNT = MISSIONS.size();
        
        // The episode itself starts locked whatever allIsOpened is, while missions 28 and 29 were
        // opened only when it is set.
        status = EpisodeStatus.EPISODE_LOCKED;
        // The minimum is 9 normally and 0 when allIsOpened is set. The ten missions place 22
        // carrots in all: 1, 1, 2, 3, 2, 2, 3, 3, 2 and 3.
        minCarrotCount = parent.allIsOpened ? 0 : 9;
    }
}
