/*
 * Shows the missions of the current episode as ten boxes in a 2×5 grid, along with the episode
 * title and totals and a background that depends on the episode. The constructor builds the fixed
 * sprites, the grid and its touch rectangles. show() runs each time the screen appears: it
 * re-reads the language and episode, picks the background and meteors, then calls
 * updateEpisodeData, which lays out all text in font caches and sets each box's state. render
 * draws the sprites in batch and then the cached text in textBatch. A touch or key leads to
 * onMenuButtonClick: tags 0–9 open a mission or explain why it is locked, and -1 returns to the
 * episode screen.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.levels.Episode;
import com.torrofen.sbs2.levels.Mission;
import com.torrofen.sbs2.levels.Mission.MissionStatus;
import com.torrofen.sbs2.screens.dialogs.DialogBase;
import com.torrofen.sbs2.screens.items.Meteor;
import com.torrofen.sbs2.screens.items.MissionBox;
import com.torrofen.sbs2.util.Const.SceneType;
import com.torrofen.sbs2.util.Const.SoundType;
import com.torrofen.sbs2.util.Utils;

public class ScreenMissions extends ScreenBase {

	/**
	 * Grid boxes; box i belongs to mission i and to buttonBounds[i].
	 */
	protected MissionBox[] missions;

	private Meteor[] meteors;
	private Sprite[] darkAngles = new Sprite[4];
	private int meteorCount = 4;

	/**
	 * Sprites and text go through separate batches, so all text is drawn after all sprites.
	 */
	protected SpriteBatch batch = new SpriteBatch(4 * 10);
	protected SpriteBatch textBatch = new SpriteBatch(4 * 10);

	protected Sprite bgSprite;
	protected Sprite bgCloudSprite;

	protected BitmapFontCache captionBitmapFontCache;
	protected BitmapFontCache mainBitmapFontCache;
	protected BitmapFontCache secondaryBitmapFontCache;
	/**
	 * Chinese caption text uses the normal font instead of the small one.
	 */
	protected BitmapFontCache secondaryChinaBitmapFontCache;

	Episode e;
	int currentEpisodeNum;
	Sprite panel, carrot, perfect;
	String captionText;
	String episodeText;

	boolean isChineseLang;

	public ScreenMissions(SBSGame game) {

		super(game);

		bgCloudSprite = new Sprite(game.assets.bgCloudTexture, 0, 0, SBSGame.camera_width / 2, SBSGame.camera_height / 2);
		bgCloudSprite.setOrigin(0, 0);
		bgCloudSprite.setScale(2);

		captionBitmapFontCache = new BitmapFontCache(game.assets.bigFont, true);
		captionBitmapFontCache.setColor(1, 1, 1, 1);
		mainBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		mainBitmapFontCache.setColor(1, 1, 1, 1);
		secondaryBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		secondaryBitmapFontCache.setColor(1, 1, 1, 1);
		secondaryChinaBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		secondaryChinaBitmapFontCache.setColor(1, 1, 1, 1);
		secondaryChinaBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any

		initSprites();
		addBackButton();
	}

	@Override
	public void show() {
		super.show();

		// Language and episode are read on every show, so changes made on other screens take
		// effect.
		isChineseLang = game.languageManager.getLanguage().equals("zh");
		captionText = game.languageManager.getString("choose_mission");
		episodeText = game.languageManager.getString("episode") + " ";
		currentEpisodeNum = game.episodeManager.getCurrentGalaxyNum();

		TextureRegion bgTxr;
		Color bgColor;
		// Backgrounds cycle every three episodes: 0 gives the first, 1 the second, 2 the third,
		// and episode 4 gives 4%3=1, the second background.
		int episodeId = currentEpisodeNum % 3;
		if (episodeId == 1) {
			// second background
			bgTxr = game.assets.bgEpisode2TextureRegion;
			bgColor = new Color(174f / 255f, 139f / 255f, 219f / 255f, 0.45f);
		} else if (episodeId == 2) {
			// third background
			bgTxr = game.assets.bgEpisode3TextureRegion;
			bgColor = new Color(142f / 255f, 163f / 255f, 194f / 255f, 0.45f);
		} else {
			// first background
			bgTxr = game.assets.bgEpisode1TextureRegion;
			bgColor = new Color(118f / 255f, 169f / 255f, 220f / 255f, 0.45f);
		}

		float rotation = 25 + 10 * Utils.rnd.nextFloat();
		// Works on a copy so that setting alpha to 1 for the meteors leaves the 0.45 alpha of the
		// cloud tint unchanged.
		Color color = bgColor.cpy();
		color.a = 1f;

		meteors = new Meteor[meteorCount];
		for (int i = 0; i < meteorCount; i++) {
			meteors[i] = new Meteor(color, rotation, game.assets);
		}

		bgSprite = new Sprite(bgTxr);
		if (SBSGame.hiDepth) bgCloudSprite.setColor(bgColor);

		updateEpisodeData();
	}

	public void drawMeteors(float delta) {
		for (int i = 0; i < meteorCount; i++) {
			meteors[i].draw(delta, batch);
		}
	}

	@Override
	public void render(float delta) {
		batch.begin();
		batch.disableBlending();
		bgSprite.draw(batch);
		batch.enableBlending();

		if (SBSGame.hiDepth) {
			bgCloudSprite.scroll(-delta * 0.03f, 0);
			bgCloudSprite.draw(batch);
		}

		drawMeteors(delta);
		drawAngles();

		panel.draw(batch);

		carrot.draw(batch);
		perfect.draw(batch);

		// Draws one box per mission in the episode, so the list must hold no more than the ten
		// boxes.
		int z = e.getMissions().size();
		for (int i = 0; i < z; i++) {
			missions[i].draw(batch);
		}

		batch.end();
		textBatch.begin();
		captionBitmapFontCache.draw(textBatch);
		mainBitmapFontCache.draw(textBatch);
		secondaryBitmapFontCache.draw(textBatch);
		secondaryChinaBitmapFontCache.draw(textBatch);
		textBatch.end();

		drawBack();

		drawDialog();

		drawFPS();

		if (fade > 0 || finished) {
			drawFade();
		}
	}

	public void drawAngles() {
		for (int i = 0; i < 4; i++) {
			Sprite sprite = darkAngles[i];
			sprite.draw(batch);
		}
	}

	private void updateEpisodeData() {

		// Cached text adds up with each addMultiLineText, so the caches are emptied before the
		// layout is rebuilt.
		captionBitmapFontCache.clear();
		mainBitmapFontCache.clear();
		secondaryBitmapFontCache.clear();
		secondaryChinaBitmapFontCache.clear();

		e = game.episodeManager.getCurrentEpisode();

		float top_padding = 12 * scale;

		float x0 = 80 * scale + panel.getWidth() / 2;
		float y0 = SBSGame.camera_height - top_padding;

		// Chinese captions use the larger normal font and sit 6*scale higher.
		if (isChineseLang) {
			secondaryChinaBitmapFontCache.addMultiLineText(captionText, x0, y0 + 6 * scale, 0, HAlignment.CENTER);
		} else {
			secondaryBitmapFontCache.addMultiLineText(captionText, x0, y0, 0, HAlignment.CENTER);
		}

		y0 = SBSGame.camera_height / 5 + 40 * scale;

		x0 = xCenter;
		// The title is placed a fifth of the height plus 40*scale below yCenter, then raised by
		// half a big-font line.
		y0 = yCenter - y0 + game.assets.bigFont.getLineHeight() / 2f;

		// For Chinese, the episode name uses the big font and "episode N" the small one; other
		// languages swap them. N is one-based.
		if (isChineseLang) {
			captionBitmapFontCache.addMultiLineText(game.languageManager.getString(e.name), x0, y0, 0, HAlignment.CENTER);
			secondaryBitmapFontCache.addMultiLineText(episodeText + (currentEpisodeNum + 1), x0, y0 - 64 * scale, 0, HAlignment.CENTER);
		} else {
			captionBitmapFontCache.addMultiLineText(episodeText + (currentEpisodeNum + 1), x0, y0, 0, HAlignment.CENTER);
			secondaryBitmapFontCache.addMultiLineText(game.languageManager.getString(e.name), x0, y0 - 64 * scale, 0, HAlignment.CENTER);
		}

		float top_div = 104 * scale;

		y0 = SBSGame.camera_height - top_padding - 12 * scale;

		x0 = SBSGame.camera_width - top_padding - 56 * scale;
		// Totals start 24*scale to the right of their icons' centres, which initSprites puts at
		// width-80*scale and one top_div further left. They sit 8*scale above the icons' centre
		// line.
		secondaryBitmapFontCache.addMultiLineText("*" + e.totalCarrots, x0, y0, 0, HAlignment.LEFT);

		x0 = x0 - top_div;
		secondaryBitmapFontCache.addMultiLineText("*" + e.totalPerfects, x0, y0, 0, HAlignment.LEFT);

		int z = e.getMissions().size();

		for (int i = 0; i < z; i++) {
			Mission m = e.getMissions().get(i);
			if (m == null) {
				missions[i].setDisabled(true, false, false);
			} else {
				float x = missions[i].getX();
				float y = missions[i].getY();

				if (m.status == MissionStatus.MISSION_OPENED) {
					missions[i].setDisabled(false, false, false);

					// Opened missions show a one-based number 44*scale above the box centre.
					mainBitmapFontCache.addMultiLineText(String.valueOf(i + 1), x, y + 44 * scale, 0, HAlignment.CENTER);
					missions[i].setCarrots(m.carrotTotal, m.carrotCount);
					missions[i].setPerfect(m.isPerfect > 0);
				} else {
					// A locked mission with neither a special count nor a secret count is shown
					// disabled like a null one.
					if (m.specialMissionCount > 0) {
						// Special is checked first, so a mission with both counts shows only the
						// special count. The count text starts 8*scale right of the box centre and
						// 72*scale below it.
						missions[i].setDisabled(true, true, false);
						x0 = x - 16 * scale;
						y0 = y - 72 * scale;
						secondaryBitmapFontCache.addMultiLineText("*" + m.specialMissionCount, x0 + 24 * scale, y0, 0, HAlignment.LEFT);
					} else if (m.secretMissionCount > 0) {
						missions[i].setDisabled(true, false, true);
						x0 = x - 16 * scale;
						y0 = y - 72 * scale;
						secondaryBitmapFontCache.addMultiLineText("*" + m.secretMissionCount, x0 + 24 * scale, y0, 0, HAlignment.LEFT);
					} else {
						missions[i].setDisabled(true, false, false);
					}
				}
			}
		}
	}

	private void initSprites() {
		panel = new Sprite(game.assets.topPanelTextureRegion);
		panel.setPosition(80 * scale, SBSGame.camera_height - panel.getHeight());

		float top_padding = 12 * scale;
		float top_div = 104 * scale;

		float x0 = SBSGame.camera_width - top_padding - 80 * scale;
		float y0 = SBSGame.camera_height - top_padding - 20 * scale;

		carrot = new Sprite(game.assets.carrotIcon2TiledTextureRegion);
		carrot.setPosition(x0 - carrot.getWidth() / 2, y0 - carrot.getHeight() / 2);

		x0 = x0 - top_div;
		perfect = new Sprite(game.assets.perfectIconTextureRegion);
		perfect.setPosition(x0 - perfect.getWidth() / 2, y0 - perfect.getHeight() / 2);

		float x_div = SBSGame.camera_width / 6 + 16 * scale;
		float y_div = SBSGame.camera_height / 4 + 40 * scale;

		float x1 = xCenter;
		float y1 = yCenter - 20 * scale;

		// Ten boxes, matching tags 0–9.
		int z = 10;
		missions = new MissionBox[z];
		buttonBounds = new Rectangle[z];

		for (int i = 0; i < z; i++) {
			int iX = i % 5;
			int iY = i / 5;

			// Columns iX-2 run from -2 to 2 around xCenter. Row 0 sits one y_div above y1 and row
			// 1 sits at y1, so i=7 lands at (xCenter, y1). Positions are rounded to whole pixels.
			float x = Math.round((iX - 2) * x_div + x1);
			float y = Math.round((1 - iY) * y_div + y1);

			missions[i] = new MissionBox(x, y, game.assets);

			float w = missions[i].getHalfWidth();
			float h = missions[i].getHalfHeight();
			// Each touch rectangle is the box's own extent around its centre.
			buttonBounds[i] = new Rectangle(x - w, y - h, 2 * w, 2 * h);
		}

		for (int i = 0; i < 4; i++) {
			Sprite sprite = new Sprite(game.assets.darkAngleTextureRegion);
			if (i == 0) sprite.setPosition(0, SBSGame.camera_height - sprite.getHeight());
			else if (i == 1) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), SBSGame.camera_height - sprite.getHeight());
			else if (i == 2) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), 0);
			sprite.rotate(i * -90);

			darkAngles[i] = sprite;
		}
	}

	@Override
	public void onMenuButtonClick(int tag) {
		if (!finished) {
			Mission m;
			switch (tag) {
			case -1:
				game.playSound(SoundType.SOUND_BACK);
				nextScreen = SceneType.EPISODES;
				finished = true;
				break;

			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				// Reads the episode again rather than using e; a null slot does nothing.
				m = game.episodeManager.getCurrentEpisode().getMissions().get(tag);
				if (m != null) {
					if (m.status == MissionStatus.MISSION_OPENED) {
						game.playSound(SoundType.SOUND_CLICK);
						game.playSound(SoundType.SOUND_NEXT_SCREEN);
						game.episodeManager.setCurrentMissionNum(tag);
						nextScreen = SceneType.GAME;
						finished = true;
					} else {
						// Locked missions only open a message saying what unlocks them; one with
						// neither count does nothing.
						if (m.specialMissionCount > 0) {
							openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_OK, game.languageManager.getString("open_special")));
						} else if (m.secretMissionCount > 0) {
							openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_OK, game.languageManager.getString("open_secret")));
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		checkButtonClick(x, y);
		// Always consumes the touch; checkButtonClick decides whether anything is hit.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (!finished) {
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				// Back or Escape first closes an open dialog, and leaves the screen only when no
				// dialog is open.
				if (dialogIsOpen && !dialog.finished) {
					dialog.close();
				} else {
					game.playSound(SoundType.SOUND_BACK);
					nextScreen = SceneType.EPISODES;
					finished = true;
				}
			}
		}
		return true;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Both batches need the camera matrix, or the text would be drawn in different units from
		// the sprites.
		this.batch.getProjectionMatrix().set(game.camera.combined);
		this.textBatch.getProjectionMatrix().set(game.camera.combined);
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		textBatch.dispose();
	}
}
