/*
 * Draws a single bullet sprite centred on (x, y) and re-centres it on every setPosition. setType
 * picks which tile of the bullet sheet is shown, so one class covers several bullet looks.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class Bullet extends GameItem {
	
	protected TiledSprite bullet;
	
	float bulletHalfWidth;
	float bulletHalfHeight;
	
	public Bullet(
			
			final float pX, 
			final float pY, 
			final Assets assets
			
	) {
		
		super(pX, pY);
		
		bullet = new TiledSprite(assets.bulletTiledTextureRegion);
		
		bulletHalfWidth = bullet.getWidth() / 2f;
		bulletHalfHeight = bullet.getHeight() / 2f;
		// Half-size offsets make (x, y) the sprite's centre.
		bullet.setPosition(x - bulletHalfWidth, y - bulletHalfHeight);
		
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		return GameItemDef.ItemType.ITEM_BULLET;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		bullet.draw(spriteBatch);
		
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		x = pX;
		y = pY;
		
		bullet.setPosition(pX - bulletHalfWidth, pY - bulletHalfHeight);
		
	}
	
	@Override
	public void setRotation(float pRotation) {
		
		bullet.setRotation(pRotation);
		
	}
	
	public void setType(int bulletType) {
		
		// The type number is used directly as the frame index, so the valid types are the sheet's
		// frame indices.
		bullet.setCurrentFrame(bulletType);
		
	}
	
}
