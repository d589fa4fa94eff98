/*
 * A game item drawn as one frame of a tiled mushroom sprite, with an optional bubble sprite over
 * it; both are centred on the item's position. The type number selects the frame and whether the
 * bubble exists. getType reports ITEM_CARROT.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.util.TiledSprite;

public class Mushroom extends GameItem {

	/**
	 * Number of frames in the mushroom tile sheet; type numbers wrap around it.
	 */
	protected static final int FRAME_COUNT = 20;
	
	protected boolean drawBubble;
	
	protected int mushroomType;
	
	protected TiledSprite mushroom;
	protected float mushroomHalfWidth;
	protected float mushroomHalfHeight;

	protected Sprite bubble;
	protected float bubbleHalfWidth;
	protected float bubbleHalfHeight;
		
    @Override
	public ItemType getType() {
		return ItemType.ITEM_CARROT;
	}
    
    public Mushroom(float pX, float pY, float pRotation, int pType, Assets assets) {
		super(pX, pY);

		mushroom = new TiledSprite(assets.mushroomTiledTextureRegion);
	    mushroomHalfWidth = mushroom.getWidth() / 2.f;
	    mushroomHalfHeight = mushroom.getHeight() / 2.f;
		mushroom.setPosition(x - mushroomHalfWidth, y - mushroomHalfHeight);
		mushroom.setRotation(pRotation);

		// Must run before the bubble check below, because it sets drawBubble.
		setMushroomType(pType);

		// The bubble sprite is only created when needed and stays null otherwise, which is why
		// every use is guarded by drawBubble.
		if (drawBubble) {
			bubble = new Sprite(assets.mushroomBubbleTextureRegion);
			bubbleHalfWidth = bubble.getWidth() / 2.f;
			bubbleHalfHeight = bubble.getHeight() / 2.f;
			bubble.setPosition(x - bubbleHalfWidth, y - bubbleHalfHeight);
		}
	}	

	@Override
	public void draw(SpriteBatch spriteBatch) {
		mushroom.draw(spriteBatch);
		if (drawBubble) {
			bubble.draw(spriteBatch);
		}
	}	

	@Override
    public void setPosition(float pX, float pY) {
	    x = pX;
	    y = pY;
	    mushroom.setPosition(pX - mushroomHalfWidth, pY - mushroomHalfHeight);
		if (drawBubble) {
			bubble.setPosition(x - bubbleHalfWidth, y - bubbleHalfHeight);
		}
    }
    
	@Override
    public void setRotation(float pRotation) {
		mushroom.setRotation(pRotation);
    }
    
    /**
     * Type 23 shows frame 3 with a bubble, type 5 shows frame 5 without one, and type 20 shows
     * frame 0 without a bubble, since the test is strictly greater.
     */
    protected void setMushroomType(int pType) {
    	mushroomType = pType;
    	mushroom.setCurrentFrame(pType % FRAME_COUNT);
		drawBubble = pType > FRAME_COUNT;
    }

}
