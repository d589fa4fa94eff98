/*
 * Holds game-wide constants: the 1280x800 logical screen bounds that Utils scales window sizes
 * against, integer codes for path and land behaviours and opponent kinds, enums for scenes and
 * sounds, and preference key names. The integer codes are plain ints compared by value, so the
 * codes within each group must stay distinct.
 */
package com.torrofen.sbs2.util;

public class Const {

	
	public static final int MAX_WIDTH = 1280;
	public static final int MAX_HEIGHT = 800;

	/* Field constants for adding to X. How much of fields is loaded in memory */
	public static final int FIELD_ADDITION = 16;
	/**
	 * Computed when the class loads as 1280 / 4 + 16 = 336, so changing MAX_WIDTH or
	 * FIELD_ADDITION changes it too.
	 */
	public static final int FIELD_STEP = MAX_WIDTH / 4 + FIELD_ADDITION;

	/* *****************************************************
	 * 		    		    Path constants
	 * ****************************************************/
	public static final int ROUND_PATH_ORBIT1 = 0;
	/**
	 * Path codes run from 0 to 9 with no gaps.
	 */
	public static final int ROUND_PATH_ORBIT2 = 1;
	public static final int ROUND_PATH_SHORT = 2;
	public static final int ROUND_PATH_SHORT_BACK = 3;
	public static final int ROUND_PATH_STANDARD = 4;
	public static final int ROUND_PATH_BACK = 5;
	public static final int ROUND_PATH_BACK2 = 6;

	public static final int ROUND_PATH_SHORT_HORIZONTAL = 7;
	public static final int ROUND_PATH_SHORT_HORIZONTAL2 = 8;
	public static final int ROUND_PATH_HORIZONTAL = 9;

	/* *****************************************************
	 * 		    		    Land constants
	 * ****************************************************/
	public static final int LAND_MOVING_NONE = 0;
	/**
	 * Land codes run from 0 to 14 with no gaps, and each clockwise code sits directly before its
	 * counter-clockwise partner.
	 */
	public static final int LAND_MOVING_SPRING = 1;
	public static final int LAND_MOVING_ROTATION = 2;

	public static final int LAND_PERIODIC_ROTATION_CW = 3;
	public static final int LAND_PERIODIC_ROTATION_CCW = 4;

	public static final int LAND_SPRING_PERIODIC_ROTATION_CW = 5;
	public static final int LAND_SPRING_PERIODIC_ROTATION_CCW = 6;

	public static final int LAND_CONST_ROTATION_CW = 7;
	public static final int LAND_CONST_ROTATION_CCW = 8;

	public static final int LAND_MOVING_ROTATION_TYPE2_CW = 9;
	public static final int LAND_MOVING_ROTATION_TYPE2_CCW = 10;

	public static final int LAND_MOVING_ROTATION_TYPE3_CW = 11;
	public static final int LAND_MOVING_ROTATION_TYPE3_CCW = 12;

	public static final int LAND_EXPLOSIVE = 13;

	public static final int LAND_PATH_NO_ROTATION = 14;

	/* Different opponent types */
	public static final int OPPONENT_BOY = 0;
	public static final int OPPONENT_ENEMIES = 1;

	public static enum SceneType {SPLASH, MAIN, EPISODES, MISSIONS, GAME, COMPLETE, OPTIONS, ACHIEVEMENTS, HELP, FINISH, NONE, RESTART, TEST, CREDITS}

	/**
	 * At 1.0, one pixel maps to one meter.
	 */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 1.0f;


	public static enum SoundType {SOUND_CLICK, SOUND_TELEPORT, SOUND_GUNSHOT, SOUND_WOW, SOUND_BACK, SOUND_DIALOG, SOUND_NEXT_SCREEN, SOUND_BOY_EXPLOSION, SOUND_BULLET_EXPLOSION, SOUND_BULLET_OBSTACLE, SOUND_ENEMY_EXPLOSION, SOUND_CARROT, SOUND_RUN, SOUND_JUMP, SOUND_SAUCER, SOUND_BULLET_LAND, SOUND_BULLET_ENEMY}

	/**
	 * These strings are keys for the music and sound options, so renaming one changes which stored
	 * value is read.
	 */
	public static final String OPTION_MUSIC = "option_music";
	public static final String OPTION_SOUND = "option_sound";
}
