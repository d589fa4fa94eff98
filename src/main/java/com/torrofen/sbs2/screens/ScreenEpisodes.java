/*
 * Shows a sideways-scrolling carousel of episodes that the player swipes through and taps to open
 * one. The touch handlers turn finger movement into a target position measured in episode slots.
 * update moves the shared position toward that target, or lets it glide and then picks the nearest
 * slot. draw lays out, scales and marks locks on the episodes around that position, and rebuilds
 * the captions when the centred episode changes. A tap on the centred box opens a locked or
 * premium dialog, or stores the episode number and finishes into the missions screen; the back
 * keys and the back button return to the main screen.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.levels.Episode;
import com.torrofen.sbs2.screens.dialogs.DialogBase;
import com.torrofen.sbs2.screens.dialogs.DialogPremiumLocked;
import com.torrofen.sbs2.util.Const.SceneType;
import com.torrofen.sbs2.util.Const.SoundType;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.OverlapTester;
import com.torrofen.sbs2.util.TiledSprite;

import java.util.ArrayList;

public class ScreenEpisodes extends ScreenBase {
		
	protected ArrayList<Sprite> episodes = Lists.newArrayList();
	protected ArrayList<Sprite> episodeBottoms = Lists.newArrayList();
	protected ArrayList<TiledSprite> episodeDots = Lists.newArrayList();

	protected ArrayList<Sprite> locks = Lists.newArrayList();
	
	/**
	 * Never a valid index, so the first draw always builds the caption texts.
	 */
	private int lastCurrent = -1;
	
	/**
	 * Drag threshold in touch pixels: until the finger moves farther than this, the press still
	 * counts as a tap.
	 */
	private float dot = 40 * SBSGame.scale;
	
	private final SpriteBatch batch = new SpriteBatch(20);
	private final SpriteBatch textBatch = new SpriteBatch(20);
	
	private final float w0; //width of first sprite
	private final float h0; //height of first sprite
	private final float y0;
	
	/**
	 * Distance between neighbouring episode centres, half the camera width; it equals
	 * pixel_to_meter_ratio, so one slot of position is one xDiv on screen.
	 */
	private final float xDiv;
	/**
	 * Half of how much wider the bottom is than the box; draw subtracts it, scaled, from x to
	 * centre the bottom under the box.
	 */
	float diff;
	
	/**
	 * Cap in slots per second; 4 * distance + 0.02 only exceeds it at about 75 slots away, so
	 * normally the distance sets the speed.
	 */
	private static final float MAX_MOVE = 300f;
	
	/**
	 * Turns drag pixels into slots: dragging half the camera width moves the carousel by one
	 * episode.
	 */
	private final float pixel_to_meter_ratio;
	
	private final int episodeCount;

	private float posX0;
	
	protected final BitmapFontCache captionBitmapFontCache;
	protected final BitmapFontCache mainBitmapFontCache;
	protected final BitmapFontCache secondaryBitmapFontCache;
	protected final BitmapFontCache secondaryChinaBitmapFontCache;
    
	
	Sprite panel;
	Sprite carrot;
	Sprite carrot_req;
	Sprite perfect;
    
	String captionText;
	String episodeText;
	
	boolean isChineseLang;
	
	//interface variables
	private float position; //current position of the center sprite
	private float velocity; //velocity of moving
	private boolean isPressed;
	private boolean isDragged;
	private float newTarget; //target position of the center sprite
	private float startPosition; //position of the center sprite when dragging started
	private boolean moveToTarget; //need to move to the target or not
	
	/**
	 * Copy of position taken at the end of update; draw reads only this, so the layout stays put
	 * while update is skipped.
	 */
	private float pX;
	private int currentEpisodeNum;
	
	/**
	 * Distance of the carousel from the nearest whole slot; touchUp accepts a tap only when it is
	 * under 0.25.
	 */
	private float currentDif;
	
	private boolean isLocked;
	private boolean isPremiumLocked;
	boolean isPremium;
	
	int totalCarrots;
	
	/**
	 * Set by show so the next draw rebuilds the texts even if the centred episode did not change.
	 */
	boolean needsToRefresh;

	public ScreenEpisodes(SBSGame game) {
        super(game);
        
        w0 = game.assets.episodeBoxTextureRegion[0].getRegionWidth();
        h0 = game.assets.episodeBoxTextureRegion[0].getRegionHeight();
        
        float w1 = game.assets.episodeBottomTextureRegion[0].getRegionWidth();
        float h1 = game.assets.episodeBottomTextureRegion[0].getRegionHeight();
        
        y0 = yCenter + SBSGame.camera_height / 10;
        xDiv = SBSGame.camera_width / 2;
        diff = (w1 - w0);
        diff/=2;

        pixel_to_meter_ratio = SBSGame.camera_width / 2;
        
        episodeCount = game.episodeManager.EPISODE_COUNT;
        
        initSprites();
        
        // Centres the row of dots on xCenter, 48 * scale apart; with 5 episodes the first dot sits
        // 96 * scale left of the centre.
        float x1 = xCenter - 48 * SBSGame.scale * (episodeCount - 1) / 2f;
        float y1 = 36 * SBSGame.scale;
        
        for(int i = 0; i < episodeCount; i ++){
        	
        	// Box and bottom textures repeat every 6 episodes.
        	int k = i % 6;
            
            //episodes
            Sprite ttr = new Sprite(game.assets.episodeBoxTextureRegion[k]);
            ttr.setY(y0 - h0 / 2f);
            ttr.setOrigin(w0 / 2, 0);
            
            episodes.add(ttr);
            
            //locks
            Sprite lock = new Sprite(game.assets.lockedTextureRegion);
            lock.setY(y0 - lock.getHeight() / 2f);
            lock.setOrigin(lock.getWidth() / 2, 0);
            
            locks.add(lock);
            
            //carpets
            Sprite ttr2 = new Sprite(game.assets.episodeBottomTextureRegion[k]);
        	// The bottom sits under the box with a 16 * scale gap.
        	ttr2.setY(y0 - h0 / 2f - h1 - 16 * scale);
        	ttr.setOrigin(w1 / 2, 4 * h1 / 3);
        	
            episodeBottoms.add(ttr2);
            
            //dots
            TiledSprite tcs = new TiledSprite(game.assets.episodeDotTiledTextureRegion);
            tcs.setPosition(i * 48 * SBSGame.scale + x1 - tcs.getWidth() / 2f, y1);
            
            episodeDots.add(tcs);
        }
        
        captionBitmapFontCache = new BitmapFontCache(game.assets.bigFont, true);
        captionBitmapFontCache.setColor(1, 1, 1, 1);
        
        mainBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
        mainBitmapFontCache.setColor(1, 1, 1, 1);
        
        secondaryBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
        secondaryBitmapFontCache.setColor(1, 1, 1, 1);
        
        secondaryChinaBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
        secondaryChinaBitmapFontCache.setColor(1, 1, 1, 1);
        secondaryChinaBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
        
        // The only tap area is a box-sized rectangle centred on the screen; touchUp checks it for
        // the centred episode.
        buttonBounds = new Rectangle[1];
        buttonBounds[0] = new Rectangle(xCenter - w0 / 2f, yCenter - h0 / 2f, w0, h0);
                
        addBackButton();
	}

	@Override
	public void show() {
		super.show();
		
		// draw uses this to pick fonts and to swap the order of the episode name and its number.
		isChineseLang = game.languageManager.getLanguage().equals("zh");
		
		captionText = game.languageManager.getString("choose_episode");
		episodeText = game.languageManager.getString("episode") + " ";
		
		// Refreshes the totals each time the screen is shown, because finishing missions can
		// change them.
		updateData();
		
		needsToRefresh = true;	
	}

	/**
	 * Rebuilds the top-right counters; the text x values lie 24 * scale right of the icon centres
	 * set in initSprites.
	 */
	private void updateData(){
		float top_div = 104f * scale;
		float top_padding = 12 * scale;
		
		float x0 = SBSGame.camera_width - top_padding - 56 * scale;
		float y0 = SBSGame.camera_height - top_padding - 12 * scale;
		
		mainBitmapFontCache.clear();
		mainBitmapFontCache.addMultiLineText("*" + game.episodeManager.getTotalCarrots(), x0, y0, 0, HAlignment.LEFT);
		x0 -= top_div;
		mainBitmapFontCache.addMultiLineText("*" + game.episodeManager.getTotalPerfects(), x0, y0, 0, HAlignment.LEFT);
		
		// Cached here so that draw and touchUp compare every episode's requirement against the
		// same total.
		totalCarrots = game.episodeManager.getTotalCarrots();
	}
	
	private void initSprites(){
		
		panel = new Sprite(game.assets.topPanelTextureRegion);
        panel.setPosition(80 * scale, SBSGame.camera_height - panel.getHeight());
		
		float top_padding = 12 * scale;
		
		float top_div = 104f * scale;
		
		float x0 = SBSGame.camera_width - top_padding - 80 * scale;
		float y0 = SBSGame.camera_height - top_padding - 20 * scale;
		
		carrot = new Sprite(game.assets.carrotIcon2TiledTextureRegion);
		
		carrot.setPosition(x0 - carrot.getWidth() / 2f, y0 - carrot.getHeight() / 2f);
		
		x0 -= top_div;
		
		perfect = new Sprite(game.assets.perfectIconTextureRegion);
		perfect.setPosition(x0 - perfect.getWidth() / 2f, y0 - perfect.getHeight() / 2f);
		
		x0 = xCenter + 176 * scale;
		// Same vertical step as yStep in draw, so the requirement icon lines up with the
		// required-carrots text.
		y0 = yCenter - (SBSGame.camera_height / 5 + 40 * scale) + 12 * scale;
		
		carrot_req = new Sprite(game.assets.carrotIcon2TiledTextureRegion);
		carrot_req.setPosition(x0 - carrot_req.getWidth() / 2f, y0 - carrot_req.getHeight() / 2f);
	}
	
	//update
	protected void update(float delta) {	
		// While pressed or gliding toward a slot, move toward newTarget at a speed that grows with
		// the remaining distance.
		if (isPressed || moveToTarget) {
    		float distance = newTarget - position;
    		float sign = Math.abs(distance);
    		// Example: 0.5 slots left at delta 0.016 gives 0.016 * 2.02 = 0.0323 slots this frame.
    		float maxMove = delta * Math.min(MAX_MOVE, 4f * sign + .02f);

    		// When the step would reach or pass the target, motion stops here and both flags
    		// settle.
    		if (maxMove > 0 && maxMove < sign) {
    			float k = maxMove / sign;
    			position += distance * k;
    			velocity = (distance * k) / delta;
    			moveToTarget = true;
    		} else {
    			velocity = 0;
    			moveToTarget = false;
    		}
    	} else {
    		// After release, speed decays by one slot per second each second while position
    		// glides, clamped to the valid range.
    		velocity = velocity - Math.signum(velocity) * delta;
    		position += velocity * delta;
    		if (position > 0) {
    			position = 0;
    		} else if (position < -(episodeCount - 1)) {
    			position = -(episodeCount - 1);
    		}
    		// Snap target looks ahead 0.3 s; position -1.4 with velocity -2 rounds -2.0 to slot
    		// -2.
    		newTarget = Math.round(position + velocity * .3d);
    		if (newTarget > 0) {
    			newTarget = 0;
    		} else if (newTarget < -(episodeCount - 1)) {
    			newTarget = -(episodeCount - 1);
    		}
    		// From the next frame on, the first branch eases position into that slot.
    		moveToTarget = true;
    	}
		pX = position;
	}
	
	protected void draw(float delta) {
        batch.begin();
        
        panel.draw(batch);
        
        carrot.draw(batch);
        perfect.draw(batch);
        
        // Index of the episode nearest the centre; position -1.6 gives 2.
        int current = Math.round(-pX);
        currentDif = Math.abs(current + pX);
        
        currentEpisodeNum = current;
        
        isPremium = game.isPremium();
        
        for(int i = 0; i < episodeCount; i ++){
        	// Equals xCenter + (pX + i) * xDiv - w0 / 2, so the current episode's box is centred
        	// on screen.
        	float x = xCenter + pX * pixel_to_meter_ratio + i * xDiv - w0 / 2f;
        	
        	float dif = Math.abs(i + pX);
        	// Dividing by 1.3 means only episodes within 1.3 slots of the centre are drawn.
        	dif /= 1.3f;
        	
        	if(dif < 1f){
        		
        		// Shadows the outer scale inside this block; it is 1 at the centre and 0.5 at the
        		// edge, and one slot away it is about 0.68.
        		float scale = .5f + MathUtils.cos(MathUtils.PI / 2f * dif) * .5f;
        		
	        	Sprite sprite = episodes.get(i);
	    		sprite.setX(x);
	    		
	    		Sprite sprite2 = episodeBottoms.get(i);
	    		sprite2.setX(x - diff * scale);
	    		
	    		// Scale and the bottom's alpha are only set when the scale changed since the last
	    		// frame.
	    		if(sprite.getScaleX() != scale){
	    			sprite.setScale(scale);
	    			sprite2.setScale(scale);
	    			sprite2.setColor(1, 1, 1, scale * 2);
	    		}
	    		
	    		// Box and bottom are drawn without blending; blending is back on before the lock
	    		// icon is drawn.
	    		batch.disableBlending();
	    		sprite.draw(batch);
	    		sprite2.draw(batch);
	    		batch.enableBlending();
	    		
	    		Episode e = game.episodeManager.EPISODES.get(i);
	    		
	    		// An episode shows a lock if the carrot total is too low or if it is not free and
	    		// the game is not premium.
	    		if(e.minCarrotCount > totalCarrots){
	    			Sprite lock = locks.get(i);
	    			
	    			lock.setScale(scale);
	    			lock.setX(x+w0/2-lock.getWidth()/2);
	    			
	    			lock.draw(batch);
	    		}else{
	    			if(!isPremium && !e.isFree){
	    				Sprite lock = locks.get(i);
		    			
		    			lock.setScale(scale);
		    			lock.setX(x+w0/2-lock.getWidth()/2);
		    			
		    			lock.draw(batch);
	    			}
	    			
	    		}
	    	}
        	
        	//draw dots
        	TiledSprite dot = episodeDots.get(i);
        	// Dot frame grows toward the centre: dif 0 gives 7, dif 0.5 gives 3, dif 0.875 or more
        	// gives 0.
        	dot.setCurrentFrame(dif >= .875 ? 0 :(7 -  Math.round(dif * 8f)));
        	
        	dot.draw(batch);
        }
        
        // These flags for the centred episode are what touchUp checks on a tap.
        Episode e = game.episodeManager.EPISODES.get(current);
        
        isLocked = e.minCarrotCount > totalCarrots;
        
        isPremiumLocked = (!isPremium && !e.isFree);
        
        // Text caches are rebuilt only when the centred episode changes or a refresh was asked
        // for, not every frame.
        if(lastCurrent != current  || needsToRefresh){
        	
        	lastCurrent = current;
        	
        	needsToRefresh = false;
        	
        	captionBitmapFontCache.clear();
            secondaryBitmapFontCache.clear();
            secondaryChinaBitmapFontCache.clear();
        	
        	// Here scale is again the class-level value; the shadowing local ended with the loop.
        	float top_padding = 12 * scale;
        	
        	float x0 = 80 * scale + panel.getWidth()/2;
        	float y0 = SBSGame.camera_height - top_padding;
        	
        	// The Chinese caption uses the normal font cache, raised 6 * scale.
        	if(isChineseLang){
        		secondaryChinaBitmapFontCache.addMultiLineText(captionText, x0, y0 + 6 * scale, 0, HAlignment.CENTER);
            }else{
            	secondaryBitmapFontCache.addMultiLineText(captionText, x0, y0, 0, HAlignment.CENTER);
            }
        	
        	float yStep = (SBSGame.camera_height / 5 + 40 * scale);
        	
        	x0 = xCenter;
        	y0 = yCenter - yStep + game.assets.bigFont.getLineHeight() / 2f;
        	
        	// In Chinese the name gets the big font and the number the small one; otherwise the
        	// other way round.
        	if(isChineseLang){
        		captionBitmapFontCache.addMultiLineText(game.languageManager.getString(e.name), x0, y0, 0, HAlignment.CENTER);
                secondaryBitmapFontCache.addMultiLineText(episodeText + (currentEpisodeNum + 1), x0, y0 - 64 * scale, 0, HAlignment.CENTER);
            }else{
            	captionBitmapFontCache.addMultiLineText(episodeText + (currentEpisodeNum + 1), x0, y0, 0, HAlignment.CENTER);
            	secondaryBitmapFontCache.addMultiLineText(game.languageManager.getString(e.name), x0, y0 - 64 * scale, 0, HAlignment.CENTER);
            }
        	
        	// Required carrot count is written 200 * scale right of the centre, beside carrot_req.
        	if(isLocked){
        		y0 = yCenter - yStep + game.assets.smallFont.getLineHeight() / 2f;
        		secondaryBitmapFontCache.addMultiLineText("*" + e.minCarrotCount, x0 + 200 * scale, y0, 0, HAlignment.LEFT);
        	}
        }
        
    	if(isLocked){
    		carrot_req.draw(batch);
    	}
    	
        batch.end();
        
        textBatch.begin();
        
        captionBitmapFontCache.draw(textBatch);
        
        mainBitmapFontCache.draw(textBatch);
        secondaryBitmapFontCache.draw(textBatch);
        
        secondaryChinaBitmapFontCache.draw(textBatch);
        
        
        textBatch.end();
	}
	
	
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While a dialog is open the carousel freezes, but it is still drawn behind the dialog.
        if(!dialogIsOpen)
        update(delta);

        draw(delta);
        
        drawBack();

        drawDialog();
        
        drawFPS();

        if (fade > 0 || finished) {
            drawFade();
        }
    }
    
    @Override
    public boolean keyDown(int keycode) {
        // With a dialog open, back closes it; otherwise it leaves for the main screen.
        if ((!finished) && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {        	
            if(dialogIsOpen && !dialog.finished)
            	dialog.close();
            else{
            	game.playSound(SoundType.SOUND_BACK);
            	nextScreen = SceneType.MAIN;
            	finished = true;
            }
            
        }
        return true;
    }
        
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
    	if (!finished) {    		
    		if(dialogIsOpen){
    			touchPoint.set(x, y, 0);
    			game.camera.unproject(touchPoint);
    			if (dialog != null && dialog.buttonBounds != null) {
            		// Buttons are checked from last to first, and the first hit is the only one
            		// handled.
            		for (int i = dialog.buttonBounds.length - 1; i >= 0; i--) {
            			if (OverlapTester.pointInRectangle(dialog.buttonBounds[i], touchPoint.x, touchPoint.y)) {
            				dialog.onMenuButtonClick(i);
            				break;
            			}
            		}
            	}
    			
    			return true;
    		}
    		
    		isPressed = true;
    		
        	startPosition = position;

        	// posX0 equals x here, so deltaX is 0 and newTarget becomes the current position,
        	// stopping any glide at once.
        	posX0 = x;
			float deltaX = x - posX0;

			setTargetAddition(deltaX/pixel_to_meter_ratio);
        	
        	touchPoint.set(x, y, 0);
        	game.camera.unproject(touchPoint);

        	if (backButtonAdded) {
        		if (OverlapTester.pointInRectangle(backButtonBound, touchPoint.x, touchPoint.y)) {
        			game.playSound(SoundType.SOUND_BACK);
            		nextScreen = SceneType.MAIN;
            		finished = true;              		
                }
        	}
        	
		}
        
        return true;
    }
    
    
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
    	if (!finished && !dialogIsOpen) {
    		isPressed = false;
            moveToTarget = false;
            
            // Only a tap that was not a drag, made while the carousel rests near a slot, can open
            // an episode.
            if(!isDragged && currentDif < .25f){
            	
            	touchPoint.set(x, y, 0);
            	game.camera.unproject(touchPoint);
            	
            	if(OverlapTester.pointInRectangle(buttonBounds[0], touchPoint.x, touchPoint.y)){
            		// The carrot lock is checked before the premium lock, so an episode locked
            		// both ways shows the carrot message.
            		if(isLocked){
            			openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_OK, game.languageManager.getString("episode_locked")));
            		}else if(isPremiumLocked){
            			openDialog(new DialogPremiumLocked(game, this));
            		}else{
            			game.playSound(SoundType.SOUND_CLICK);
    	    	    	game.playSound(SoundType.SOUND_NEXT_SCREEN);
    	    	    	
    	            	// The missions screen reads this episode number from the episode manager.
    	            	game.episodeManager.setCurrentEpisodeNum(currentEpisodeNum);
    	            	nextScreen = SceneType.MISSIONS;
            			finished = true;
            		}	
            	}
            }
    		
            isDragged = false;
		}
        return true;
    }
    
    
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
    	if (isPressed && !dialogIsOpen) {
			// Drag distance is measured from the touch-down point, not from the last move event.
			float deltaX = x - posX0;

			if (isDragged) {
                setTargetAddition(deltaX / pixel_to_meter_ratio);
            } else {
                // Once the threshold is passed, the carousel follows the finger and the release no
                // longer counts as a tap.
                if (Math.abs(deltaX) > dot) {
                    isDragged = true;   
                    setTargetAddition(deltaX / pixel_to_meter_ratio);
                }
            }

		}
        return true;
    }
    
    /**
     * Clamps the target to between -(episodeCount - 1) and 0; with 6 episodes, a drag ending at
     * -7.2 stops at -5.
     */
    private void setTargetAddition(float x) {
    	newTarget = startPosition + x;
        
        if (newTarget > 0) {
            newTarget = 0;
        } else if (newTarget < -(episodeCount - 1)) {
            newTarget = -(episodeCount - 1);
        }
    }
    
    @Override
    public void resize(int width, int height) {
    	super.resize(width, height);
    	// Both batches draw in camera coordinates, so they must be updated whenever the camera
    	// changes on resize.
    	batch.getProjectionMatrix().set(game.camera.combined);
    	textBatch.getProjectionMatrix().set(game.camera.combined);
	}

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        textBatch.dispose();
    }
    
}
