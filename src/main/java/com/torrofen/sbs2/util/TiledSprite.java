/*
 * Sprite that shows one frame of a TiledTextureRegion. It switches frames by copying that frame's
 * texture coordinates from the region's shared points table. The frame count comes from that
 * table, and nextFrame wraps around to the start. setScroll shifts frame 0 sideways by a fraction
 * of its width.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class TiledSprite extends Sprite {
	
	protected int currentFrame;
	protected final int frameCount;
	protected float[][] points;
	/**
	 * Stretches only the width, and the origin stays centred on the stretched size.
	 */
	protected float xScale = 1.0f;
	
	public TiledSprite(TiledTextureRegion region) {
		setRegion(region);
		setColor(1, 1, 1, 1);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		points = region.points;
		frameCount = points.length;
	}

	public TiledSprite(TiledTextureRegion region, float xScale) {
		this.xScale = xScale;
		setRegion(region);
		setColor(1, 1, 1, 1);
		setSize(region.getRegionWidth() * xScale, region.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		points = region.points;
		frameCount = points.length;
	}


	/**
	 * Example: with frame 0 spanning u 0.1 to 0.3 and i = 0.5, px is 0.1, so u becomes 0.2 to 0.4.
	 */
	public void setScroll(float i) {
		float x0 = points[0][0];
		float x1 = points[0][2];
		float px = (x1 - x0) * i;
		setRegion(points[0][0] + px, points[0][1], points[0][2] + px, points[0][3]);
	}
	
	/**
	 * The index is not bounds-checked, so it must lie in 0..frameCount-1.
	 */
	public void setCurrentFrame(final int pCurrentFrame) {
		if (currentFrame != pCurrentFrame) {
			
			setRegion(points[pCurrentFrame][0], points[pCurrentFrame][1], points[pCurrentFrame][2], points[pCurrentFrame][3]);
			currentFrame = pCurrentFrame;
		}
	}
	
	public int getFrameCount() {
		return frameCount;
	}
	
	public int getCurrentFrame() {
		return currentFrame;
	}
	
	public void nextFrame() {
		setCurrentFrame((currentFrame + 1) % frameCount);
	}

}
