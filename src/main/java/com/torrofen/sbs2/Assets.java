/*
 * Loads and holds the game's textures, atlas regions, bitmap fonts, sound effects and music
 * through one libGDX AssetManager, and picks image sizes from a display scale. The constructor
 * chooses a scale folder, load() queues every file, update() is pumped until it returns true, and
 * initLoaded() then fetches the finished assets and cuts them into regions, tiled regions and
 * crops stored in public fields for the rest of the game. The calls must come in that order, since
 * AssetManager.get throws for an asset that has not finished loading. dispose() releases the
 * loaded resources at the end.
 */
package com.torrofen.sbs2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrofen.sbs2.util.TiledTextureRegion;

public class Assets {
	
	/**
	 * Fonts, regions, textures and sounds in these fields are assigned by initLoaded(), so reading
	 * them before it has run gives null.
	 */
	public BitmapFont bigFont;
	public BitmapFont normalFont;
	public BitmapFont smallFont;
	public TextureRegion premiumTextureRegion;
	public TextureRegion freeTextureRegion;
	public TextureRegion lockedTextureRegion;
	public TextureRegion missionTextureRegion;
	public TextureRegion missionDisabledTextureRegion;
	public TiledTextureRegion carrotIconTiledTextureRegion;
	public TiledTextureRegion bulletTiledTextureRegion;
	public TiledTextureRegion carrotIcon2TiledTextureRegion;
	
	/**
	 * Sizes both episode arrays; initLoaded() fills the first episodeCount - 1 slots in a loop and
	 * the last slot from regions with a different naming pattern.
	 */
	public final int episodeCount = 6;
	
	public TextureRegion logoTextureRegion;
	
    public TextureRegion bgEpisode1TextureRegion;
    public TextureRegion bgEpisode2TextureRegion;
    public TextureRegion bgEpisode3TextureRegion;
    public TextureRegion bgMoonTextureRegion;
    public Texture bgGreenTexture;
    public Texture bgCloudTexture;
    public Texture pathTexture;
    public Texture pathType2Texture;
	public TextureRegion darkAngleBaseTextureRegion;
	public TextureRegion darkAngleTextureRegion;
	/**
	 * Indexed from 0 to episodeCount - 1, so slot i holds the art for episode i + 1.
	 */
	public TextureRegion[] episodeBoxTextureRegion;
	public TextureRegion[] episodeBottomTextureRegion;
	/**
	 * A Sprite over the whole white_fade.png texture, made with the no-crop get(name).
	 */
	public Sprite blackFade;
	public TextureRegion yuriTextureRegion;
	public TextureRegion boxLeftLineTextureRegion;
	public TextureRegion carrotTextureRegion;
	public TextureRegion carrotBigTextureRegion;
	public TextureRegion carrotBigShadowTextureRegion;
	public TextureRegion carrotBigEatedTextureRegion;
	public TextureRegion carrotBigEatedShadowTextureRegion;
	public TiledTextureRegion episodeDotTiledTextureRegion;
	public TextureRegion meteorTextureRegion;
	public TiledTextureRegion meteorTiledTextureRegion;
	/**
	 * Length of awardTiledTextureRegion, allocated in initLoaded().
	 */
	public final int awardCount = 10;
	public TiledTextureRegion[] awardTiledTextureRegion;
	/**
	 * Allocated with the object, unlike the other arrays; after initLoaded() index 0 holds the
	 * English flag, 1 the Russian and 2 the Chinese, so callers index flags in that order.
	 */
	public TextureRegion[] flagsTextureRegion = new TextureRegion[3];
	public TextureRegion helpJumpTextureRegion;
	public TextureRegion helpShootTextureRegion;
	public TextureRegion helpStarsTextureRegion;
	public TextureRegion captionTextureRegion;
	public TextureRegion dialogBottomTextureRegion;
	public TextureRegion dialogTopTextureRegion;
	public TextureRegion completeDotsTextureRegion;
	public TextureRegion perfectSignTextureRegion;
	public TextureRegion topPanelTextureRegion;
	public TextureRegion newRecordTextureRegion;
	public TextureRegion perfectIconTextureRegion;
	public TextureRegion perfectTextureRegion;
	public TextureRegion iconPointsTextureRegion;
	public TextureRegion iconMushroomTextureRegion;
	public TextureRegion iconBunnyTextureRegion;
	public TextureRegion iconBossTextureRegion;
	
	
	public TextureRegion iconPauseTextureRegion;
	
