/*
 * Splits a texture region into a horizontalCount by verticalCount grid of equal frames. It
 * precomputes each frame's u1, v1, u2, v2 into points, row by row from the top-left. The region
 * starts on frame 0 and moves to another frame by overwriting its coordinates. TiledSprite reads
 * the same points array.
 */
package com.torrofen.sbs2.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TiledTextureRegion extends TextureRegion {
	
	protected int currentFrame;
	protected float[][] points;//u1, v1, u2, v2
	
	public TiledTextureRegion(TextureRegion region, int horizontalCount, int verticalCount) {
		int frameCount = horizontalCount * verticalCount;
		points = new float[frameCount][4];
		
		int regionX = region.getRegionX();
		int regionY = region.getRegionY();
		// Integer division drops leftover pixels; e.g. a width of 100 split 3 ways gives 33-pixel
		// cells, and the last pixel goes unused.
		int sizeX = region.getRegionWidth() / horizontalCount;
		int sizeY = region.getRegionHeight() / verticalCount;

		// The offsets are relative to the source region, so this selects its top-left cell.
		setRegion(region, 0, 0, sizeX, sizeY);
		
		Texture texture = getTexture();
		// Turns a pixel position into a UV coordinate; e.g. x = 128 on a 512-wide texture gives
		// 0.25.
		float oneFloatX = 1.0f / texture.getWidth();
		float oneFloatY = 1.0f / texture.getHeight();
		
		int startX = regionX;
		for (int j = 0; j < verticalCount; j++) {
			regionX = startX;
			for (int i = 0; i < horizontalCount; i++) {
				// Row-major index: in a 4-wide grid, row 1, column 2 gives frame 6.
				int currentFrame = j * horizontalCount + i;
				points[currentFrame][0] = regionX * oneFloatX;
				points[currentFrame][1] = regionY * oneFloatY;
				points[currentFrame][2] = (regionX + sizeX) * oneFloatX;
				points[currentFrame][3] = (regionY + sizeY) * oneFloatY;
				regionX += sizeX;
			}
			regionY += sizeY;
		}
	}

	public void setScroll(float i) {
		float x0 = points[0][0];
		float x1 = points[0][2];
		float px = (x1 - x0) * i;
		setRegion(points[0][0] + px, points[0][1], points[0][2] + px, points[0][3]);
	}
	
	public void setCurrentFrame(final int pCurrentFrame) {
		if (currentFrame != pCurrentFrame) {
			
			setRegion(points[pCurrentFrame][0], points[pCurrentFrame][1], points[pCurrentFrame][2], points[pCurrentFrame][3]);
			currentFrame = pCurrentFrame;
		}
	}
	
}
