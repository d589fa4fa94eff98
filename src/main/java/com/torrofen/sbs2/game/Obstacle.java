/*
 * Represents a hazard drawn as one TiledSprite centred on the item's position, whose texture and
 * frame count depend on the item type. The two plain obstacle types have nine frames and animate
 * back and forth while on. The vertical types keep two frames and never animate. Switching off
 * shows the last frame and freezes the animation.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;
import com.torrofen.sbs2.util.TiledTextureRegion;
import com.torrofen.sbs2.util.Utils;

public class Obstacle extends GameItem
{
	public final static int OBSTACLE_BIG = 0;
	public final static int OBSTACLE_SMALL = 1;
	public final static int OBSTACLE_BIG_OFF_BLINK = 2;
	public final static int OBSTACLE_SMALL_OFF_BLINK = 3;
	public final static int OBSTACLE_BIG_ON_BLINK = 4;
	public final static int OBSTACLE_SMALL_ON_BLINK = 5;
	public final static int OBSTACLE_VERTICAL = 10;
	public final static int OBSTACLE_VERTICAL_LONG = 11;
	
	protected final static float STEP_TIME = 0.125f;
	
	GameItemDef.ItemType type;
	TiledSprite obstacle;
	float obstacleHalfWidth;
	float obstacleHalfHeight;
	boolean isOff;
	/**
	 * Two frames means on and off only; update animates only when there are more.
	 */
	protected int frameCount = 2;
	protected float movingSecondsElapsed;
	protected int animDelay;
	
	public Obstacle(float pX, float pY, float pRotation, GameItemDef.ItemType type, boolean pIsOff, Assets assets) 
	{
		super(pX, pY);
		this.type = type;
		TiledTextureRegion region = null;
		switch (type)
		{
			case ITEM_OBSTACLE_SMALL:
				region = assets.obstacleSmallTextureRegion;
				frameCount = 9;
				// A random offset of 0 to 15 animation steps, one for each step of the cycle, so
				// obstacles of the same type do not animate in lockstep.
				animDelay = Utils.rnd.nextInt(16);
				break;
			case ITEM_OBSTACLE:
				region = assets.obstacleTextureRegion;
				frameCount = 9;
				animDelay = Utils.rnd.nextInt(16);
				break;
			case ITEM_OBSTACLE_VERTICAL:
				region = assets.obstacleVerticalTextureRegion;
				break;
			case ITEM_OBSTACLE_LONG:
				region = assets.obstacleVerticalLongTextureRegion;
				break;
		}
		obstacle = new TiledSprite(region);
		obstacleHalfWidth = obstacle.getWidth() / 2;
		obstacleHalfHeight = obstacle.getHeight() / 2;
		obstacle.setPosition(x - obstacleHalfWidth, y - obstacleHalfHeight);
		obstacle.setRotation(pRotation);
		setIsOff(pIsOff);
	}
		
	public void setIsOff(boolean pIsOff)
	{
		if (isOff != pIsOff)
		{
			isOff = pIsOff;
			// With nine frames, frame 8 is kept for the off state. Switching back on shows frame 0
			// until update next sets the animated frame.
			obstacle.setCurrentFrame(isOff ? frameCount - 1 : 0);
		}
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch)
	{
		obstacle.draw(spriteBatch);
	}
	
	@Override
	public GameItemDef.ItemType getType() 
	{
		return type;
	}
	
	public void update(float delta) 
	{
		if (!isOff && frameCount > 2)
		{
			// Time advances only while on, so the animation resumes where it stopped.
			movingSecondsElapsed += delta;

			// Ping-pong through the animation frames
			int maxFrame = frameCount - 1;
			// With nine frames maxFrame is 8 and a cycle has 16 steps of 0.125 s. Steps 0 to 7
			// show frames 0 to 7, and steps 8 to 15 show frames 7 back to 0, so frame 8 appears
			// only when off.
			int step = ((int) (movingSecondsElapsed / STEP_TIME) + animDelay) % (maxFrame * 2);
			obstacle.setCurrentFrame(step >= maxFrame ? maxFrame * 2 - step - 1 : step);
		}
	}
	
	@Override
	public void setPosition(float pX, float pY) 
	{
		x = pX;
		y = pY;
		obstacle.setPosition(pX - obstacleHalfWidth, pY - obstacleHalfHeight);	
	}
		
	@Override
	public void setRotation(float pRotation) 
	{
		obstacle.setRotation(pRotation);
	}
}