	public TiledTextureRegion iconsTiledTextureRegion;
	public TiledTextureRegion starsTiledTextureRegion;
	public TiledTextureRegion jemBunnyTiledTextureRegion;
	public TiledTextureRegion bossTopTextureRegion;
	public TiledTextureRegion bossFireTextureRegion;
	public TiledTextureRegion topIconsTiledTextureRegion;
	public TiledTextureRegion bossBodyTextureRegion;
	public TiledTextureRegion bossBodyType2TextureRegion;
	public TiledTextureRegion bossBodyType3TextureRegion;
	public TiledTextureRegion doubleLineTiledTextureRegion;
	public TiledTextureRegion redLineTiledTextureRegion;
	public TiledTextureRegion blueLineTiledTextureRegion;
	public TiledTextureRegion mushroomTiledTextureRegion;
	public TextureRegion mushroomBubbleTextureRegion;
	public TiledTextureRegion greenLineTiledTextureRegion;
	public TextureRegion gunShootTextureRegion;
	public TiledTextureRegion obstacleTextureRegion;
	public TiledTextureRegion obstacleSmallTextureRegion;
	public TextureRegion landBoxTextureRegion;
	public TextureRegion landBoxType2TextureRegion;
	public TextureRegion landCircleTextureRegion;
	public TextureRegion landOvalTextureRegion;
	public TextureRegion landOvalType2TextureRegion;
	public TextureRegion landPentaTextureRegion;
	public TextureRegion landBananaTextureRegion;
	public TextureRegion landHexTextureRegion;
	public TextureRegion landTriTextureRegion;
	public TextureRegion landCrossTextureRegion;
	public TextureRegion landCrossType2TextureRegion;
	public TiledTextureRegion jemBunnyBlueTiledTextureRegion;
	public TiledTextureRegion jemGunBlueTiledTextureRegion;
	public TextureRegion jemGunGreenTiledTextureRegion;
	public TiledTextureRegion jemBunnyGreenTiledTextureRegion;
	public TiledTextureRegion obstacleVerticalTextureRegion;
	public TiledTextureRegion obstacleVerticalLongTextureRegion;
	public TextureRegion teleportBackTextureRegion;
	public TextureRegion teleportLightTextureRegion;
	public TiledTextureRegion explosiveTiledTextureRegion;
	public TiledTextureRegion explosive2TiledTextureRegion;
	public TiledTextureRegion teleportTiledTextureRegion;
	public TiledTextureRegion bulletBoomTiledTextureRegion;
	public TiledTextureRegion opponentBoomTiledTextureRegion;
	public TiledTextureRegion saucerTopTiledTextureRegion;
	public TextureRegion saucerTextureRegion;
	public TiledTextureRegion teleportRedTiledTextureRegion;
	public TiledTextureRegion boyBodyTiledTextureRegion;
	public TiledTextureRegion boyLegsTiledTextureRegion;
	public TiledTextureRegion bunnyHeadTiledTextureRegion;
	public TiledTextureRegion bunnyHandsTiledTextureRegion;
	public TiledTextureRegion bunnyLipsTiledTextureRegion;
	public TiledTextureRegion bunnyBodyTiledTextureRegion;

	/**
	 * The three atlases are kept so that dispose() can reach them; every region field taken from
	 * an atlas shares that atlas's page textures.
	 */
	public TextureAtlas episodeBoxAtlas;
	public TextureAtlas baseAtlas;
	
	public TextureAtlas secondaryAtlas;

