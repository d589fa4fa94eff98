/*
 * Sets up and runs the game as a libGDX Game, and acts as the shared hub that screens use for
 * assets, camera, options, sound and platform services. create() sizes a landscape camera, loads
 * assets, reads the sound and music options, language and episode data, then shows the splash
 * screen. init() must run after create() because it uses the loaded assets; it builds the main
 * screen, starts music if enabled and sets initialized. setScreen(SceneType) builds most screens
 * once and reuses them, while playSound/stopSound do nothing when sound is off. Platform-specific
 * calls such as analytics, premium purchase and language storage go to the injected
 * SBSApplicationData.
 */
package com.torrofen.sbs2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.torrofen.sbs2.levels.EpisodeManager;
import com.torrofen.sbs2.levels.SBSDatabaseHelper;
import com.torrofen.sbs2.screens.ScreenAchievements;
import com.torrofen.sbs2.screens.ScreenBase;
import com.torrofen.sbs2.screens.ScreenComplete;
import com.torrofen.sbs2.screens.ScreenCredits;
import com.torrofen.sbs2.screens.ScreenEpisodes;
import com.torrofen.sbs2.screens.ScreenGame;
import com.torrofen.sbs2.screens.ScreenHelp;
import com.torrofen.sbs2.screens.ScreenMain;
import com.torrofen.sbs2.screens.ScreenMissions;
import com.torrofen.sbs2.screens.ScreenOptions;
import com.torrofen.sbs2.screens.ScreenSplash;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Utils;

import java.util.HashMap;

public class SBSGame extends Game {
	public Assets assets;
	private final SBSDatabaseHelper helper;
	private final SBSApplicationData appData;
	
	/**
	 * Static defaults only; create() overwrites all three with values computed from the real
	 * display.
	 */
	public static int camera_width = 1280;
	public static int camera_height = 800;
	public static float scale = 1;
	
	public LanguageManager languageManager;
	public EpisodeManager episodeManager;

	public OrthographicCamera camera;
	
	public Preferences prefs;

	public boolean optionMusicOn;
    public boolean optionSoundOn;

    protected ScreenBase screenMain;
    protected ScreenBase screenBlack;
    protected ScreenBase screenTest;
    protected ScreenBase screenSplash;
    protected ScreenBase screenOptions;
    protected ScreenBase screenEpisodes;
    protected ScreenBase screenMissions;
    protected ScreenBase screenComplete;
    protected ScreenBase screenHelp;
    protected ScreenBase screenCredits;
    protected ScreenBase screenAchievements;

    public Const.SceneType backToScene = Const.SceneType.OPTIONS;
    /**
     * Volatile so a read from another thread sees the write made at the end of init().
     */
    public volatile boolean initialized;
    
    public final boolean isDev;

    /**
     * Mirrors isDev, so development builds get the same value here.
     */
    public final boolean allIsOpened;
    /**
     * Fixed to false by the constructor.
     */
    public final boolean isTestMode;
	
    /**
     * Set in create(): true when the framebuffer's red channel has at least 8 bits.
     */
    public static boolean hiDepth;

    public String savedLanguage;

	public SBSGame(SBSDatabaseHelper helper, SBSApplicationData appData) {
        this.helper = helper;
        this.appData = appData;

        isDev = appData.isDevVersion();
        allIsOpened = isDev;
        isTestMode = false;
	}

    @Override
	public void create() {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        // For example, a 5-bit red channel in a 16-bit RGB565 buffer gives false.
        hiDepth = Gdx.graphics.getBufferFormat().r >= 8;

        // The longer side always becomes the width, so the camera is landscape: an 800x1280
        // portrait display gives 1280x800 here.
        camera_width = Math.max(w, h);
        camera_height = Math.min(w, h);
        // The pair from Utils replaces both dimensions, and the scale below is computed from those
        // adjusted values.
        int[] sizes = Utils.calculateSizes(camera_width, camera_height);
        camera_width = sizes[0];
        camera_height = sizes[1];

        scale = Utils.calculateScale(camera_width, camera_height);
		
		camera = new OrthographicCamera(camera_width, camera_height);
		// Centering the camera at half its size puts world (0,0) at the bottom-left corner;
		// integer division gives 640,400 for 1280x800.
		camera.position.set(camera_width / 2, camera_height / 2, 0);
		camera.update();

        // Assets take the scale, so they must be created after scale is known.
        assets = new Assets(scale);
        assets.load();

        // Both options default to true when the key has never been saved.
        prefs = Gdx.app.getPreferences(".sbs");
        optionMusicOn = prefs.getBoolean(Const.OPTION_MUSIC, true);
        optionSoundOn = prefs.getBoolean(Const.OPTION_SOUND, true);

        savedLanguage = appData.loadLanguage();
        // The language stored by the platform layer selects the LanguageManager instance.
        languageManager = LanguageManager.getInstance(savedLanguage);
        episodeManager = new EpisodeManager(this, helper);

        screenSplash = new ScreenSplash(this);
        // Uses libGDX Game.setScreen(Screen), so the splash screen is the first screen shown.
        setScreen(screenSplash);
	}

