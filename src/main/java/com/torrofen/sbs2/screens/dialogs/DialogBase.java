/*
 * Base for modal dialogs drawn over a screen: a half-transparent panel with top and bottom frame
 * sprites, a wrapped body text and a stack of centered text buttons, all sized from the game
 * scale. Subclasses call addText and addButtons in their constructors and override
 * onMenuButtonClick to react to a button, usually by setting nextScreen and calling close(). The
 * owning screen calls draw every frame; draw animates the opening and closing through the fade
 * value and, when a close reaches zero, applies nextScreen to the screen and calls
 * screen.resetDialog().
 */
package com.torrofen.sbs2.screens.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;
import com.torrofen.sbs2.screens.ScreenGameBase;
import com.torrofen.sbs2.util.Const.SceneType;
import com.torrofen.sbs2.util.Const.SoundType;

public class DialogBase {
  
  public static final int DIALOG_PAUSE = 1;
  public static final int DIALOG_HINT = 2;
  public static final int DIALOG_RATING = 3;
  public static final int DIALOG_RESULT = 4;
  public static final int DIALOG_RESET = 5;
  public static final int DIALOG_OK = 6;
  
  /**
   * Maps a dialog id to its subclass; ids without a case, including DIALOG_HINT and DIALOG_RATING,
   * give null. text reaches only the result and OK dialogs.
   */
  public static DialogBase getInstance(SBSGame game, ScreenBase screen, int id, String text) {
    DialogBase dialog = null;
    switch (id) {
    case DIALOG_PAUSE:
      dialog = new DialogPause(game, screen);
      break;
    case DIALOG_RESULT:
      dialog = new DialogResult(game, screen, text);
      break;
    case DIALOG_RESET:
      dialog = new DialogReset(game, screen);
      break;
    case DIALOG_OK:
      dialog = new DialogOK(game, screen, text);
      break;
    }
    
    return dialog;
  }
  
  protected SBSGame game;
  protected ScreenBase screen;
  protected Assets assets;
  
  /**
   * Animation progress from 0, hidden, to 1, fully open, moved by draw.
   */
  public float fade = 0;
  public Rectangle[] buttonBounds;
  public boolean finished;
  /**
   * Scene applied when a close finishes; NONE only removes the dialog and RESTART restarts the
   * game screen.
   */
  public SceneType nextScreen = SceneType.NONE;

  
  protected float scale;
  protected int stepX;
  protected int stepY;
  protected int width;
  protected int height;
  protected int margin;
  
  protected int centerX;
  protected int centerY;
  
  protected Sprite dialogTop;
  protected Sprite dialogBottom;
  
  protected BitmapFontCache buttonBitmapFontCache;
  protected BitmapFontCache mainBitmapFontCache;
  
  protected String baseText;
  
  public DialogBase(SBSGame game, ScreenBase screen) {
    this.screen = screen;
    this.game = game;
    
    assets = game.assets;
    
    scale = SBSGame.scale;
    
    // With scale 1 the box is 510 wide and 456 high (six steps of 76) with a margin of 32,
    // centered on the camera.
    stepX = Math.round(510 * scale);
    stepY = Math.round(76 * scale);
    
    width = stepX;
    height = stepY * 6;
    margin = Math.round(32 * scale);
    
    centerX = SBSGame.camera_width / 2;
    centerY = SBSGame.camera_height / 2;
    
    dialogTop = new Sprite(assets.dialogTopTextureRegion);
    // Frame sprites are centered on the box's top and bottom edges; drawFading moves them during
    // the animation and puts them back at these positions.
    dialogTop.setPosition(centerX - dialogTop.getWidth() / 2, centerY + height / 2 - dialogTop.getHeight() / 2);
    
    dialogBottom = new Sprite(assets.dialogBottomTextureRegion);
    dialogBottom.setPosition(centerX - dialogBottom.getWidth() / 2, centerY - height / 2 - dialogBottom.getHeight() / 2);
    
    buttonBitmapFontCache = new BitmapFontCache(assets.bigFont, true);
    buttonBitmapFontCache.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    
    mainBitmapFontCache = new BitmapFontCache(assets.normalFont, true);
    mainBitmapFontCache.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    mainBitmapFontCache.addText("", 0, 0); // an empty text makes the cache drawable before it gets any
  }
  
  /**
   * Only marks the dialog finished; draw runs the closing animation and applies nextScreen when
   * fade reaches 0.
   */
  public void close() {
    game.playSound(SoundType.SOUND_BACK);
    finished = true;
  }

  public void addText(String text) {
    baseText = text;
    
    if (baseText == null) return;
    
    // Text starts one margin in from the left edge and two margins below the top, wrapping at the
    // box width minus both margins; with scale 1 on an 800x480 camera that is x 177, y 404, width
    // 446.
    mainBitmapFontCache.addMultiLineText(baseText , centerX - width / 2 + margin, centerY + height / 2 - margin * 2, width - margin * 2, HAlignment.LEFT);
  }
  
  public void addButtons(String[] names) {
    if (names == null) return;
    
    int len = names.length;
    buttonBounds = new Rectangle[len];
    
    BitmapFont font = assets.bigFont;
    float lineHeight = font.getLineHeight();
    for (int i = 0; i < len ; i++) {
      float x = centerX;
      // Buttons stack upward from the bottom: index 0 is lowest, three margins above the bottom
      // edge, and each next one is stepY higher, so with scale 1 and centerY 240 the y values are
      // 108, 184, 260 and so on.
      float y = centerY - height / 2 + margin * 3 +  stepY * i;
      buttonBitmapFontCache.addMultiLineText(names[i], x, y, 0, HAlignment.CENTER);

      // This local width shadows the dialog's width field inside the loop; the rectangle takes the
      // label's width, so an empty label gets a zero-wide rectangle.
      float width = font.getBounds(names[i]).width; 
      buttonBounds[i] = new Rectangle( x - (width / 2), y - (0.83f * lineHeight), width, lineHeight);
    }
  }
  
