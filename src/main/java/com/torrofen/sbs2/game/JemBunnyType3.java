/*
 * Green bunny enemy with 3 life and a blue life bar. Its gun is a plain Sprite that is mirrored,
 * not switched by frame, when direction changes. The head animates like JemBunny's. setRotation
 * turns the head and gun together but leaves the life bar unrotated.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class JemBunnyType3 extends Enemy {

	protected Sprite  		bunnyGun;
	protected float 		bunnyGunHalfWidth;
	protected float 		bunnyGunHalfHeight;
	
	/**
	 * This starts false, so the first call that faces right leaves the gun's scale alone and the
	 * first call that faces left flips it.
	 */
	boolean isLeftDirection;

	public JemBunnyType3(float pX, float pY, Assets assets) {
		super(pX, pY);

		bunnyHead     = new TiledSprite(assets.jemBunnyGreenTiledTextureRegion);
		bunnyHeadHalfWidth = bunnyHead.getWidth() / 2;
		bunnyHeadHalfHeight = bunnyHead.getHeight() / 2;
		bunnyHead.setOrigin(bunnyHeadHalfWidth, bunnyHeadHalfHeight);

		bunnyGun = new Sprite(assets.jemGunGreenTiledTextureRegion);
		bunnyGunHalfWidth = bunnyGun.getWidth() / 2;
		bunnyGunHalfHeight = bunnyGun.getHeight() / 2;
		// The origin is the gun's bottom-left corner, which setPosition puts at (x, y), so
		// rotation and mirroring both happen around the bunny centre.
		bunnyGun.setOrigin(0, bunnyGunHalfHeight * 2f);

		lifeTotal = 3f;

		this.lifeLine 		= new TiledSprite(assets.blueLineTiledTextureRegion);
		lifeLine.setScale(lifeTotal / 8.0f, 1.0f);
		this.lifeLineX 		= -lifeLine.getWidth() / 2.0f;
		this.lifeLineY 		= -40.0f * assets.getScale();
		this.life 			= lifeTotal;

		
		setPosition(x,y);
	}

	@Override
	public Color getColor() {
		return new Color(0.5882f, 0.8314f, 1.0f, 1.0f);
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
		lifeLine.setPosition(x + lifeLineX    , y + lifeLineY);
		bunnyHead.setPosition(x - bunnyHeadHalfWidth, y - bunnyHeadHalfHeight);
		// The gun's left edge sits at x rather than centred, so unmirrored it extends to the right
		// of the centre.
		bunnyGun.setPosition(x            	, y - bunnyGunHalfHeight * 2  );
	}

	@Override
	public void updateMoveStatus(float secondsElapsed, boolean landed, boolean leftDirection,  boolean moving, boolean isSitting, boolean onWall) {
		movingSecondsElapsed += secondsElapsed;
		
		// The scale is changed only when direction flips, not on every frame.
		if (this.isLeftDirection != leftDirection) {
			this.isLeftDirection = leftDirection;
			// An x scale of -1 mirrors the gun about its origin at x, so it then extends to the
			// left.
			bunnyGun.setScale((leftDirection ? -1 : 1), 1.0f);
		}
		int step = (int)(movingSecondsElapsed / STEP_TIME);
		
		// The same reversed 12-frame cycle as JemBunny, with frame 11 at step 0.
		bunnyHead.setCurrentFrame(11 - step % 12);
	}
	
	@Override
	public void setRotation(float pRotation) {
		// The sprites are updated only when the angle actually changes.
		if (this.rotation != pRotation) {
			this.rotation = pRotation;
			bunnyGun.setRotation(pRotation);
			bunnyHead.setRotation(pRotation);
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		this.lifeLine.draw(spriteBatch);
		this.bunnyHead.draw(spriteBatch);		
		this.bunnyGun.draw(spriteBatch);
	}

}
