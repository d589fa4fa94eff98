/*
 * Draws and runs the options menu: a cached moon background, four corner overlays, a free or
 * premium badge and a column of five localized text buttons whose hit rectangles are rebuilt with
 * the labels. onMenuButtonClick acts on a button tag: it toggles music or sound and writes the
 * flag to Preferences at once, opens the reset dialog, starts a premium purchase, or leaves for
 * the main or credits screen by setting nextScreen and finished. Labels and bounds are built in
 * the constructor and again on every show, so they follow the current language and option flags.
 */
package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Rectangle;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.dialogs.DialogBase;
import com.torrofen.sbs2.util.Const;
import com.torrofen.sbs2.util.Const.SceneType;
import com.torrofen.sbs2.util.Const.SoundType;

public class ScreenOptions extends ScreenBase {
  
  private final Preferences prefs;
  
  private Sprite[] darkAngles = new Sprite[4];
  
  /**
   * Vertical step between button rows: one seventh of the camera height, e.g. 100 for a height of
   * 700.
   */
  protected final int yDiv;
  
  private SpriteBatch batch;

  private BitmapFont font;

  protected SpriteCache bgSpriteCache;
  protected Sprite bgSprite;

  /**
   * Reference line above the top edge; button i is drawn at y0 - yDiv * (i + 1), so with height
   * 700 and scale 1 the first label sits at 608 and the fifth at 208.
   */
  protected final int y0; 
  
  int buttonCount = 5;
  /**
   * Index 0 holds a music label and index 1 a sound label; buttonNames[0] and [1] are switched
   * between the On and Off arrays whenever the matching option changes.
   */
  protected String[] buttonNamesOn = new String[2];
  protected String[] buttonNamesOff = new String[2];
  protected String[] buttonNames = new String[5];
  protected String buttonMusicText;
  protected String buttonSoundText;
  
  boolean isPremium;
  
  Sprite free;
  Sprite premium;
  