	/**
	 * Sounds are decoded into memory as a whole by libGDX, which suits short effects that may
	 * overlap.
	 */
	public Sound soundJump;
	public Sound soundRun;
	public Sound soundBulletLand;
	public Sound soundBulletObstacle;
	public Sound soundWow;
	public Sound soundClick;
	public Sound soundBulletExplosion;
	public Sound soundTeleport;
	public Sound soundBulletEnemy;
	public Sound soundSaucer;
	public Sound soundBack;
	public Sound soundDialog;
	public Sound soundNextScreen;
	public Sound soundCarrot;
	public Sound soundGunShot;
	public Sound soundBoyExplosion;
	public Sound soundEnemyExplosion;

	/**
	 * Streamed rather than held in memory, and set to loop once it is fetched.
	 */
	public Music music;
	
	/**
	 * Folder path for scale-dependent assets, ending in a slash so file names can be appended
	 * directly.
	 */
	private String prefix;
	
	/**
	 * Created once in the constructor; each file is keyed by its exact path string, so a get() in
	 * initLoaded() must use the same string that load() queued.
	 */
	AssetManager assetManager;
    
	/**
	 * The raw scale passed in, kept even though only three folder tiers exist.
	 */
	private float scale;
	
    /**
     * Fonts live under the scale folder, so font size tracks the chosen tier.
     */
    String fontDir;
    
    
	/**
	 * Builds paths and the manager only; nothing is loaded until load() queues files and update()
	 * runs.
	 */
	public Assets(float scale) {
		this.scale = scale;
		// Picks the folder by threshold: scale 1.0 gives data/scale_1/, 0.75 gives
		// data/scale_3_4/, and 0.5 or anything at or below 0.51 gives data/scale_1_2/.
		prefix = "data/" + ((this.scale > 0.99f) ? "scale_1/" : ((this.scale > 0.51f) ? "scale_3_4/" : "scale_1_2/"));
	    fontDir = prefix + "font/";
	    assetManager = new AssetManager();
	}
	
	/**
	 * Returns the exact constructor value, so 0.8 is returned as 0.8 although the images come from
	 * scale_3_4.
	 */
	public float getScale() {
		return scale;
	}
	
	/**
	 * Does one step of loading work and returns true once every queued asset has finished; it is
	 * meant to be called repeatedly, for example once per frame, before initLoaded().
	 */
	public boolean update() {
		return assetManager.update();
	}
	