  /**
   * Does nothing by default; subclasses switch on the button's position in the array they passed
   * to addButtons.
   */
  public void onMenuButtonClick(int tag) {}
  
  public void draw(SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {
    // Blending is switched on at each draw so the panel's 0.6 alpha lets the screen beneath show
    // through.
    Gdx.gl.glEnable(GL10.GL_BLEND);
    Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
    // Opening raises fade from 0 to 1 at 2 per second, about half a second; closing lowers it at 3
    // per second, about a third of a second.
    if (!finished && fade < 1) {
      fade = Math.min(fade + Gdx.graphics.getDeltaTime() * 2, 1);
      drawFading(spriteBatch, shapeRenderer);
    } else if (finished) {
      fade = Math.max(fade - Gdx.graphics.getDeltaTime() * 3, 0);
      drawFading(spriteBatch, shapeRenderer);
      
        
      if (fade == 0) {
        if (nextScreen != SceneType.NONE){
          // RESTART requires the owning screen to be a ScreenGameBase, since it is cast here.
          if (nextScreen == SceneType.RESTART) ((ScreenGameBase) screen).restart();
          else screen.finish(nextScreen);
        }
        // Runs whenever a close completes, so the screen drops this dialog even when nextScreen is
        // NONE.
        screen.resetDialog();
      }
      
    } else { // fade == 1
      
      
      // Steady state: the full panel, both frame sprites and both text caches drawn at full
      // strength.
      shapeRenderer.begin(ShapeType.Filled);
      shapeRenderer.setColor(0, 0, 0, 0.6f);
      shapeRenderer.rect(centerX - width / 2, centerY - height / 2, width, height);
      shapeRenderer.end();
      
      spriteBatch.begin();
      dialogTop.draw(spriteBatch);
      dialogBottom.draw(spriteBatch);
      buttonBitmapFontCache.draw(spriteBatch);
      mainBitmapFontCache.draw(spriteBatch);
    
      spriteBatch.end();
    
    }
  }
  
  /**
   * Splits fade into thirds: in the first third only the frame sprites fade in near the center, in
   * the middle third the panel grows from the center while the sprites slide apart, and in the
   * last third everything is in place and the text fades in. Closing runs the same thirds in
   * reverse.
   */
  private void drawFading(SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {

    shapeRenderer.begin(ShapeType.Filled);
    shapeRenderer.setColor(0, 0, 0, 0.6f);
    
    if (fade > 0.6666667f) {
      shapeRenderer.rect(centerX - width / 2, centerY - height / 2, width, height);
    } else if (fade > 0.33333334f) {
      // E.g. fade 0.5 gives ft 0.5, a panel half the full height (228 at scale 1) centered on
      // centerY.
      float ft = (fade - 0.33333334f) * 3; // ft = [0..1]
      shapeRenderer.rect(centerX - width / 2, centerY - (height * ft / 2), width, (height * ft));
    }
    
    shapeRenderer.end();
    
    spriteBatch.begin();
    if (fade > 0.6666667f) {
      
      dialogTop.setPosition(centerX - dialogTop.getWidth() / 2, centerY + height / 2 - dialogTop.getHeight() / 2);
      dialogBottom.setPosition(centerX - dialogBottom.getWidth() / 2, centerY - height / 2 - dialogBottom.getHeight() / 2);
      
    } else if (fade > 0.33333334f) {
      float ft = (fade - 0.33333334f) * 3; // ft = [0..1]
      
      float fromY = centerY - dialogTop.getHeight() / 4;
      float toY = centerY + height / 2 - dialogTop.getHeight() / 2;
      // Linear interpolation from the starting position at ft 0 to the edge position at ft 1.
      dialogTop.setPosition(centerX - dialogTop.getWidth() / 2, fromY * (1 - ft) + toY * ft);
      
      fromY = centerY - dialogBottom.getHeight() * 3 / 4;
      toY = centerY - height / 2 - dialogBottom.getHeight() / 2;
      dialogBottom.setPosition(centerX - dialogBottom.getWidth() / 2, fromY * (1 - ft) + toY * ft);
      
      Color c = dialogTop.getColor();
      // Alpha is put back to 1 in case the first third left it lower; both sprites take the top
      // sprite's color.
      if (c.a != 1) {
        dialogTop.setColor(c.r, c.g, c.b, 1);
        dialogBottom.setColor(c.r, c.g, c.b, 1);
      }
      
      
    } else {
      dialogTop.setPosition(centerX - dialogTop.getWidth() / 2, centerY - dialogTop.getHeight() / 4);
      dialogBottom.setPosition(centerX - dialogBottom.getWidth() / 2, centerY - dialogBottom.getHeight() * 3 / 4);
      // E.g. fade 0.2 gives the sprites an alpha of 0.6.
      float ft = fade * 3;
      Color c = dialogTop.getColor();
      dialogTop.setColor(c.r, c.g, c.b, ft);
      dialogBottom.setColor(c.r, c.g, c.b, ft);
    }
    dialogTop.draw(spriteBatch);
    dialogBottom.draw(spriteBatch);
    
    if (fade > 0.6666667f) {
      // Text alpha rises from 0 to 1 over the last third, e.g. fade 0.8333 gives 0.5.
      float ft = (fade - 0.6666667f) * 3;  // 0..1
      buttonBitmapFontCache.draw(spriteBatch, ft);
      mainBitmapFontCache.draw(spriteBatch, ft);
    }
    spriteBatch.end();
  }
  
}
