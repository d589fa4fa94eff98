/*
 * Builds and draws the credits screen. The constructor creates the background, four corner
 * shadows, an optional cloud layer and three font caches, then places the panel, Yuri and meteors
 * through initSprites. The text is laid out in show() each time the screen appears, so it reflects
 * the current language strings. render draws the sprites in one batch and the cached texts in a
 * second, then the back button, FPS and fade. The back key, Escape or button id -1 all choose
 * OPTIONS as the next screen and mark the screen finished.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.items.Meteor;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Utils;

/**
 * Screen that shows game's credits
 */
public class ScreenCredits extends ScreenBase {

	/**
	 * Shadow sprites
	 */
	private Sprite[] darkAngles = new Sprite[4];
	
	/**
	 * Top panel sprite
	 */
	private Sprite panel;
	
	/**
	 * Yuri sprite
	 */
	private Sprite yuri;
	
	/**
	 * Background sprite
	 */
	private Sprite bgSprite;
	
	/**
	 * Background cloud sprite
	 */
	private Sprite bgCloudSprite;
	
	/**
	 * Meteors array
	 */
	private Meteor[] meteors;
	
	/**
	 * Number of meteors to add to the sky
	 */
	private int meteorCount = 4;
	
	/**
	 * Spritebatch for background, meteors, shadows, yuri and top panel
	 */
	private final SpriteBatch batch = new SpriteBatch(20);
	
	/**
	 * SpriteBatch for texts
	 */
	private final SpriteBatch textBatch = new SpriteBatch(20);
	
	/**
	 * Caption bitmap font cache, big text at the bottom of the screen
	 */
	protected final BitmapFontCache captionBitmapFontCache;
	
	/**
	 * Main text, description and credits list
	 */
	protected final BitmapFontCache mainBitmapFontCache;
	
	/**
	 * Text on the top panel
	 */
	protected final BitmapFontCache secondaryBitmapFontCache;
	
    /**
     * Left margin for every credits text line, also used to place Yuri; for example, with
     * camera_width 1280 and scale 1 it is (1280 - 880) / 4 = 100.
     */
    float baseX;

	
	public ScreenCredits(SBSGame game) {
		super(game);
		
		TextureRegion bgTextureRegion = game.assets.bgEpisode2TextureRegion;
		Color bgColor = new Color(0.682352948f, 0.545098066f, 0.858823538f, 0.45f);
		
		bgSprite = new Sprite(bgTextureRegion);

		// Corner shadows: i=0 goes top-left, 1 top-right, 2 bottom-right, and 3 keeps position
		// (0,0), bottom-left. Each copy is rotated by -90*i about its own centre, so it stays in
		// its corner while facing it.
		for (int i=0; i<4; i++) {
			Sprite darkAngle = new Sprite(game.assets.darkAngleTextureRegion);
			if (i == 0) {
				darkAngle.setPosition(0, SBSGame.camera_height - darkAngle.getHeight());
			} else if (i == 1) {
				darkAngle.setPosition(SBSGame.camera_width - darkAngle.getWidth(), SBSGame.camera_height - darkAngle.getHeight());
			} else if (i == 2) {
				darkAngle.setPosition(SBSGame.camera_width - darkAngle.getWidth(), 0);
			}
			darkAngle.rotate(-90*i);
			darkAngles[i] = darkAngle;
		}
		
		// A region half the camera size, scaled by 2 from origin (0,0), covers the full screen.
		// render checks the same flag, so the null sprite is never drawn when hiDepth is off.
		if (SBSGame.hiDepth) {
			bgCloudSprite = new Sprite(game.assets.bgCloudTexture, 0, 0, SBSGame.camera_width/2, SBSGame.camera_height/2);
			bgCloudSprite.setColor(bgColor);
			bgCloudSprite.setOrigin(0,0);
			bgCloudSprite.setScale(2);
		}
		
		captionBitmapFontCache = new BitmapFontCache(game.assets.bigFont, true);
		captionBitmapFontCache.setColor(0.682352948f, 0.545098066f, 0.858823538f, 1);
		
		mainBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		mainBitmapFontCache.setColor(1, 1, 1, 1);
		
		secondaryBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		secondaryBitmapFontCache.setColor(1, 1, 1, 1);
		
		float tailWidth = 880 * scale;
		float line_offset = (SBSGame.camera_width - tailWidth)/4;
		
		baseX = line_offset;

		// Must run after baseX is set, because Yuri's x position is derived from baseX.
		initSprites();
		addBackButton();
	}

	@Override
	public void show() {
		super.show();
		// Texts are rebuilt on every show; initTexts clears each cache first, so repeated shows
		// don't stack duplicate text.
		initTexts();
	}
	
	/**
	 * Initialize sprites on the screen
	 */
	private void initSprites() {
		panel = new Sprite(game.assets.topPanelTextureRegion);
		panel.setPosition(80 * scale, SBSGame.camera_height - panel.getHeight());
		
		yuri = new Sprite(game.assets.yuriTextureRegion);
		yuri.setPosition(SBSGame.camera_width - baseX/2 - yuri.getWidth(), SBSGame.camera_height - 60*scale - yuri.getHeight());
		
		float meteorRotation = 25+10*Utils.rnd.nextFloat();
		Color color = new Color(0.682352948f, 0.545098066f, 0.858823538f, 1);
		meteors = new Meteor[meteorCount];
		for (int i = 0; i < meteorCount; i++) {
			meteors[i] = new Meteor(color, meteorRotation, game.assets);
		}
	}
	
