/*
 * Draws a carrot as a shadow sprite plus a body sprite, picking the whole or eaten pair of
 * textures by a flag, and can shrink and fade whichever pair is current. Positions are centres.
 * setPosition only places the pair that matches the current flag, so setEated should come before
 * setPosition for the new pair to land at x, y. setZ likewise only touches the pair of the current
 * state.
 */
package com.torrofen.sbs2.screens.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;

public class Carrot {
	private boolean eated;

	public float x;
	public float y;
	public float rotation;
	
	protected Sprite carrot;
	protected float carrotHalfWidth;
	protected float carrotHalfHeight;

	protected Sprite carrotShadow;
	protected float carrotShadowHalfWidth;
	protected float carrotShadowHalfHeight;
	
	protected Sprite carrotEated;
	protected float carrotEatedHalfWidth;
	protected float carrotEatedHalfHeight;

	protected Sprite carrotEatedShadow;
	protected float carrotEatedShadowHalfWidth;
	protected float carrotEatedShadowHalfHeight;
	
	/**
	 * How far the shadow sits below the carrot: 16 units times the asset scale.
	 */
	public float dist;
	
	public Carrot(float pX, float pY, Assets assets) {		
		carrot = new Sprite(assets.carrotBigTextureRegion);
		carrotHalfWidth = carrot.getWidth() / 2;
		carrotHalfHeight = carrot.getHeight() / 2;

		carrotShadow = new Sprite(assets.carrotBigShadowTextureRegion);
		carrotShadowHalfWidth = carrotShadow.getWidth() / 2;
		carrotShadowHalfHeight = carrotShadow.getHeight() / 2;
		
		carrotEated = new Sprite(assets.carrotBigEatedTextureRegion);
		carrotEatedHalfWidth = carrotEated.getWidth() / 2;
		carrotEatedHalfHeight = carrotEated.getHeight() / 2;
		
		carrotEatedShadow = new Sprite(assets.carrotBigEatedShadowTextureRegion);
		carrotEatedShadowHalfWidth = carrotEatedShadow.getWidth() / 2;
		carrotEatedShadowHalfHeight = carrotEatedShadow.getHeight() / 2;
		
		dist = 16 * assets.getScale();
		setPosition(pX, pY);
	}
	
	public void draw(SpriteBatch gl) {
		if (eated) {
			carrotEatedShadow.draw(gl);
			carrotEated.draw(gl);
		} else {
			carrotShadow.draw(gl);
			carrot.draw(gl);
		}
	}

	public void setEated(boolean eated) {
		this.eated = eated;
	}
	
	/**
	 * Stores the centre and places each sprite by subtracting its half size, with the shadow dist
	 * lower. Sprites of the other state keep their old position.
	 */
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;

		if (eated) {
			carrotEatedShadow.setPosition(x - carrotEatedShadowHalfWidth,
					y - carrotEatedShadowHalfHeight - dist);
			carrotEated.setPosition(x - carrotEatedHalfWidth, y
					- carrotEatedHalfHeight);
		} else {
			carrotShadow.setPosition(x - carrotShadowHalfWidth, y
					- carrotShadowHalfHeight - dist);
			carrot.setPosition(x - carrotHalfWidth, y - carrotHalfHeight);
		}
	}
	
	/**
	 * Values outside 0 to 0.5 are ignored. Otherwise z sets both scale and alpha to 1 - z, so z =
	 * 0.2 gives 80% size and alpha 0.8. The shadow takes the body sprite's RGB, not its own.
	 */
	public void setZ(float z) {
		System.out.println("setZ " + z);
		if (!(z >= 0 && z <= .5f))
			return;

		Sprite cc = (eated) ? carrotEatedShadow : carrotShadow;
		Sprite c = (eated) ? carrotEated : carrot;
		c.setScale(1 - z);
		Color ccc = c.getColor();
		c.setColor(ccc.r, ccc.g, ccc.b, 1 - z);
		cc.setScale(1 - z);
		cc.setColor(ccc.r, ccc.g, ccc.b, 1 - z);
	}
}