	/**
	 * Only queues requests; the files are read later by update() calls, so no field is usable when
	 * this returns.
	 */
	public void load() {
		// Backgrounds use 16-bit RGB565 with no alpha channel and no mipmaps, which halves memory
		// against RGBA8888 for opaque full-screen images.
		TextureParameter parameter = new TextureParameter();
		parameter.format = Pixmap.Format.RGB565;
		parameter.minFilter = TextureFilter.Nearest;
		parameter.genMipMaps = false;
		assetManager.load(prefix + "bg_episode1a.png", Texture.class, parameter);
		assetManager.load(prefix + "bg_moon2a.png", Texture.class, parameter);
		assetManager.load(prefix + "bg_episode2a.png", Texture.class, parameter);
		assetManager.load(prefix + "bg_episode3c.png", Texture.class, parameter);
		assetManager.load(prefix + "white_fade.png", Texture.class, parameter);
		// Atlases are queued with default parameters; their named regions are looked up in
		// initLoaded().
		assetManager.load(prefix + "e_box.txt", TextureAtlas.class);
		assetManager.load(prefix + "base.txt", TextureAtlas.class);
		assetManager.load(prefix + "secondary.txt", TextureAtlas.class);
		parameter = new TextureParameter();
		parameter.format = Pixmap.Format.RGBA8888;
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		parameter.genMipMaps = false;
		// Repeat wrap on both axes makes texture coordinates beyond 0..1 tile the image, so the
		// violet background can be drawn across an area larger than the file.
		TextureParameter parameter1 = new TextureParameter();
		parameter1.format = Pixmap.Format.RGB565;
		parameter1.minFilter = TextureFilter.Linear;
		parameter1.genMipMaps = false;
		parameter1.wrapU = TextureWrap.Repeat;
		parameter1.wrapV = TextureWrap.Repeat;
		// Paths that start directly with data/ skip the scale prefix, so one copy serves every
		// scale.
		assetManager.load("data/bg_violet.png", Texture.class, parameter1);
		// A fresh object is built instead of editing parameter1, because the queued bg_violet
		// request keeps its parameter reference until it is actually loaded; this one keeps alpha
		// for the cloud and path images.
		parameter1 = new TextureParameter();
		parameter1.format = Pixmap.Format.RGBA8888;
		parameter1.minFilter = TextureFilter.Linear;
		parameter1.magFilter = TextureFilter.Linear;
		parameter1.genMipMaps = false;
		parameter1.wrapU = TextureWrap.Repeat;
		parameter1.wrapV = TextureWrap.Repeat;
		assetManager.load("data/cloud_small.png", Texture.class, parameter1);
		assetManager.load("data/path.png", Texture.class, parameter1);
		assetManager.load("data/path_2type.png", Texture.class, parameter1);
		
		// Three sizes of the same face, read from the scale folder through fontDir.
		assetManager.load(fontDir + "font_chinese60.fnt", BitmapFont.class);
		assetManager.load(fontDir + "font_chinese36.fnt", BitmapFont.class);
		assetManager.load(fontDir + "font_chinese24.fnt", BitmapFont.class);

		// Sound paths carry no scale prefix; the same effects load at every scale.
		assetManager.load("data/mfx/click2.ogg", Sound.class);
		assetManager.load("data/mfx/back2.ogg", Sound.class);
		assetManager.load("data/mfx/next_screen.ogg", Sound.class);
		assetManager.load("data/mfx/dialog2.ogg", Sound.class);
		assetManager.load("data/mfx/teleport2.ogg", Sound.class);
		assetManager.load("data/mfx/wow2silent.ogg", Sound.class);
		assetManager.load("data/mfx/carrot.ogg", Sound.class);
		assetManager.load("data/mfx/gunshot.ogg", Sound.class);
		assetManager.load("data/mfx/bullet_explosion.ogg", Sound.class);
		assetManager.load("data/mfx/bullet_enemy.ogg", Sound.class);
		assetManager.load("data/mfx/bullet_land.ogg", Sound.class);
		assetManager.load("data/mfx/bullet_obstacle.ogg", Sound.class);
		assetManager.load("data/mfx/enemy_explosion.ogg", Sound.class);
		assetManager.load("data/mfx/run_cool2.ogg", Sound.class);
		assetManager.load("data/mfx/jump4.ogg", Sound.class);
		assetManager.load("data/mfx/saucer2.ogg", Sound.class);

		// Queued as Music, so it is streamed from the file rather than decoded up front.
		assetManager.load("data/mfx/bunny_shooter.ogg", Music.class);
	}
	
