/*
 * Draws a static carrot sprite centred on (x, y). The constructor and setPosition both subtract
 * half its size, so the item's point stays the sprite's centre. There is no animation or update
 * step, only a type tag, drawing and positioning.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;

public class Carrot extends GameItem {
	
	protected Sprite carrot;
	
	float carrotHalfWidth;
	float carrotHalfHeight;
	
	public Carrot(
			
			float pX, 
			float pY, 
			Assets assets
			
	) {
		
		super(pX, pY);
		
		carrot = new Sprite(assets.carrotTextureRegion);
		
		carrotHalfWidth = carrot.getWidth() / 2f;
		carrotHalfHeight = carrot.getHeight() / 2f;
		carrot.setPosition(x - carrotHalfWidth, y - carrotHalfHeight);
		
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		return GameItemDef.ItemType.ITEM_CARROT;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		carrot.draw(spriteBatch);

	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		x = pX;
		y = pY;
		
		carrot.setPosition(pX - carrotHalfWidth, pY - carrotHalfHeight);
		
	}

}
