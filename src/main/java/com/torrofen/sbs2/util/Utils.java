/*
 * Helpers for fitting a window size into the 1280x800 bounds while keeping its aspect ratio, for
 * choosing a quarter-step scale, for random ids and for counting lines.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.math.MathUtils;

import java.util.Random;

public class Utils {
	
	public static Random rnd = new Random();
	
	public static int[] calculateSizes (int width, int height) {
		int[] sizes;
		float maxWidth = Const.MAX_WIDTH;
		float maxHeight = Const.MAX_HEIGHT;
		if (width <= maxWidth && height <= maxHeight) {
			// no scaling
			sizes = new int[] {width, height};
		} else {
			// some scaling, w/h ratio does not change
			float k = Math.max(width / maxWidth, height / maxHeight);
			// Example: 1920x1200 gives k = max(1.5, 1.5) = 1.5, which yields 1280x800.
			sizes = new int[] {Math.round(width / k), Math.round(height / k)};
		}
		return sizes;
	}
	
	public static float calculateScale(int width, int height) {
		float maxWidth = Const.MAX_WIDTH;
		float maxHeight = Const.MAX_HEIGHT;
		// Example: 800x480 gives max(801/1280, 481/800) ≈ 0.626, and 0.626 * 4 rounded up is 3,
		// times 0.25 gives 0.75. The result is then clamped to the range 0.5 to 1.
		float scale = MathUtils.ceil(Math.max((width + 1) / maxWidth,
				(height + 1) / maxHeight) * 4) * 0.25f;
		if (scale < 0.5f) {
			scale = 0.5f;
		} else if (scale > 1f){
			scale = 1f;
		}
		System.out.println("scale (" + width + ", " + height + ") " + scale);
		return scale;
	}

	/**
	 * Draws from the shared Random, and duplicate values are not excluded.
	 */
	public static long generateAddr() {
		return rnd.nextLong();
	}

	// counts lines separated by '\n'
	public static int lineCount(String text) {
		char lt = '\n';
		// Starts at 1, so an empty string counts as one line and a trailing newline adds an empty
		// last line.
		int num = 1;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == lt) {
				num++;
			}
		}
		return num;
	}	

}
