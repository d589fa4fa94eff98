/*
 * Draws a boss enemy built from stacked sprites: a body picked by bossType, an animated head, a
 * top piece, three flames fanned around a shared pivot, and a life bar. The constructor does not
 * position the parts, so setPosition must run before drawing for them to line up around the boss
 * point. updateMoveStatus accumulates time and drives the head and flame animations from it. draw
 * layers the parts in a fixed order, and full life grows with bossType.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;
import com.torrofen.sbs2.util.TiledTextureRegion;

public class Boss extends Enemy {

	int bossType;

	protected TiledSprite bossTop;
	protected float bossTopHalfWidth;
	protected float bossTopHalfHeight;

	protected TiledSprite bossBody;
	protected float bossBodyHalfWidth;
	protected float bossBodyHalfHeight;

	protected TiledSprite[] bossFires;
	protected float bossFiresHalfWidth;
	protected float bossFiresHalfHeight;

	public Boss(

			final float pX,
			final float pY,
			final int bossType,
			final Assets assets

	) {

		super(pX, pY);

		this.bossType = bossType;

		bunnyHead = new TiledSprite(assets.bunnyHeadTiledTextureRegion);
		bunnyHeadHalfWidth = bunnyHead.getWidth() / 2f;
		bunnyHeadHalfHeight = bunnyHead.getHeight() / 2f;
		// The pivot is centred horizontally and set a tenth of the half-height up, the same offset
		// setPosition subtracts, so the head turns about (x, y).
		bunnyHead.setOrigin(bunnyHeadHalfWidth, bunnyHeadHalfHeight * 0.1f);

		TiledTextureRegion textureRegion = assets.bossBodyTextureRegion;
		// bossType 1 and 2 pick other bodies, and 0 or any other value keeps the default one.
		if (bossType == 1) {
			textureRegion = assets.bossBodyType2TextureRegion;
		} else if (bossType == 2) {
			textureRegion = assets.bossBodyType3TextureRegion;
		}
		bossBody = new TiledSprite(textureRegion);
		bossBodyHalfWidth = bossBody.getWidth() / 2f;
		bossBodyHalfHeight = bossBody.getHeight() / 2f;
		bossBody.setOrigin(bossBodyHalfWidth, bossBodyHalfHeight);

		bossTop = new TiledSprite(assets.bossTopTextureRegion);
		bossTopHalfWidth = bossTop.getWidth() / 2f;
		bossTopHalfHeight = bossTop.getHeight() / 2f;
		bossTop.setOrigin(bossTopHalfWidth, bossTopHalfHeight);

		// getRegionWidth returns an int, so / 2 drops the fraction before storing (45 becomes 22).
		bossFiresHalfWidth = assets.bossFireTextureRegion.getRegionWidth() / 2;
		bossFiresHalfHeight = assets.bossFireTextureRegion.getRegionHeight() / 2;

		bossFires = new TiledSprite[3];

		for (int i = 0; i < bossFires.length; i++) {

			bossFires[i] = new TiledSprite(assets.bossFireTextureRegion);
			// All three flames pivot seven half-heights above their bottom edge, and setPosition
			// puts that point on (x, y), so the tilts below fan them around it.
			bossFires[i].setOrigin(bossFiresHalfWidth, bossFiresHalfHeight * 7);

		}

		// The first flame stays upright and the other two lean 22 degrees to each side.
		bossFires[1].setRotation(22);
		bossFires[2].setRotation(-22);

		lifeTotal = 8 + bossType * 2; // 8, 10, 12
		lifeLine = new TiledSprite(assets.doubleLineTiledTextureRegion);
		// The bar is scaled against 16 as full width, so bossType 1 gives 10/16 = 0.625.
		lifeLine.setScale(lifeTotal / 16f, 1);
		// Centres the bar on x and shifts it 60 scaled units lower in y.
		lifeLineX = -lifeLine.getWidth() / 2;
		lifeLineY = -60f * assets.getScale();
		life = lifeTotal;

	}

	@Override
	public GameItemDef.ItemType getType() {

		return GameItemDef.ItemType.ITEM_BOSS;

	}

	@Override
	public Color getColor() {

		return new Color(200/255f, 150/255f, 255/255f, 1);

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
		// The head runs its 12 frames in reverse: counter 5 shows frame 6, and counter 12 wraps
		// back to 11.
		bunnyHead.setCurrentFrame(11 - currentAnimationFrame % 12);

		for (int i = 0; i < 3; i++) {

			// Each flame runs two frames ahead of the previous one in the 6-frame loop, so they
			// flicker out of step: at counter 5 the flames show 5, 1 and 3.
			bossFires[i].setCurrentFrame((int)(movingSecondsElapsed / 0.05f + i * 2) % 6);

		}

	}

	@Override
	public void draw(SpriteBatch spriteBatch) {

		// Later draws cover earlier ones, so the flames end up over the top, the top over the head
		// and the head over the body.
		lifeLine.draw(spriteBatch);

		bossBody.draw(spriteBatch);
		bunnyHead.draw(spriteBatch);
		bossTop.draw(spriteBatch);
		for (int i = 0; i < bossFires.length; i++) {

			bossFires[i].draw(spriteBatch);

		}

	}

	@Override
	public void setPosition(float pX, float pY) {

		x = pX;
		y = pY;

		lifeLine.setPosition(x + lifeLineX, y + lifeLineY);

		bunnyHead.setPosition(x - bunnyHeadHalfWidth, y - bunnyHeadHalfHeight * 0.1f);
		bossTop.setPosition(x - bossTopHalfWidth, y - bossTopHalfHeight);
		bossBody.setPosition(x - bossBodyHalfWidth, y - bossBodyHalfHeight);
		for (int i = 0; i < bossFires.length; i++) {

			bossFires[i].setPosition(x - bossFiresHalfWidth, y - bossFiresHalfHeight * 7);

		}

	}

}
