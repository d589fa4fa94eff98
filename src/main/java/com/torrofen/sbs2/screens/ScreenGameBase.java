/*
 * Runs one playable level. The screen owns a physics world (SmartWorld) and a connector manager
 * that copies body positions onto the drawable items in LayerWorld. Each frame, render reads the
 * touch buttons, steps the physics, syncs the sprites and draws the background, layers, navigation
 * panel, dialog and fade. The add* methods build level items as a layer item plus a scaled physics
 * body, usually tied together by a SmartPhysicsConnector. Physics callbacks come back through the
 * inner EventListener, which calls the remove* and on*Contact handlers to destroy bodies and
 * update GameState and the panel. Timed sequences run as TimerHandlers stepped by render, so show
 * or restart must call initFields before the first frame.
 */
package com.torrofen.sbs2.screens;

import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_CARROT;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_FINISH;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_BANANA;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_BOX;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_BOX_TYPE2;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_CIRCLE;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_CROSS;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_CROSS_EXPLOSIVE;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_HEXAHEDRON_EXPLOSIVE;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_OVAL;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_OVAL_TYPE2;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_PENTAHEDRON;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_LAND_TRIANGLE;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_MUSHROOM;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_OBSTACLE;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_OBSTACLE_LONG;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_OBSTACLE_SMALL;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_OBSTACLE_VERTICAL;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_PATH;
import static com.torrofen.sbs2.game.GameItemDef.ItemType.ITEM_TELEPORT;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.Boy;
import com.torrofen.sbs2.game.Bullet;
import com.torrofen.sbs2.game.Carrot;
import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.Finish;
import com.torrofen.sbs2.game.GameItem;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.game.GameState;
import com.torrofen.sbs2.game.Land;
import com.torrofen.sbs2.game.LayerWorld;
import com.torrofen.sbs2.game.Mushroom;
import com.torrofen.sbs2.game.NavigationPanel;
import com.torrofen.sbs2.game.Obstacle;
import com.torrofen.sbs2.game.Teleport;
import com.torrofen.sbs2.physics.SmartBody;
import com.torrofen.sbs2.physics.SmartBodyDef;
import com.torrofen.sbs2.physics.SmartBodyDef.BodyType;
import com.torrofen.sbs2.physics.SmartEventListener;
import com.torrofen.sbs2.physics.SmartLinePath;
import com.torrofen.sbs2.physics.SmartPhysicsConnector;
import com.torrofen.sbs2.physics.SmartPhysicsConnectorManager;
import com.torrofen.sbs2.physics.SmartPhysicsFactory;
import com.torrofen.sbs2.physics.SmartRoundPath;
import com.torrofen.sbs2.physics.SmartWorld;
import com.torrofen.sbs2.screens.dialogs.DialogBase;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Geom2;
import com.torrofen.sbs2.util.ITimerCallback;
import com.torrofen.sbs2.util.Maps;
import com.torrofen.sbs2.util.OverlapTester;
import com.torrofen.sbs2.util.TimerHandler;
import com.torrofen.sbs2.util.Utils;
import com.torrofen.sbs2.util.Vector2;

import java.util.HashMap;

/**
 * Per-level state is split in two: initFields replaces world, connectors and gameState on every
 * call, while layerWorld and navigationPanel are built on the first call and only cleared and
 * reset afterwards.
 */
public class ScreenGameBase extends ScreenBase {

	/**
	 * Stepped once per frame in render; its finished counter, when above zero, blocks both the
	 * pause dialog and new gun bullets.
	 */
	SmartWorld world;
	/**
	 * Holds every item-to-body link that is updated after each physics step; remove* methods take
	 * a connector out here before destroying its body.
	 */
	SmartPhysicsConnectorManager connectors;

	protected LayerWorld layerWorld;
	protected NavigationPanel navigationPanel;
	
	/**
	 * Null from removeBoy until the delayed addBoy inside addBoyAnimated runs, so every use of boy
	 * in callbacks checks for null first.
	 */
	protected Boy boy;
	/**
	 * Set by addBoy and passed to addGunBullet as the gun body for the player's shots.
	 */
	protected SmartBody boyBody;

	/**
	 * Pressed state of the four navigation buttons this frame, indexed like
	 * navigationPanel.buttonBounds; index 2 is the fire button read by updateBoyShooting.
	 */
	protected boolean[] flags = new boolean[4];
	
    /**
     * Mirrors flags[2] every frame so the shooting timer callback sees whether fire is still held.
     */
    public boolean shooting_flag;
    /**
     * Gate for starting a new burst: closed by the first shot and reopened only by a timer tick
     * while fire is released and ammo is above zero.
     */
    public boolean shoot_is_possible_flag = true;
    public TimerHandler shootTimerHandler;
    /**
     * Counts 0.2 s shooting ticks since the last shot while ammo is below bulletTotal; reaching 4
     * refills the ammo.
     */
    public int shootTimerHandlerStep;    
	/**
	 * Kept in a field so clearFields can unregister the finish sequence when the level restarts.
	 */
	TimerHandler finishTimeHandler;

	public GameState gameState;

	/**
	 * Bonuses are read once per screen: lifeBonus goes to the boy, damageBonus raises player
	 * bullet damage and defenseBonus lowers enemy bullet damage in addGunBullet.
	 */
	protected float lifeBonus;
	protected float damageBonus;
	protected float defenseBonus;
	
	protected SpriteBatch bgBatch;
	protected Sprite bgSprite;
	protected Sprite bgCloudSprite;
	
	/**
	 * Equal to scale; body positions are multiplied by it to get layer coordinates for booms and
	 * bullets.
	 */
	float pixelToMeterRatio;
	float addition = 0.5f;
	int colorDirection = 1;
	
	public ScreenGameBase(SBSGame game) {
		super(game);
		lifeBonus = game.episodeManager.getLifeBonus();
		damageBonus = game.episodeManager.getDamageBonus();
		defenseBonus = game.episodeManager.getDefenseBonus();
		System.out.println("lifeBonus = game.episodeManager.getLifeBonus() " + lifeBonus);

		int currentEpisodeNum = game.episodeManager.getCurrentGalaxyNum();
		TextureRegion region;
		Color color;
		// The background repeats every three galaxy numbers, e.g. galaxy 4 gives 4 % 3 = 1 and
		// picks bgEpisode2TextureRegion with the matching cloud tint.
		int key = currentEpisodeNum % 3;
		if (key == 1) {
			region = game.assets.bgEpisode2TextureRegion;
			color = new Color(0.68235296f, 0.54509807f, 0.85882354f, 0.45f);
		} else if (key == 2) {
			region = game.assets.bgEpisode3TextureRegion;
			color = new Color(0.5568628f, 0.6392157f, 0.7607843f, 0.45f);
		} else {
			region = game.assets.bgEpisode1TextureRegion;
			color = new Color(0.43137255f, 0.5058824f, 0.88235295f, 0.45f);
		}

		// Sized for the two sprites it draws: background and cloud layer.
		bgBatch = new SpriteBatch(2);
		bgSprite = new Sprite(region);		
	    if (SBSGame.hiDepth) {
			// The cloud sprite covers half the camera in texture pixels, and scale 2 around a
			// corner origin stretches it over the whole screen.
			bgCloudSprite = new Sprite(game.assets.bgCloudTexture, 0, 0, SBSGame.camera_width / 2, SBSGame.camera_height / 2);
			bgCloudSprite.setColor(color);
			bgCloudSprite.setOrigin(0, 0);
			bgCloudSprite.setScale(2);	        
	    }
		// Set statically on the factory before any body is created, so every body made by add*
		// uses the same conversion as the connectors.
		pixelToMeterRatio = 1.0f * scale;
		SmartPhysicsFactory.setPixelToMeterRatio(pixelToMeterRatio);			
	}