  public ScreenOptions(SBSGame game) {
    super(game);

    this.prefs = game.prefs;
    yDiv = SBSGame.camera_height / 7;
    
    batch = new SpriteBatch(buttonCount);
    font = game.assets.bigFont;
    
    // A one-sprite cache built once; render draws it by id 0, the id of this first and only cache.
    bgSpriteCache = new SpriteCache(1, true);
    bgSprite = new Sprite(game.assets.bgMoonTextureRegion);
    bgSpriteCache.beginCache();
    bgSpriteCache.add(bgSprite);
    bgSpriteCache.endCache();

    y0 = SBSGame.camera_height + (int) (8 * scale);
    
    initTextsAndButtons();
    
    free = new Sprite(game.assets.freeTextureRegion);
    free.setPosition(0, SBSGame.camera_height - free.getHeight());
    premium = new Sprite(game.assets.premiumTextureRegion);
    premium.setPosition(0, SBSGame.camera_height - premium.getHeight());
    
    // angles
    for (int i = 0; i < 4; i++) {
      Sprite sprite = new Sprite(game.assets.darkAngleTextureRegion);
      // Corner 0 goes top left, 1 top right and 2 bottom right, while 3 keeps the default position
      // (0, 0), the bottom left.
      if (i == 0) sprite.setPosition(0, SBSGame.camera_height - sprite.getHeight());
      else if (i == 1) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), SBSGame.camera_height - sprite.getHeight());
      else if (i == 2) sprite.setPosition(SBSGame.camera_width - sprite.getWidth(), 0);
      // Each corner is turned a further 90 degrees clockwise, so the one texture faces into its
      // own corner.
      sprite.rotate(i * -90);
      darkAngles[i] = sprite;
    }
    
    addBackButton();
  }

  @Override
  public void render(float delta) {
    // background
    bgSpriteCache.begin();
    bgSpriteCache.draw(0);
    bgSpriteCache.end();
    
    batch.begin();
    // angles
    drawAngles();
    
    // Read every frame, so the badge switches as soon as game.isPremium() changes.
    isPremium = game.isPremium();
    if (isPremium) premium.draw(batch); else free.draw(batch);
    
    
    
    // premium users don't see the last ("buy premium") button
    int buttonCountToDraw;
    // The bounds array still holds five entries, so a premium user can still hit the hidden fifth
    // button's area, which reaches game.buyPremium() like the drawn button.
    if(game.isPremium()) buttonCountToDraw = buttonCount - 1; else buttonCountToDraw = buttonCount;
    // Set every frame because the font object is the one held in game.assets, not a copy.
    font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    for (int i = 0; i < buttonCountToDraw ; i++) {
      font.drawMultiLine(batch, buttonNames[i], xCenter, y0 - (yDiv * (i + 1)), 0, HAlignment.CENTER);
    }
    
    batch.end();

    // Back button, dialog, FPS and fade are drawn after the batch ends and in that order, so a
    // dialog covers the menu and the fade covers everything.
    drawBack();
    drawDialog();
    
    drawFPS();
    
    drawFade();
  }

  public void drawAngles() {
    for (int i = 0; i < 4; i++) {
      darkAngles[i].draw(batch);
    }
  }

  @Override
  public void show() {
    super.show();
    
    // Rebuilt on each show so labels and hit areas match the current language and option flags,
    // which may have changed while the screen was hidden.
    initTextsAndButtons();
    
    
  }

  private void initTextsAndButtons() {
    // texts
    LanguageManager languageManager = game.languageManager;
    buttonNamesOn[0] = languageManager.getString("music_on");
    buttonNamesOn[1] = languageManager.getString("sound_on");
    buttonNamesOff[0] = languageManager.getString("music_off");
    buttonNamesOff[1] = languageManager.getString("sound_off");
    
    buttonNames[0] = game.optionMusicOn ? buttonNamesOn[0] : buttonNamesOff[0];
    buttonNames[1] = game.optionSoundOn ? buttonNamesOn[1] : buttonNamesOff[1];
    buttonNames[2] = languageManager.getString("reset_game");
    buttonNames[3] = languageManager.getString("credits");
    buttonNames[4] = languageManager.getString("buy_premium");
    
    // buttons
    buttonBounds = new Rectangle[buttonCount];
    float lineHeight = font.getLineHeight();
    for (int i = 0; i < buttonCount ; i++) {
      // Each rectangle is as wide as its label and one line high, centered on xCenter and reaching
      // from 0.83 of a line below the draw y to 0.17 above it; with a 60 px line and y = 608 it
      // covers 558.2 to 618.2.
      float width = font.getBounds(buttonNames[i]).width;
      float x = xCenter;
      float y = y0 - (yDiv * (i + 1));
      buttonBounds[i] = new Rectangle(x - (width / 2), y - (0.83f * lineHeight), width, lineHeight);
    }
  }
  
  @Override
  public void onMenuButtonClick(int tag) {
    // Ignores input once a screen change has begun.
    if (finished) return;
    
    switch (tag) {
    // Tag -1 plays the back sound and returns to the main screen; tags 0 to 4 follow the order of
    // buttonNames.
    case -1:
      game.playSound(SoundType.SOUND_BACK);
      nextScreen = SceneType.MAIN;
      finished = true;
      break;
    case 0:
      game.optionMusicOn = !game.optionMusicOn;
      game.playSound(SoundType.SOUND_CLICK);
      // Music is paused only while playing and started only while stopped, so the track state
      // follows the new flag.
      boolean isPlaying = game.assets.music.isPlaying();
      if (!game.optionMusicOn && isPlaying) game.assets.music.pause();
      else if (game.optionMusicOn && !isPlaying) game.assets.music.play();
      buttonNames[0] = game.optionMusicOn ? buttonNamesOn[0] : buttonNamesOff[0];
      // Flushing writes the flag out right away, so the choice is kept after the app closes.
      prefs.putBoolean(Const.OPTION_MUSIC, game.optionMusicOn);
      prefs.flush();
      break;
    case 1:
      game.optionSoundOn = !game.optionSoundOn;
      game.playSound(SoundType.SOUND_CLICK);
      buttonNames[1] = game.optionSoundOn ? buttonNamesOn[1] : buttonNamesOff[1];
      prefs.putBoolean(Const.OPTION_SOUND, game.optionSoundOn);
      prefs.flush();
      break;
    case 2:
      game.playSound(SoundType.SOUND_CLICK);
      // The dialog performs the reset itself if confirmed; this screen only opens it.
      openDialog(DialogBase.getInstance(game, this, DialogBase.DIALOG_RESET, null));
      break;
    case 3:
      game.playSound(SoundType.SOUND_CLICK);
      nextScreen = SceneType.CREDITS;
      finished = true;
      break;
    case 4:
      game.playSound(SoundType.SOUND_CLICK);
      game.buyPremium();
      break;
    }
  }

  @Override
  public boolean touchDown(int modelX, int modelY,  int pointer, int button) {
    // Every touch goes to the shared hit test and is reported as handled.
    checkButtonClick(modelX, modelY);
    return true;
  }
  
  @Override
  public boolean keyDown(int keycode) {
    if (finished) return true;
    // Back and Escape first close an open dialog, and leave for the main screen only when none is
    // open or it is already closing; no sound is played here for leaving, unlike the tag -1
    // button.
    if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
      if ((dialogIsOpen && !dialog.finished)) dialog.close(); 
      else {
        nextScreen = SceneType.MAIN;
        finished = true;
      }
      return true;
    }

    // Other keys are consumed as well.
    return true;
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
    
    // Both projection matrices copy game.camera.combined after super.resize, so the batch and
    // cache draw in camera coordinates.
    batch.getProjectionMatrix().set(game.camera.combined);
    bgSpriteCache.getProjectionMatrix().set(game.camera.combined);
  }

  @Override
  public void dispose() {
    super.dispose();
    // Only the batch and cache created here are disposed; the font and texture regions come from
    // game.assets.
    batch.dispose();
    bgSpriteCache.dispose();
  }
}
