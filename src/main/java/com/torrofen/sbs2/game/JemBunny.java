/*
 * Bunny enemy with two looks chosen by supertype: 0 is the red variant with 1.5 life, and any
 * positive value is the blue variant with 2 life and an extra gun sprite. The gun exists only when
 * supertype > 0, so every gun call is behind that same check. updateMoveStatus drives the head
 * animation from accumulated time and points the gun by direction.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class JemBunny extends Enemy {
	
	protected TiledSprite 	bunnyGun;
	protected float 	bunnyGunHalfWidth;
	protected float		bunnyGunHalfHeight;
	
	protected int supertype;
	
	public JemBunny(float pX, float pY, int supertype, Assets assets) {
		super(pX, pY);
		
		this.supertype = supertype;
		
		this.bunnyHead = new TiledSprite((supertype == 0) ? assets.jemBunnyTiledTextureRegion : assets.jemBunnyBlueTiledTextureRegion);
		this.bunnyHeadHalfWidth = bunnyHead.getWidth() / 2;
		this.bunnyHeadHalfHeight = bunnyHead.getHeight() / 2;
		this.bunnyHead.setOrigin(this.bunnyHeadHalfWidth, this.bunnyHeadHalfHeight);

		if (supertype > 0) {
			this.bunnyGun = new TiledSprite(assets.jemGunBlueTiledTextureRegion);
			this.bunnyGunHalfWidth = bunnyGun.getWidth() / 2;
			this.bunnyGunHalfHeight = bunnyGun.getHeight() / 2;
			// The origin is the gun's bottom centre (half-height * 2 is the full height), matching
			// setPosition, which puts that point at (x, y) so rotation pivots on the bunny centre.
			this.bunnyGun.setOrigin(this.bunnyGunHalfWidth, this.bunnyGunHalfHeight * 2);
		}
		
		lifeTotal = (supertype == 0) ? 1.5f : 2f;
		
		this.lifeLine = new TiledSprite((supertype == 0) ? assets.redLineTiledTextureRegion : assets.blueLineTiledTextureRegion);
		// The life bar width is scaled by life / 8: 1.5 / 8 = 0.1875 for red and 2 / 8 = 0.25 for
		// blue.
		lifeLine.setScale(lifeTotal / 8.0f, 1.0f);
		this.lifeLineX = -lifeLine.getWidth() / 2.0f;
		// The vertical offset scales with the asset scale, so the bar keeps the same relative
		// distance from the head at any resolution.
		this.lifeLineY = -40.0f * assets.getScale();
		this.life = lifeTotal;

		
		// This runs after every sprite and offset is set, because the override reads them; x and y
		// were stored by the super constructor.
		setPosition(x,y);
	}

	@Override
	public Color getColor() {
		// A new Color object is allocated on each call.
		return (supertype == 0) ? new Color(1.0f, 0.5216f, 0.6471f, 1.0f) : new Color(0.5882f, 0.8314f, 1.0f, 1.0f);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		this.lifeLine.draw(spriteBatch);
		this.bunnyHead.draw(spriteBatch);		
		if (supertype > 0) {
			this.bunnyGun.draw(spriteBatch);
		}
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
		bunnyHead.setPosition(x - bunnyHeadHalfWidth, y - bunnyHeadHalfHeight);
		if (supertype > 0) {
			bunnyGun.setPosition(x - bunnyGunHalfWidth, y - bunnyGunHalfHeight * 2 );
		}
		lifeLine.setPosition(x + lifeLineX    , y + lifeLineY);
	}

	@Override
	public void setRotation(float pRotation) {
		this.rotation = pRotation;
		bunnyHead.setRotation(pRotation);
		if (supertype > 0) {
			bunnyGun.setRotation(pRotation);
		}
	}
	
	@Override
	public void updateMoveStatus(float secondsElapsed, boolean landed, boolean leftDirection, boolean moving, boolean isSitting, boolean onWall) {
		movingSecondsElapsed += secondsElapsed;
		int step = (int)(movingSecondsElapsed / STEP_TIME);
		if (supertype > 0) {
			// Frame 0 is used when facing left and frame 1 when facing right.
			bunnyGun.setCurrentFrame(leftDirection ? 0 : 1);
		}
		
		// Frames run backwards: step 0 shows 11, step 11 shows 0 and step 12 wraps to 11, so one
		// cycle takes 12 * 0.05 = 0.6 s.
		bunnyHead.setCurrentFrame(11 - step % 12);
	}
}
