/*
 * Draws a bunny enemy from head, hands and lips sprites plus a life bar. supertype sets its life,
 * its bar sprite and its tint colour. setPosition places every part relative to (x, y), and
 * setRotation turns them together. updateMoveStatus accumulates time to loop the head animation
 * and, for non-zero supertypes only, sets the hands frame from the facing.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class Bunny extends Enemy {

	/**
	 * 0 selects 1.5 life and the red-line bar. Any other value gives 2 life, the blue-line bar and
	 * hands that follow the facing.
	 */
	protected int supertype;

	protected TiledSprite bunnyLips;
	protected float bunnyLipsHalfWidth;
	protected float bunnyLipsHalfHeight;

	protected TiledSprite bunnyHands;
	protected float bunnyHandsHalfWidth;
	protected float bunnyHandsHalfHeight;

	protected int animAddition;
	protected int animHandDelay;
	protected int animLegDelay;
	protected int animHeadDelay;

	public Bunny(

			final float pX,
			final float pY,
			final int supertype,
			final Assets assets

	) {

		super(pX, pY);

		this.supertype = supertype;

		lifeTotal = this.supertype == 0 ? 1.5f : 2f;
		lifeLine = new TiledSprite(this.supertype == 0 ? assets.redLineTiledTextureRegion
				: assets.blueLineTiledTextureRegion);
		// Bar width is life over 8: 1.5 gives 0.1875 and 2 gives 0.25.
		lifeLine.setScale(lifeTotal / 8f, 1);
		// Centres the bar on x and shifts it 40 scaled units lower in y.
		lifeLineX = -lifeLine.getWidth() / 2;
		lifeLineY = -40f * assets.getScale();
		life = lifeTotal;

		// Each part pivots on the point that setPosition puts at (x, y).
		bunnyHead = new TiledSprite(assets.bunnyHeadTiledTextureRegion);
		bunnyHeadHalfWidth = bunnyHead.getWidth() / 2f;
		bunnyHeadHalfHeight = bunnyHead.getHeight() / 2f;
		bunnyHead.setOrigin(bunnyHeadHalfWidth, bunnyHeadHalfHeight * 0.6f);

		bunnyHands = new TiledSprite(assets.bunnyHandsTiledTextureRegion);
		bunnyHandsHalfWidth = bunnyHands.getWidth() / 2f;
		bunnyHandsHalfHeight = bunnyHands.getHeight() / 2f;
		bunnyHands.setOrigin(bunnyHandsHalfWidth, bunnyHandsHalfHeight * 2f);

		bunnyLips = new TiledSprite(assets.bunnyLipsTiledTextureRegion);
		bunnyLipsHalfWidth = bunnyLips.getWidth() / 2f;
		bunnyLipsHalfHeight = bunnyLips.getHeight() / 2f;

		setPosition(x, y);

	}

	@Override
	public Color getColor() {

		return (supertype == 0) ?

				new Color(1, 0.5216f, 0.6471f, 1) :
				new Color(0.5882f, 0.8314f, 1, 1);

	}

	@Override
	public void draw(SpriteBatch spriteBatch) {

		lifeLine.draw(spriteBatch);

		// Drawing order puts the hands under the head and the lips on top.
		bunnyHands.draw(spriteBatch);
		bunnyHead.draw(spriteBatch);
		bunnyLips.draw(spriteBatch);

	}

	@Override
	public void setPosition(float pX, float pY) {

		x = pX;
		y = pY;

		bunnyHead.setPosition(x - bunnyHeadHalfWidth, y - bunnyHeadHalfHeight * 0.6f);
		bunnyHands.setPosition(x - bunnyHandsHalfWidth, y - bunnyHandsHalfHeight * 2f);
		bunnyLips.setPosition(x - bunnyLipsHalfWidth, y - bunnyLipsHalfHeight);

		lifeLine.setPosition(x + lifeLineX, y + lifeLineY);

	}

	@Override
	public void setRotation(float pRotation) {

		rotation = pRotation;

		bunnyHands.setRotation(pRotation);
		bunnyHead.setRotation(pRotation);
		bunnyLips.setRotation(pRotation);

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

		// 24 frames per 1.2 sec = 50ms per frame
		int currentAnimationFrame = (int)(movingSecondsElapsed / 0.05f);

		int currentHandFrame;

		// With supertype 0 the hands frame is never set here, so the hands keep their starting
		// frame.
		if (supertype > 0) {

			if (isLeftDirection) {

				currentHandFrame = 0;

			} else {

				currentHandFrame = 1;

			}

			bunnyHands.setCurrentFrame(currentHandFrame);

		}

		// The head plays its 12 frames in reverse at 50 ms each: counter 5 shows frame 6, and
		// counter 12 wraps back to 11.
		bunnyHead.setCurrentFrame(11 - currentAnimationFrame % 12);

	}

}
