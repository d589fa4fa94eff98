/*
 * Shows the results screen after a mission: a localized verdict, a row of kept or eaten carrots, a
 * score table whose numbers count up, optional new-record and perfect badges, and three buttons.
 * show() reads the last GameState from the episode manager, and setLastGameData() lays out the
 * fixed text, button hit boxes and carrot positions and resets the counters. Each render() calls
 * update(), which advances the count-up and a timed pop-in that scales and fades the carrots and
 * badges in; then it draws the background, the text and the sprites. Buttons, Back and Escape only
 * choose nextScreen and set finished; after that, further input is ignored.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameState;
import com.torrofen.sbs2.screens.items.Carrot;
import com.torrofen.sbs2.util.Const;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ScreenComplete extends ScreenBase {
	
	/**
	 * Filled with localized labels on every show(): index 0 is replay, 1 menu and 2 next, matching
	 * the tags in onMenuButtonClick.
	 */
	protected final String[] buttonNames = new String[3];
	/**
	 * English defaults are replaced in show(). setLastGameData picks index 2 when every carrot was
	 * kept, 1 when some were and 0 when none were.
	 */
	protected final String[] resultTexts = { "CARROTS LOST", "GREAT", "AWESOME" };
	/**
	 * Seconds left in the pop-in animation. It is set to 2.8 on each show and counted down to 0 by
	 * update().
	 */
	protected float start;
	
	protected Carrot[] carrots;
	protected Sprite newRecord;
	protected boolean isNewRecord;
	protected boolean isPerfect;
	protected Sprite perfectSign;
	protected Sprite dots;
	
	protected final SimpleDateFormat formatter = new SimpleDateFormat("m:ss.SSS", Locale.US);

	protected GameState lastGameResult;

	// for score text display
	protected int carrotScore;
	protected int bunnyScore;
	protected int timeScore;
	protected int finalScore;
	
	/**
	 * These are floats so that per-frame increments smaller than one point still add up; they are
	 * rounded only when turned into text.
	 */
	protected float currentCarrotScore;
	protected float currentBunnyScore;
	protected float currentTimeScore;
	protected float currentFinalScore;
	
	/**
	 * A tenth of the points added per second, shared by all four counters.
	 */
	protected int addition;
	
	protected String strCarrotScore;
	protected String strBunnyScore;
	protected String strTimeScore;
	protected String strFinalScore;
	
	protected int currentStep;
	
	/**
	 * Reset in show() so the cheer plays once per visit, on the first frame where fade is 0.
	 */
	boolean soundStarted;

	/**
	 * Field initializers run after the ScreenBase constructor returns, so scale here is whatever
	 * that constructor left. initSprites needs yStep and dif, and it runs from the constructor
	 * body after they are set.
	 */
	protected float yStep = SBSGame.camera_height / 7 + 20 * scale;
	/**
	 * Row spacing of the score table, rounded so the rows land on whole pixels.
	 */
	protected float dif = Math.round(0.2f * yStep + 16 * scale);
	
	/**
	 * Holds the single background sprite; it is filled once in the constructor and never rebuilt.
	 */
	protected SpriteCache bgSpriteCache = new SpriteCache(1, true);
	protected Sprite bgSprite;
	protected SpriteBatch batch;
	protected SpriteBatch textBatch;
	protected BitmapFontCache captionBitmapFontCache;
	protected BitmapFontCache mainBitmapFontCache;
	protected BitmapFontCache secondaryBitmapFontCache;
	
	public ScreenComplete(SBSGame game) {
		super(game);
		
		// Durations are formatted as epoch instants. In a zone whose offset is not a whole number
		// of hours, the shown minutes would otherwise be shifted.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		bgSprite = new Sprite(game.assets.bgMoonTextureRegion);
		bgSpriteCache.beginCache();
		bgSpriteCache.add(bgSprite);
		bgSpriteCache.endCache();
		
		batch = new SpriteBatch(20);
		textBatch = new SpriteBatch(20);
		captionBitmapFontCache = new BitmapFontCache(game.assets.bigFont, true);
		captionBitmapFontCache.setColor(1, 1, 1, 1);
		mainBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		mainBitmapFontCache.setColor(1, 1, 1, 1);
		secondaryBitmapFontCache = new BitmapFontCache(game.assets.normalFont, true);
		secondaryBitmapFontCache.setColor(1, 1, 1, 1);
		
		initSprites();
		
	}
	
	@Override
	public void show() {
		super.show();
		
		LanguageManager langManager = game.languageManager;
		buttonNames[0] = langManager.getString("replay");
		buttonNames[1] = langManager.getString("menu");
		buttonNames[2] = langManager.getString("next");
		
		resultTexts[0] = langManager.getString("carrots_lost");
		resultTexts[1] = langManager.getString("great");
		resultTexts[2] = langManager.getString("awesome");
		
		// setLastGameData reads lastGameResult and the localized buttonNames and resultTexts, so
		// it must follow all three.
		lastGameResult = game.episodeManager.getLastGameResult();
		setLastGameData();
		
		int complete = lastGameResult.carrotCount + (isPerfect ? 1 : 0);
		
		soundStarted = false;
	}

	@Override
	public void hide() {
		super.hide();
	}
	
	@Override
	public void render(float delta) {
		
		bgSpriteCache.begin();
		bgSpriteCache.draw(0);
		bgSpriteCache.end();
		
		// Runs between the background and the text, so the score strings drawn next are the ones
		// just rebuilt.
		update(delta);
		
		textBatch.begin();
		captionBitmapFontCache.draw(textBatch);
		mainBitmapFontCache.draw(textBatch);
		secondaryBitmapFontCache.draw(textBatch);
		textBatch.end();
		
		// Sprites are drawn after the text, so the badges and carrots sit on top of it.
		batch.begin();
		if (isNewRecord && drawNewRecord) {
			newRecord.draw(batch);
		}
		if (isPerfect && drawPerfect) {
			perfectSign.draw(batch);
		}
		dots.draw(batch);
		
		// carrotTotal must not exceed 3, the length of carrots and drawCarrots, or this loop runs
		// out of bounds.
		int z = lastGameResult.carrotTotal;
		for (int i = 0; i < z; i++) {
			if (drawCarrots[i]) carrots[i].draw(batch);
		}
		batch.end();
		
		drawFPS();
		
		if (fade == 0 && !soundStarted) {
			soundStarted = true;
			game.playSound(Const.SoundType.SOUND_WOW);
		}
		// Keeps the fade drawn once a button or Back has set finished, even when fade is 0.
		if (fade > 0 || finished) {
			drawFade();
		}
		
	}
	
	/**
	 * Set by update() during the pop-in; each flag keeps its item hidden until that item's turn
	 * comes.
	 */
	boolean[] drawCarrots = new boolean[3];
	boolean drawNewRecord;
	boolean drawPerfect;
	int animStep;
	
	/**
	 * Advances the counter that currentStep names and rebuilds the right-aligned value column on
	 * every call while the count-up or the pop-in is still running. Each counter gains addition *
	 * 10 points per second. For example, a final score of 900 gives addition 101, so the total
	 * climbs at 1010 per second and takes about 0.9 s; smaller parts finish sooner.
	 */
	private void update(float delta) {
		
		// Steps 0 to 3 count the time, carrot, bunny and final scores up one after another; step 4
		// ends the count. Once step 4 is reached and the carrot, record and perfect pop-in has
		// run down, nothing is rebuilt any more, so all keep their last state.
		if (currentStep != 4 || start > 0) {
			if (currentStep == 0) {
				// Overshoot is clamped below, so the shown value never passes its target. A target
				// of 0 is reached on the first frame, and the step moves on at once.
				currentTimeScore += addition * delta * 10;			
				if (currentTimeScore >= timeScore) {
					currentTimeScore = timeScore;
					currentStep++;
				}
				strTimeScore = String.format("%d", Math.round(currentTimeScore));
			} else if (currentStep == 1) {
				currentCarrotScore += addition * delta * 10;			
				if (currentCarrotScore >= carrotScore) {
					currentCarrotScore = carrotScore;
					currentStep++;
				}
				strCarrotScore = String.format("%d", Math.round(currentCarrotScore));
			} else if (currentStep == 2) {
				currentBunnyScore += addition * delta * 10;			
				if (currentBunnyScore >= bunnyScore) {
					currentBunnyScore = bunnyScore;
					currentStep++;
				}
				strBunnyScore = String.format("%d", Math.round(currentBunnyScore));
			} else if (currentStep == 3) {
				currentFinalScore += addition * delta * 10;			
				if (currentFinalScore >= finalScore) {
					currentFinalScore = finalScore;
					currentStep++;
				}
				strFinalScore = String.format("%d", Math.round(currentFinalScore));
			}
			
			// Cleared and refilled on every active frame. Strings for steps not yet reached are
			// still empty and draw nothing.
			secondaryBitmapFontCache.clear();
			// Right edge of the value column. The labels from setLastGameData start at xCenter -
			// 232 * scale on the same rows.
			float textX = xCenter + 232 * scale;
			float textY = Math.round(yCenter - 0.2f * yStep);
			secondaryBitmapFontCache.addMultiLineText(strTimeScore, textX, textY, 0, BitmapFont.HAlignment.RIGHT);
			textY -= dif;
			secondaryBitmapFontCache.addMultiLineText(strCarrotScore, textX, textY, 0, BitmapFont.HAlignment.RIGHT);
			textY -= dif;
			secondaryBitmapFontCache.addMultiLineText(strBunnyScore, textX, textY, 0, BitmapFont.HAlignment.RIGHT);
			// The double gap leaves room for the dots sprite between the bunny row and the total.
			textY -= dif * 2;
			secondaryBitmapFontCache.addMultiLineText(strFinalScore, textX, textY, 0, BitmapFont.HAlignment.RIGHT);
		
			int total = lastGameResult.carrotTotal;
			// Item i appears when start - r + i * k drops to 0.5 and settles when that value
			// reaches 0, so the items enter 0.4 s apart.
			float k = 0.4f;
			float r = 2.5f;		

			if (start > 0) {
				start -= delta;
				// Clamping to 0 lets the loop below run one last time with start at 0. That pass
				// leaves every item settled and shown before this branch stops running.
				if (start <= 0) start = 0;
				int i;
				for (i = 0; i < total; i++) {
					// Starting from start 2.8: carrot 0 gives 0.3, so it shows at once and settles
					// after 0.3 s. Carrot 1 shows after 0.2 s and settles at 0.7 s; carrot 2 shows
					// at 0.6 s and settles at 1.1 s.
					float z = Math.min(Math.max(start - r + i * k, 0), 0.5f);
					carrots[i].setZ(z);
					drawCarrots[i] = start - r + i * k <= 0.5f;
				}
				
				// The record badge takes the slot after the last carrot, and the perfect sign
				// takes the next one. With three carrots the record appears at 1.0 s and the sign
				// at 1.4 s, or at 1.0 s if there is no record.
				if (isNewRecord) {
					float z = Math.min(Math.max(start - r + i * k, 0), 0.5f);
					// z runs from 0.5 down to 0, so the badge grows from half size and half
					// opacity to full.
					newRecord.setScale(1 - z);
					Color c = newRecord.getColor();
					newRecord.setColor(c.r, c.g, c.b, 1 - z);
					drawNewRecord = start - r + i * k <= 0.5f;
					i++;
				}
				if (isPerfect) {
					float z = Math.min(Math.max(start - r + i * k, 0), 0.5f);
					perfectSign.setScale(1 - z);
					Color c = perfectSign.getColor();
					perfectSign.setColor(c.r, c.g, c.b, 1 - z);
					drawPerfect = start - r + i * k <= 0.5f;
				}
			}		
		}

	}

	private void initSprites() {
		
		// The perfect sign sits a third of the width right of centre, and the new-record badge
		// mirrors it on the left. Both are centred on one row below the middle.
		float spriteX = xCenter + SBSGame.camera_width / 3 + 40 * scale;
		float spriteY = yCenter - yStep;
		perfectSign = new Sprite(game.assets.perfectSignTextureRegion);
		perfectSign.setPosition(spriteX - perfectSign.getWidth() / 2f, spriteY - perfectSign.getHeight() / 2f);
		
		spriteX = xCenter - SBSGame.camera_width / 3 - 40 * scale;
		newRecord = new Sprite(game.assets.newRecordTextureRegion);
		newRecord.setPosition(spriteX - newRecord.getWidth() / 2f, spriteY - newRecord.getHeight() / 2f);
		
		// Three carrots are made up front; setLastGameData positions and marks only the first
		// carrotTotal of them.
		int carrotNum = 3;
		carrots = new Carrot[carrotNum];
		for (int i = 0; i < carrotNum; i++) {
			carrots[i] = new Carrot(0, 0, game.assets);
		}
		
		// Placed midway between the bunny row and the total row, which lie 2 * dif and 4 * dif
		// below the first row, then shifted 8 * scale lower.
		dots = new Sprite(game.assets.completeDotsTextureRegion);
		dots.setPosition(xCenter - dots.getWidth() / 2f, 
				Math.round(yCenter - 0.2f * yStep) - 3 * dif - 8 * scale - dots.getHeight() / 2f);
		
	}
	
	@Override
	public void onMenuButtonClick(int tag) {
		
		// Once finished is set, further taps cannot change nextScreen while the fade runs.
		if (finished) return;
		
		switch (tag) {
		
			case 0: //  Replay
				game.playSound(Const.SoundType.SOUND_CLICK);
				game.playSound(Const.SoundType.SOUND_NEXT_SCREEN);
				nextScreen = Const.SceneType.GAME;
				finished = true;
				break;
				
			case 1: // Missions
				game.playSound(Const.SoundType.SOUND_BACK);
				nextScreen = Const.SceneType.MISSIONS;
				finished = true;
				break;
				
			case 2: // Next mission
				
				// Falls back to the missions screen when the episode manager reports no next
				// mission.
				if (setNextGame()) {
					game.playSound(Const.SoundType.SOUND_CLICK);
					game.playSound(Const.SoundType.SOUND_NEXT_SCREEN);
					nextScreen = Const.SceneType.GAME;
				} else {
					game.playSound(Const.SoundType.SOUND_BACK);
					nextScreen = Const.SceneType.MISSIONS;
				}
				finished = true;
				break;
				
		}
		
	}

	private boolean setNextGame() {
		return game.episodeManager.setNextMission();
	}
	
	/**
	 * Always consumes the touch, whether or not a button was hit.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		checkButtonClick(x, y);
		return true;
	}
	
	private void setLastGameData() {
		
		isPerfect = lastGameResult.isPerfect();
		// Equal scores do not count as a record. With oldScore 0, any positive score is a new
		// record.
		isNewRecord = lastGameResult.oldScore < lastGameResult.getScore();
		
		carrotScore = lastGameResult.getCarrotScore();
		bunnyScore = lastGameResult.getFragScore();
		timeScore = lastGameResult.getTimeScore();
		finalScore = lastGameResult.getScore();
		
		currentCarrotScore = 0;
		currentBunnyScore = 0;
		currentTimeScore = 0;
		currentFinalScore = 0;
		// The +1 keeps the rate above zero when finalScore is below 9; for example, 45 gives 6.
		addition = finalScore / 9 + 1;
		
		strCarrotScore = "";
		strBunnyScore = "";
		strTimeScore = "";
		strFinalScore = "";
		
		currentStep = 0;
		
		// 2.5 matches r in update(). The extra 0.3 makes carrot 0 start at z 0.3 and settle after
		// 0.3 s.
		start = 2.5f + 0.3f;
		
		captionBitmapFontCache.clear();
		
		
		float xStep =  SBSGame.camera_width / 5 + 40 * scale;
		
		int len = buttonNames.length;
		// Centres the row: three labels sit at xCenter - xStep, xCenter and xCenter + xStep.
		float textX = xCenter - (len - 1f) / 2f * xStep;
		float textY = yCenter - 2.5f * yStep + 40 * scale;

		int i;
		for (i = 0; i < len; i++) {
			float buttonX = textX + i * xStep;
			captionBitmapFontCache.addMultiLineText(buttonNames[i], buttonX, textY, 0, BitmapFont.HAlignment.CENTER);
		}
		
		buttonBounds = new Rectangle[len];
			
		BitmapFont font = captionBitmapFontCache.getFont();
		float lineHeight = captionBitmapFontCache.getFont().getLineHeight();
		float xPadding = 40 * scale;		

		for (i = 0; i < len; i++) {
			float buttonX = textX + i * xStep;
			float lineWidth = font.getBounds(buttonNames[i]).width;
			// Each box spans the label width plus 40 * scale on each side and one line height,
			// from 0.83 line heights below textY to 0.17 above. Index i matches button tag i.
			buttonBounds[i] = new Rectangle(buttonX - lineWidth / 2f - xPadding, textY - 0.83f * lineHeight, (2 * xPadding + lineWidth), lineHeight);
		}
		
		int count = lastGameResult.carrotCount;
		int total = lastGameResult.carrotTotal;
		
		xStep =  SBSGame.camera_width / 6 + 24 * scale;
		textX = xCenter - (total - 1f) / 2f * xStep;
		textY = yCenter + 1.2f * yStep;
		
		for (i = 0; i < total; i++) {
			// Carrots at index count or higher are shown eaten; with count 1 and total 3, carrots
			// 1 and 2 are eaten.
			carrots[i].setEated(i >= count);
			carrots[i].setPosition(i * xStep + textX, textY);
		}
		
		textX = xCenter;
		textY = yCenter + 2.5f * yStep;
		// When total is 0, count equals total, so the top verdict is still chosen.
		int res = 0;
		if (count == total) {
			res = 2;
		} else if (count > 0) {
			res = 1;
		}
		
		captionBitmapFontCache.addMultiLineText(resultTexts[res], textX, textY, 0, BitmapFont.HAlignment.CENTER);
		
		mainBitmapFontCache.clear();
		
		LanguageManager langManager = game.languageManager;
		
		// An old score of zero is treated as no earlier record, so the line is left out.
		if (lastGameResult.oldScore > 0) {
			textX = SBSGame.camera_width - 48 * scale;
			textY = SBSGame.camera_height - 36 * scale;
			mainBitmapFontCache.addMultiLineText(langManager.getString("old_record") + ": " + String.format("%d", lastGameResult.oldScore), 
					textX, textY, 0, BitmapFont.HAlignment.RIGHT);
		}
		
		textX = xCenter - 232 * scale;
		textY = Math.round(yCenter - 0.2f * yStep);
		// time is passed to SimpleDateFormat as milliseconds since the epoch in UTC, and the
		// pattern has no hour field, so times of an hour or more wrap to minutes.
		mainBitmapFontCache.addMultiLineText(langManager.getString("time") + " (" + formatter.format(lastGameResult.time) + ")", 
				textX, textY, 0, BitmapFont.HAlignment.LEFT);
		textY -= dif;
		// Carrots and mushrooms share one collected/total pair. The mushrooms label is added only
		// if at least one mushroom was collected.
		String text = langManager.getString("carrots") + (lastGameResult.mushroomCount > 0 ? ", " 
				+ langManager.getString("mushrooms") : "") + " (" + (lastGameResult.mushroomCount + lastGameResult.carrotCount)
				+ "/" + (lastGameResult.mushroomTotal + lastGameResult.carrotTotal) + ")";
		mainBitmapFontCache.addMultiLineText(text, textX, textY, 0, BitmapFont.HAlignment.LEFT);
		textY -= dif;
		text = langManager.getString("frags") + (lastGameResult.bossCount > 0 ? ", " 
				+ langManager.getString("bosses") : "") + " (" + (lastGameResult.fragCount + lastGameResult.bossCount) + ")";
		mainBitmapFontCache.addMultiLineText(text, textX, textY, 0, BitmapFont.HAlignment.LEFT);
		textY -= dif * 2;
		mainBitmapFontCache.addMultiLineText(langManager.getString("total"), textX, textY, 0, BitmapFont.HAlignment.LEFT);
		
	}	
	
	@Override
	public boolean keyDown(int keycode) {
		if (!finished) {
			// Back or Escape first closes an open, unfinished dialog; only when no such dialog is
			// open does it leave for missions.
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				if (dialogIsOpen && !dialog.finished) {
					dialog.close();
				} else {
					game.playSound(Const.SoundType.SOUND_BACK);
					nextScreen = Const.SceneType.MISSIONS;
					finished = true;
				}
			}
		}
		return true;
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		// Both batches and the sprite cache each keep their own projection, so all three take the
		// camera's combined matrix on every resize.
		batch.getProjectionMatrix().set(game.camera.combined);
		textBatch.getProjectionMatrix().set(game.camera.combined);
		bgSpriteCache.getProjectionMatrix().set(game.camera.combined);
	}

	@Override
	public void dispose() {
		// Releases the two batches and the sprite cache this screen created.
		super.dispose();
		batch.dispose();
		textBatch.dispose();
		bgSpriteCache.dispose();
	}
	
}
