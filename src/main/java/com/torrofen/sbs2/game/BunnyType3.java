/*
 * Draws a shooting bunny enemy from body, hands, head, lips, a flame, a gun flash and a life bar.
 * Body, hands and flame are mirrored by x scale: they start at -1, which updateMoveStatus uses for
 * facing right, and flip only when the facing changes. updateShootStatus reads the stored facing
 * to mirror the flash, so calling updateMoveStatus first in a frame keeps them in step. The same
 * accumulated time drives both the flame loop and the reversed head loop.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class BunnyType3 extends Enemy {
	
	protected TiledSprite bunnyLips;
	protected float bunnyLipsHalfWidth;
	protected float bunnyLipsHalfHeight;

	protected TiledSprite bunnyHands;
	protected float bunnyHandsHalfWidth;
	protected float bunnyHandsHalfHeight;
	
	
	protected TiledSprite bunnyBody;
	protected float bunnyBodyHalfWidth;
	protected float bunnyBodyHalfHeight;
	
	protected TiledSprite bunnyFire;
	protected float bunnyFireHalfWidth;
	protected float bunnyFireHalfHeight;
	
	private Sprite gunShoot;	
	float gunShootHalfWidth;
	float gunShootHalfHeight;

	/**
	 * Facing from the last updateMoveStatus call. It starts false, which matches the -1 x scale
	 * set in the constructor.
	 */
	boolean isLeftDirection;
	private boolean isShooting;
	
	
	public BunnyType3(
			
			final float pX, 
			final float pY, 
			final Assets assets
			
	) {
		
		super(pX, pY);
		
		lifeTotal = 3f;
		lifeLine = new TiledSprite(assets.blueLineTiledTextureRegion); 
		// Bar width 3/8 = 0.375 of full.
		lifeLine.setScale(lifeTotal / 8f, 1);
		lifeLineX = -lifeLine.getWidth() / 2;
		lifeLineY = -40f * assets.getScale();
		life = lifeTotal;
		
		// Each part pivots on the point that setPosition puts at (x, y), so the mirroring below
		// turns it about x.
		bunnyHead = new TiledSprite(assets.bunnyHeadTiledTextureRegion);
		bunnyHeadHalfWidth = bunnyHead.getWidth() / 2f;
		bunnyHeadHalfHeight = bunnyHead.getHeight() / 2f;
		bunnyHead.setOrigin(bunnyHeadHalfWidth, bunnyHeadHalfHeight * 0.6f);
		
		bunnyHands = new TiledSprite(assets.bunnyHandsTiledTextureRegion);
		bunnyHandsHalfWidth = bunnyHands.getWidth() / 2f;
		bunnyHandsHalfHeight = bunnyHands.getHeight() / 2f;
		bunnyHands.setOrigin(bunnyHandsHalfWidth, bunnyHandsHalfHeight * 2f);
		
		bunnyBody = new TiledSprite(assets.bunnyBodyTiledTextureRegion);
		bunnyBodyHalfWidth = bunnyBody.getWidth() / 2f;
		bunnyBodyHalfHeight = bunnyBody.getHeight() / 2f;
		bunnyBody.setOrigin(bunnyBodyHalfWidth, bunnyBodyHalfHeight * 2f);
		
		bunnyLips = new TiledSprite(assets.bunnyLipsTiledTextureRegion);
		bunnyLipsHalfWidth = bunnyLips.getWidth() / 2f;
		bunnyLipsHalfHeight = bunnyLips.getHeight() / 2f;
		
		bunnyFire = new TiledSprite(assets.bossFireTextureRegion);
		bunnyFireHalfWidth = bunnyFire.getWidth() / 2f;
		bunnyFireHalfHeight = bunnyFire.getHeight() / 2f;
		// The pivot lies two half-widths to the flame's left and 3.3 half-heights up. setPosition
		// adds and subtracts the same amounts, so the flame hangs beside (x, y) and swaps sides
		// when its x scale flips.
		bunnyFire.setOrigin(-bunnyFireHalfWidth * 2, bunnyFireHalfHeight * 3.3f);
		
		gunShoot = new Sprite(assets.gunShootTextureRegion);
		gunShootHalfWidth = gunShoot.getWidth() / 2f;
		gunShootHalfHeight = gunShoot.getHeight() / 2f;
		gunShoot.setOrigin(-gunShootHalfWidth, gunShootHalfHeight);
		
		// Mirrored at start, which is the right-facing look, because updateMoveStatus uses -1 for
		// right and 1 for left.
		bunnyHands.setScale(-1, 1);
		bunnyBody.setScale(-1, 1);
		bunnyFire.setScale(-1, 1);
		
		setPosition(x, y);
		
	}
	
	@Override
	public Color getColor() {
		
		return new Color(0.5882f, 0.8314f, 1, 1);
		
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		lifeLine.draw(spriteBatch);
		
		// Drawn first so the body and head cover the flame. The flash is drawn last, over
		// everything.
		bunnyFire.draw(spriteBatch);
		bunnyBody.draw(spriteBatch);
		bunnyHead.draw(spriteBatch);
		bunnyHands.draw(spriteBatch);
		bunnyLips.draw(spriteBatch);
		
		if (isShooting) {
			
			gunShoot.draw(spriteBatch);
			
		}
		
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		x = pX;
		y = pY;
		
		lifeLine.setPosition(x + lifeLineX, y + lifeLineY);

		bunnyHead.setPosition(x - bunnyHeadHalfWidth, y - bunnyHeadHalfHeight * 0.6f);
		bunnyHands.setPosition(x - bunnyHandsHalfWidth, y - bunnyHandsHalfHeight * 2f);
		bunnyBody.setPosition(x - bunnyBodyHalfWidth, y - bunnyBodyHalfHeight * 2f);
		bunnyLips.setPosition(x - bunnyLipsHalfWidth, y - bunnyLipsHalfHeight);		
		bunnyFire.setPosition(x + bunnyFireHalfWidth * 2, y - bunnyFireHalfHeight * 3.3f);
		gunShoot.setPosition(x + gunShootHalfWidth, y - gunShootHalfHeight);
		
	}
	
	@Override
	public void setRotation(float pRotation) {
		
		// Skips all six sprite updates when the angle is unchanged.
		if (rotation != pRotation) {
			
			rotation = pRotation;
			
			bunnyHands.setRotation(pRotation);	
			bunnyBody.setRotation(pRotation);
			bunnyHead.setRotation(pRotation);
			bunnyLips.setRotation(pRotation);
			bunnyFire.setRotation(pRotation);			
			gunShoot.setRotation(pRotation);
			
		}

	}
	
	@Override
	public void updateShootStatus(float dT, boolean isShooting) {
		
		this.isShooting = isShooting;
		
		if (this.isShooting) {
			
			float scaleX = gunShoot.getScaleX();
			// The flash uses -1 facing left and 1 facing right, and its scale is only rewritten
			// when it differs.
			float newScaleX = this.isLeftDirection ? -1 : 1;
			if (scaleX != newScaleX) {
				
				gunShoot.setScale(newScaleX, 1);
				
			}
						
		}
		
	}
	
	@Override
	public void updateMoveStatus(
			
			float dT, 
			boolean isLanded, 
			boolean isLeftDirection, 
			boolean isMoving,
			boolean isSitting,
			boolean isDownDirection
			
	) {
		
		movingSecondsElapsed += dT;
		
		// The three scales are rewritten only when the facing flips, not every frame.
		if (this.isLeftDirection != isLeftDirection) {
			
			this.isLeftDirection = isLeftDirection;
			
			bunnyHands.setScale(isLeftDirection ? 1 : -1, 1);
			bunnyBody.setScale(isLeftDirection ?  1 : -1, 1);
			bunnyFire.setScale(isLeftDirection ?  1 : -1, 1);
			
		}
		
		// 24 frames per 1.2 sec = 50ms per frame
		int currentAnimationFrame = (int)(movingSecondsElapsed / 0.05f);
					
		// The flame loops 6 frames at 50 ms each, repeating every 0.3 s.
		bunnyFire.setCurrentFrame((int)(movingSecondsElapsed / 0.05f) % 6);

		// The head runs 12 frames in reverse: counter 5 shows frame 6, and counter 12 wraps back
		// to 11.
		bunnyHead.setCurrentFrame(11 - currentAnimationFrame % 12);		
	}

}