	/**
	 * clearFields must run first: it drops the boy and unregisters all timers, whose callbacks
	 * would otherwise act on the world that initFields is about to replace.
	 */
	public void restart() {
		clearFields();
		initFields();
	}

	public void show() {
		super.show();
		initFields();
	}

	/**
	 * Every TimerHandler is unregistered here, including spawn, shooting, finish and land-restore
	 * sequences; the shootTimerHandler object itself is kept and re-registered on the next shot,
	 * so the shoot gate that its callback would reopen is opened here.
	 */
	protected void clearFields() {
		if (boy != null) {
			boy = null;
		}
		boyBody = null;
		shoot_is_possible_flag = true;
		if (finishTimeHandler != null) {
			unregisterUpdateHandler(finishTimeHandler);
		}
		unregisterAllUpdateHandlers();
	}

	protected void initFields() {
		// A fresh GameState resets counts and totals; the add* methods then raise carrotTotal and
		// mushroomTotal as the level is built.
		gameState = new GameState();

		// Create the world
		world = new SmartWorld();
		SmartEventListener eventListener = new EventListener();
		world.setEventListener(eventListener);

		// A connector manager to sync between physics and sprites
		connectors = new SmartPhysicsConnectorManager();

		// On the first call both objects are created; later calls reuse them and only clear their
		// contents, so initLayers below always starts from empty layers.
		if (layerWorld == null) {
			navigationPanel = new NavigationPanel(game, this);
			layerWorld = new LayerWorld(game);
		} else {
			layerWorld.clearLayers();
			navigationPanel.reset();
		}

		layerWorld.initLayers();
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				
        bgBatch.begin();
        // The opaque background is drawn without blending, and blending is switched back on so the
        // tinted cloud layer mixes over it.
        bgBatch.disableBlending();
        bgSprite.draw(bgBatch); 
        bgBatch.enableBlending();        
	    if (SBSGame.hiDepth) {
	    	// Scrolling shifts the cloud texture left by a small amount per second, scaled by
	    	// delta so speed does not depend on frame rate.
	    	bgCloudSprite.scroll(-delta * 0.03f , 0);    
	        bgCloudSprite.draw(bgBatch); 
	    }
        bgBatch.end();		
		
		// While a dialog is open, timers, physics, input and camera are frozen and only dialog
		// buttons are tested, but the scene is still drawn below.
		if (!dialogIsOpen) {
			// Order matters: timers and button flags are applied before world.step so the step
			// sees this frame's input, and connectors.update runs after it so sprites and camera
			// use the new positions.
			updateHandlers(delta);
			checkBackButton();
			updateFlags();
			world.step(delta, 1);
			connectors.update(delta);
			if (boy != null && !boy.isDisabled()) {
				layerWorld.setCenterPosition(boy.x, boy.y);
			}
			layerWorld.update(delta);
			navigationPanel.update();
		} else {
			checkDialogButtons();
		}

		layerWorld.draw();
		navigationPanel.draw();
		drawDialog();
		drawFPS();
		// After finishGame sets finished, the fade is drawn every frame even when fade is zero.
		if (fade > 0 || finished) {
			drawFade();
		}
	}

