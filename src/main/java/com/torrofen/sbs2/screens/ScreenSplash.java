/*
 * Shows a centered logo on a black screen while polling the asset loader every frame. Once loading
 * completes it runs game.init() a single time, and once at least 0.1 s has passed and the game is
 * initialized it sets nextScreen to the main scene and plays the fade out.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.util.Const;

public class ScreenSplash extends ScreenBase {
  
  private final SpriteBatch batch;
  
  protected final Sprite sprite;
  
  protected boolean initionStarted;
  
  private float time;
  
  public ScreenSplash(SBSGame game) {
    super(game);
    
    // The logo texture is loaded here in 16-bit RGB565 without mipmaps and is disposed along with
    // the screen.
    Texture t = new Texture(Gdx.files.internal("data/dynamix_logo.png"), Pixmap.Format.RGB565, false);
    sprite = new Sprite(t);
    sprite.setPosition(SBSGame.camera_width / 2 - sprite.getWidth() / 2, SBSGame.camera_height / 2 - sprite.getHeight() / 2);
    batch = new SpriteBatch(1);
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    
    batch.begin();
    sprite.draw(batch);
    batch.end();
    
    // initialize the game once all assets have been loaded
    if (game.assets.update() && !game.initialized) {
      game.init();
      // The exit fade uses the black fade sprite, made opaque black.
      whiteFade = game.assets.blackFade;
      whiteFade.setColor(0, 0, 0, 1);
    }
    
    // time is not reset in show(), so the 0.1 s minimum counts from the first render.
    time += delta;
    if (time > 0.1f && game.initialized){
      nextScreen = Const.SceneType.MAIN;
      finished = true;
    }
    
    if (finished) {
      drawFade();
    } 
  }

  @Override
  public void show() {
    fade = 0;
    finished = false;
  }

  @Override
  public void hide() {
    
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
    batch.getProjectionMatrix().set(game.camera.combined);
  }

  @Override
  public void dispose() {
    super.dispose();
    batch.dispose();
    sprite.getTexture().dispose();
  }

}
