/*
 * Builds and draws the HUD: four control buttons along the bottom, a pause button, a mission label
 * and a top row of counters and icons. The constructor lays everything out from SBSGame.scale and
 * the camera size. Every static sprite goes into one SpriteCache between beginCache and endCache.
 * The parts that change are kept apart: bullet and carrot icons switch frames and are drawn
 * through a SpriteBatch, and counter text sits in its own font cache that is rebuilt only when a
 * count changes. setCarrotsTotal must run before reset or addCarrot, since it creates the carrot
 * icons they use.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenGameBase;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.TiledSprite;

import java.util.ArrayList;

public class NavigationPanel
{
	public final static int BUTTON_LEFT = 0;
	public final static int BUTTON_RIGHT = 1;
	public final static int BUTTON_SHOOT = 2;
	public final static int BUTTON_JUMP = 3;
	
	public final static int BULLETS_MAX = 4;
	
	public Rectangle backButtonBound;
	
	SBSGame game;
	ScreenGameBase screen;
	
	private final String[] buttonNames = new String[4];
	
	public Rectangle[] buttonBounds = new Rectangle[4];
	
	protected float scale;
	
	protected float padding;
	
	protected float half_w;
	
	protected float half_h;
	
	protected float half_top_w;
	
	protected float half_top_h;
	
	protected float top_padding;
	
	protected float top_div;
	
	protected float top_y;
	
	/**
	 * Centre of the first bullet icon. The frag, death and mushroom groups sit one, two and three
	 * top_div steps to its left, all on top_y.
	 */
	protected float top_x;
	
	SpriteCache spriteCache;
	BitmapFontCache bitmapFontCache;
	BitmapFontCache dataBitmapFontCache;
	private SpriteBatch spriteBatch;
	public final float fontHeight;
	
	protected int carrotTotal;
	
	protected int carrotCount;
	
	/**
	 * Number of bullet icons setBulletCount updates. It must not exceed the four icons
	 * addTopInformation creates.
	 */
	protected int bulletTotal;
	
	protected int bulletCount;
	
	protected int mushroomCount;
	
	protected boolean displayMushrooms;
	
	int deathCount;
	
	int fragCount;
	
	protected boolean[] states = new boolean[4];
	
	protected ArrayList<TiledSprite> carrots = Lists.newArrayList();
	
	protected ArrayList<TiledSprite> bullets = Lists.newArrayList();
	
	int spriteCacheIndex;
	
	public NavigationPanel(SBSGame pGame, ScreenGameBase pScreen)
	{
		game = pGame;
		screen = pScreen;
		
		buttonNames[BUTTON_SHOOT] = game.languageManager.getString("shoot");
		buttonNames[BUTTON_JUMP] = game.languageManager.getString("jump");
		
		scale = SBSGame.scale;
		padding = 64 * scale;
		// Off tablets the button width scales with the screen: at scale 1 and a camera width of
		// 800, ((800 - 128) / 8 + 60) / 2 gives 72, the same as the tablet value.
		half_w = game.isTablet() ? 72 * scale : ((SBSGame.camera_width - padding * 2) / 8 + 60 * scale) / 2;
		half_h = 60 * scale;
		// div is the centre-to-centre step between neighbouring buttons, one button width plus a
		// 24 * scale gap; y puts the row centre padding + half_h above the bottom edge.
		float div = half_w * 2 + 24 * scale;
		float y = padding + half_h;
		
		half_top_w = game.assets.topIconsTiledTextureRegion.getRegionWidth() * 0.5f;
		half_top_h = game.assets.topIconsTiledTextureRegion.getRegionHeight() * 0.5f;
		top_padding = 12 * scale;
		top_div = 104 * scale;
		top_y = SBSGame.camera_height - top_padding - half_top_h;
		top_x = SBSGame.camera_width - top_padding - 72 * scale;
		
		spriteCache = new SpriteCache(28, true);
		
		bitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		bitmapFontCache.setColor(1f, 1f, 1f, 1f);
		
		dataBitmapFontCache = new BitmapFontCache(game.assets.smallFont, true);
		dataBitmapFontCache.setColor(1f, 1f, 1f, 1f);
		
		spriteBatch = new SpriteBatch(20);
		
		fontHeight = game.assets.smallFont.getLineHeight();
		
		// Set before addTopInformation, which reads bulletCount to pick each bullet icon's first
		// frame.
		bulletTotal = screen.gameState.bulletTotal;
		bulletCount = screen.gameState.bulletCount;
		
		spriteCache.beginCache();
		
		// One corner piece per screen corner: 0 top left, 1 top right, 2 bottom right, and 3 left
		// at the origin, bottom left. Each is turned a further 90 degrees clockwise than the one
		// before.
		for (int i = 0; i < 4; i++)
		{
			Sprite sprite = new Sprite(game.assets.darkAngleBaseTextureRegion);
			
			if (i == BUTTON_LEFT)
			{
				sprite.setPosition(0, SBSGame.camera_height - sprite.getHeight());
			}
			else if (i == BUTTON_RIGHT)
			{
				sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), SBSGame.camera_height - sprite.getHeight());
			}
			else if (i == BUTTON_SHOOT)
			{
				sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), 0);
			}
			
			sprite.rotate(i * -90);
			spriteCache.add(sprite);
		}
		
		addButton(BUTTON_LEFT, padding / 2 + half_w, y);
		addButton(BUTTON_RIGHT, padding / 2 + half_w + div, y);
		addButton(BUTTON_SHOOT, SBSGame.camera_width - padding / 2 - half_w - div, y);
		addButton(BUTTON_JUMP, SBSGame.camera_width - padding / 2 - half_w, y);
		
		addPauseButton();
		
		addTopInformation();
		
		spriteCacheIndex = spriteCache.endCache();	
	}
	
	/**
	 * Zeroes the counters and rebuilds their text directly, since the setters skip work when a
	 * value is unchanged. It then returns every carrot to frame 1 and shows all bulletTotal
	 * bullets as available.
	 */
	public void reset()
	{
		deathCount = 0;
		fragCount = 0;
		mushroomCount = 0;
		updateDataBitmapFontCache();
		carrotCount = 0;
		for (int i = 0; i < carrotTotal; i++)
		{
			carrots.get(i).setCurrentFrame(1);
		}
		setBulletCount(bulletTotal);
	}
	
	/**
	 * Text is rebuilt only when the value changes, so calling this every frame with the same count
	 * costs nothing; the frag and mushroom setters work the same way.
	 */
	public void setDeathCount(int count)
	{
		if (deathCount != count)
		{
			deathCount = count;
			updateDataBitmapFontCache();
		}
	}
	
	public void setFragCount(int count)
	{
		if (fragCount != count)
		{
			fragCount = count;
			updateDataBitmapFontCache();
		}
	}
	
	/**
	 * Switches the next carrot to frame 0, in list order. More than carrotTotal calls since the
	 * last reset or setCarrotsTotal fail on the list lookup.
	 */
	public void addCarrot()
	{
		carrots.get(carrotCount).setCurrentFrame(0);
		carrotCount++;
	}
	
	public void setMushroomCount(int count)
	{
		if (mushroomCount != count)
		{
			mushroomCount = count;
			updateDataBitmapFontCache();
		}
	}
	
	/**
	 * Icons below the count use frame 1 and the rest frame 0: with bulletTotal 4 and count 3,
	 * icons 0 to 2 get frame 1 and icon 3 gets frame 0.
	 */
	public void setBulletCount(int count)
	{
		bulletCount = count;
		for (int i = 0; i < bulletTotal; i++)
		{
			bullets.get(i).setCurrentFrame(i < bulletCount ? 1 : 0);
		}
	}
	
	/**
	 * Recreates the carrot icons 40 * scale apart, centred on the screen's horizontal middle.
	 * Three carrots at scale 1 on an 800-wide camera sit at 360, 400 and 440.
	 */
	public void setCarrotsTotal(int total)
	{
		this.carrotTotal = total;
		carrotCount = 0;
		carrots.clear();
		float y = top_y;
		float x0 = SBSGame.camera_width / 2 - (carrotTotal - 1) * 20 * scale;
		for (int i = 0; i < carrotTotal; i++)
		{
			float x = x0 + i * 40 * scale;
			TiledSprite icon = new TiledSprite(game.assets.carrotIconTiledTextureRegion);
			icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
			icon.setCurrentFrame(1);
			carrots.add(icon);			
		}
	}
	
	/**
	 * Must run between beginCache and endCache, because it adds the frag, death and mushroom icons
	 * to spriteCache. The bullet icons go only into the bullets list because their frames change.
	 */
	protected void addTopInformation()
	{
		int episodeNum = game.episodeManager.getCurrentGalaxyNum() + 1;
		int missionNum = game.episodeManager.getCurrentMissionNum() + 1;
		
		bitmapFontCache.addMultiLineText(game.languageManager.getString("mission") + " " + episodeNum + "." + missionNum, 20 * scale + half_top_w + top_div, top_y + fontHeight * 0.33f, 0, HAlignment.LEFT);
		
		float y = top_y;
		for (int i = 0; i < 4; i++)
		{			
			float x = top_x + i * 18 * scale;
			
			TiledSprite icon = new TiledSprite(game.assets.topIconsTiledTextureRegion);
			icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
			icon.setCurrentFrame(i < bulletCount ? 1 : 0);
			bullets.add(icon);
		}
		
		float x = top_x - top_div;
		TiledSprite icon = new TiledSprite(game.assets.topIconsTiledTextureRegion);
		icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
		icon.setCurrentFrame(3);
		spriteCache.add(icon);
		
		x = x - top_div;
		icon = new TiledSprite(game.assets.topIconsTiledTextureRegion);
		icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
		icon.setCurrentFrame(2);
		spriteCache.add(icon);
		
		// This must be set before updateDataBitmapFontCache runs below, which reads it to decide
		// whether to lay out the mushroom count.
		displayMushrooms = game.episodeManager.getCurrentMission().mushroomTotal > 0;
		if (displayMushrooms)
		{
			x = x - top_div;
			icon = new TiledSprite(game.assets.topIconsTiledTextureRegion);
			icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
			icon.setCurrentFrame(4);
			spriteCache.add(icon);
		}		
		
		updateDataBitmapFontCache();
	}
	
	/**
	 * Clears and re-lays out all counter text. Each "*count" starts 20 * scale right of its icon
	 * centre, using the same top_div steps as addTopInformation so the text stays beside its icon.
	 */
	private void updateDataBitmapFontCache()
	{
		dataBitmapFontCache.clear();
		float x = top_x - top_div;
		dataBitmapFontCache.addMultiLineText("*" + fragCount, x + 20 * scale, top_y + fontHeight * 0.33f, 0, HAlignment.LEFT);
		x = x - top_div;
		dataBitmapFontCache.addMultiLineText("*" + deathCount, x + 20 * scale, top_y + fontHeight * 0.33f, 0, HAlignment.LEFT);
		if (displayMushrooms)
		{
			x = x - top_div;
			dataBitmapFontCache.addMultiLineText("*" + mushroomCount, x + 20 * scale, top_y + fontHeight * 0.33f, 0, HAlignment.LEFT);
		}
	}
	
	protected void addPauseButton()
	{
		float x = 20 * scale + half_top_w;
		float y = top_y;
		
		Sprite button = new Sprite(game.assets.iconPauseTextureRegion);
		button.setPosition(x - button.getWidth() / 2, y - button.getHeight() / 2);
		spriteCache.add(button);
		
		backButtonBound = new Rectangle(x - (top_padding + half_top_w), y - (top_padding + half_top_w), (top_padding + half_top_w) * 2, (top_padding + half_top_w) * 2);
	}
	
	protected void addButton(int i, float x, float y)
	{		
		Sprite buttonLeft = new Sprite(game.assets.boxLeftLineTextureRegion);
		buttonLeft.setPosition(x - half_w - buttonLeft.getWidth() / 2, y - buttonLeft.getHeight() / 2);
		spriteCache.add(buttonLeft);
			
		Sprite buttonRight = new Sprite(game.assets.boxLeftLineTextureRegion);
		buttonRight.setPosition(half_w + x - buttonLeft.getWidth() / 2, y - buttonLeft.getHeight() / 2);
		buttonRight.flip(true, false);
		spriteCache.add(buttonRight);
		
		if (buttonNames[i] == null)
		{
			TiledSprite icon = new TiledSprite(game.assets.iconsTiledTextureRegion);
			icon.setCurrentFrame(i);
			icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
			spriteCache.add(icon);
		}
		else
		{
			TiledSprite icon = new TiledSprite(game.assets.iconsTiledTextureRegion);
			icon.setCurrentFrame(i);
			icon.setPosition(x - icon.getWidth() / 2, y - icon.getHeight() / 2 + half_h - 48 * scale);
			spriteCache.add(icon);			
			
			bitmapFontCache.addMultiLineText(buttonNames[i], x, y - half_h + 40 * scale, 0, HAlignment.CENTER);
		}
		
		// The touch area is div wide, so neighbouring areas meet without gaps, and it reaches
		// padding beyond the frame above and below. At scale 1 on an 800-wide camera the left
		// button covers x 20 to 188, the right 188 to 356, both y 0 to 248.
		buttonBounds[i] = new Rectangle(x - half_w - 12 * scale, y - (half_h + padding), half_w * 2 + 24 * scale, half_h * 2 + padding * 2);
	}
	
	public void update() 
	{
	}
	
	public void draw()
	{
		final GLCommon gl = Gdx.gl;
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		spriteCache.begin();
		spriteCache.draw(spriteCacheIndex);
		spriteCache.end();
		
		spriteBatch.begin();
		
		for (TiledSprite bullet : bullets)
		{
			bullet.draw(spriteBatch);
		}
		
		for (TiledSprite carrot : carrots)
		{
			carrot.draw(spriteBatch);
		}
		
		bitmapFontCache.draw(spriteBatch);
		
		dataBitmapFontCache.draw(spriteBatch);
		
		spriteBatch.end();
	}
	
	public void dispose()
	{
		spriteCache.dispose();
		spriteBatch.dispose();
	}
	
	public SpriteCache getSpriteCache() 
	{
		return spriteCache;
	}
	
	public SpriteBatch getSpriteBatch() 
	{
		return spriteBatch;
	}
}
