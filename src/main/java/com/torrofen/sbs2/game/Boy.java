/*
 * Draws the player-side figure from body, legs, a gun flash and a life bar, all pivoting on (x,
 * y). updateMoveStatus picks body and leg frames from the movement flags (sitting, walking on the
 * ground, standing, or in the air going up or down) and stores the facing. updateShootStatus then
 * uses that facing to mirror the flash. draw shows nothing while the figure is disabled, and reset
 * refills life and enables it again.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class Boy extends Opponent {
	
	protected TiledSprite boyBody;
	float boyBodyHalfWidth;
	float boyBodyHalfHeight;

	protected TiledSprite boyLegs;
	float boyLegsHalfWidth;
	float boyLegsHalfHeight;

	private Sprite gunShoot;	
	float gunShootHalfWidth;
	float gunShootHalfHeight;
	
	private boolean isShooting;
	private boolean isLeftDirection;
	private boolean isDisabled;
	
	/**
	 * Walking time, which the standing and airborne branch of updateMoveStatus sets back to 0, so
	 * each new walk starts its leg cycle from the same frame. Sitting leaves it unchanged.
	 */
	private float movingSecondsElapsed;
	
	/**
	 * Seconds per leg frame while walking.
	 */
	private static final float STEP_TIME = 0.05f;
	
	public Boy(
			
			float pX, 
			float pY, 
			Assets assets,
			float heroLifeBonus
			
	) {
		
		super(pX, pY);
		
		boyBody = new TiledSprite(assets.boyBodyTiledTextureRegion);
		boyBodyHalfWidth = boyBody.getWidth() / 2f;
		boyBodyHalfHeight = boyBody.getHeight() / 2f;
		// The pivot sits two-thirds of the half-height up, and setPosition subtracts the same
		// offset, so rotation turns the body about (x, y).
		boyBody.setOrigin(boyBodyHalfWidth, boyBodyHalfHeight * 2 / 3f);
		
		boyLegs = new TiledSprite(assets.boyLegsTiledTextureRegion);
		boyLegsHalfWidth = boyLegs.getWidth() / 2f;
		boyLegsHalfHeight = boyLegs.getHeight() / 2f;
		boyLegs.setOrigin(boyLegsHalfWidth, boyLegsHalfHeight * 2.3f);
		
		gunShoot = new Sprite(assets.gunShootTextureRegion);
		gunShootHalfWidth = gunShoot.getWidth() / 2f;
		gunShootHalfHeight = gunShoot.getHeight() / 2f;
		// A negative x origin puts the pivot half a width to the left of the flash, on (x, y), so
		// a -1 x scale flips the flash to the other side of the figure.
		gunShoot.setOrigin(-gunShootHalfWidth, gunShootHalfHeight);
		
		// Full life is 3 plus the bonus, with the bar scaled against 8: a bonus of 1 gives 4/8 =
		// 0.5.
		lifeTotal = 3 + heroLifeBonus;
		lifeLine = new TiledSprite(assets.greenLineTiledTextureRegion);
		lifeLine.setScale(lifeTotal / 8f, 1);
		lifeLineX = -lifeLine.getWidth() / 2;
		lifeLineY = -40f * assets.getScale();
		life = lifeTotal;
		
		// Places every part once so it is in position before the first draw.
		setPosition(x, y);
		
	}
	
	public boolean isDisabled() {
		
		return isDisabled;
		
	}
	
	public void setDisabled(boolean pIsDisabled) {
		
		isDisabled = pIsDisabled;
		
	}
	
	public void reset() {
		
		life = lifeTotal;
		lifeLine.setScroll(0);
		isDisabled = false;
		
	}
	
	@Override
	public Color getColor() {
		
		return new Color(0.8196f, 0.9059f, 0.4078f, 1);
		
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		
		return GameItemDef.ItemType.ITEM_BOY;
		
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		x = pX;
		y = pY;
		
		boyBody.setPosition(x - boyBodyHalfWidth, y - boyBodyHalfHeight * 2 / 3f);
		boyLegs.setPosition(x - boyLegsHalfWidth, y - boyLegsHalfHeight * 2.3f);
		gunShoot.setPosition(x + gunShootHalfWidth, y - gunShootHalfHeight);
		
		lifeLine.setPosition(x + lifeLineX, y + lifeLineY);
		
	}
	
	@Override
	public void setRotation(float pRotation) {
		
		rotation = pRotation;
		
		boyBody.setRotation(pRotation);
		boyLegs.setRotation(pRotation);
		gunShoot.setRotation(pRotation);
		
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
		
		if (isSitting) {
			
			// Sitting uses fixed frames for both facings and does not advance the walk timer.
			boyBody.setCurrentFrame(isLeftDirection ? 3 : 1);
			boyLegs.setCurrentFrame(isLeftDirection ? 23 : 22);
			
		} else if (isLanded && isMoving) {

			boyBody.setCurrentFrame(!isLeftDirection ? 0 : 2);

			movingSecondsElapsed += dT;			
			
			if (isLeftDirection) {
				
				// The +8 starts each walk at cycle frame 8. At 0.12 s, (2.4 + 8) % 10 truncates to
				// 0, and facing left adds 10.
				boyLegs.setCurrentFrame(
						10 + (int)((movingSecondsElapsed / STEP_TIME + 8) % 10));
				
			} else {
				
				boyLegs.setCurrentFrame(
						(int)((movingSecondsElapsed / STEP_TIME + 8) % 10));
				
			}
			
		} else {
			
			boyBody.setCurrentFrame(!isLeftDirection ? 0 : 2);
			
			if (isLanded) {					
				
				// Standing on the ground uses leg frame 20 facing right and 21 facing left.
				boyLegs.setCurrentFrame(isLeftDirection ? 21 : 20);
				
			} else {
				
				// In the air the legs use 27/28 when moving down and 25/26 otherwise.
				if (isDownDirection) {
					
					boyLegs.setCurrentFrame(isLeftDirection ? 28 : 27);
					
				} else {
					
					boyLegs.setCurrentFrame(isLeftDirection ? 26 : 25);
					
				}
				
			}

			movingSecondsElapsed = 0;
			
		}
		
		// Stored for updateShootStatus, so calling updateMoveStatus first in a frame keeps the
		// flash facing the right way.
		this.isLeftDirection = isLeftDirection;
		
	}
	
	@Override
	public void updateShootStatus(float dT, boolean isShooting) {
		
		this.isShooting = isShooting;
		
		if (isShooting) {
			
			float scaleX = gunShoot.getScaleX();
			float newScaleX = this.isLeftDirection ? -1 : 1;
			// The scale is written only when the facing has changed since it was last set.
			if (scaleX != newScaleX) {
				
				gunShoot.setScale(newScaleX, 1);
				
			}
			
		} 
		
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		// Disabled hides the whole figure, including its life bar.
		if (isDisabled) return;
		
		lifeLine.draw(spriteBatch);
		boyLegs.draw(spriteBatch);
		boyBody.draw(spriteBatch);
		
		// The flash appears only while the last updateShootStatus call reported shooting.
		if (isShooting) {
			
			gunShoot.draw(spriteBatch);
			
		}
		
	}	

}