    public void init() {
        // Runs after assets.load() in create(), which queued the assets.
        assets.initLoaded();

        screenMain = new ScreenMain(this);
        // The isPlaying check stops music that is already playing from being started again.
        if (optionMusicOn && !assets.music.isPlaying()) {
            assets.music.play();
        }
        initialized = true;
    }

    /**
     * Every screen except GAME is built on first request and cached in its field for reuse. A
     * scene with no case here leaves the current screen unchanged. libGDX's setScreen hides the
     * outgoing screen and shows the new one.
     */
    public void setScreen(Const.SceneType scene) {
        switch (scene) {
            case MAIN:
                if (screenMain == null) {
                    screenMain = new ScreenMain(this);
                }
                setScreen(screenMain);
                break;
            case EPISODES:
                if (screenEpisodes == null) {
                    screenEpisodes = new ScreenEpisodes(this);
                }
                setScreen(screenEpisodes);
                break;
            case MISSIONS:
                if (screenMissions == null) {
                    screenMissions = new ScreenMissions(this);
                }
                setScreen(screenMissions);
                break;
            case GAME:
                // A new game screen is created on every request rather than cached.
                setScreen(new ScreenGame(this));
                break;
            case COMPLETE:
                if (screenComplete == null) {
                    screenComplete = new ScreenComplete(this);
                }
                setScreen(screenComplete);
                break;
            case OPTIONS:
                if (screenOptions == null) {
                    screenOptions = new ScreenOptions(this);
                }
                setScreen(screenOptions);
                break;
            case ACHIEVEMENTS:
                if (screenAchievements == null) {
                    screenAchievements = new ScreenAchievements(this);
                }
                setScreen(screenAchievements);
                break;
            case HELP:
                if (screenHelp == null) {
                    screenHelp = new ScreenHelp(this);
                }
                setScreen(screenHelp);
                break;
            case CREDITS:
                if (screenCredits == null) {
                    screenCredits = new ScreenCredits(this);
                }
                setScreen(screenCredits);
                break;
        }
    }

    /**
     * Only SOUND_RUN has a stop action; other types fall through the switch and do nothing.
     */
    public void stopSound(Const.SoundType type) {
        if (optionSoundOn) {
            switch (type) {
                case SOUND_RUN:
                    assets.soundRun.stop();
                    break;
            }
        }
    }

    /**
     * Each type maps to one asset. SOUND_RUN loops rather than playing once, so
     * stopSound(SOUND_RUN) is its counterpart.
     */
    public void playSound(Const.SoundType type) {
        if (optionSoundOn) {
            switch (type) {
                case SOUND_CLICK:
                    assets.soundClick.play();
                    break;
                case SOUND_TELEPORT:
                    assets.soundTeleport.play();
                    break;
                case SOUND_GUNSHOT:
                    assets.soundGunShot.play();
                    break;
                case SOUND_WOW:
                    assets.soundWow.play();
                    break;
                case SOUND_BACK:
                    assets.soundBack.play();
                    break;
                case SOUND_NEXT_SCREEN:
                    assets.soundNextScreen.play();
                    break;
                case SOUND_DIALOG:
                    assets.soundDialog.play();
                    break;
                case SOUND_BOY_EXPLOSION:
                    assets.soundBoyExplosion.play();
                    break;
                case SOUND_BULLET_EXPLOSION:
                    assets.soundBulletExplosion.play();
                    break;
                case SOUND_BULLET_OBSTACLE:
                    assets.soundBulletObstacle.play();
                    break;
                case SOUND_ENEMY_EXPLOSION:
                    assets.soundEnemyExplosion.play();
                    break;
                case SOUND_CARROT:
                    assets.soundCarrot.play();
                    break;
                case SOUND_RUN:
                    assets.soundRun.loop();
                    break;
                case SOUND_JUMP:
                    assets.soundJump.play();
                    break;
                case SOUND_SAUCER:
                    assets.soundSaucer.play();
                    break;
                case SOUND_BULLET_LAND:
                    assets.soundBulletLand.play();
                    break;
                case SOUND_BULLET_ENEMY:
                    assets.soundBulletEnemy.play();
                    break;
            }
        }
    }

    /**
     * Passes the event name and parameter map to the platform layer unchanged.
     */
    public void sendFlurryEvent(String event, HashMap<String, String> params) {
        appData.sendFlurryEvent(event, params);
    }
    
    public String getAppVersion() {
        return appData.getAppVersion();
    }

    public String getAppSuffix() {
        return appData.getAppSuffix();
    }

    public boolean isTablet() {
        return appData.isTablet();
    }

    public boolean isWaitScreenOn() {
        return appData.isWaitScreenOn();
    }

    public boolean isPremium() {
        return appData.isPremium();
    }

    public void buyPremium() {
        appData.buyPremium();
    }

    public void saveLanguage(String lang) {
        appData.saveLanguage(lang);
    }
	
	/**
	 * Game.dispose() hides the current screen before the assets are released.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The null check covers disposal before create() has assigned assets.
		if (assets != null) {
			assets.dispose();
		}

        // The database helper is closed last, after the screens and assets are released.
        helper.closeDb();
	}

}
