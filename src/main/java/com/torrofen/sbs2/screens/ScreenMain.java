/*
 * Draws the title menu and handles its touches: four localized menu labels, three language flags,
 * the logo, a caption, meteors, dark corner overlays and a scrolling cloud layer over the
 * background. The constructor sets up every sprite and works out the label and flag touch
 * rectangles in camera coordinates. render draws all of them in one SpriteBatch pass and then the
 * fade. touchDown unprojects the touch and tests it against those rectangles. A label hit picks
 * the next scene in onMenuButtonClick; a flag hit switches the language, then reloads the labels
 * and rebuilds their rectangles.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.items.Meteor;
import com.torrofen.sbs2.util.Const.SceneType;
import com.torrofen.sbs2.util.Const.SoundType;
import com.torrofen.sbs2.util.OverlapTester;
import com.torrofen.sbs2.util.Utils;

public class ScreenMain extends ScreenBase implements InputProcessor {
	
	/**
	 * Labels in menu order; each index is also the tag passed to onMenuButtonClick and the index
	 * into buttonBounds.
	 */
	private final String[] buttonNames = new String[4];
	
	private Sprite logo;
	private Sprite caption;
	private Meteor[] meteors;
	private Sprite[] darkAngles = new Sprite[4];
	private int meteorCount = 8;
	private Sprite[] flags = new Sprite[3];
	/**
	 * Touch rectangles for the flags, in the same order as the flags array.
	 */
	private Rectangle[] flagBounds = new Rectangle[3];
	private final Vector3 touchPoint = new Vector3();
	private SpriteBatch batch;
	private Sprite bgSprite;
	private Sprite bgCloudSprite;
	private BitmapFont font;
	private float xPadding;
	private int yDiv;
    /**
     * Right edge that the labels are aligned to; y0 is the line one yDiv above the first label.
     */
    float x0;
    float y0;
    
	public ScreenMain(SBSGame game) {
		
		super(game);
		
		LanguageManager lm = game.languageManager;

		buttonNames[0] = lm.getString("play");
		buttonNames[1] = lm.getString("how_to_play");
		buttonNames[2] = lm.getString("options");
		buttonNames[3] = lm.getString("achievements");
		
		batch = new SpriteBatch(20);
		TextureRegion bgTxr = game.assets.bgEpisode3TextureRegion;
		// Tint for the cloud layer; its alpha of 0.45 lets the background show through.
		Color bgColor = new Color(142f / 255f, 163f / 255f, 194f / 255f, 0.45f);
		bgSprite = new Sprite(bgTxr);
		
		if (SBSGame.hiDepth) {
			// The cloud region is half the camera size; scaling it by 2 from a bottom-left origin
			// makes it cover the whole screen.
			bgCloudSprite = new Sprite(game.assets.bgCloudTexture, 0, 0, SBSGame.camera_width / 2, SBSGame.camera_height / 2);
			bgCloudSprite.setColor(bgColor);
			bgCloudSprite.setOrigin(0, 0);
			bgCloudSprite.setScale(2);
		}
		
		// create sprites for the four dark corners
		int i;
		// Corner 0 goes top-left, 1 top-right, 2 bottom-right, and 3 keeps the default (0,0),
		// bottom-left. Each corner is rotated a further -90 degrees about its centre so its dark
		// edge faces outward.
		for (i = 0; i < 4; i++) {
			Sprite sprite = new Sprite(game.assets.darkAngleTextureRegion);
			if (i == 0) sprite.setPosition(0, SBSGame.camera_height - sprite.getHeight());
			else if (i == 1) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), SBSGame.camera_height - sprite.getHeight());
			else if (i == 2) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), 0);
			sprite.rotate(i * -90);
			
			darkAngles[i] = sprite;
		}

		// create sprites for lang flags
        int flagWidth = game.assets.flagsTextureRegion[0].getRegionWidth();
        int flagHeight = game.assets.flagsTextureRegion[0].getRegionHeight();
		for (i = 0; i < 3; i++) {
			Sprite sprite = new Sprite(game.assets.flagsTextureRegion[i]);
			// Flags run right to left with a 48*scale right margin and 24*scale gaps. For example,
			// at scale 1 with 64-wide flags on a 1280-wide camera, i=0 gives x=1168 and i=1 gives
			// 1280-128-24-48=1080.
			sprite.setPosition(SBSGame.camera_width - (i + 1) * flagWidth - 24 * scale * i - 48 * scale, 0);
			flags[i] = sprite;
		}
		
		// save flags touch bounds
		flagBounds = new Rectangle[3];
		for (i = 0; i < 3; i++) {
			float padding = 12 * scale;
			float x0 = SBSGame.camera_width - (i + 1) * flagWidth - 24 * scale * i - 48 * scale;
			float y0 = 0;
			// Widens each flag's touch area by 12*scale on every side so small flags are easier to
			// hit.
			flagBounds[i] = new Rectangle(x0 - padding, y0 - padding, flagWidth + 2 * padding, flagHeight + 2 * padding);
		}

		font = game.assets.bigFont;
		
		xPadding = 48 * scale;
		// Integer division, so 720 gives yDiv=102 and y0=360+306=666.
		yDiv = SBSGame.camera_height / 7;

		x0 = SBSGame.camera_width - xPadding;
        y0 = SBSGame.camera_height / 2 + yDiv * 3;
		buttonBounds = new Rectangle[4];
        
        float h = font.getLineHeight();
        for (i = 0; i < 4; i++) {
			float w = font.getBounds(buttonNames[i]).width;
			float y = y0 - yDiv * (i + 1);
			// Label i is drawn at y=y0-yDiv*(i+1), which gives 564, 462, 360 and 258 for a height
			// of 720. The rectangle reaches from 0.83 of a line below that y up to 0.17 above it,
			// and spans the right-aligned text plus xPadding on both sides.
			buttonBounds[i] = new Rectangle(x0 - w - xPadding, y - 0.83f * h, xPadding * 2 + w, h);
		}

		initSprites();
	}

	private void initSprites() {
		logo = new Sprite(game.assets.logoTextureRegion);
		// Centres the logo at 36% of the width and raises it by a quarter of yDiv.
		logo.setPosition(SBSGame.camera_width * 0.36f - logo.getWidth() / 2, SBSGame.camera_height / 2 - logo.getHeight() / 2 + yDiv / 4);
		caption = new Sprite(game.assets.captionTextureRegion);
		caption.setPosition(x0 - caption.getWidth() + 16 * scale, yDiv * 1.3f - caption.getHeight() / 2);
		// Every meteor shares one tint and one rotation, chosen between 25 and 35 degrees.
		float rotation = 25 + 10 * Utils.rnd.nextFloat();
		Color color = new Color(142f / 255f, 163f / 255f, 194f / 255f, 1f);
		
		meteors = new Meteor[meteorCount];
		for (int i = 0; i < meteorCount; i++) {
			meteors[i] = new Meteor(color, rotation, game.assets);
		}
	}
	
	public void drawCaption(float delta) {
		logo.draw(batch);
		caption.draw(batch);
	}
	
	public void drawMeteors(float delta) {
		for (int i = 0; i < meteorCount; i++) {
			meteors[i].draw(delta, batch);
		}
	}
	
	public void drawAngles() {
		for (int i = 0; i < 4; i++) {
			Sprite sprite = darkAngles[i];
			sprite.draw(batch);
		}
	}
	
	public void drawFlags() {
		for (int i = 0; i < 3; i++) {
			Sprite sprite = flags[i];
			sprite.draw(batch);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		// The background is drawn opaque with blending off; blending is turned back on for the
		// layers above it, which need alpha.
		batch.disableBlending();
		bgSprite.draw(batch);
		batch.enableBlending();
		
		if (SBSGame.hiDepth) {
			// Scrolling moves the texture coordinates rather than the sprite, so the clouds drift
			// left over time.
			bgCloudSprite.scroll(-delta * 0.03f, 0);
			bgCloudSprite.draw(batch);
		}
		
		drawMeteors(delta);
		drawCaption(delta);
		drawAngles();
		drawFlags();
		
		font.setColor(1, 1, 1, 1);
		for (int i = 0; i < 4; i++) {
			// With an alignment width of 0 and RIGHT alignment, each label ends at x0, at the same
			// y used for its touch rectangle.
			font.drawMultiLine(batch, buttonNames[i], x0, y0 - yDiv * (i + 1), 0, HAlignment.RIGHT);
		}
		
		batch.end();

		drawFPS();
		
		// Choosing FINISH ends the app once the screen is finished, instead of fading into another
		// scene.
		if (fade > 0 || finished) {
			if (finished && nextScreen == SceneType.FINISH) {
				Gdx.app.exit();
			} else {
				drawFade();
			}
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
	
	@Override
	public void onMenuButtonClick(int tag) {
		if (!finished) {
			game.playSound(SoundType.SOUND_CLICK);
			game.playSound(SoundType.SOUND_NEXT_SCREEN);
			switch (tag) {
			case 0:
				nextScreen = SceneType.EPISODES;
				finished = true;
				break;
			
			case 1:
				nextScreen = SceneType.HELP;
				finished = true;
				break;
				
			case 2:
				nextScreen = SceneType.OPTIONS;
				finished = true;
				break;
				
			case 3:
				nextScreen = SceneType.ACHIEVEMENTS;
				finished = true;
				break;
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!finished) {
			touchPoint.set(x, y, 0);
			// Converts window pixels into camera coordinates, which are the ones buttonBounds and
			// flagBounds use.
			game.camera.unproject(touchPoint);
			
			for (int i = 0; i < 4; i++) {
				if (OverlapTester.pointInRectangle(buttonBounds[i], touchPoint.x, touchPoint.y)) {
					onMenuButtonClick(i);
				}
			}
			
			for (int i = 0; i < 3; i++) {
				if (OverlapTester.pointInRectangle(flagBounds[i], touchPoint.x, touchPoint.y)) {
					System.out.println("FLAG " + i);
					
					String lang = "en";
					if (i == 0) lang = "en";
					else if (i == 1) lang = "ru";
					else lang = "zh";
					// Does nothing when the chosen language is already the saved one.
					if (!lang.equals(game.savedLanguage)) {
						game.savedLanguage = lang;

						LanguageManager lm = game.languageManager;
						lm.setLanguage(lang);
						game.saveLanguage(lang);
						
						buttonNames[0] = lm.getString("play");
						buttonNames[1] = lm.getString("how_to_play");
						buttonNames[2] = lm.getString("options");
						buttonNames[3] = lm.getString("achievements");
						// Label widths change with the language, so the rectangles are rebuilt
						// with the same formula the constructor uses.
						buttonBounds = new Rectangle[4];
				        
				        float h = font.getLineHeight();
				        for (int j = 0; j < 4; j++) {
							float w = font.getBounds(buttonNames[j]).width;
							buttonBounds[j] = new Rectangle(x0 - w - xPadding, y0 - yDiv * (j + 1) - 0.83f * h, xPadding * 2 + w, h);
						}
					}
				}
			}
		}
		
		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public void show() {
		super.show();
		// The back key is not caught on this screen, so the platform handles it.
		Gdx.input.setCatchBackKey(false);
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Copies the camera's combined matrix as it stands after super.resize, so the batch draws
		// in camera units.
		this.batch.getProjectionMatrix().set(game.camera.combined);
	}
}
