/*
 * Finish marker drawn as two sprites: a saucer centred on (x, y) and a tiled top whose bottom edge
 * sits at y. startFinishAnimation only sets a flag. Each update call then adds elapsed time and
 * shows the matching top frame until frameCount frames have passed, and then it clears the flag.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class Finish extends GameItem {
	
	protected float 		frameDuration = 0.04f;
	protected float 		secondsElapsed;
	protected int 			frameCount = 7;
	
	protected Sprite 		saucer;	
	protected float 		saucerHalfWidth;
	protected float 		saucerHalfHeight;

	protected TiledSprite 		saucerTop;
	protected float 		saucerTopHalfWidth;
	protected float 		saucerTopHalfHeight;

	protected boolean animationStarted;
	
	public Finish(float pX, float pY, Assets assets) {
		super(pX, pY);
		
		this.saucer = new Sprite(assets.saucerTextureRegion);
		this.saucerHalfWidth = saucer.getWidth() / 2;
		this.saucerHalfHeight = saucer.getHeight() / 2;
		
		this.saucerTop = new TiledSprite(assets.saucerTopTiledTextureRegion);
		this.saucerTopHalfWidth = saucerTop.getWidth() / 2;
		this.saucerTopHalfHeight = saucerTop.getHeight() / 2;
		
		// The origin is the middle of the bottom edge, which is the point setPosition places at
		// (x, y).
		this.saucerTop.setOrigin(this.saucerTopHalfWidth, 0);
		
		// This runs after both sprites exist because the override moves them; the super
		// constructor set only x and y.
		setPosition(pX,pY);
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		return GameItemDef.ItemType.ITEM_FINISH;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		this.saucer.draw(spriteBatch);
		this.saucerTop.draw(spriteBatch);
	}
	
	public void startFinishAnimation() {
		animationStarted = true;
	}
	
	/**
	 * The parameter shadows the field, so the field is written through this.
	 */
	public void update(float secondsElapsed) {
		if (animationStarted) 	{
			this.secondsElapsed += secondsElapsed;
			// For example, 0.1 s / 0.04 = step 2, so frame 2 is shown; at 0.28 s the step is 7,
			// which stops the animation and leaves frame 6 on screen.
			int step = (int)(this.secondsElapsed / frameDuration);
			if (step >= frameCount) {
				animationStarted = false;
			} else {
				saucerTop.setCurrentFrame(step);			
			}
		}
	}	
	
	@Override
	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
		saucer.setPosition(pX - saucerHalfWidth, pY - saucerHalfHeight);
		saucerTop.setPosition(pX - saucerTopHalfWidth, pY);
	}	
}
