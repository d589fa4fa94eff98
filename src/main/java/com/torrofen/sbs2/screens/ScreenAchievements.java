/*
 * Shows the achievements screen. A fixed background with four shaded corners sits at the back, a
 * vertically scrolling list sits over it, and a fixed title panel with the localized heading sits
 * on top. The list starts with a statistics panel of episode and mission counts and six icon
 * counters, followed by one panel per award whose caption and description are tinted by
 * completion. The constructor builds sprites and empty text caches, then show() picks the language
 * and fills the texts. Each render frame, update() moves the scroll offset toward a target set by
 * the touch handlers and applies it as a translation on scrollBatch only. Back input leaves for
 * the main menu.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.levels.Achievements;
import com.torrofen.sbs2.levels.Award;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.TiledSprite;

public class ScreenAchievements extends ScreenBase {
	
	/**
	 * Corner shadings: index 0 is top-left, 1 top-right, 2 bottom-right, and 3 keeps the default
	 * position at the origin; each is rotated by -90 degrees times its index.
	 */
	private Sprite[] darkAngles = new Sprite[4];
	
	/**
	 * Screen batch.
	 */
	private final SpriteBatch batch;
	
	/**
	 * Top panel text batch.
	 */
	private final SpriteBatch textBatch;
	
	/**
	 * Scrolling batch. 
	 */
	private final SpriteBatch scrollBatch;
	
	/**
	 * Background sprite
	 */
	Sprite bgSprite;
	
	/**
	 * Top left corner dark panel sprite.
	 */
	Sprite panel;
	
	/**
	 * Top left corner dark panel bitmap text cache.
	 */
	protected final BitmapFontCache topPanelBitmapFontCache;
	
	/**
	 * Top left corner dark panel bitmap text cache for Chinese.
	 */
	protected final BitmapFontCache topPanelChinaBitmapFontCache;
	
	/**
	 * Is Chinese?
	 */
	boolean isChineseLang;
	
	/**
	 * Dark panel behind the statistics. 
	 */
	Sprite blackTopPanel;
	
	/**
	 * Start X; Width; End X. 
	 */
	private float baseX, baseWidth, baseX2;
	
	/**
	 * Base Y. 
	 */
	private float baseY;
	
	/**
	 * Height of the statistics panel. 
	 */
	float blackTopPanelHeight;
	
	/**
	 * Gap between award panels. 
	 */
	private final float dif;
	
	TiledSprite iconCarrot;
	Sprite iconPoints;
	Sprite iconStar;
	Sprite iconBunny;
	Sprite iconBoss;
	Sprite iconMushroom;
	/**
	 * Award entries from the episode manager; entries may be null, and the text loop stops at the
	 * first null.
	 */
	private Award[] awards;
	private Sprite[] awardPanels;
	/**
	 * One icon per award, left null when the award or its texture region is missing.
	 */
	private TiledSprite[] awardIcons;
	private Achievements achievements;
	
	/** Bitmap text cache: caption. */
	protected final BitmapFontCache captionBitmapFontCache;
	
	/** Bitmap text cache: description. */
	protected final BitmapFontCache descriptionBitmapFontCache;
	
	/** Bitmap text cache: disabled caption. */
	protected final BitmapFontCache captionDisabledBitmapFontCache;
	
	/** Bitmap text cache: disabled description. */
	protected final BitmapFontCache descriptionDisabledBitmapFontCache;
	
	/** Bitmap text cache: secondary text. */
	protected final BitmapFontCache secondaryBitmapFontCache;
	
	/**
	 * Order matters here: awards and the base layout values must be set, and the four award caches
	 * created, before initSprites(), which reads them and clears the caches. With scale 1 the list
	 * is 640 wide, centred on xCenter, and starts 32 below the top edge.
	 */
	public ScreenAchievements(final SBSGame game) {
		super(game);
		awards = game.episodeManager.getAwards();
		batch = new SpriteBatch(2);
		textBatch = new SpriteBatch(2);
		// The scrolled list draws many sprites and texts per frame, so its batch gets room for 100
		// sprites, while the other two batches hold only a few.
		scrollBatch = new SpriteBatch(100);
		baseWidth  = 640 * scale;
		baseX = xCenter - baseWidth / 2f;
		baseX2 = xCenter + baseWidth / 2f;
		baseY = SBSGame.camera_height - 32 * scale;
		dif  = 32 * scale;
		captionBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		captionBitmapFontCache.setColor(0.9254902f, 0.76862746f, 0.3372549f, 1f);
		captionBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
		descriptionBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		descriptionBitmapFontCache.setColor(1f, 1f, 1f, 1f);
		descriptionBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
		captionDisabledBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		captionDisabledBitmapFontCache.setColor(0.65882355f, 0.6156863f, 0.7490196f, 1f);
		captionDisabledBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
		descriptionDisabledBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		descriptionDisabledBitmapFontCache.setColor(0.65882355f, 0.6156863f, 0.7490196f, 1f);
		descriptionDisabledBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
		initSprites();	
		secondaryBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		secondaryBitmapFontCache.setColor(1f, 1f, 1f, 1f);
		topPanelBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		topPanelBitmapFontCache.setColor(1f, 1f, 1f, 1f);
		topPanelChinaBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		topPanelChinaBitmapFontCache.setColor(1f, 1f, 1f, 1f);
		
		addBackButton();
	}
	
	/**
	 * Builds the fixed title text and refreshes award captions and descriptions, which
	 * loadAchievments() reads afterwards in show(). The title is centred over the top panel
	 * because x is the panel's left edge plus half its width; a zero wrap width with CENTER
	 * alignment centres the text on x.
	 */
	private void initTexts() {
		float top_padding = 12 * scale;
		float x = 80 * scale + panel.getWidth()/2;
		float y = SBSGame.camera_height - top_padding;
		
		LanguageManager langManager = game.languageManager;
		String levelTxt = langManager.getString("achievements");
		
		topPanelBitmapFontCache.clear();
		topPanelChinaBitmapFontCache.clear();
		
		if (isChineseLang) {
			// The Chinese title uses the normal font and sits 6*scale higher than the small-font
			// title.
			topPanelChinaBitmapFontCache.addMultiLineText(levelTxt, x,  y + 6 * scale, 0, HAlignment.CENTER);
		} else {
			topPanelBitmapFontCache.addMultiLineText(levelTxt, x,  y, 0, HAlignment.CENTER);
		}
		// Award captions and descriptions.
		game.episodeManager.updateAwardTexts();
	}
	
	/**
	 * Creates every sprite whose layout does not depend on achievement values. Each award panel is
	 * placed below the previous one: with scale 1, the bottom of panel i is baseY - 180 -
	 * (i+1)*152. For example, panel 0 sits at baseY - 332.
	 */
	private void initSprites() {
		bgSprite = new Sprite(game.assets.bgGreenTexture, 0, 0,
				SBSGame.camera_width, SBSGame.camera_height);
		for(int i = 0; i < 4; i++)
		{
			Sprite sprite = new Sprite(game.assets.darkAngleTextureRegion);
			if(i==0)
			{
				sprite.setPosition(0, SBSGame.camera_height - sprite.getHeight());
			}else
				if(i==1)
				{
					sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), SBSGame.camera_height - sprite.getHeight());
				}else
					if(i==2)
					{
						sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), 0);
					}
			
			// Rotating about the sprite's default centre origin turns the same corner texture to
			// face each screen corner.
			sprite.rotate(i*-90);			
			darkAngles[i] = sprite; 
		}
		
		panel = new Sprite(game.assets.topPanelTextureRegion);
		panel.setPosition(80*scale, SBSGame.camera_height - panel.getHeight());		
		iconStar = new Sprite(game.assets.perfectIconTextureRegion);
		iconCarrot = new TiledSprite(game.assets.carrotIcon2TiledTextureRegion);
		iconPoints = new Sprite(game.assets.iconPointsTextureRegion);
		
		iconBunny = new Sprite(game.assets.iconBunnyTextureRegion);
		iconBoss = new Sprite(game.assets.iconBossTextureRegion);
		iconMushroom = new Sprite(game.assets.iconMushroomTextureRegion);
		blackTopPanel = new Sprite(game.assets.blackFade);
		blackTopPanelHeight = 180 * scale;
		blackTopPanel.setPosition(baseX, baseY - blackTopPanelHeight);
		blackTopPanel.setColor(0, 0, 0, 0.3f);
		blackTopPanel.setOrigin(0, 0);
		// Origin is set to the bottom-left first so that scaling grows the panel up and right from
		// its position, not around its centre.
		blackTopPanel.setScale(baseWidth / 2f, blackTopPanelHeight / 2f);
		
		// Adding awards list
		float PanelHeight = 120 * scale;
		float y = baseY - blackTopPanelHeight;
		captionBitmapFontCache.clear();
		descriptionBitmapFontCache.clear();
		captionDisabledBitmapFontCache.clear();
		descriptionDisabledBitmapFontCache.clear();
		
		final int len = awards.length;
		awardPanels  = new Sprite[len];
		awardIcons = new TiledSprite[len];
		
		for (int i = 0; i < len; i++) {
			y -= dif + PanelHeight;
			// Panels
			Sprite p = new Sprite(game.assets.blackFade);
			p.setPosition(baseX, y);
			p.setColor(0, 0, 0, 0.3f);
			p.setOrigin(0, 0);
			p.setScale(baseWidth / 2f, PanelHeight / 2f);
			// A panel is made for every entry, including null awards, because drawAchievements()
			// draws every index.
			awardPanels[i] = p;
			// Icons
			if (awards[i] != null && game.assets.awardTiledTextureRegion[i] != null) {
				final TiledSprite icon = new TiledSprite(
						game.assets.awardTiledTextureRegion[i]);
				// Centres the icon 64*scale from the panel's left edge and at half of the
				// 120*scale panel height.
				icon.setPosition(baseX + 64 * scale - icon.getWidth() / 2f, y + 60 * scale - icon.getHeight() / 2f);
				awardIcons[i] = icon;
			}
		}
		minY = 0;
		// y is now the bottom of the last panel. Allowing an upward scroll of -y + 32*scale lifts
		// that bottom to 32*scale above the screen edge; when the list already fits (y >=
		// 32*scale) the range clamps to 0.
		maxY = Math.max(-y + 32 * scale, 0);
	}
	
	@Override
	public void show() {
		super.show();
		// The language is re-read on every show, so switching language while away updates the
		// title font choice.
		isChineseLang = game.languageManager.getLanguage().equals("zh");
		initTexts();
		loadAchievments();
	}
	
	/**
	 * Scroll state: position is the current list offset (positive moves it up), velocity its speed
	 * per second, and startPosition the offset at touch-down.
	 */
	private float velocity, pY, position, startPosition;
	private boolean isPressed, isDragged, moveToTarget;
	/**
	 * minY..maxY bound both position and newTarget; posY0 is the screen y at touch-down.
	 */
	private float minY, maxY, newTarget, posY0;
	private static final float MAX_MOVE = 5000f;
	/**
	 * Drag dead zone: with scale 1, finger moves of 20 pixels or less after touch-down do not
	 * scroll.
	 */
	private float dot = 20f * SBSGame.scale;
	
	/**
	 * Runs once per frame. Right after release, one frame coasts on the last velocity and is
	 * clamped to the scroll range. After that, the offset eases toward newTarget.
	 */
	private void update(float delta) {
		
		if (!isPressed && !moveToTarget) {
			velocity -= Math.signum(velocity) * delta;
			position += velocity * delta;
			if (position > maxY) {
				position = maxY;
			} else if (position < minY) {
				position = minY;
			}
			moveToTarget = true;
		} else {
			float dx = (newTarget - position);
			float move = Math.abs(dx);
			// Speed is proportional to the remaining distance, plus a small floor, and capped at
			// MAX_MOVE per second. Example: dx = 100 and delta = 1/60 give maxMove ≈ 10, so k =
			// 0.1, position moves 10 and velocity becomes 600.
			float maxMove = Math.min(MAX_MOVE, 0.02f + 6f * move);
			maxMove *= delta; // Step allowed in this frame.
			
			if (maxMove > 0 && maxMove < move) {
				float k = maxMove / move;
				position += dx * k;
				velocity = dx * k / delta;
				moveToTarget = true;
			} else {
				velocity = 0;
				moveToTarget = false;
			}
		}
		
		pY = position;
		// Only scrollBatch is translated, so the background and title batches stay fixed.
		scrollBatch.getTransformMatrix().setToTranslation(0, pY, 0);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!finished) {
			isPressed = true;
			isDragged = false;
			startPosition = position;
			posY0 = y;			
			// Setting the target to the current offset stops any easing, so a tap halts a moving
			// list.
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
			// Screen y grows downward, so dragging down gives a positive deltaY, which lowers the
			// target and moves the list down with the finger.
			final float deltaY  = y - posY0;
			if (isDragged) {
				setTargetAddition(deltaY);
			} else if (Math.abs(deltaY) > dot) {
				isDragged = true;
				setTargetAddition(deltaY);
			}
		}
		return true;
	}
	
	/**
	 * Target is the offset at touch-down minus the drag distance, clamped to the scroll range.
	 */
	private void setTargetAddition(float y) {
		newTarget = startPosition - y;
		if (newTarget > maxY) {
			newTarget = maxY;
		} else if (newTarget < minY) {
			newTarget = minY;
		}
		
	}

	/**
	 * Fills the statistics texts and award texts and places the six counter icons in two rows of
	 * three, 240*scale apart. Each count is drawn 24*scale right of its icon's centre and 12*scale
	 * above it. Award text layout repeats the panel spacing from initSprites(), so the text for
	 * award i lands on panel i.
	 */
	private void loadAchievments() {
		achievements = game.episodeManager.getAchievements();
		secondaryBitmapFontCache.clear();
		LanguageManager langManager = game.languageManager;
		float x = baseX2 - 20 * scale, y = baseY - 20 * scale;
		secondaryBitmapFontCache.addMultiLineText(langManager.getString("episodes") + ": " +
				String.format("%d", achievements.episodes) + "   " +
				langManager.getString("missions") + ": " +
				String.format("%d", achievements.missions), x, y, 0, HAlignment.RIGHT);
		
		x = baseX + 48 * scale; y = baseY - 96 * scale;
		final float length = 240 * scale;
		iconPoints.setPosition(x - iconPoints.getWidth() / 2f, y - iconPoints.getHeight() / 2f);
		iconStar.setPosition(x + length - iconStar.getWidth() / 2f, y - iconStar.getHeight() / 2f);
		iconCarrot.setPosition(x + 2f * length - iconCarrot.getWidth() / 2f, y - iconCarrot.getHeight() / 2f);
		y = baseY - 140 * scale;
		iconBunny.setPosition(x - iconBunny.getWidth() / 2f, y - iconBunny.getHeight() / 2f);
		iconBoss.setPosition(x + length - iconBoss.getWidth() / 2f, y - iconBoss.getHeight() / 2f);
		iconMushroom.setPosition(x + 2f * length - iconMushroom.getWidth() / 2f, y - iconMushroom.getHeight() / 2f);
		
		y = baseY - 96 * scale + 12 * scale;
		x = baseX + 48 * scale + 24 * scale;
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.points), x, y, 0, HAlignment.LEFT);
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.stars), x + length, y, 0, HAlignment.LEFT);
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.carrots), x + 2f * length, y, 0, HAlignment.LEFT);
		
		y = baseY - 140 * scale + 12 * scale;
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.frags), x, y, 0, HAlignment.LEFT);
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.bosses), x + length, y, 0, HAlignment.LEFT);
		secondaryBitmapFontCache.addMultiLineText("*" + String.format("%d", achievements.mushrooms), x + 2f * length, y, 0, HAlignment.LEFT);
		
		final int len = awards.length;
		for (int i = 0; i < len; i++) {
			if (awards[i] == null) {
				break;
			}
			boolean complete = awards[i].complete;
			if (awardIcons[i] != null) {
				// Frame 1 shows the completed icon and frame 0 the pending one.
				awardIcons[i].setCurrentFrame(complete ? 1 : 0);
			}
		}
		
		captionBitmapFontCache.clear();
		descriptionBitmapFontCache.clear();
		captionDisabledBitmapFontCache.clear();
		descriptionDisabledBitmapFontCache.clear();
		
		final float PanelHeight = 120 * scale;
		float panelY = baseY - blackTopPanelHeight;
		for (int i = 0; i < len; i++) {
			if (awards[i] == null) {
				break;
			}
			panelY -= dif + PanelHeight;
			if (awards[i].caption != null) {
				x = baseX + 128 * scale;
				// The caption starts 12*scale below the top of the 120*scale panel, and the
				// description 44*scale below the caption.
				y = panelY + 120 * scale - 12 * scale;

				// Completed awards go into the gold and white caches, others into the muted
				// caches. All four caches are drawn each frame, so the choice of cache sets the
				// colour.
				BitmapFontCache bfc = awards[i].complete ? captionBitmapFontCache : captionDisabledBitmapFontCache;
				bfc.addMultiLineText(awards[i].caption, x, y, 0, HAlignment.LEFT);

				// Description.
				y -= 44 * scale;
				bfc = awards[i].complete ? descriptionBitmapFontCache : descriptionDisabledBitmapFontCache;
				bfc.addMultiLineText(awards[i].description, x, y, 0, HAlignment.LEFT);
			}
		}
	}
	
	/**
	 * Draws the scrolling content into the given batch, which must already be begun. All
	 * coordinates are list-space, so the batch's transform provides the scroll.
	 */
	public void drawAchievements(SpriteBatch spriteBatch) {
		blackTopPanel.draw(spriteBatch);
		iconStar.draw(spriteBatch);
		iconCarrot.draw(spriteBatch);
		iconPoints.draw(spriteBatch);
		
		iconBunny.draw(spriteBatch);
		iconBoss.draw(spriteBatch);
		iconMushroom.draw(spriteBatch);
		
		final int len = awards.length;
		for (int i = 0; i < len; i++) {
			awardPanels[i].draw(spriteBatch);
			if (awardIcons[i] != null) {
				awardIcons[i].draw(spriteBatch);
			}
		}
		
		captionBitmapFontCache.draw(spriteBatch);
		descriptionBitmapFontCache.draw(spriteBatch);
		captionDisabledBitmapFontCache.draw(spriteBatch);
		descriptionDisabledBitmapFontCache.draw(spriteBatch);
		
		secondaryBitmapFontCache.draw(spriteBatch);
	}

	@Override
	public void render(float delta) {
		
		// First big batch.
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The background covers the whole screen and is drawn without blending; blending is then
		// turned back on for the translucent corners.
		batch.begin();
		batch.disableBlending();
		bgSprite.draw(batch);		
		batch.enableBlending();
		for(int i = 0; i < 4; i++)
		{
			darkAngles[i].draw(batch);
		}
		batch.end();
		
		// update() runs before scrollBatch.begin() so this frame's translation is used when the
		// batch starts.
		update(delta);
		scrollBatch.begin();
		
		drawAchievements(scrollBatch);
		
		scrollBatch.end();
		
		textBatch.begin();
		
		panel.draw(textBatch);
		if (isChineseLang) {
			topPanelChinaBitmapFontCache.draw(textBatch);
		} else {
			topPanelBitmapFontCache.draw(textBatch);
		}
		
		textBatch.end();
		drawBack();
		drawFPS();
		
		// The fade overlay is drawn last, over everything, while fading in or once the screen has
		// finished.
		if (fade > 0 || finished) {
			drawFade();
		}
	}

	/**
	 * Tag -1 is the back button; other tags are ignored.
	 */
	@Override
	public void onMenuButtonClick(int tag) {
		if (!finished) {
			switch (tag) {
			case -1: // Back button
				game.playSound(Const.SoundType.SOUND_BACK);
				nextScreen = Const.SceneType.MAIN;
				finished = true;
				break;
			}
		}
	}

	
	@Override
	public boolean keyDown(int keycode) {
		if (!finished && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
			game.playSound(Const.SoundType.SOUND_BACK);
			nextScreen = Const.SceneType.MAIN;
			finished = true;
		}
    	// Returns false whether or not it acted, so the key is reported as unhandled.
    	return false;
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		// After the base class updates the camera, each batch takes its combined matrix;
		// scrollBatch's translation is kept in its separate transform matrix.
		batch.getProjectionMatrix().set(game.camera.combined);
		textBatch.getProjectionMatrix().set(game.camera.combined);
		scrollBatch.getProjectionMatrix().set(game.camera.combined);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Releases the three batches created in the constructor.
		batch.dispose();
		textBatch.dispose();
		scrollBatch.dispose();
	}
}
