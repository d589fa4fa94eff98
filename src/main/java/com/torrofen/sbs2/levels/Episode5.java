/*
 * Builds the level data for one episode. The constructor creates six missions, each in its own
 * block, and fills each one through a run of addItem calls that take an item type, an x, a y, an
 * angle and sometimes one or two extra ints. Where one item refers to another, the int returned by
 * the first addItem is kept in a local and passed as the last argument of a later call, so the
 * referenced item has to be added first. The finished missions are then published, with four null
 * slots, as the read-only MISSIONS list, and MISSION_COUNT, status and minCarrotCount are set from
 * it.
 */
package com.torrofen.sbs2.levels;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.GameItemDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Episode5 extends Episode {

    public Episode5(final SBSGame carrotGame) {
        // The episode name string and the boolean go straight to the Episode constructor. Nothing
        // here reads them again.
        super(carrotGame, "episode5", true);

        // These locals are final and declared without a value, so Java's definite-assignment rules
        // force each block below to assign its one mission exactly once. They must all be assigned
        // before the list is built at the end.
        final Mission m0, m1, m2, m3, m4, m5;

        // MISSION 1

        {
            // Missions take ids 80 to 85 in order. Each is created with MISSION_OPENED status, and
            // the id passed here is the only thing that tells them apart outside this constructor.
            Mission m = new Mission(
                    80, Mission.MissionStatus.MISSION_OPENED);
            m0 = m;

            // Mission 1 places two teleports at x 0 and 1008 (12*84), and a finish at 2016 (24*84)
            // with y 192. That puts the finish above the last ground piece.
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,   0*84, 1*144,0.0f);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,  12*84, 1*144,0.0f);
            m.addItem(GameItemDef.ItemType.ITEM_FINISH,    24*84, 192,0.0f);

            // Seven ground triangles sit at y 0 every 4*84 from x 0 to 2016, each with its own
            // angle in degrees. Changing one angle changes only that piece.
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,        0*84,  0*144,   -10.0f);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,        4*84,  0*144,   -45.0f);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,        8*84,  0*144,   -70.0f);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,       12*84,  0*144,   15.0f);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,       16*84,  0*144,   -25.0f);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,       20*84,  0*144,    -10.0f);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,       24*84,  0*144,    30.0f);

            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  2*84, 0*144,0.0f,10);

            // This pair is not tied to any path. The two obstacles sit at x 494 and 514 (6*84∓10)
            // with y -28 and +28, so they lie diagonally across one spot.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  6*84-10,    -28,0.0f,10);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  6*84+10,    +28,0.0f,10);

            int addr;
            // Here the pattern starts of adding an obstacle, keeping its returned int in addr and
            // passing it last to a round path placed at the same point. Swapping the order would
            // hand the path a stale or undefined addr.
            addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 10*84,   0*144,0.0f,10);
            m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,10*84, 0*144, 0.0f,
                    2,addr);

            addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 14*84, 0*144,0.0f,11);
            m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,14*84, 0*144, 0.0f,
                    2,addr);

            // Two obstacles at x 1502 and 1522 (18*84∓10) each get their own round path. The paths
            // take different values, 4 and 5, so the two can be tuned apart.
            addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 18*84-10,  0*144,0.0f,10);
            m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,18*84-10, 0*144, 0.0f,
                    4,addr);

            addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,    18*84+10,   0*144,0.0f,10);
            m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,18*84+10, 0*144, 0.0f,
                    5,addr);

            addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 22*84,  0*144,0.0f,10);
            m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,22*84, 0*144, 0.0f,
                    7,addr);

            // The carrot sits at y -184, which is -1*144 minus 40, below the ground line at y 0.
            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 16*84, -1*144-40, 0.0f);

            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 8*84, 1*144, 0.0f,
                    Enemy.BunnyType.BUNNY2_JUMP_LEFT.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 20*84, 1*144, 0.0f,
                    Enemy.BunnyType.BUNNY2_JUMP_LEFT.getValue());

            // This bunny sits at x 1824 (21*84+60) on the ground line. It uses the right-jumping
            // type, while the two at y 144 use the left-jumping one.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 21*84+60, 0, 0.0f,
                    Enemy.BunnyType.BUNNY2_JUMP_RIGHT.getValue());
        }

        // MISSION 2

        {
            Mission m = new Mission(
                    81, Mission.MissionStatus.MISSION_OPENED);
            m1 = m;

            // Mission 2 lays out its layers on multiples of 28 in y: 336 (12*28), 504 (18*28) and
            // 672 (24*28). The finish x 1872 is a plain literal and is not a multiple of 84.
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,   0*84, 480, 0.0f);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,  12*84, 816, 0.0f);
            m.addItem(GameItemDef.ItemType.ITEM_FINISH,    1872, 0*144, 0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_BOX_TYPE2,     0*84, 12*28, 0.0f);
            // Some triangles pass a fifth int (4 or 3) after the angle, and others pass only an
            // angle such as 15. Both forms compile against addItem.
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,     4*84, 12*28, 0, 4);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,    8*84,12*28, 0f);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,    8*84,24*28, 0, 4);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,   12*84,24*28, 15);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,       16*84,24*28, 0, 3);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,    16*84,12*28, 0f);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,    16*84,0, 0, 4);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,    20*84,0, -45);

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  6*84, 12*28, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  6*84, 12*28, 0,
                        7,addr);
            }

            {
                // This obstacle is turned 90 degrees and placed at y 504, midway between the 336
                // and 672 layers, at the same x as the circle at 8*84.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  8*84, 18*28, 90.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  8*84, 18*28, 0,
                        2,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  10*84, 24*28, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  10*84, 24*28, 0,
                        7,addr);
            }

            {
                // Three obstacles sit at x 1156, 1176 and 1196 (14*84-20, 14*84, 14*84+20) on the
                // 672 layer. Each is paired with its own round path, taking the values 6, 2 and 5.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 14*84-20, 24*28, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 14*84-20, 24*28, 0,
                        6,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  14*84, 24*28, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  14*84, 24*28, 0,
                        2,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  14*84+20, 24*28, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  14*84+20, 24*28, 0,
                        5,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,  16*84, 18*28, 90.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,  16*84, 18*28, 0,
                        9,addr);
            }

            {
                // Both obstacles in this block share one addr variable. It is reassigned before
                // the second path, so each path gets its own obstacle.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 16*84-42, 6*28, 90.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,16*84-42, 6*28, 0
                        ,2,addr);

                addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 16*84+42, 6*28, 90.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,16*84+42, 6*28, 0,
                        3,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 18*84, 0, 0.0f, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,18*84, 0, 0,
                        7,addr);
            }


            // The two bunnies share x 1344 (16*84) at y 480 and y 192, and face opposite ways.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,16*84, 480, 0.0f,
                    Enemy.BunnyType.BUNNY2_JUMP_LEFT.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,16*84, 192, 0.0f,
                    Enemy.BunnyType.BUNNY2_JUMP_RIGHT.getValue());

            // Each carrot's y is 856, which is 816+40, or 40 past the second teleport's y. The
            // carrots sit at x 488 and 1528.
            m.addItem(GameItemDef.ItemType.ITEM_CARROT,488, 816+40, 0.0f);
            m.addItem(GameItemDef.ItemType.ITEM_CARROT,1528, 816+40, 0.0f);
        }

        // MISSION #3

        {
            Mission m = new Mission(
                    82, Mission.MissionStatus.MISSION_OPENED);
            m2 = m;

            // Mission 3 pairs each ITEM_LAND_CROSS_EXPLOSIVE with an ITEM_PATH_TYPE2 at the same
            // point. The path's fourth argument is 336 (4*84) here and 672 (8*84) in the next
            // pair, and it takes the cross's returned int last.
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,0,480,0);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,12*84,480,0);

            m.addItem(GameItemDef.ItemType.ITEM_FINISH,28*84,192,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,0,336,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,4*84,336,0);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,4*84, 336, 0,
                        4*84,addr);
            }

            // Obstacles passing 0 as the extra int are never bound to a path in this file. These
            // three sit at (448, 336), (448, 448) and (672, 224).
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,5*84+28,336,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,5*84+28,448,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,8*84,224,0,0);


            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,12*84,336,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,12*84,0,0);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,12*84, 0, 0,8*84,addr);
            }
            // This is a plain cross, not the explosive kind, with an extra int of 1. It takes no
            // path and no addr.
            m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS,24*84,0,0,1);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,28*84,0,0);


            // The carrot is at y 184 (144+40) and x 1344. That is between the obstacle columns at
            // 1176 and 1512 added next.
            m.addItem(GameItemDef.ItemType.ITEM_CARROT,16*84,144+40,0);

            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,14*84,112,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,18*84,112,0,0);

            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,14*84,-112,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,18*84,0,0,0);

            // The two bunnies mirror each other across y 0 at ±144 (2*72), both on x 2016 with the
            // plain jump type.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,24*84,2*72,0,Enemy.BunnyType.BUNNY2_JUMP.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,24*84,-2*72,0,Enemy.BunnyType.BUNNY2_JUMP.getValue());
        }

        // MISSION 4

        {
            Mission m = new Mission(
                    83, Mission.MissionStatus.MISSION_OPENED);
            m3 = m;

            // Mission 4 runs from the teleport at x 0 to the finish at 3360 (40*84). A second
            // teleport sits at 2016.
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 0, 144, 0);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT, 24*84, 144, 0);
            m.addItem(GameItemDef.ItemType.ITEM_FINISH,40*84,192,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,0,0,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,4*84,0,0);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,4*84, 0, 0, 4*84,addr);
            }

            {
                // Three obstacles sit 56 apart at x 448, 504 and 560, each on its own round path
                // with the values 2, 4 and 3. The middle one uses extra int 11 rather than 10.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 5*84+28, 0, 0, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,
                        5*84+28,0, 0,2,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 6*84, 0, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,
                        6*84,0, 0,4,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 6*84+56, 0, 0, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH,
                        6*84+56,0, 0,3,addr);
            }


            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,12*84,0,0);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,12*84, 0, 0, 8*84,addr);
            }
            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,24*84,0,0);

            {
                // Three obstacles ring this triangle, all given addr as their last argument. They
                // are placed 103 from its centre at 120-degree steps: 103*cos30 ≈ 89 and 103*sin30
                // ≈ 52 give the (±89, -52) points. The triangle must be added first so that addr
                // exists.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,28*84,0,0,4);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,28*84, 103, 0, 1,addr);

                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        28*84+89, -52, 120.0f, 1,addr);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        28*84-89, -52, 60.0f*-2, 1,addr);
            }
            {
                // This triangle uses 3 instead of 4, and its ring is flipped and tighter, with
                // radius 78. 78*cos30 ≈ 68 and 78*sin30 = 39 give the (±68, 39) points, and the
                // lone obstacle sits at (0, -78) turned 180 degrees.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,32*84,0,0,3);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,32*84, -78, 180.0f, 1,addr);

                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        32*84-68, 39, 60.0f*-1, 1,addr);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        32*84+68, 39, 60.0f, 1,addr);
            }

            {
                // This block copies the one at 28*84 exactly, moved to x 3024 (36*84). Any change
                // to one ring likely belongs in both.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_TRIANGLE,36*84,0,0,4);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,36*84, 103, 0, 1,addr);

                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        36*84+89, -52, 120.0f, 1,addr);
                m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,
                        36*84-89, -52, 60.0f*-2, 1,addr);
            }

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,40*84,0,0);

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,14*84,0,0,10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 14*84,0, 0,4,addr);
            }

            // The two unbound obstacles at x 1344 sit at y ±112. They frame the gap between the
            // round-path obstacles at 1176 and 1512.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,16*84,112,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,16*84,-112,0,0);

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,18*84,0,0,10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 18*84,0, 0,4,addr);
            }

            // Three BUNNY3_GO bunnies surround the triangle at x 2352: at (2352, ±144) and at
            // (2496, 0), which is 144 to its right.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,28*84,144,0,Enemy.BunnyType.BUNNY3_GO.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,28*84,-144,0,Enemy.BunnyType.BUNNY3_GO.getValue());

            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,28*84+144,0,0,Enemy.BunnyType.BUNNY3_GO.getValue());

            // The x 3168 is 37*84+60, the same +60 offset used for the bunny in mission 1.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY,3168,0,0,Enemy.BunnyType.BUNNY_JUMP.getValue());

            // The carrots sit at (1288, -184) and (2688, 184). Each is 40 past ±144, on opposite
            // sides of y 0.
            m.addItem(GameItemDef.ItemType.ITEM_CARROT,15*84+28,-144-40,0);
            m.addItem(GameItemDef.ItemType.ITEM_CARROT,32*84,144+40,0);
        }

        // MISSION #5

        {
            Mission m = new Mission(
                    84, Mission.MissionStatus.MISSION_OPENED);
            m4 = m;

            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,0,144,0);
            // This teleport's index is kept in teleportAddr for the red teleport below. It must be
            // added before that red teleport.
            int teleportAddr = m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,16*84,-144,0);
            // The finish x 3216 is a literal, 38*84+24, and does not fall on a multiple of 84.
            m.addItem(GameItemDef.ItemType.ITEM_FINISH,3216,0,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,0,0,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,4*84,0,0,4);
                // This path is turned 90 degrees with the value 560, where the other paths in this
                // file use multiples of 84. The cross passes an extra 4 before it.
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,4*84, 0, 90, 560,addr);
            }

            // red teleport leads to the second teleport
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT_RED, 528, 336, 0,0, teleportAddr);

            // These calls pass no extra int and use the four-argument form. The obstacles sit at y
            // 448 and 224 at x 504.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,6*84,4*112,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,6*84,2*112,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,16*84,0,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,20*84,0,0,3);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,20*84, 0, 0,4*84,addr);
            }

            {
                // These two obstacles are offset ±28 in y from their round paths, which sit at the
                // opposite ±56. Each obstacle is bound only through addr, so obstacle and path
                // positions are given separately.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 22*84-20, -28, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 22*84-20, 56, 0,6,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 22*84+20, 28, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 22*84+20, -56, 0,4,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,28*84,0,0,4);
                // The paths turn 90 degrees here and -90 degrees at 36*84. Between them lies a
                // straight path at y 672 (8*84).
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,28*84, 0, 90, 4*84,addr);
            }

            // The pair at x 2240 and 2464 is 2352∓112, centred on the cross at 28*84 at y 448. The
            // pair at 386 repeats this around 3024.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,2240,448,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,2464,448,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,28*84,280,0,0);

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,28*84,8*84,0,3);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,28*84, 8*84, 0, 4*84,addr);
            }

            {
                // This round-path obstacle uses a literal x of 2500, between the crosses at 2352
                // and 3024, on the y 672 row.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 2500, 8*84, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 2500, 8*84, 0,9,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,36*84,8*84,0,4);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,36*84, 8*84, -90, 4*84,addr);
            }

            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,2912,448,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,3136,448,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,36*84,280,0,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,36*84,0,0);

            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 4*84, 752,0);
            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 2576, 864,0);

            // The bunnies sit at x 1824 (21*84+60) and 1536 on the ground line, between the circle
            // at 1344 and the cross at 1680.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1824, 0,0,
                    Enemy.BunnyType.BUNNY3_GO.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1536, 0,0,
                    Enemy.BunnyType.BUNNY3_GO.getValue());
        }

        // MISSION #6

        {
            Mission m = new Mission(
                    85, Mission.MissionStatus.MISSION_OPENED);
            m5 = m;

            // Mission 6 has three plain teleports, at x 0, 2160 and 3360, and the finish at 4368
            // (52*84). It is the longest layout in the file.
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,0,144,0);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,2160,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_TELEPORT,40*84,480,0);
            m.addItem(GameItemDef.ItemType.ITEM_FINISH,52*84,192,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,0,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,2*84,0,0,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,4*84,0,0,0);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,4*84, 0, 0, 8*84,addr);
            }

            // Two columns of three obstacles at x 504 and 840 step 112 apart in y. The second
            // column is shifted 40 lower (92, -20, -132 against 132, 20, -92), so the gaps
            // alternate.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,6*84,132,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,6*84,20,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,6*84,-92,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,10*84,92,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,10*84,-20,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,10*84,-132,0,0);

            // The two bananas take different extra ints, 11 and 12. A round-path obstacle at 18*84
            // sits between them.
            m.addItem(GameItemDef.ItemType.ITEM_LAND_BANANA,16*84,0,0,11);
            m.addItem(GameItemDef.ItemType.ITEM_LAND_BANANA,20*84,0,0,12);

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 18*84, 0, 0, 10);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 18*84, 0, 0,9,addr);
            }

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,24*84,0,0);
            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE,24*84,336,0,3);
                m.addItem(GameItemDef.ItemType.ITEM_PATH_TYPE2,24*84, 336, 0, 12*84,addr);
            }

            // Three columns at x 2184, 2520 and 2856 step 112 apart in y around the y 336 path.
            // The middle column is shifted up 40 (468/356/244 against 428/316/204), in the same
            // staggered pattern as before.
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,26*84,428,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,26*84,316,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,26*84,204,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,30*84,468,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,30*84,356,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,30*84,244,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,34*84,428,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,34*84,316,0,0);
            m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE,34*84,204,0,0);

            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE,40*84,336,0);
            {
                // Only this pair uses ITEM_LAND_BOX with a plain ITEM_PATH instead of the
                // explosive cross with ITEM_PATH_TYPE2. The box's extra int is 14, and it uses the
                // same addr handoff.
                int addr = m.addItem(GameItemDef.ItemType.ITEM_LAND_BOX,40*84,0,0,14);
                m.addItem(GameItemDef.ItemType.ITEM_PATH,40*84, 0, 0, 8*84,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 42*84, 0, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 42*84, 0, 0,9,addr);
            }

            {
                int addr = m.addItem(GameItemDef.ItemType.ITEM_OBSTACLE, 46*84, 0, 0, 11);
                m.addItem(GameItemDef.ItemType.ITEM_ROUND_PATH, 46*84, 0, 0,9,addr);
            }


            m.addItem(GameItemDef.ItemType.ITEM_LAND_CIRCLE, 52*84, 0, 0);

            // The x 1488 is 17*84+60. The two bunnies of different types stand close together near
            // the round path at 1512.
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1488, 0,0,
                    Enemy.BunnyType.BUNNY2_JUMP.getValue());
            m.addItem(GameItemDef.ItemType.ITEM_BUNNY, 1536, 0,0,
                    Enemy.BunnyType.BUNNY3_GO.getValue());

            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 18*84, 192,0);
            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 28*84, 192,0);
            m.addItem(GameItemDef.ItemType.ITEM_CARROT, 44*84, -192,0);
        }

        new Mission(86, Mission.MissionStatus.MISSION_OPENED);

        // Arrays.asList wraps the array, ArrayList copies it, and unmodifiableList makes the
        // result read-only. The four trailing nulls count toward size, so MISSION_COUNT becomes 10
        // while only indexes 0 to 5 hold missions, and any reader of MISSIONS has to expect null
        // entries.
        MISSIONS = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(new Mission[]{m0, m1, m2, m3, m4, m5, null, null, null, null})));
        MISSION_COUNT = MISSIONS.size();

        status = EpisodeStatus.EPISODE_LOCKED;
        // The carrot threshold is 45 unless the game's allIsOpened flag is set, in which case it
        // drops to 0.
        minCarrotCount = carrotGame.allIsOpened ? 0 : 45;
    }
}