	/**
	 * Initialize texts
	 */
	private void initTexts() {
		mainBitmapFontCache.clear();
		float y = SBSGame.camera_height - 24 * scale;
		float margin = 20 * scale;
		
		// One line height is the vertical step for laying out the text blocks from the top down.
		float textBlockHeight = mainBitmapFontCache.getFont().getLineHeight();
		
		y -= textBlockHeight;
		
		LanguageManager languageManager = game.languageManager;

		String text =  languageManager.getString("credits_game") + game.getAppSuffix() + (game.isPremium() ? " Premium" : " Free") + ", " + languageManager.getString("credits_version") + " " + game.getAppVersion() + "\n" + languageManager.getString("credits_copyright");

		mainBitmapFontCache.addMultiLineText(text, baseX, y, 0, BitmapFont.HAlignment.LEFT);

		// Moves past the two-line header just added, plus a margin.
		y -= 2 * textBlockHeight + margin;
		
		text = languageManager.getString("credits_in_memory");
		mainBitmapFontCache.addMultiLineText(text, baseX, y, 0, BitmapFont.HAlignment.LEFT);
		
		// This text can span several lines, so its real line count sets how far the next block
		// moves down.
		y -= Utils.lineCount(text)*textBlockHeight + margin;

		text = languageManager.getString("credits_creators");
		mainBitmapFontCache.addMultiLineText(text, baseX, y, 0, BitmapFont.HAlignment.LEFT);
		

		float top_padding = 12 * scale;
		// Matches the panel's x of 80*scale from initSprites, so the title is centred on the
		// panel.
		float centerX = 80 * scale + panel.getWidth()/2;
		float centerY = SBSGame.camera_height - top_padding;
		
		secondaryBitmapFontCache.clear();
		secondaryBitmapFontCache.addMultiLineText(languageManager.getString("credits"), centerX, centerY, 0, BitmapFont.HAlignment.CENTER);
		
		text = languageManager.getString("credits_thanks");
		
		captionBitmapFontCache.clear();
		// The y value sits one line height above 40*scale, so the caption's bottom lands near
		// 40*scale from the screen bottom.
		captionBitmapFontCache.addMultiLineText(text, xCenter, 40 * scale + captionBitmapFontCache.getFont().getLineHeight(), 0, BitmapFont.HAlignment.CENTER);
	}

	/**
	 * Draws into batch, so it must be called between batch.begin() and batch.end(), as render
	 * does.
	 */
	public void drawMeteors(float delta) {
		for (int i = 0; i < meteorCount; i++)
			meteors[i].draw(delta,batch);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Layers are drawn back to front. Blending is off for the full-screen background only,
		// since nothing lies beneath it.
		batch.begin();

		//drawing background
		batch.disableBlending();
		bgSprite.draw(batch);
		batch.enableBlending();
		
		//drawing clouds
		if (SBSGame.hiDepth) {
			// Shifting the texture coordinates by -0.03 per second makes the clouds drift
			// horizontally.
			bgCloudSprite.scroll(-delta*0.03f, 0);
			bgCloudSprite.draw(batch);
		}

		drawMeteors(delta);
		
		// drawing shadows
		for (int i=0; i<4; i++) {
			darkAngles[i].draw(batch);
		}

		//drawing top panel
		panel.draw(batch);
		
		//drawing Yuri
		yuri.draw(batch);

		batch.end();
		
		//drawing texts
		textBatch.begin();
		// Texts use their own batch, ended after the sprite batch, so they always appear over the
		// sprites.
		captionBitmapFontCache.draw(textBatch);
		mainBitmapFontCache.draw(textBatch);
		secondaryBitmapFontCache.draw(textBatch);
		textBatch.end();

		drawBack();
		drawFPS();
		
		// The fade overlay is drawn while fading in and after a back action finishes the screen.
		if (fade > 0 || finished) {
			drawFade();
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Both batches take the camera's combined matrix after super.resize, so they draw in
		// camera coordinates.
		batch.getProjectionMatrix().set(game.camera.combined);
		textBatch.getProjectionMatrix().set(game.camera.combined);
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		textBatch.dispose();
	}
	
	@Override
	public void onMenuButtonClick(int id) {
		// The finished guard stops a second click from replaying the sound or resetting the
		// transition.
		if (!finished) {
			switch (id) {
			case -1:
				game.playSound(Const.SoundType.SOUND_BACK);
				nextScreen = Const.SceneType.OPTIONS;
				finished = true;
				break;
			}
		}
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		checkButtonClick(x, y);
		// Returning true marks every touch as handled, whether or not it hit a button.
		return true;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (!finished) {
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				game.playSound(Const.SoundType.SOUND_BACK);
				nextScreen = Const.SceneType.OPTIONS;
				finished = true;
			}
		}
		// Returns false even after handling back or Escape.
		return false;
	}

}
