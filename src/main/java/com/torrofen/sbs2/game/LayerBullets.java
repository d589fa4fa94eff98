/*
 * Runs bullets and short explosion effects in world space, recycling both through libGDX pools
 * instead of allocating new objects during play. Bullets come from one pool and stay listed until
 * removeBullet returns them. Booms come from three pools, one per boom type, and update drops each
 * boom whose own update returns false and frees it back. draw paints booms under bullets.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.Utils;

import java.util.ArrayList;

public class LayerBullets {
  
  SBSGame game;

  /**
   * Each pool creates objects at (0, 0), so callers set position and other state on every obtain,
   * because a recycled object keeps its old values.
   */
  private GunBulletPool gunBulletPool; 
  private BulletBoomPool bulletBoomPool; 
  private StarsBoomPool starsBoomPool; 
  private OpponentBoomPool opponentBoomPool; 
  
  private ArrayList<Bullet> bullets = Lists.newArrayList();
  private ArrayList<Boom> booms = Lists.newArrayList();

  private final SpriteBatch worldSpriteBatch;
  float scale;

  
  public LayerBullets(SBSGame pGame, SpriteBatch pWorldSpriteBatch) {
    game = pGame;
    worldSpriteBatch = pWorldSpriteBatch;
    scale = SBSGame.scale;
    
    gunBulletPool = new GunBulletPool(game.assets);
    bulletBoomPool = new BulletBoomPool(game.assets);
    starsBoomPool = new StarsBoomPool(game.assets);
    opponentBoomPool = new OpponentBoomPool(game.assets);
  }
  
  public void update(float delta) {
    int len = booms.size();
    Boom boom;
    // the index only advances when the current boom stays in the list
    for (int i=0; i<len;) {
      boom = booms.get(i);
      // A false result from Boom.update means the effect has ended and the boom can be recycled.
      if (!boom.update(delta)) {
        booms.remove(boom);
        // The bound is re-read because the list has just shrunk by one.
        len = booms.size();
        // Each boom type matches the pool that created it below, so each boom returns to its own
        // pool.
        if (boom.boomType == Boom.BOOM_BULLET) {
          bulletBoomPool.free(boom);
        } else if (boom.boomType == Boom.BOOM_STARS) {
          starsBoomPool.free(boom);
        } else if (boom.boomType == Boom.BOOM_OPPONENT) {
          opponentBoomPool.free(boom);
        }
        continue;
      }
      i++;
    }
  }

  public void draw() {
    // Booms are drawn first, so bullets appear over them.
    for (Boom boom : booms) {
      boom.draw(worldSpriteBatch);
    }
    
    for (Bullet bullet : bullets) {
      bullet.draw(worldSpriteBatch);
    }
  }
  

  /**
   * Overwrites position, rotation and type on every obtained bullet, then lists it for drawing;
   * the caller keeps the returned reference to pass to removeBullet later.
   */
  public Bullet addBullet(float pX, float pY, float pRotation, int bulletType) {
    Bullet gunBullet = gunBulletPool.obtain();
    gunBullet.setPosition(pX, pY);
    gunBullet.setRotation(pRotation);
    gunBullet.setType(bulletType);
    bullets.add(gunBullet);
    return gunBullet;
  }
  
  public void removeBullet(Bullet gunBullet) {
    bullets.remove(gunBullet);
    // After freeing, the bullet can be handed out again by the next addBullet, so the caller must
    // stop using it.
    gunBulletPool.free(gunBullet);
  }
  
  public void addOpponentBoom(float pX, float pY, Color color) {
    Boom boom = opponentBoomPool.obtain();
    boom.setPosition(pX, pY);
    // nextFloat scaled by 360 gives an angle from 0 up to 360 degrees, so repeated booms are not
    // drawn identically.
    boom.setRotation(Utils.rnd.nextFloat() * 360);
    boom.setColor(color);
    boom.reset();
    booms.add(boom);
  }
  
  public void addStarsBoom(float pX, float pY) {
    Boom boom = starsBoomPool.obtain();
    // Unlike addOpponentBoom, no colour is set, so stars and bullet booms keep whatever colour
    // their sprite already has.
    boom.setRotation(Utils.rnd.nextFloat() * 360);
    boom.setPosition(pX, pY);
    boom.reset();
    booms.add(boom);
  }
  
  public void addBulletBoom(float pX, float pY) {
    Boom boom = bulletBoomPool.obtain();
    boom.setRotation(Utils.rnd.nextFloat() * 360);
    boom.setPosition(pX, pY);
    boom.reset();
    booms.add(boom);
  }
  
  /**
   * Each pool makes objects of one kind; libGDX calls newObject only when obtain finds the pool
   * empty.
   */
  protected class GunBulletPool extends Pool<Bullet> {
    private final Assets assets;
    public GunBulletPool(Assets assets) {
      this.assets = assets;
    }
    @Override
    protected Bullet newObject() {
      return new Bullet(0, 0, assets);
    }
  }
  
  protected class BulletBoomPool extends Pool<Boom> {
    private final Assets assets;
    public BulletBoomPool(Assets assets) {
      this.assets = assets;
    }
    @Override
    protected Boom newObject() {
      // The boom type is fixed here at creation, and update reads it to free the boom back to this
      // same pool.
      return new Boom(0, 0, Boom.BOOM_BULLET, assets);
    }
  }
  
  protected class StarsBoomPool extends Pool<Boom> {
    private final Assets assets;
    public StarsBoomPool(Assets assets) {
      this.assets = assets;
    }
    @Override
    protected Boom newObject() {
      return new Boom(0, 0, Boom.BOOM_STARS, assets);
    }
  }
  
  protected class OpponentBoomPool extends Pool<Boom> {
    private final Assets assets;
    public OpponentBoomPool(Assets assets) {
      this.assets = assets;
    }
    @Override
    protected Boom newObject() {
      return new Boom(0, 0, Boom.BOOM_OPPONENT, assets);
    }
  }

}