	private void pauseGame() {
		// Pausing is refused once the level is finished or the world has started its own finish.
		if (!finished && world.finished <= 0) {
			// 1 - pause dialog
			openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_PAUSE, null));
		}
	}

	/**
	 * A tap is unprojected from screen pixels to camera coordinates, then buttons are tested from
	 * last to first so a later button wins on overlap; only the first hit is handled.
	 */
	private void checkDialogButtons() {
		if (Gdx.input.justTouched()) {

			touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			game.camera.unproject(touchPoint);
			if (dialog != null && dialog.buttonBounds != null) {
				for (int i = dialog.buttonBounds.length - 1; i >= 0; i--) {
					if (OverlapTester.pointInRectangle(
							dialog.buttonBounds[i], touchPoint.x, touchPoint.y)) {
						dialog.onMenuButtonClick(i);
						return;
					}
				}
			}
		}
	}

	private void checkBackButton() {
		if (Gdx.input.justTouched()) {
			touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			game.camera.unproject(touchPoint);
			// Tapping the panel's back area opens the pause dialog through pauseGame, so its
			// finished checks still apply.
			if (navigationPanel.backButtonBound.contains(touchPoint.x, touchPoint.y)) {
				pauseGame();
			}
		}
	}
	
	/**
	 * Flags are rebuilt from scratch each frame; up to four pointers are read, each marking the
	 * first button it lies in, so several fingers can hold different buttons at once.
	 */
	private void updateFlags() {
		flags[0] = false;
		flags[1] = false;
		flags[2] = false;
		flags[3] = false;
		
		for (int j = 0; j < 4; j++) {
			if (Gdx.input.isTouched(j)) {
				touchPoint.set(Gdx.input.getX(j), Gdx.input.getY(j), 0);
				game.camera.unproject(touchPoint);
				for (int i = 0; i < 4; i++) {
					if (navigationPanel.buttonBounds[i].contains(touchPoint.x, touchPoint.y)) {
						flags[i] = true;
						break;
					}
				}
			}
		}		
		// All four flags go to the physics world every frame, and only then is the fire flag
		// turned into shots.
		world.setFlags(flags[0], flags[1], flags[2], flags[3]);		
		updateBoyShooting();
	}	

	public boolean keyDown(int keycode) {
		// Once finished, every key is swallowed so Back cannot reopen a dialog during the closing
		// fade.
		if (finished) {
			return true;
		}
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			// Back or Escape closes an open dialog unless it is already closing; otherwise it
			// tries to pause. Returning false leaves the key unconsumed.
			if (dialogIsOpen && !dialog.finished) {
				dialog.close();
			} else {
				pauseGame();
			}
		}
		return false;
	}

	public void dispose() {
		navigationPanel.dispose();
		fadeBatch.dispose();
		fpsBatch.dispose();	
		bgBatch.dispose();
	}	

	/**
	 * The first shot fires at once when fire is pressed and the gate is open. The 0.2 s timer then
	 * fires again on every tick while fire is held and ammo is left, and each shot resets the
	 * refill counter. For example, holding fire for 0.4 s gives 3 shots; after release the refill
	 * happens on the fourth tick, 0.8 s after the last shot, and that same tick unregisters the
	 * timer because ammo is full. With zero ammo the gate stays closed until the refill.
	 */
	public void updateBoyShooting() {
		shooting_flag = flags[NavigationPanel.BUTTON_SHOOT];

		if (shooting_flag && shoot_is_possible_flag) {
			shoot_is_possible_flag = false;
			gameState.bulletCount--;
			shootTimerHandlerStep = 0;
			addGunBullet(boyBody);
			navigationPanel.setBulletCount(gameState.bulletCount);
			if (shootTimerHandler == null) {
				shootTimerHandler = new TimerHandler(0.2f, true, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (gameState.bulletCount < gameState.bulletTotal) {
							shootTimerHandlerStep++;
							if (shootTimerHandlerStep == 4) {
								shootTimerHandlerStep = 0;
								gameState.bulletCount = gameState.bulletTotal;
								navigationPanel.setBulletCount(gameState.bulletCount);
							}
						}
						if (gameState.bulletCount > 0) {
							if (shooting_flag) {
								gameState.bulletCount--;
								shootTimerHandlerStep = 0;
								addGunBullet(boyBody);
								navigationPanel.setBulletCount(gameState.bulletCount);
							} else {
								shoot_is_possible_flag = true;
								if (gameState.bulletCount == gameState.bulletTotal) {
									unregisterUpdateHandler(shootTimerHandler);
								}
							}
						}
					}
				});
			}
			// Unregister, reset and register restarts the 0.2 s period from this shot and prevents
			// the same handler from being registered twice.
			unregisterUpdateHandler(shootTimerHandler);
			shootTimerHandler.reset();
			registerUpdateHandler(shootTimerHandler);
		}
	}

	/**
	 * Start animation of adding boy
	 */
	protected void addBoyAnimated(final boolean current) {
		// Marking the teleport busy makes onTeleportRedContact ignore it until step 4 of this
		// sequence clears the flag.
		Teleport teleport;
		if (current) {
			teleport = layerWorld.layerBonuses.getCurrentTeleport();
		} else {
			teleport = layerWorld.layerBonuses.getNextTeleport();
		}
		teleport.setBusy(true);
		teleport.startActivationAnimation();
		final float pX = teleport.x;
		final float pY = teleport.y;
		layerWorld.layerBullets.addStarsBoom(pX, pY);
		layerWorld.setCenterPosition(pX, pY);
		final Teleport tp = teleport;
		// A one-element array lets the anonymous callback change its step counter, since it can
		// only capture final locals.
		final int step[] = new int[1];
		// Ticks every 0.3 s: lights on at 0.3 s, a second star burst at 0.6 s, the boy created at
		// 0.9 s, deactivation at 1.2 s, and the teleport freed and the handler removed at 1.5 s.
		registerUpdateHandler(new TimerHandler(0.3f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (step[0] == 0) {
					tp.setLightsOn(true);
					step[0]++;
				} else if (step[0] == 1) {
					layerWorld.layerBullets.addStarsBoom(pX, pY);
					step[0]++;
				} else if (step[0] == 2) {
					tp.setLightsOn(false);
					addBoy(current);
					layerWorld.layerBullets.addStarsBoom(pX, pY);
					step[0]++;
					game.playSound(Const.SoundType.SOUND_TELEPORT);
				} else if (step[0] == 3) {
					tp.startDeactivationAnimation();
					step[0]++;
				} else if (step[0] == 4) {
					tp.setBusy(false);
					unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
	}
	
	/**
	 * Add boy
	 */
	protected void addBoy(boolean current) {

		// Does nothing while a boy exists, so a second spawn sequence cannot create two boys. The
		// teleport choice must match the one addBoyAnimated animated.
		if (boy == null) {
			boy = layerWorld.layerOpponents.addBoy(lifeBonus);

			Teleport teleport;
			if (current) {
				teleport = layerWorld.layerBonuses.getCurrentTeleport();
			} else {
				teleport = layerWorld.layerBonuses.getNextTeleport();
			}

			float pX1 = teleport.x;
			float pY1 = teleport.y;

			boyBody = SmartPhysicsFactory.createBoyBody(world, pX1, pY1, 28 * scale);

			// The third and fourth arguments are the same two flags that addLandCross passes as
			// rotationOnTouch and collisionWithBullet.
			SmartPhysicsConnector connector = new SmartPhysicsConnector(boy, boyBody, true, true, pixelToMeterRatio);
			connectors.add(connector);
			boy.setPhysicsConnector(connector);
		}
	}


    /**
     * Expects boy to be non-null. The caller destroys the physics body; this only unlinks the
     * connector and the layer item.
     */
    protected void removeBoy() {
		connectors.remove(boy.getPhysicsConnector());
		boy.setPhysicsConnector(null);
		layerWorld.layerOpponents.removeBoy();
		boy = null;
		boyBody = null;
	}

	protected SmartBody addBunny(float pX, float pY, int bunnyType) {
		
		// bunnyType is converted to its enum and reduced to a super type, which selects the leg
		// size here while the factory still gets the full bunnyType.
		Enemy.BunnyType bType = Enemy.BunnyType.valueOf(bunnyType);	
		int superType = bType.getBunnySuperType();
		
		System.out.println("supertype " + superType);
		
		Enemy bunny = layerWorld.layerOpponents.addBunny(pX * scale, pY * scale, superType);
		
		float legsRadius, legsOffset;
		
		// Super types 0 and 1 get a 23-unit leg radius and higher ones 32. The leg offset is 0,
		// 240 or 304 units for super type 0, 1 or above, all multiplied by scale.
		if (superType < 2) {
			legsRadius = 23 * scale;
		} else {
			legsRadius = 32 * scale;
		}
				
		if (superType == 0) {
			legsOffset = 0;
		} else if (superType == 1) {
			legsOffset = 240 * scale;
		} else {
			legsOffset = 304 * scale;
		}
		
		SmartBody smartBody = SmartPhysicsFactory.createBunnyBody(
				world, pX * scale, pY * scale, 23 * scale, legsRadius, legsOffset, bunnyType);
	
		smartBody.setUserData(bunny);
		// Each enemy's timer period is drawn from 0.8 to 0.9 s so enemies do not act on the same
		// frame; EventListener resets the elapsed time on each tick.
		smartBody.mTimerSeconds = 0.8f + (Utils.rnd.nextFloat() * 0.1f);
		
		layerWorld.layerBullets.addStarsBoom(pX * scale, pY * scale);

		
		// connect bunny and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(bunny, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		bunny.setPhysicsConnector(connector);

		return smartBody;
	}

	protected long addBoss(float pX, float pY, int bossType) {
		
		// The tens digit of bossType picks the boss version; for example 23 gives version 2, which
		// uses the 400-unit leg offset below, while versions 0 and 1 use 304.
		Enemy boss = layerWorld.layerOpponents.addBoss(pX * scale, pY * scale, bossType / 10);
		

		float legsRadius, legsOffset;
		
		legsRadius = 32 * scale;
				
		if (bossType / 10 < 2) {
			legsOffset = 304 * scale;
		} else {
			legsOffset = 400 * scale;
		}
		
		SmartBody smartBody = SmartPhysicsFactory.createBossBody(
				world, pX * scale, pY * scale, 32 * scale, legsRadius, legsOffset, bossType);
	
		smartBody.setUserData(boss);
		smartBody.mTimerSeconds = 0.8f + (Utils.rnd.nextFloat() * 0.1f);
		
		layerWorld.layerBullets.addStarsBoom(pX * scale, pY * scale);

		
		// connect boss and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(boss, smartBody, true, false, pixelToMeterRatio);
		connectors.add(connector);
		boss.setPhysicsConnector(connector);

		// The body address is returned so the caller can refer to this boss body later.
		return smartBody.getAddr();
	}

	
	/**
	 * The explosion is placed at the body position converted back to layer units and coloured like
	 * the enemy. The connector is removed before the body is destroyed.
	 */
	protected void removeEnemy(SmartBody smartBody) {
		game.playSound(Const.SoundType.SOUND_ENEMY_EXPLOSION);
		Enemy bunny = (Enemy) smartBody.getUserData();
		Vector2 boxWorld = smartBody.getPosition();
		layerWorld.layerBullets.addOpponentBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio, bunny.getColor());

		connectors.remove(bunny.getPhysicsConnector());
		bunny.setPhysicsConnector(null);
		layerWorld.layerOpponents.removeEnemy(bunny);
		world.destroyBody(smartBody);
	}

	protected void removeLand(SmartBody smartBody) {
		Land land = (Land) smartBody.getUserData();
		Vector2 boxWorld = smartBody.getPosition();

		float pX = boxWorld.x * pixelToMeterRatio;
		float pY = boxWorld.y * pixelToMeterRatio;
		// Six white booms sit on a circle of radius 50 around the land centre; the r and r/2,
		// r·SQRT3/2 offsets put them 60 degrees apart.
		float r = 50;
		layerWorld.layerBullets.addOpponentBoom(pX + r, pY, Color.WHITE);
		layerWorld.layerBullets.addOpponentBoom(pX + 0.5f * r, pY - 0.5f * r * Geom2.SQRT3, Color.WHITE);
		layerWorld.layerBullets.addOpponentBoom(pX - 0.5f * r, pY - 0.5f * r * Geom2.SQRT3, Color.WHITE);
		layerWorld.layerBullets.addOpponentBoom(pX - r, pY, Color.WHITE);
		layerWorld.layerBullets.addOpponentBoom(pX + 0.5f * r, pY + 0.5f * r * Geom2.SQRT3, Color.WHITE);
		layerWorld.layerBullets.addOpponentBoom(pX - 0.5f * r, pY + 0.5f * r * Geom2.SQRT3, Color.WHITE);

		connectors.remove(land.getPhysicsConnector());
		land.setPhysicsConnector(null);
		layerWorld.layerLands.removeLand(land);
		world.destroyBody(smartBody);
	}

	/**
	 * Both teleport kinds get a square bonus body, 20 units for ITEM_TELEPORT and 10 for the rest.
	 * No connector is added, and only userData links the body back to the teleport for
	 * onBonusContact.
	 */
	protected void addTeleport(float pX, float pY, ItemType itemType, int itemAddr, int linkedAddr, int additional) {

		Teleport teleport = layerWorld.layerBonuses.addTeleport(pX * scale, pY * scale, itemType, itemAddr, linkedAddr, additional);
		float size;
		if (itemType == ITEM_TELEPORT) {
			size = 20 * scale;
		} else {
			size = 10 * scale;
		}
		SmartBody smartBody = SmartPhysicsFactory.createBonusBody(
				world, pX * scale, pY * scale, 0, size, size, itemType, 0);
		smartBody.setUserData(teleport);
	}

	protected void addFinish(float pX, float pY) {

		Finish finish = layerWorld.layerBonuses.addFinish(pX * scale, pY * scale);
		// The 28 by 64 bonus body is found by onBonusContact through its userData; the connector
		// is registered but not stored on the finish item.
		SmartBody smartBody = SmartPhysicsFactory.createBonusBody(
				world, pX * scale, pY * scale, 0, 28 * scale, 64 * scale, ITEM_FINISH, 0);
		smartBody.setUserData(finish);

		// connect finish and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(finish, smartBody, true, false, pixelToMeterRatio);
		connectors.add(connector);
	}

	protected void addCarrot(float pX, float pY) {

		Carrot carrot = layerWorld.layerBonuses.addCarrot(pX * scale, pY * scale);
		SmartBody smartBody = SmartPhysicsFactory.createBonusBody(
				world, pX * scale, pY * scale, 0, 28 * scale, 64 * scale, ITEM_CARROT, 0);
		smartBody.setUserData(carrot);

		// connect carrot and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(carrot, smartBody, true, false, pixelToMeterRatio);
		connectors.add(connector);
		carrot.setPhysicsConnector(connector);
		// Each carrot placed raises the total that finishGame reports as carrotCount/carrotTotal.
		gameState.carrotTotal++;
	}

	protected void addMushroom(float pX, float pY, float rotation, float passType, long nearestAddr) {

		// passType arrives as a float and is truncated to int for the layer, while nearestAddr
		// goes only to the physics factory.
		Mushroom mushroom = layerWorld.layerBonuses.addMushroom(pX * scale, pY * scale, rotation, (int)passType);
		SmartBody smartBody = SmartPhysicsFactory.createBonusBody(
				world, pX * scale, pY * scale, rotation, 8 * scale, 8 * scale, ITEM_MUSHROOM, nearestAddr);
		smartBody.setUserData(mushroom);

		// connect mushroom and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(mushroom, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		mushroom.setPhysicsConnector(connector);
		gameState.mushroomTotal++;
	}

	/**
	 * Returns the body address, which path-building code can use to attach this land to a path.
	 * The connector's fourth flag is true only for movingType above 0.
	 */
	protected long addLandBox(float pX, float pY, float movingType) {

		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_BOX);
		float height = 52;
		float width = 52;
		float radius = 24;
		SmartBody smartBody = SmartPhysicsFactory.createBoxBody(
				world, pX * scale, pY * scale, height * scale, width * scale, radius * scale, movingType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, true, (movingType > 0), pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	protected long addLandBoxType2(float pX, float pY, float movingType) {

		// The type-2 box is half as wide as the standard box (25 by 52 units) and always uses true
		// for both connector flags.
		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_BOX_TYPE2);
		float h = 52;
		float w = 25;
		SmartBody smartBody = SmartPhysicsFactory.createBoxType2Body(
				world, pX * scale, pY * scale, h * scale, w * scale, movingType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	protected long addLandCircle(float pX, float pY) {

		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_CIRCLE);
		float radius = 72;
		SmartBody smartBody = SmartPhysicsFactory.createCircleBody(world, pX * scale, pY * scale, radius * scale);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	/**
	 * Unlike the box lands, both oval kinds pass false as the connector's third flag.
	 */
	protected void addLandOval(float pX, float pY, int movingType) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_OVAL);
		float a = 72;
		float b = 40;
		SmartBody smartBody = SmartPhysicsFactory.createOvalBody(
				world, pX * scale, pY * scale, a * scale, b * scale, movingType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, false, true, pixelToMeterRatio);
		connectors.add(connector);
	}

	protected void addLandOvalType2(float pX, float pY, float rotation, float movingType) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, rotation, ITEM_LAND_OVAL_TYPE2);
		float a = 92;
		float b = 136;
		SmartBody smartBody = SmartPhysicsFactory.createOvalType2Body(
				world, pX * scale, pY * scale, rotation, a * scale, b * scale, movingType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, false, true, pixelToMeterRatio);
		connectors.add(connector);
	}

	/**
	 * The banana passes animType to the factory in place of a moving type and ignores rotation for
	 * the layer item.
	 */
	protected long addLandBanana(float pX, float pY, float rotation, int animType) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_BANANA);
		float a = 28;
		float b = 24;
		SmartBody smartBody = SmartPhysicsFactory.createBananaBody(world, pX * scale, pY * scale, rotation, a * scale, b * scale, animType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, false, true, pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	protected long addLandTriangle(float pX, float pY, float rotation, float movingType, boolean explosive) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, rotation, ITEM_LAND_TRIANGLE);
		float a = 28;
		float b = 56;

		// A moving type of 0 is promoted to 1 before both the factory call and the flag below, so
		// 0 and 1 behave the same; for example 0 yields rotationOnTouch true.
		if (movingType == 0) {
			movingType = 1;
		}

		SmartBody smartBody = SmartPhysicsFactory.createTriangleBody(
				world, pX * scale, pY * scale, rotation, a * scale, b * scale, movingType, explosive);

		boolean rotationOnTouch = movingType == 1 || movingType == 5 || movingType == 6;

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, rotationOnTouch, true, pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	protected long addLandCross(float pX, float pY, float movingType, boolean explosive) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, explosive ? ITEM_LAND_CROSS_EXPLOSIVE : ITEM_LAND_CROSS);
		// Lands created after the first second of world time, such as ones rebuilt by
		// EventListener, start with start set to 0.5.
		if (world.getWorldTime() > 1) {
			land.start = 0.5f;
		}
		float a = 28;
		float b = 52;
		SmartBody smartBody = SmartPhysicsFactory.createCrossBody(
				world, pX * scale, pY * scale, a * scale, b * scale, movingType, explosive);

		boolean rotationOnTouch = true;
		// Bullets collide with the cross only for moving types 3 to 6.
		boolean collisionWithBullet = movingType == 3 || movingType == 4 || movingType == 5 || movingType == 6;
		SmartPhysicsConnector connector = new SmartPhysicsConnector(
				land, smartBody, rotationOnTouch, collisionWithBullet, pixelToMeterRatio);
		connectors.add(connector);
		// Only explosive crosses carry the Land as userData, which the LAND_BODY event reads to
		// learn the type it has to rebuild.
		if (explosive) {
			smartBody.setUserData(land);
		}
		return smartBody.getAddr();
	}

	protected long addLandHexahedron(float pX, float pY, float movingType, boolean explosive) {
		Land land = layerWorld.addLand(
				pX * scale, pY * scale, explosive ? ITEM_LAND_HEXAHEDRON_EXPLOSIVE : ITEM_LAND_HEXAHEDRON);
		if (world.getWorldTime() > 1) {
			land.start = 0.5f;
		}
		float a = 28;
		float b = 50;

		// As with the triangle, 0 becomes 1 first, so moving type 0 gives rotationOnTouch true and
		// collisionWithBullet false.
		if (movingType == 0) {
			movingType = 1;
		}
		SmartBody smartBody = SmartPhysicsFactory.createHexahedronBody(
				world, pX * scale, pY * scale, a * scale, b * scale, movingType, explosive);

		boolean rotationOnTouch = movingType == 1 || movingType == 5 || movingType == 6;
		boolean collisionWithBullet = movingType != 1;
		SmartPhysicsConnector connector = new SmartPhysicsConnector(
				land, smartBody, rotationOnTouch, collisionWithBullet, pixelToMeterRatio);
		connectors.add(connector);

		if (explosive) {
			smartBody.setUserData(land);
		}

		return smartBody.getAddr();
	}

	protected long addLandPentahedron(float pX, float pY, float movingType) {
		Land land = layerWorld.addLand(pX * scale, pY * scale, ITEM_LAND_PENTAHEDRON);
		float a = 28;
		float b = 52;

		SmartBody smartBody = SmartPhysicsFactory.createPentahedronBody(
				world, pX * scale, pY * scale, a * scale, b * scale, movingType);

		SmartPhysicsConnector connector = new SmartPhysicsConnector(land, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		return smartBody.getAddr();
	}

	protected void addPath(float pX, float pY, float angle, int length, ItemType itemType, long addr) {

		// The layer length is scaled and rounded to a multiple of 16, e.g. length 100 at scale 1
		// gives round(6.25) = 6, so 96. The physics path below gets the unscaled values.
		layerWorld.layerPathes.addPath(pX * scale, pY * scale, angle, itemType, Math.round((length * scale) / 16) * 16);

		// ITEM_PATH maps to path kind 0 and every other type to 1. addr ties the path to the body
		// that rides it.
		SmartLinePath smartPath = new SmartLinePath(pX, pY, angle, length, (itemType == ITEM_PATH ? 0 : 1), addr);
		world.addPath(smartPath);

	}

	protected void addRoundPath(float pX, float pY, int arch, long addr) {
		System.out.println("addRoundPath " + addr);
		
		SmartRoundPath smartPath = null;


		// Each arch is a preset pair of radii and direction. Arches with one radius at 0 move
		// along a single axis, and cases 6 and 8 differ from 5 and 7 only by a starting
		// currentValueY or currentValueX of 90 or 180.
		switch (arch) {
		case 0:
			smartPath = new SmartRoundPath(pX, pY, 160, 130, false, addr);
			break;
		case 1:
			smartPath = new SmartRoundPath(pX, pY, 130, 160, true, addr);
			break;

		case 2:
			smartPath = new SmartRoundPath(pX, pY, 0, 60, false, addr);
			smartPath.velocityX = 0;
			smartPath.velocityY = 1.6f;
			break;
		case 3:
			smartPath = new SmartRoundPath(pX, pY, 0, 60, true, addr);
			smartPath.velocityY = 1.6f;
			smartPath.velocityX = 0;
			break;

		case 4:
			smartPath = new SmartRoundPath(pX, pY, 0, 100, false, addr);
			smartPath.velocityX = 0f;
			break;
		case 5:
			smartPath = new SmartRoundPath(pX, pY, 0, 100, true, addr);
			smartPath.velocityX = 0f;
			break;
		case 6:
			smartPath = new SmartRoundPath(pX, pY, 0, 100, true, addr);
			smartPath.currentValueY = 90;
			smartPath.velocityX = 0f;
			break;

		case 7:
			smartPath = new SmartRoundPath(pX, pY, 60, 0, false, addr);
			smartPath.velocityX = 1.6f;
			smartPath.velocityY = 0f;
			break;
		case 8:
			smartPath = new SmartRoundPath(pX, pY, 60, 0, false, addr);
			smartPath.velocityX = 1.6f;
			smartPath.velocityY = 0f;
			smartPath.currentValueX = 180;
			break;
		case 9:
			smartPath = new SmartRoundPath(pX, pY, 100, 0, false, addr);
			smartPath.velocityY = 0f;
			break;
		default:
			break;
		}
		
		
		world.addPath(smartPath);
	}

	protected long addObstacle(float pX, float pY, float angle, int obstacleType, long addr) {

		SmartBody smartBody;

		// Types 10 and above are thin bars: type 10 is the short vertical one, 41 wide, and any
		// higher type the long one, 97 wide. Neither size is multiplied by scale.
		if (obstacleType >= 10) {
			boolean shortVersion = obstacleType == 10;
			Obstacle obstacle = layerWorld.layerLands.addObstacle(pX * scale, pY * scale, angle,
					shortVersion ? ITEM_OBSTACLE_VERTICAL : ITEM_OBSTACLE_LONG, false);

			float height = 2.0f;
			float width = shortVersion ? 41 : 97;

			smartBody = SmartPhysicsFactory.createVerticalObstacleBody(world, pX * scale, pY * scale, angle, height, width);

			SmartPhysicsConnector connector = new SmartPhysicsConnector(obstacle, smartBody, true, false, pixelToMeterRatio);
			connectors.add(connector);

		} else {
			// Below 10, types 2 and 3 may fall and types 1, 3 and 5 are small, with radius 18
			// instead of 28 before scaling.
			boolean mightFall = obstacleType == 2 || obstacleType == 3;
			boolean smallSize = obstacleType == 1 || obstacleType == 3 || obstacleType == 5;

			Obstacle obstacle = layerWorld.layerLands.addObstacle(pX * scale, pY * scale, angle,
					smallSize ? ITEM_OBSTACLE_SMALL : ITEM_OBSTACLE, mightFall);

			float radius = (smallSize ? 18 : 28) * scale;

			smartBody = SmartPhysicsFactory.createObstacleBody(world, pX * scale, pY * scale, angle, radius, mightFall, addr);

			// Types 2 to 5 get a 1.6 s world timer and userData, which the OBSTACLE_BODY event
			// needs to toggle the obstacle on and off.
			if (obstacleType == 2 || obstacleType == 3 || obstacleType == 4 || obstacleType == 5) {
				smartBody.mWorldTimerSeconds = 1.6f;
				smartBody.setUserData(obstacle);
			}

			// The connector is added only when a non-zero addr is given; otherwise the obstacle
			// sprite does not follow the body.
			if (addr != 0) {
				SmartPhysicsConnector connector = new SmartPhysicsConnector(obstacle, smartBody, true, true, pixelToMeterRatio);
				connectors.add(connector);
			}
		}
		return smartBody.getAddr();
	}

	/**
	 * Add gun shot
	 */
	protected void addGunBullet(SmartBody gunSmartBody) {

		// No bullets once the world has started finishing, or when there is no gun body.
		if (world.finished > 0) {
			return;
		}

		if (gunSmartBody == null) {
			return;
		}

		game.playSound(Const.SoundType.SOUND_GUNSHOT);

		boolean isEnemy = gunSmartBody.getType() == SmartBodyDef.BodyType.ENEMY_BODY;
		boolean isBoss = gunSmartBody.getType() == SmartBodyDef.BodyType.BOSS_BODY;

		Vector2 gunPosition = gunSmartBody.getPosition();
		float gunAngle = gunSmartBody.getAngle();
		boolean gunIsLeftDirection = gunSmartBody.isLeftDirection;

		float gunPositionX = gunPosition.x * pixelToMeterRatio;
		float gunPositionY = gunPosition.y * pixelToMeterRatio;

		float bulletX;
		float bulletY;
		if (isBoss) {
			// the boss fires two bullets, at +10 and +170 degrees
			float r = 36;
			// The boss version is bossType / 10. Versions above 1 shoot at 360 and lower ones at
			// 240, both without scale. The weapon is version + 1, so version 0 fires weapon 1.
			int bossLootVersion = gunSmartBody.bossType / 10;
			int velocity = bossLootVersion > 1 ? 360 : 240;
			float bulletAngle = gunAngle + (0.17453292f);
			// Radians are turned into degrees with 57.295776, and each bullet starts 36 units from
			// the boss centre along its own direction.
			bulletX = gunPositionX + MathUtils.cos(bulletAngle) * r;
			bulletY = gunPositionY + MathUtils.sin(bulletAngle) * r;

			float angle = bulletAngle * 57.295776f;
			int weapon = bossLootVersion + 1;

			addGunBullet(bulletX, bulletY, angle, velocity, weapon, true);

			bulletAngle = gunAngle + (2.9670596f);
			bulletX = gunPositionX + MathUtils.cos(bulletAngle) * r;
			bulletY = gunPositionY + MathUtils.sin(bulletAngle) * r;

			angle = bulletAngle * 57.295776f;
			addGunBullet(bulletX, bulletY, angle, velocity, weapon, true);
		} else {
			// The muzzle is 28·scale along the body's angle, negated when facing left. Enemy
			// bullets are also shifted 10·scale perpendicular to it. For a right-facing boy at
			// angle 0 and scale 1, the bullet starts 28 units to the right, at 0 degrees and speed
			// 300.
			float gunWidth;
			if (gunIsLeftDirection) {
	            gunWidth = -28 * scale;
	        } else {
	            gunWidth = 28 * scale;	            	
	        }
			float angle = gunAngle * 57.295776f;
			if (isEnemy) {
				float r2 = 10 * scale;
				bulletX = gunPositionX + MathUtils.cos(gunAngle) * gunWidth + MathUtils.sin(gunAngle) * r2;
				bulletY = gunPositionY + MathUtils.sin(gunAngle) * gunWidth - MathUtils.cos(gunAngle) * r2;
			} else {
	            bulletX = gunPositionX + MathUtils.cos(gunAngle) * gunWidth;
	            bulletY = gunPositionY + MathUtils.sin(gunAngle) * gunWidth;          	
	        }

	        if (gunIsLeftDirection) {
	            // The extra 180 degrees sends left-facing shots backwards along the body axis.
	            angle += 180;
	        }
	        
			float velocity = (isEnemy ? 240 : 300) * scale;
			// The player always uses weapon 0, while enemies use their bunny super type as the
			// weapon index, which selects the damage below.
			addGunBullet(bulletX, bulletY, angle, velocity, isEnemy ? gunSmartBody.bunnyType.getBunnySuperType() : 0, isEnemy);
		}
	}

	/**
	 * Add gun shot
	 */
	protected void addGunBullet(float pX, float pY, float angle, float velocity, int weapon, boolean executedByEnemy) {

		Bullet bullet = layerWorld.layerBullets.addBullet(pX, pY, angle, weapon);

		SmartBody smartBody = SmartPhysicsFactory.createBulletBody(world, pX, pY, 1 * scale, angle, velocity);
		smartBody.setUserData(bullet);
		// opponent = 1 marks bullets fired by enemies.
		if (executedByEnemy) {
			smartBody.opponent = 1;
		}
		// Weapon 0 is the player's shot, boosted by damageBonus; weapons 1 to 3 are reduced by
		// defenseBonus, and only weapon 1 is clamped at 0.1. With defenseBonus 0.3, weapon 1 deals
		// 0.6 and weapon 3 deals 2.5. Other weapon values keep the body's existing damage.
		switch (weapon) {
		
		case 0:
			smartBody.damage = 0.9f + damageBonus; 
			break;
		case 1:
			smartBody.damage = Math.max(0.9f - defenseBonus, 0.1f);
			break;

		case 2:
			smartBody.damage = 1.4f  - defenseBonus;
			break;

		case 3:
			smartBody.damage = 2.8f - defenseBonus;
			break;
		}

		// connect bullet and body
		SmartPhysicsConnector connector = new SmartPhysicsConnector(bullet, smartBody, true, true, pixelToMeterRatio);
		connectors.add(connector);
		bullet.setPhysicsConnector(connector);

	}

	/**
	 * Remove gun shot
	 */
	protected void removeBullet(SmartBody smartBody) {
		// The boom is placed at the body position converted to layer units, then the connector is
		// dropped before the body is destroyed.
		Bullet bullet = (Bullet) smartBody.getUserData();
		layerWorld.layerBullets.removeBullet(bullet);
		Vector2 boxWorld = smartBody.getPosition();
		layerWorld.layerBullets.addBulletBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio);

		connectors.remove(bullet.getPhysicsConnector());
		world.destroyBody(smartBody);
	}
	
	/**
	 * Blow up the boy and respawn him at the current teleport
	 */
	protected void removeBoyAnimated(SmartBody smartBody) {

		// The boom colour is read from boy before removeBoy clears it, so this order must be kept.
		Vector2 boxWorld = smartBody.getPosition();
		
		layerWorld.layerBullets.addOpponentBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio,
                boy.getColor());
		game.playSound(Const.SoundType.SOUND_BOY_EXPLOSION);	

		removeBoy();
		world.destroyBody(smartBody);

		// текущая телепортация
		addBoyAnimated(true);

		gameState.deathCount++;
		navigationPanel.setDeathCount(gameState.deathCount);
	}

	/**
	 * The carrot body is destroyed here. Its count goes up by one and the panel adds a carrot.
	 */
	protected void onCarrotContact(SmartBody smartBody, Carrot carrot) {
		Vector2 boxWorld = smartBody.getPosition();
		layerWorld.layerBullets.addStarsBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio);
		layerWorld.layerBonuses.removeCarrot(carrot);
		connectors.remove(carrot.getPhysicsConnector());
		world.destroyBody(smartBody);
		game.playSound(Const.SoundType.SOUND_CARROT);
		gameState.carrotCount++;
		navigationPanel.addCarrot();
	}

	/**
	 * Works like a carrot pickup but updates the mushroom count and reuses the carrot sound.
	 */
	protected void onMushroomContact(SmartBody smartBody, Mushroom mushroom) {
		Vector2 boxWorld = smartBody.getPosition();
		layerWorld.layerBullets.addStarsBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio);
		layerWorld.layerBonuses.removeMushroom(mushroom);
		connectors.remove(mushroom.getPhysicsConnector());
		world.destroyBody(smartBody);
		game.playSound(Const.SoundType.SOUND_CARROT);
		gameState.mushroomCount++;
		navigationPanel.setMushroomCount(gameState.mushroomCount);
	}

	protected void onTeleportContact(Teleport pTeleport) {
		// The sound plays only when setCurrentTeleport returns true.
		if (layerWorld.layerBonuses.setCurrentTeleport(pTeleport)) {
			game.playSound(Const.SoundType.SOUND_TELEPORT);
		}
	}

	protected void onTeleportRedContact(SmartBody boySmartBody, Teleport pTeleport) {
		
		// A busy teleport is still running a spawn sequence, so the contact is ignored and the boy
		// keeps going.
		if (pTeleport.isBusy()) {
			return;	
		}
		// The touched teleport becomes the next spawn point for addBoyAnimated(false). An
		// ITEM_TELEPORT also becomes the current teleport, so later deaths respawn there as well.
		layerWorld.layerBonuses.setNextTeleport(pTeleport);
		
		Vector2 boxWorld = boySmartBody.getPosition();
		layerWorld.layerBullets.addStarsBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio);
		world.destroyBody(boySmartBody);
		removeBoy();

		if (pTeleport.getType() == ITEM_TELEPORT) {
			layerWorld.layerBonuses.setCurrentTeleport(pTeleport);
		} else {
			game.playSound(Const.SoundType.SOUND_TELEPORT);
		}
		addBoyAnimated(false);
	}

	protected void onFinishContact(SmartBody boySmartBody, Finish pFinish) {
		Vector2 boxWorld = boySmartBody.getPosition();
		final Finish finish = pFinish;
		final int step[] = new int[1];
		layerWorld.layerBullets.addStarsBoom(boxWorld.x * pixelToMeterRatio, boxWorld.y * pixelToMeterRatio);
		world.destroyBody(boySmartBody);
		removeBoy();
		game.playSound(Const.SoundType.SOUND_TELEPORT);
		// Ticks every 0.2 s: the first tick starts the finish animation, the next five only count,
		// and the seventh, 1.4 s after contact, unregisters the handler and calls finishGame.
		finishTimeHandler = new TimerHandler(0.2f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (step[0] == 0) {
					finish.startFinishAnimation();
					layerWorld.layerBullets.addStarsBoom(finish.x, finish.y);
					game.playSound(Const.SoundType.SOUND_SAUCER);
					step[0]++;
				} else if (step[0] < 6) {
					step[0]++;
				} else {
					unregisterUpdateHandler(pTimerHandler);
					finishGame();
				}
			}
		});
		registerUpdateHandler(finishTimeHandler);
	}

	protected void finishGame() {
		
		// The world time is stored before saving, so the saved result carries the level time.
		gameState.time = world.getWorldTime();
		game.episodeManager.saveLastGameResult(gameState);
		
		System.out.println("finishGame() m " + gameState.mushroomTotal);
		
		HashMap<String, String> params = Maps.newHashMap();
		// The mission label is one-based, e.g. galaxy 0, mission 2 becomes "1.3". The score is
		// rounded down to a multiple of 200, e.g. 1370 becomes 1200.
		params.put("Mission", String.valueOf(game.episodeManager.getCurrentGalaxyNum() + 1) + "." + (game.episodeManager.getCurrentMissionNum() + 1));
		params.put("Perfect", String.valueOf(gameState.isPerfect()));
		params.put("Carrots", String.valueOf(gameState.carrotCount) + "/" + String.valueOf(gameState.carrotTotal));
		params.put("Score", String.valueOf((gameState.getScore() / 200) * 200));
		// Integer division buckets the time in steps of 20, capped at 180, e.g. 65000 gives 3·20 =
		// 60.
		long time = ((gameState.time / 20000)) * 20;
		if (time > 180) {
			time = 180;
		}
		params.put("Time", String.valueOf(time));
		game.sendFlurryEvent("Mission Complete", params);
				
		// The local gameState is the result read back from episodeManager; its unlock flags are
		// checked below.
		GameState gameState = game.episodeManager.getLastGameResult();

		// If anything was unlocked, the dialog shows one localized line for each unlock. Otherwise
		// the next screen is set and finished starts the fade in render.
		if (gameState.episodeOpened || gameState.specialMissionOpened || gameState.secretMissionOpened) {
			String message = "";
			if (gameState.episodeOpened) {
				message += game.languageManager.getString("episode_opened");
			}
			if (gameState.specialMissionOpened) {
				if (message.length() > 0) message += "\n";
				message += game.languageManager.getString("special_opened");
			}
			if (gameState.secretMissionOpened) {
				if (message.length() > 0) message += "\n";
				message += game.languageManager.getString("secret_opened");
			}
			// 4 - game complete dialog
			openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_RESULT, message));
		} else {
			nextScreen = Const.SceneType.COMPLETE;

			finished = true;
		}

	}

	/**
	 * Receives physics callbacks. Event type 0 is a per-body tick, type 1 a contact between two
	 * bodies, and type 2 a state change of the boy or an enemy, with typeOfBonus giving extra
	 * detail.
	 */
	public class EventListener implements SmartEventListener {

		@Override
		public void onEvent(int typeOfEvent, SmartBody smartBody) {
			onEvent(typeOfEvent, smartBody, 0);
		}

		@Override
		public void onEvent(int typeOfEvent, final SmartBody smartBody, int typeOfBonus) {
			if (typeOfEvent == EVENT_TIMER) {
				BodyType bodyType = smartBody.getType();
				if (bodyType == SmartBodyDef.BodyType.BULLET_BODY) {
					game.playSound(Const.SoundType.SOUND_BULLET_EXPLOSION);
					removeBullet(smartBody);

				} else if (bodyType == SmartBodyDef.BodyType.ENEMY_BODY
						|| bodyType == SmartBodyDef.BodyType.BOSS_BODY) {
					// An enemy shoots on its tick only when the physics world has marked it close
					// to its opponent.
					if (smartBody.closeToOpponent) {
						addGunBullet(smartBody);
					}
					
					// The first tick turns movement on. Later ticks toggle movement with a 1 in 7
					// chance, and enemies with bunnyDirections 4 also flip direction with a 1 in 5
					// chance.
					if (smartBody.bunnyDirections > 0) {
						if (!smartBody.isMoveOn) {
							smartBody.isMoveOn = true;
						} else {
							int rnd = Utils.rnd.nextInt(7);
							if (rnd == 0) {
								smartBody.isMoveOn = !smartBody.isMoveOn;
							}
							if (smartBody.bunnyDirections == 4) {
								rnd = Utils.rnd.nextInt(5);
								if (rnd == 0) {
									smartBody.isLeftDirection = !smartBody.isLeftDirection;
								}
							}
						}
					}

					// Resetting the elapsed time makes the next tick come one mTimerSeconds period
					// later.
					smartBody.mTimerSecondsElapsed = 0;
				} else if (bodyType == SmartBodyDef.BodyType.OBSTACLE_BODY) {

					// Each tick flips commonStatus between 0 and 1 and shows the obstacle as off
					// while it is 1.
					smartBody.commonStatus = smartBody.commonStatus == 1 ? 0 : 1;

					Obstacle obstacle = (Obstacle) smartBody.getUserData();
					obstacle.setIsOff(smartBody.commonStatus == 1);

				} else if (bodyType == SmartBodyDef.BodyType.LAND_BODY) {
					// A positive typeOfBonus means the land explodes. Its start position, moving
					// type, land type and path are copied now because removeLand destroys the
					// body, and the land is rebuilt 2 s later.
					if (typeOfBonus > 0) {
						game.playSound(Const.SoundType.SOUND_BOY_EXPLOSION);
						final float x = smartBody.initialX;
						final float y = smartBody.initialY;
						final float extraParameter = smartBody.landMovingType;
						final ItemType landType = ((Land) smartBody.getUserData()).getType();
						final int pathAddr = smartBody.path;

						// the exploded land is restored after a delay
						TimerHandler restoreLandHandler = new TimerHandler(2.0f, true, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								unregisterUpdateHandler(pTimerHandler);
								if (landType == ITEM_LAND_HEXAHEDRON_EXPLOSIVE) {
									addLandHexahedron(x, y, extraParameter, true);
								} else if (landType == ITEM_LAND_CROSS_EXPLOSIVE) {
									// The rebuilt cross has a new body address, so the old path is
									// reattached to it.
									long landAddr = addLandCross(x, y, extraParameter, true);
									world.reattachPath(pathAddr, landAddr);
								}
							}
						});
						registerUpdateHandler(restoreLandHandler);
						removeLand(smartBody);
					} else {
						((Land) smartBody.getUserData()).nextFrame();
					}
				}
			} else if (typeOfEvent == EVENT_STATUS) {

				// typeOfBonus 3 destroys the boy or an enemy; values 0 to 2 only start the run
				// sound, stop it, or play the jump sound.
				if (typeOfBonus == STATUS_REMOVE) {
					if (smartBody.getType() == SmartBodyDef.BodyType.BOY_BODY) {
						removeBoyAnimated(smartBody);
					} else if (smartBody.getType() == SmartBodyDef.BodyType.ENEMY_BODY) {
						removeEnemy(smartBody);
					}
				}
				if(typeOfBonus==STATUS_START_RUN){
					game.playSound(Const.SoundType.SOUND_RUN);
				}else if(typeOfBonus==STATUS_STOP_RUN){
					game.stopSound(Const.SoundType.SOUND_RUN);
				}else if(typeOfBonus==STATUS_JUMP){
					game.playSound(Const.SoundType.SOUND_JUMP);
				}
			}
		}

		@Override
		public void onEvent(int typeOfEvent, SmartBody smartBody, SmartBody smartBodyAnother) {
			onEvent(typeOfEvent, smartBody, smartBodyAnother, 0);
		}

		@Override
		public void onEvent(int typeOfEvent, SmartBody bodyA, SmartBody bodyB, int typeOfBonus) {
			if (typeOfEvent == EVENT_CONTACT) {
				BodyType bodyAType = bodyA.getType();
				BodyType bodyBType = bodyB.getType();
				if (bodyAType == SmartBodyDef.BodyType.BOY_BODY) {
					if (bodyBType == SmartBodyDef.BodyType.BONUS_BODY) {
						onBonusContact(bodyB, bodyA);
					} else {
						// Contacts other than bonuses drain 32 life per second of frame time;
						// about 0.53 per event at 60 fps. typeOfBonus 1 drains nothing. When
						// removeLife returns false the boy is blown up and respawned.
						if (typeOfBonus != 1 && boy != null && !boy.removeLife(32 * Gdx.graphics.getDeltaTime())) {
							removeBoyAnimated(bodyA);
						}
					}
				} else if (bodyAType == SmartBodyDef.BodyType.ENEMY_BODY) {
					// An enemy touching an obstacle is destroyed at once.
					if (bodyBType == SmartBodyDef.BodyType.OBSTACLE_BODY) {
						removeEnemy(bodyA);
					}

				} else if (bodyAType == SmartBodyDef.BodyType.BULLET_BODY) {
					if (bodyBType == SmartBodyDef.BodyType.ENEMY_BODY
							|| bodyBType == SmartBodyDef.BodyType.BOSS_BODY) {
						Enemy bunny = (Enemy) bodyB.getUserData();
						// When removeLife returns false the enemy dies, and a kill raises
						// bossCount or fragCount; the panel shows their sum. A surviving target
						// only plays a hit sound.
						if (!bunny.removeLife(bodyA.damage)) {
							// bodyB == enemy
							removeEnemy(bodyB);
							if (bodyBType == SmartBodyDef.BodyType.BOSS_BODY) {
								gameState.bossCount++;
							} else {
								gameState.fragCount++;
							}
							navigationPanel.setFragCount(gameState.fragCount + gameState.bossCount);
						} else {
							game.playSound(bodyBType == SmartBodyDef.BodyType.BOSS_BODY
									? Const.SoundType.SOUND_BULLET_OBSTACLE : Const.SoundType.SOUND_BULLET_ENEMY);
						}
					} else {
						if (bodyBType == SmartBodyDef.BodyType.BOY_BODY) {
							if (boy != null && !boy.removeLife(bodyA.damage)) {
								// bodyB == boy
								removeBoyAnimated(bodyB);
							} else {
								game.playSound(Const.SoundType.SOUND_BULLET_ENEMY);
							}
						} else {
							// Bullets hitting anything other than enemies or the boy play one of
							// two impact sounds chosen at random.
							game.playSound(Utils.rnd.nextFloat() > 0.5
									? Const.SoundType.SOUND_BULLET_LAND : Const.SoundType.SOUND_BULLET_OBSTACLE);
						}
					}
					// The bullet is removed after every contact, whether it hit or not.
					removeBullet(bodyA);
				}
			}
		}

		protected void onBonusContact(SmartBody bonusBody, SmartBody boySmartBody) {

			Object userData = bonusBody.getUserData();
			// Bonus bodies with no userData are ignored.
			if (userData == null) {
				return;
			}

			GameItem gameItem = (GameItem) userData;
			ItemType contactBonusType = bonusBody.itemType;

			// The switch uses the type stored on the body, so each case must match the concrete
			// GameItem class it casts to.
			switch (contactBonusType) {
			case ITEM_TELEPORT_RED:
				onTeleportRedContact(boySmartBody, (Teleport) gameItem);
				break;
			case ITEM_TELEPORT:
				onTeleportContact((Teleport) gameItem);
				break;
			case ITEM_MUSHROOM:
				onMushroomContact(bonusBody, (Mushroom) gameItem);
				break;
			case ITEM_FINISH:
				onFinishContact(boySmartBody, (Finish) gameItem);
				break;
			case ITEM_CARROT:
				onCarrotContact(bonusBody, (Carrot) gameItem);
				break;
			default:
				break;
			}
		}
	}

	public void resize(int width, int height) {
		super.resize(width, height);
		// Every batch and cache that draws in world space gets the camera's combined matrix again,
		// so all drawing matches the camera after a resize.
		bgBatch.getProjectionMatrix().set(game.camera.combined);
		layerWorld.getWorldSpriteBatch().getProjectionMatrix().set(game.camera.combined);
		navigationPanel.getSpriteCache().getProjectionMatrix().set(game.camera.combined);
		navigationPanel.getSpriteBatch().getProjectionMatrix().set(game.camera.combined);
	}	
}
