/*
 * Draws a mission tile in one of two states. Enabled, it shows up to three carrot icons and an
 * optional perfect badge. Disabled, it shows a locked tile with optional requirement icons. All
 * sprites are placed around the centre x, y given to the constructor, with offsets multiplied by
 * the asset scale. setCarrots must be called before any carrot icon is drawn, since carrotTotal
 * starts at zero.
 */
package com.torrofen.sbs2.screens.items;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class MissionBox {
	
	public float x;
	public float y;
	public float rotation;
	protected float scale;

	protected Sprite mission;
	protected float missionHalfWidth;
	protected float missionHalfHeight;

	protected Sprite missionDisabled;
	protected float missionDisabledHalfWidth;
	protected float missionDisabledHalfHeight;
	
	/**
	 * A fixed pool of three icons. A setCarrots total above three would index past the array.
	 */
	protected TiledSprite[] carrots;
	protected float carrotHalfWidth;
	protected float carrotHalfHeight;
	
	protected Sprite carrotReq;
	protected Sprite perfectReq;
	protected Sprite perfectSign;
	
	private boolean disabled;
	private boolean isSpecial;
	private boolean isSecret;
	private boolean isPerfect;
	
	protected int carrotCount;
	protected int carrotTotal;
	


	public MissionBox(float pX, float pY, Assets assets) {
		scale = assets.getScale();
		mission = new Sprite(assets.missionTextureRegion);
		missionHalfWidth = mission.getWidth() / 2;
		missionHalfHeight = mission.getHeight() / 2;

		missionDisabled = new Sprite(assets.missionDisabledTextureRegion);
		missionDisabledHalfWidth = missionDisabled.getWidth() / 2;
		missionDisabledHalfHeight = missionDisabled.getHeight() / 2;
		
		carrots = new TiledSprite[3];
		for (int i = 0; i < carrots.length; i++) {
			carrots[i] = new TiledSprite(assets.carrotIcon2TiledTextureRegion);
		}
		carrotHalfWidth = carrots[0].getWidth() / 2;
		carrotHalfHeight = carrots[0].getHeight() / 2;
		
		
		x = pX;
		y = pY;
		
		missionDisabled.setPosition(x - missionDisabledHalfWidth, y
				- missionDisabledHalfHeight);
		mission.setPosition(x - missionHalfWidth, y - missionHalfHeight);

		
		// The carrot and perfect requirement icons share one spot, 16 left of and 80 below the
		// centre, so both draw on top of each other when a box is both special and secret.
		carrotReq = new Sprite(assets.carrotIconTiledTextureRegion);
		carrotReq.setPosition(x - carrotReq.getWidth() / 2 - 16 * scale,
				y - carrotReq.getHeight() / 2 - 80 * scale);

		perfectReq = 
				new Sprite(assets.perfectIconTextureRegion);
		perfectReq.setPosition(x - perfectReq.getWidth() / 2 - 16 * scale,
				y - perfectReq.getHeight() / 2 - 80 * scale);

		
		perfectSign = new Sprite(assets.perfectTextureRegion);
		perfectSign.setPosition(x - perfectSign.getWidth() / 2 + 48 * scale,
				y - perfectSign.getHeight() / 2 - 32 * scale);
		scale = assets.getScale();
	}

	/**
	 * Half size of the enabled tile, returned even while the disabled sprite is shown.
	 */
	public float getHalfWidth() {
		return missionHalfWidth;
	}

	public float getHalfHeight() {
		return missionHalfHeight;
	}
	
	public void draw(SpriteBatch gl) {
		
		if (!disabled) {
			mission.draw(gl);
			for (int i = 0; i < carrotTotal; i++) {
				carrots[i].draw(gl);
			}
			if (isPerfect) {
				perfectSign.draw(gl);
			}
		} else {
			missionDisabled.draw(gl);
			if (isSpecial) {
				carrotReq.draw(gl);
			}
			if (isSecret) {	
				perfectReq.draw(gl);
			}	
			
		}
	}

	public void setDisabled(boolean disabled, boolean special, boolean secret) {
		this.disabled = disabled;
		this.isSpecial = special;
		this.isSecret = secret;
	}
	
	public void setPerfect(boolean perfect) {
		this.isPerfect = perfect;
	}
	
	/**
	 * Lays the icons out centred on x, 32 scaled units apart and 80 below the centre. With total 3
	 * and scale 1, the icon centres sit at x - 32, x and x + 32. The first count icons use frame 0
	 * and the rest use frame 1, so count 2 gives frames 0, 0, 1.
	 */
	public void setCarrots(int total, int count) {
		carrotTotal = total;
		carrotCount = count;
		
		float carrotBeginX = x - (carrotTotal - 1) * 16 * scale - carrotHalfWidth;
		float carrotY = y - 80 * scale - carrotHalfHeight;
		
		for (int i = 0; i < carrotTotal; i++) {
			carrots[i].setPosition(carrotBeginX + i * 32 * scale, carrotY);
			carrots[i].setCurrentFrame(carrotCount > i ? 0 : 1);
		}
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
}
