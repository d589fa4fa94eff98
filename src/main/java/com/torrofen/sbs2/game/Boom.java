/*
 * Plays a one-shot sprite-sheet animation centred on (x, y), using the sheet chosen by boomType
 * and a random rotation. Each frame the owner calls update with the elapsed time, which turns the
 * total time into a frame index and returns false once that index passes the last frame. reset
 * zeroes the time and the frame so the same object can be played again, and setColor tints the
 * sprite.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;
import com.torrofen.sbs2.util.TiledTextureRegion;
import com.torrofen.sbs2.util.Utils;

public class Boom extends GameItem {

	public static final int BOOM_BULLET = 0;
	public static final int BOOM_STARS = 1;
	public static final int BOOM_OPPONENT = 2;
	
	public final int boomType;
	
	protected TiledSprite boom;
	
	protected int frameCount;
	
	protected float bulletHalfWidth;
	protected float bulletHalfHeight;
	
	/**
	 * Seconds each frame stays on screen, so a 10-frame sheet lasts about 0.4 s.
	 */
	protected float frameDuration = 0.04f;
	protected float secondsElapsed;
	
	Color color;
	
	public Boom(
			
			final float pX, 
			final float pY, 
			final int boomType, 
			final Assets assets
			
	) {
		
		super(pX, pY);
		
		TiledTextureRegion textureRegion = null;

		this.boomType = boomType;
		
		switch (this.boomType) {
		case BOOM_BULLET:
			
			textureRegion = assets.bulletBoomTiledTextureRegion;
			break;

		case BOOM_STARS:
			
			textureRegion = assets.starsTiledTextureRegion;
			break;

		case BOOM_OPPONENT:
			
			textureRegion = assets.opponentBoomTiledTextureRegion;
			break;
			
		default:
			
			break;
			
		}
		
		boom = new TiledSprite(textureRegion);
		
		bulletHalfWidth = boom.getWidth() / 2f;
		bulletHalfHeight = boom.getHeight() / 2f;
		// Subtracting half the size makes (x, y) the sprite's centre, the same rule setPosition
		// follows.
		boom.setPosition(x - bulletHalfWidth, y - bulletHalfHeight);
		// Whole-degree angle from 0 to 359.
		boom.setRotation(Utils.rnd.nextInt(360));
		
		frameCount = boom.getFrameCount();
		
	}
	
	public void reset() {
		
		secondsElapsed = 0;
		boom.setCurrentFrame(0);
		
	}
	
	public void setColor(Color color) {
		
		this.color = color;
		boom.setColor(color);
		
	}
	
	// Returns false once the animation has played through all frames
	public boolean update(float dT) {
		
		secondsElapsed += dT;
		
		// Frame index from total time: at 0.04 s per frame, 0.13 s gives frame 3.
		int currentFrame = (int) (secondsElapsed / frameDuration);
		// Once past the last frame the sprite keeps its last shown frame and the caller is told
		// the animation is over.
		if (currentFrame >= frameCount) {
			return false;
		}
		
		boom.setCurrentFrame(currentFrame);
		
		return true;
		
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		return GameItemDef.ItemType.ITEM_BOOM;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		boom.draw(spriteBatch);
		
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		x = pX;
		y = pY;
		
		boom.setPosition(pX - bulletHalfWidth, pY - bulletHalfHeight);
		
	}
	
	@Override
	public void setRotation(float pRotation) {
		
		boom.setRotation(pRotation);
		
	}
	
}
