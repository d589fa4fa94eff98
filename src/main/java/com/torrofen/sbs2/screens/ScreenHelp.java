/*
 * Shows a scrollable help page. It stacks four localized text blocks and three illustrations
 * downward from below the top, and draws them through a batch whose transform is shifted by the
 * scroll position. A second batch draws the fixed title panel over them. Touch input sets a
 * clamped target position, and update either eases the position toward that target or, for one
 * frame after release, applies leftover velocity. The back button or the BACK/ESCAPE key finishes
 * the screen with MAIN as the next scene. show re-reads the language and rebuilds the layout.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.util.Const;

public class ScreenHelp extends ScreenBase {

	/**
	 * Cap, in units per second, on how fast the easing step in update may move the position.
	 */
	private static final float MAX_MOVE = 3000;
	
	float minY;
	/**
	 * Scroll range for position; minY is always 0 and maxY depends on how far the content reaches
	 * below the screen.
	 */
	float maxY;
	
	private float posY0;
	private float position;
	private float pY;
	private float velocity;
	private float newTarget;
	private float startPosition;
	private boolean isPressed;
	private boolean isDragged;
	private boolean moveToTarget;
	/**
	 * Drag distance, in touch pixels, that must be passed before a press turns into a scroll.
	 */
	private float dot = 20 * SBSGame.scale;
	
	private final SpriteBatch batch;
	private final SpriteBatch scrollBatch;
	
	float baseY = SBSGame.camera_height - 64 * scale;
	
	Sprite panel;
	Sprite helpJump;
	Sprite helpShoot;
	Sprite helpStars;
	
	protected final BitmapFontCache mainBitmapFontCache;
	protected final BitmapFontCache secondaryBitmapFontCache;
	protected final BitmapFontCache secondaryChinaBitmapFontCache;
	
	boolean isChineseLang;
	
	public ScreenHelp(SBSGame game) {
		super(game);
		batch = new SpriteBatch(2); 
		scrollBatch = new SpriteBatch(20); 
		mainBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		mainBitmapFontCache.setColor(1, 1, 1, 1);
		secondaryBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		secondaryBitmapFontCache.setColor(1, 1, 1, 1);
		// Chinese titles use the normal font, not the small one; isChineseLang picks which cache
		// is drawn.
		secondaryChinaBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		secondaryChinaBitmapFontCache.setColor(1, 1, 1, 1);
		
		initSpritesAndTexts();
		addBackButton();
	}

	private void initSpritesAndTexts() {
		
		// Sprites are created only once, but their positions and the text caches are rebuilt each
		// time this runs, for example after a language change.
		if (panel == null) {
			panel = new Sprite(game.assets.topPanelTextureRegion);	
			panel.setPosition(80*scale, SBSGame.camera_height - panel.getHeight());
		}
		
				
		float pad = 12 * scale;
		
		float fontHeight = mainBitmapFontCache.getFont().getLineHeight();
		
		
		float y = baseY - fontHeight;
		mainBitmapFontCache.clear();
		// Text is anchored 0.9 line heights above y. Each block is laid out by moving y down by a
		// sprite height plus padding, then by padding plus one line.
		mainBitmapFontCache.addMultiLineText(game.languageManager.getString("help1"), xCenter, y + fontHeight*0.9f, 0, HAlignment.CENTER);
		
		if (helpJump == null) {
			helpJump = new Sprite(game.assets.helpJumpTextureRegion);
		}
		y -= (helpJump.getHeight() + pad);
		helpJump.setPosition(xCenter - helpJump.getWidth()/2, y);
		
		y -= (pad + fontHeight);
		
		mainBitmapFontCache.addMultiLineText(game.languageManager.getString("help2"), xCenter, y + fontHeight*0.9f, 0, HAlignment.CENTER);
		
		if (helpShoot == null) {
			helpShoot = new Sprite(game.assets.helpShootTextureRegion);
		}
		
		y -= (helpShoot.getHeight() + pad);
		helpShoot.setPosition(xCenter - helpJump.getWidth()/2, y);

		y -= (pad + fontHeight);
		
		mainBitmapFontCache.addMultiLineText(game.languageManager.getString("help3"), xCenter, y + fontHeight*0.9f, 0, HAlignment.CENTER);
		
		if (helpStars == null) {
			helpStars = new Sprite(game.assets.helpStarsTextureRegion);
		}
		
		// Two extra line heights are reserved here, giving the help3 text room for more than one
		// line.
		y -= (helpShoot.getHeight() + pad + fontHeight*2);
		helpStars.setPosition(xCenter - helpJump.getWidth()/2, y);

		y -= (pad + fontHeight);
		
		mainBitmapFontCache.addMultiLineText(game.languageManager.getString("help4"), xCenter, y + fontHeight*0.9f, 0, HAlignment.CENTER);

		minY = 0;
		// maxY is how far the lowest content sits below zero, plus a margin. For example, a final
		// y of -500 gives maxY = 500 + 32*scale. If everything fits on screen, maxY becomes 0 and
		// no scrolling happens.
		maxY = Math.max(-y + 32*scale, 0);
		
		float top_padding = 12*scale;
		float x0 = 80*scale + panel.getWidth()/2;
		float y0 = SBSGame.camera_height - top_padding;
		
		secondaryBitmapFontCache.clear();
		secondaryChinaBitmapFontCache.clear();
		
		// The Chinese title is drawn 6*scale higher than the other title.
		if (isChineseLang) {
			secondaryChinaBitmapFontCache.addMultiLineText(game.languageManager.getString("how_to_play"), x0, y0 + 6*scale, 0, HAlignment.CENTER);
		} else {
			secondaryBitmapFontCache.addMultiLineText(game.languageManager.getString("how_to_play"), x0, y0, 0, HAlignment.CENTER);
		}
	}
	
	protected void update(float delta) {
		if (isPressed || moveToTarget) {
			float dX = newTarget - position;
			float m = Math.abs(dX);
			// The step speed grows with distance. For a 100-unit gap at delta 1/60, a = 600.02, so
			// the step is about 10 units and velocity becomes about 600.
			float a = Math.min(MAX_MOVE, m*6 + 0.02f);
			float dd = delta * a;
			
			if (dd > 0 && dd < m) {
				float ddd = dd / m;
				position += dX * ddd;
				velocity = dX * ddd / delta;
				moveToTarget = true;
			} else {
				velocity = 0;
				moveToTarget = false;
			}
			
		} else {
			// inertia
			velocity -= Math.signum(velocity) * delta;
			position += velocity * delta;
			
			if (position > maxY) {
				position = maxY;
			} else if (position < minY) {
				position = minY;
			}
			moveToTarget = true;

		}

		pY = position;
		// Positive position shifts the content up, bringing lower parts of the page into view.
		scrollBatch.getTransformMatrix().setToTranslation(0, pY, 0);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!finished) {
			isPressed = true;
			isDragged = false;
			
			startPosition = position;
			posY0 = y;
			// Resetting the target to the current position makes a plain tap leave the scroll
			// unchanged.
			setTargetAddition(0);
			
			checkButtonClick(x, y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!finished) {
			isPressed = false;
			moveToTarget = false;
			isDragged = false;
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (isPressed) {
			// Touch y grows downward, so dragging the finger up gives a negative dY and raises the
			// target, scrolling the content up.
			float dY = y - posY0;
			if (isDragged) {
				setTargetAddition(dY);
			} else if (Math.abs(dY) > dot) {
				isDragged = true;
				setTargetAddition(dY);
			}

		}
		return true;
	}

	@Override
	public void show() {
		super.show();
		isChineseLang = game.languageManager.getLanguage().equals("zh");
		initSpritesAndTexts();
	}
	
	private void setTargetAddition(float y) {
		newTarget = startPosition - y;
					
		if (newTarget > maxY) {
			newTarget = maxY;
		} else if (newTarget < minY) {
			newTarget = minY;
		}
	}
	
	
	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update(delta);

		scrollBatch.begin();
		helpJump.draw(scrollBatch);
		helpShoot.draw(scrollBatch);
		helpStars.draw(scrollBatch);
		
		mainBitmapFontCache.draw(scrollBatch);
		scrollBatch.end();
		
		// The panel batch is drawn after the scroll batch, so the panel covers content scrolled
		// under the top.
		batch.begin();
		panel.draw(batch);
		
		if (isChineseLang) {
			secondaryChinaBitmapFontCache.draw(batch);
		} else {
			secondaryBitmapFontCache.draw(batch);
		}
		batch.end();

		drawBack();
		
		drawFPS();
		
		if (fade > 0 || finished) {
			drawFade();
		}
		
	}
	
	@Override
	public void onMenuButtonClick(int tag) {
		if (!finished) {
			switch(tag) {
			// Tag -1 is the only one handled, and it leads back to the main scene.
			case -1:
				game.playSound(Const.SoundType.SOUND_CLICK);
				nextScreen = Const.SceneType.MAIN;
				finished = true;
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (!finished && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
			nextScreen = Const.SceneType.MAIN;
			finished = true;
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		batch.getProjectionMatrix().set(game.camera.combined);
		// Both batches share the camera projection; scrollBatch carries the scroll offset
		// separately in its transform matrix.
		scrollBatch.getProjectionMatrix().set(game.camera.combined);
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		scrollBatch.dispose();
	}
}
