/*
 * Base for the game's libGDX screens, providing fade transitions, an optional back button, a
 * test-mode FPS readout, modal dialog tap routing and per-frame timer handlers. show() registers
 * the screen as the input processor and sets the fade to fully opaque. drawFade then fades in
 * frame by frame; after finish() it fades out and switches to the next screen. Taps go through
 * checkButtonClick, which sends them either to the open dialog or to this screen's buttons.
 * Drawing resources are created on first use and released in dispose().
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.dialogs.DialogBase;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.OverlapTester;
import com.torrofen.sbs2.util.TimerHandler;

import java.util.ArrayList;

public abstract class ScreenBase implements Screen, InputProcessor {

	protected Rectangle[] buttonBounds;
	protected SBSGame game;
	protected boolean finished;
	protected boolean paused;
	protected int xCenter, yCenter;
	protected float scale;
	
	protected SpriteBatch fadeBatch;
	SpriteBatch backButtonBatch;
	protected SpriteBatch fpsBatch;
	Sprite backButton;
	protected BitmapFontCache backButtonFontCache;
	
	protected Rectangle backButtonBound;
	float fade = 1f;
	protected Const.SceneType nextScreen = Const.SceneType.FINISH;
	boolean backButtonAdded;
	
	protected ShapeRenderer tmpShapeRenderer;
	
	protected final Vector3 touchPoint = new Vector3();

	protected ArrayList<TimerHandler> handlers;
	
	protected Sprite whiteFade;
	
	protected boolean dialogIsOpen;
	protected DialogBase dialog;
	protected SpriteBatch dialogBatch;
	protected ShapeRenderer dialogShapeRenderer;
	
	public ScreenBase(SBSGame game) {
		this.game = game;
		xCenter = SBSGame.camera_width / 2;
		yCenter = SBSGame.camera_height / 2;
		scale = SBSGame.scale;
		paused = false;
				
		// A fixed 2-by-2 projection, not the camera's, so the fade sprite's placement ignores the
		// camera; resize() never touches this batch.
		fadeBatch = new SpriteBatch(1);
		fadeBatch.getProjectionMatrix().setToOrtho2D(0, 0, 2, 2);
		fadeBatch.maxSpritesInBatch = 1;
		
		if (game.isTestMode) {
			fpsBatch = new SpriteBatch(1);
			fpsBatch.maxSpritesInBatch = 1;			
		}
		
		whiteFade = game.assets.blackFade;
	}
	
	/**
	 * Only records the target; drawFade performs the fade-out and the switch, or exits the app at
	 * once when the target is FINISH.
	 */
	public void finish(Const.SceneType nextScreen) {
		this.nextScreen = nextScreen;
		finished = true;
	}
	
	public void openDialog(DialogBase dialog) {
		dialogIsOpen = true;
		game.playSound(Const.SoundType.SOUND_DIALOG);
		// The batch and renderer are made once and reused for every later dialog, so they keep the
		// camera matrix from the first open.
		if (dialogBatch == null) {
			dialogBatch = new SpriteBatch();
			dialogBatch.getProjectionMatrix().set(game.camera.combined);
		}
		if (dialogShapeRenderer == null) {
			dialogShapeRenderer = new ShapeRenderer();
			dialogShapeRenderer.setProjectionMatrix(game.camera.combined);
		}
		this.dialog = dialog;
		// Resetting these lets a dialog instance that was used before start its appearance over
		// again.
		dialog.finished = false;
		dialog.fade = 0f;
	}
	
	public void resetDialog() {
		dialogIsOpen = false;
		dialog = null;
	}
	
	public void drawDialog() {
		if (dialogIsOpen && dialog != null) {
			dialog.draw(dialogBatch, dialogShapeRenderer);
		}
	}
	
	public void registerUpdateHandler(TimerHandler handler) {
		if (handlers == null) {
			handlers = Lists.newArrayList();
		}
		handlers.add(handler);
	}
	
	/**
	 * The handler is stopped even if it was never in the list, but only once some handler has been
	 * registered.
	 */
	public void unregisterUpdateHandler(TimerHandler handler) {
		if (handlers != null) {
			handlers.remove(handler);
			handler.stop();
		}
	}
	
	/**
	 * Unlike unregisterUpdateHandler, this does not call stop() on the removed handlers.
	 */
	public void unregisterAllUpdateHandlers() {
		if (handlers != null) {
			handlers.clear();
		}
	}
	
	protected void updateHandlers(float gate) {
		if (handlers != null && handlers.size() > 0) {
			// The size is read again on every pass, so a handler added during an update still runs
			// in the same frame.
			for (int i = 0; i < handlers.size(); i++) {
				handlers.get(i).update(gate);
			}
		}
	}
	
	public void drawTmpRectangles() {
		if (buttonBounds != null) {
			if (tmpShapeRenderer == null) {
				tmpShapeRenderer = new ShapeRenderer();
			}
			tmpShapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			for (int i = buttonBounds.length - 1; i >= 0; i--) {
				tmpShapeRenderer.setColor(0, 1, 0, 1);
				tmpShapeRenderer.rect(buttonBounds[i].x, buttonBounds[i].y, buttonBounds[i].width, buttonBounds[i].height);
			}
			tmpShapeRenderer.end();
		}
	}
	
	/**
	 * Ignored while fading out to another screen or while paused; screen pixels are unprojected
	 * into camera space before hit testing.
	 */
	public void checkButtonClick(int x, int y) {
		if (finished || paused) {
			return;
		}
		touchPoint.set(x, y, 0);
		game.camera.unproject(touchPoint);
		// While a dialog is open, taps never reach the screen's own buttons or back button, even
		// when no dialog button is hit.
		if (dialogIsOpen) {
			if (dialog != null && dialog.buttonBounds != null) {
				for (int i = dialog.buttonBounds.length - 1; i >= 0; i--) {
					if (OverlapTester.pointInRectangle(dialog.buttonBounds[i], touchPoint.x, touchPoint.y)) {
						dialog.onMenuButtonClick(i);
						return;
					}
				}
			}
		} else {
			if (buttonBounds != null) {
				// The search runs from the last index, so on overlapping rectangles the higher
				// index wins, and only the first hit is reported.
				for (int i = buttonBounds.length - 1; i >= 0; i--) {
					if (OverlapTester.pointInRectangle(buttonBounds[i], touchPoint.x, touchPoint.y)) {
						onMenuButtonClick(i);
						return;
					}
				}
			}
			// The back button is tested only after no regular button matched, and it reports tag
			// -1.
			if (backButtonAdded) {
				if (OverlapTester.pointInRectangle(backButtonBound, touchPoint.x, touchPoint.y)) {
					onMenuButtonClick(-1);
				}
			}
		}
	}
	
	/**
	 * Default does nothing; the tag is an index into buttonBounds, or -1 for the back button.
	 */
	public void onMenuButtonClick(int tag) {		
	}
	
	public void drawFPS() {
		// fpsBatch exists only in test mode, matching the check in the constructor.
		if (game.isTestMode) {		
			game.assets.smallFont.setColor(1, 1, 1, 1);
			fpsBatch.begin();
			game.assets.smallFont.draw(fpsBatch, (game.isPremium() ? "Premium " : "Free ") + Gdx.graphics.getFramesPerSecond(), 24f * scale, 120f * scale);
			fpsBatch.end();
		}
	}
	
	public void addBackButton() {

		backButtonAdded = true;

		// back button
		backButtonBatch = new SpriteBatch(2);
		backButtonBatch.maxSpritesInBatch = 2;
		
		float x0 = 48f * scale;
		float y0 = 48f * scale;
		
		backButton = new Sprite(game.assets.iconsTiledTextureRegion);
		// Centres the icon on (48, 48) scaled; the label sits 20 right of and 16 above that
		// centre.
		backButton.setPosition(x0 - backButton.getWidth() / 2f, y0 - backButton.getHeight() / 2f);
		
		backButtonFontCache = new BitmapFontCache(game.assets.normalFont, true);
		backButtonFontCache.setColor(1, 1, 1, 1);
		backButtonFontCache.addMultiLineText(game.languageManager.getString("back"), x0 + 20f * scale, y0 + 16f * scale, 0f, BitmapFont.HAlignment.LEFT);
		
		// The hit area starts at the origin; with scale 1 it is 176 by 96, covering both the icon
		// and the label.
		backButtonBound = new Rectangle(0, 0, x0 * 2f + 80f * scale, y0 * 2f);
	}
	
	public void drawBack() {
		if (backButtonAdded) {
			backButtonBatch.begin();
			backButton.draw(backButtonBatch);
			backButtonFontCache.draw(backButtonBatch);
			backButtonBatch.end();
		}
	}
	
	public void drawFade() {
		if (!finished && fade > 0f) {
			// The alpha drops by 2 per second, so the fade-in lasts half a second; at 0.016 s per
			// frame it falls by 0.032.
			fade = Math.max(fade - Gdx.graphics.getDeltaTime() * 2f, 0f);
			drawFadeSprite();
		}
		if (finished) {
			// Exiting skips the fade-out entirely.
			if (nextScreen == Const.SceneType.FINISH) {
				Gdx.app.exit();
			} else {
				fade = Math.min(fade + Gdx.graphics.getDeltaTime() * 2f, 1f);
				drawFadeSprite();
				// Math.min clamps to exactly 1, so this equality is reached once the fade-out is
				// complete.
				if (fade == 1f) {
					if (nextScreen == Const.SceneType.FINISH) {
						Gdx.app.exit();
					} else {
						game.setScreen(nextScreen);
					}
				}
			}
		}
	}
	
	private void drawFadeSprite() {
		fadeBatch.begin();
		// While the game's wait screen is on, the alpha is held at 0.6 whatever the fade value is.
		whiteFade.setColor(whiteFade.getColor().r, whiteFade.getColor().g, whiteFade.getColor().b, game.isWaitScreenOn() ? 0.6f : fade);
		whiteFade.draw(fadeBatch);
		fadeBatch.end();
	}
	
	@Override
	public void show() {
		game.camera.update();
		// Makes the platform back key reach keyDown instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
		// Resetting on every show means a screen that is shown again fades in once more and does
		// not stay in its finished state.
		fade = 1f;
		finished = false;
		Gdx.input.setInputProcessor(this);
		
		// Rebuilds the label so it uses the current language string.
		if (backButtonFontCache != null) {
			float x0 = 48f * scale;
			float y0 = 48f * scale;
			backButtonFontCache.clear();
			backButtonFontCache.addMultiLineText(game.languageManager.getString("back"), x0 + 20f * scale, y0 + 16f * scale, 0f, BitmapFont.HAlignment.LEFT);
		}
	}
	
	@Override
	public void hide() {
		// A hidden screen stops receiving input.
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void resize(int width, int height) {		
		System.out.println("************ RESIZE " + width + "x" + height);
		if (game.isTestMode) {
			// Only these two batches follow the camera; the fade batch keeps its fixed projection.
			fpsBatch.getProjectionMatrix().set(game.camera.combined);
		}
		if (backButtonBatch != null) {
			backButtonBatch.getProjectionMatrix().set(game.camera.combined);			
		}		
	}

	@Override
	public void pause() {
		paused = true;
		System.out.println("************ PAUSE");
	}

	@Override
	public void resume() {
		paused = false;
		System.out.println("************ RESUME");
	}

	@Override
	public void dispose() {
		// Each resource may never have been created, so each is checked for null before disposing.
		if (fadeBatch != null) {
			fadeBatch.dispose();
		}
		if (backButtonBatch != null) {
			backButtonBatch.dispose();
		}
		if (fpsBatch != null) {
			fpsBatch.dispose();
		}
		if (dialogBatch != null) {
			dialogBatch.dispose();
		}
		if (dialogShapeRenderer != null) {
			dialogShapeRenderer.dispose();
		}
		if (tmpShapeRenderer != null) {
			tmpShapeRenderer.dispose();
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
}