	/**
	 * Requires update() to have returned true; each get() here throws if its file was not queued
	 * by load() or has not finished.
	 */
	public void initLoaded() {
		int width = SBSGame.camera_width;
		int height = SBSGame.camera_height;
		
		// Crops each background to the camera size around the image centre through get(name, w,
		// h).
		bgEpisode1TextureRegion = get("bg_episode1a.png", width, height);
		bgEpisode2TextureRegion = get("bg_episode2a.png", width, height);
		bgEpisode3TextureRegion = get("bg_episode3c.png", width, height);
		bgMoonTextureRegion = get("bg_moon2a.png", width, height);
		
		blackFade = new Sprite(get("white_fade.png"));
		
		// The episode box atlas is fetched first because both episode arrays are filled from it.
		episodeBoxAtlas = assetManager.get(prefix + "e_box.txt", TextureAtlas.class);
		episodeBoxTextureRegion = new TextureRegion[episodeCount];
		episodeBottomTextureRegion = new TextureRegion[episodeCount];
		// With episodeCount 6 the loop runs i = 0 to 4, filling slots 0 to 4 from
		// e_box_1_t/e_box_1_b through e_box_5_t/e_box_5_b.
		for (int i = 0; i < episodeCount - 1; i++) {
            episodeBoxTextureRegion[i] = episodeBoxAtlas.findRegion("e_box_" + (i + 1) + "_t");
            episodeBottomTextureRegion[i] = episodeBoxAtlas.findRegion("e_box_" + (i + 1) + "_b");
		}
		// Slot 5, the last one, is filled by name here instead of by the loop.
		episodeBoxTextureRegion[episodeCount - 1] = episodeBoxAtlas.findRegion("episode5_box");
		episodeBottomTextureRegion[episodeCount - 1] = episodeBoxAtlas.findRegion("episode5_bottom");
		
		// libGDX findRegion returns null for a name the atlas lacks, and that null is stored or
		// handed on to TiledTextureRegion as is, so region names must match the atlas file
		// exactly.
		baseAtlas = assetManager.get(prefix + "base.txt", TextureAtlas.class);
		darkAngleBaseTextureRegion = baseAtlas.findRegion("dark_angle_base");
		boxLeftLineTextureRegion = baseAtlas.findRegion("box_left_line");
		// The helper takes columns and then rows, so icons_top_2t below is 5 columns in 1 row and
		// boy_legs is 5 columns by 6 rows.
		iconsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "icons", 2, 2);
		topIconsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "icons_top_2t", 5, 1);
		iconPauseTextureRegion = baseAtlas.findRegion("icon_pause");
		carrotIconTiledTextureRegion = getTiledTextureRegion(baseAtlas, "icons_carrot", 2, 1);
		boyBodyTiledTextureRegion = getTiledTextureRegion(baseAtlas, "boy_body", 2, 2);
		boyLegsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "boy_legs", 5, 6);
		bunnyHeadTiledTextureRegion = getTiledTextureRegion(baseAtlas, "jem_bunny", 3, 4);
		bunnyHandsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "bunny_hands", 1, 2);
		bunnyLipsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "bunny_lips", 1, 1);
		bunnyBodyTiledTextureRegion = getTiledTextureRegion(baseAtlas, "bunny_body", 1, 1);
		bossFireTextureRegion = getTiledTextureRegion(baseAtlas, "bunny_2t_fire", 3, 2);
		bossBodyTextureRegion = getTiledTextureRegion(baseAtlas, "boss_body", 1, 1);
		bossBodyType2TextureRegion = getTiledTextureRegion(baseAtlas, "boss_body_2t", 1, 1);
		bossBodyType3TextureRegion = getTiledTextureRegion(baseAtlas, "boss_body_3t", 1, 1);
		bossTopTextureRegion = getTiledTextureRegion(baseAtlas, "boss_top", 1, 1);
		jemBunnyTiledTextureRegion = getTiledTextureRegion(baseAtlas, "jem_bunny", 3, 4);
		jemBunnyBlueTiledTextureRegion = getTiledTextureRegion(baseAtlas, "jem_bunny_blue", 3, 4);
		jemBunnyGreenTiledTextureRegion = getTiledTextureRegion(baseAtlas, "jem_bunny_green", 3, 4);
		jemGunBlueTiledTextureRegion = getTiledTextureRegion(baseAtlas, "jem_blue_gun", 1, 2);
		jemGunGreenTiledTextureRegion = baseAtlas.findRegion("jem_green_gun");
		greenLineTiledTextureRegion = getTiledTextureRegion(baseAtlas, "green_line", 2, 1);
		doubleLineTiledTextureRegion = getTiledTextureRegion(baseAtlas, "double_line", 2, 1);
		redLineTiledTextureRegion = getTiledTextureRegion(baseAtlas, "red_line", 2, 1);
		blueLineTiledTextureRegion = getTiledTextureRegion(baseAtlas, "blue_line", 2, 1);
		mushroomTiledTextureRegion = getTiledTextureRegion(baseAtlas, "mushroom_anim", 4, 3);
		mushroomBubbleTextureRegion = baseAtlas.findRegion("mushroom_bubble");
		gunShootTextureRegion = baseAtlas.findRegion("gun_shoot");
		carrotTextureRegion = baseAtlas.findRegion("carrot");
		bulletTiledTextureRegion = getTiledTextureRegion(baseAtlas, "bullet", 4, 1);
		starsTiledTextureRegion = getTiledTextureRegion(baseAtlas, "stars_anim", 3, 3);
		bulletBoomTiledTextureRegion = getTiledTextureRegion(baseAtlas, "bullet_boom_anim", 2, 2);
		opponentBoomTiledTextureRegion = getTiledTextureRegion(baseAtlas, "boy_boom_anim", 4, 2);
		// Builds the TiledTextureRegion directly, which is the same as calling
		// getTiledTextureRegion with these arguments.
		obstacleTextureRegion = new TiledTextureRegion(baseAtlas.findRegion("obstacle_big"), 3, 3);
		obstacleSmallTextureRegion = new TiledTextureRegion(baseAtlas.findRegion("obstacle_small"), 3, 3);
		obstacleVerticalTextureRegion = new TiledTextureRegion(baseAtlas.findRegion("vobstacle"), 1, 1);
		obstacleVerticalLongTextureRegion = new TiledTextureRegion(baseAtlas.findRegion("vobstacle_long"), 1, 1);
		landBoxTextureRegion = baseAtlas.findRegion("land_box");
		landBoxType2TextureRegion = baseAtlas.findRegion("land_box_2type");
		landCircleTextureRegion = baseAtlas.findRegion("land_circle");
		landOvalTextureRegion = baseAtlas.findRegion("land_oval");
		landOvalType2TextureRegion = baseAtlas.findRegion("land_oval_2type");
		landPentaTextureRegion = baseAtlas.findRegion("land_penta");
		landBananaTextureRegion = baseAtlas.findRegion("land_banana");
		landHexTextureRegion = baseAtlas.findRegion("land_hex");
		landTriTextureRegion = baseAtlas.findRegion("land_tri_a");
		landCrossType2TextureRegion = baseAtlas.findRegion("land_cross_2type");
		explosiveTiledTextureRegion = getTiledTextureRegion(baseAtlas, "explosive_anim", 2, 2);
		explosive2TiledTextureRegion = getTiledTextureRegion(baseAtlas, "explosion2_anim", 2, 2);
		teleportBackTextureRegion = baseAtlas.findRegion("teleport_back");
		teleportLightTextureRegion = baseAtlas.findRegion("teleport_light");
		teleportTiledTextureRegion = getTiledTextureRegion(baseAtlas, "teleport_anim", 2, 1);
		teleportRedTiledTextureRegion = getTiledTextureRegion(baseAtlas, "teleport_red", 1, 1);
		saucerTextureRegion = baseAtlas.findRegion("saucer");
		saucerTopTiledTextureRegion = getTiledTextureRegion(baseAtlas, "saucer_top_anim", 3, 3);
		
		// The secondary atlas holds menu and results art, looked up the same way as the base
		// atlas.
		secondaryAtlas = assetManager.get(prefix + "secondary.txt", TextureAtlas.class);
		logoTextureRegion = secondaryAtlas.findRegion("logo");
		darkAngleTextureRegion = secondaryAtlas.findRegion("dark_angle");
		captionTextureRegion = secondaryAtlas.findRegion("caption"); 
		meteorTextureRegion = secondaryAtlas.findRegion("meteor");
		meteorTiledTextureRegion = getTiledTextureRegion(secondaryAtlas, "meteor_anim", 8, 1);
		missionTextureRegion = secondaryAtlas.findRegion("mission");
		missionDisabledTextureRegion = secondaryAtlas.findRegion("mission_disabled");
		yuriTextureRegion = secondaryAtlas.findRegion("yuri");
		episodeDotTiledTextureRegion = getTiledTextureRegion(secondaryAtlas, "episodes_dot", 4, 2);
		carrotBigTextureRegion = secondaryAtlas.findRegion("carrot_big");
		carrotBigShadowTextureRegion = secondaryAtlas.findRegion("carrot_big_shadow");
		carrotBigEatedTextureRegion = secondaryAtlas.findRegion("carrot_big_eated");
		carrotBigEatedShadowTextureRegion = secondaryAtlas.findRegion("carrot_big_eated_shadow");
		completeDotsTextureRegion = secondaryAtlas.findRegion("complete_dots");
		perfectSignTextureRegion = secondaryAtlas.findRegion("perfect_sign");
		newRecordTextureRegion = secondaryAtlas.findRegion("new_record");
		carrotIcon2TiledTextureRegion = getTiledTextureRegion(secondaryAtlas, "icons_carrot", 2, 1);
		topPanelTextureRegion = secondaryAtlas.findRegion("top_panel");
		perfectIconTextureRegion = secondaryAtlas.findRegion("icon_perfect_small");
		perfectTextureRegion = secondaryAtlas.findRegion("icon_perfect");
		iconPointsTextureRegion = secondaryAtlas.findRegion("icon_points");
		iconMushroomTextureRegion = secondaryAtlas.findRegion("icon_mushroom");
		iconBunnyTextureRegion = secondaryAtlas.findRegion("icon_bunny");
		iconBossTextureRegion = secondaryAtlas.findRegion("icon_boss");
		freeTextureRegion = secondaryAtlas.findRegion("free");
		premiumTextureRegion = secondaryAtlas.findRegion("premium");
		lockedTextureRegion = secondaryAtlas.findRegion("locked");
		// Each award region is split into 2 columns and 1 row.
		awardTiledTextureRegion = new TiledTextureRegion[awardCount];
		awardTiledTextureRegion[0] = getTiledTextureRegion(secondaryAtlas, "award_mushroomer", 2, 1);
		awardTiledTextureRegion[1] = getTiledTextureRegion(secondaryAtlas, "award_padawan", 2, 1);
		awardTiledTextureRegion[2] = getTiledTextureRegion(secondaryAtlas, "award_bosshunter", 2, 1);
		awardTiledTextureRegion[3] = getTiledTextureRegion(secondaryAtlas, "award_empty", 2, 1);
		// Fills the flag array in the fixed order English, Russian, Chinese.
		flagsTextureRegion[0] = secondaryAtlas.findRegion("flag2_eng");
		flagsTextureRegion[1] = secondaryAtlas.findRegion("flag2_rus");
		flagsTextureRegion[2] = secondaryAtlas.findRegion("flag2_chi");
		dialogTopTextureRegion = secondaryAtlas.findRegion("dialog_top");
		dialogBottomTextureRegion = secondaryAtlas.findRegion("dialog_bottom");
		helpJumpTextureRegion = secondaryAtlas.findRegion("help_jump");
		helpShootTextureRegion = secondaryAtlas.findRegion("help_shoot");
		helpStarsTextureRegion = secondaryAtlas.findRegion("help_stars");

		// These four come from the unscaled data/ root with the repeat-wrap parameters set in
		// load().
		bgGreenTexture = assetManager.get("data/bg_violet.png", Texture.class);
		bgCloudTexture = assetManager.get("data/cloud_small.png", Texture.class);
		pathTexture = assetManager.get("data/path.png", Texture.class);
		pathType2Texture = assetManager.get("data/path_2type.png", Texture.class);
		
		// Each font's texture gets linear filtering on both min and mag, so glyphs stay smooth
		// when drawn at sizes other than their native one.
		bigFont = assetManager.get(fontDir + "font_chinese60.fnt", BitmapFont.class);
		bigFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		normalFont = assetManager.get(fontDir + "font_chinese36.fnt", BitmapFont.class);
		normalFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		smallFont = assetManager.get(fontDir + "font_chinese24.fnt", BitmapFont.class);
		smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Each get uses the exact path that load() queued.
		soundClick = assetManager.get("data/mfx/click2.ogg", Sound.class);
		soundBack = assetManager.get("data/mfx/back2.ogg", Sound.class);
		soundNextScreen = assetManager.get("data/mfx/next_screen.ogg", Sound.class);
		soundDialog = assetManager.get("data/mfx/dialog2.ogg", Sound.class);
		soundTeleport = assetManager.get("data/mfx/teleport2.ogg", Sound.class);
		soundWow = assetManager.get("data/mfx/wow2silent.ogg", Sound.class);
		soundCarrot = assetManager.get("data/mfx/carrot.ogg", Sound.class);
		soundGunShot = assetManager.get("data/mfx/gunshot.ogg", Sound.class);
		soundBulletExplosion = assetManager.get("data/mfx/bullet_explosion.ogg", Sound.class);
		soundBulletEnemy = assetManager.get("data/mfx/bullet_enemy.ogg", Sound.class);
		soundBulletLand = assetManager.get("data/mfx/bullet_land.ogg", Sound.class);
		soundBulletObstacle = assetManager.get("data/mfx/bullet_obstacle.ogg", Sound.class);
		// Both explosion fields request the same path, and the manager returns one object per
		// path, so they refer to the same Sound.
		soundBoyExplosion = assetManager.get("data/mfx/enemy_explosion.ogg", Sound.class);
		soundEnemyExplosion = assetManager.get("data/mfx/enemy_explosion.ogg", Sound.class);
		soundRun = assetManager.get("data/mfx/run_cool2.ogg", Sound.class);
		soundJump = assetManager.get("data/mfx/jump4.ogg", Sound.class);
		soundSaucer = assetManager.get("data/mfx/saucer2.ogg", Sound.class);
		
		// Looping is set once here, so every later play() of this Music repeats until it is
		// stopped.
		music = assetManager.get("data/mfx/bunny_shooter.ogg", Music.class);
		music.setLooping(true);
	}
	
	// Cuts a centered region of the given size out of the loaded texture
	private TextureRegion get(String name, int w, int h) {
		// Worked example: a 1024x768 texture with a 800x480 camera gives x = 112 and y = 144;
		// integer division drops a half pixel, so 801 wide gives x = 0.
		Texture t = assetManager.get(prefix + name, Texture.class);
		return new TextureRegion(t, (t.getWidth() - w) / 2, (t.getHeight() - h) / 2, w, h);
	}
	
	/**
	 * Returns a region covering the whole texture, with no cropping.
	 */
	private TextureRegion get(String name) {
		Texture t = assetManager.get(prefix + name, Texture.class);
		return new TextureRegion(t, 0, 0, t.getWidth(), t.getHeight());
	}
	
	/**
	 * Passes columns and then rows straight to TiledTextureRegion, along with whatever findRegion
	 * returns, including null for an unknown name.
	 */
	private TiledTextureRegion getTiledTextureRegion(TextureAtlas atlas, String name, int cols, int rows) {
		return new TiledTextureRegion(atlas.findRegion(name), cols, rows);
	}
	
	
	/**
	 * The null checks let this run even if initLoaded() never completed. Disposing an atlas frees
	 * the textures behind every region taken from it; the asset manager then frees everything it
	 * loaded, the fonts, sounds and music included.
	 */
	public void dispose() {
		// The region's getTexture() reaches the texture loaded from bg_episode1a.png itself, not a
		// copy.
		if (bgEpisode1TextureRegion != null) bgEpisode1TextureRegion.getTexture().dispose();
		
		if (blackFade != null) blackFade.getTexture().dispose();
		
		// Each atlas is checked separately, since either may still be null when initLoaded()
		// stopped partway.
		if (baseAtlas != null) baseAtlas.dispose();
		if (secondaryAtlas != null) secondaryAtlas.dispose();
		
		assetManager.dispose();
	}
	
}
