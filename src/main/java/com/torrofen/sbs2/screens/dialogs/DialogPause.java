/*
 * The pause menu offers menu, restart, skip level and continue, and each button sets nextScreen
 * before closing so the base class acts on it after the close animation.
 */
package com.torrofen.sbs2.screens.dialogs;

import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;
import com.torrofen.sbs2.util.Const.SceneType;

public class DialogPause extends DialogBase {

  public DialogPause(SBSGame game, ScreenBase screen) {
    super(game, screen);
    
    LanguageManager languageManager = game.languageManager;
    
    // Listed bottom to top, so continue is the topmost button; the blank first entry takes the
    // lowest slot and gets a zero-wide hit area.
    addButtons(new String[] { "", languageManager.getString("menu"), languageManager.getString("restart"), languageManager.getString("skip_level"), languageManager.getString("continue") });
    
    // Default target for a close that does not come from one of the buttons.
    nextScreen = SceneType.MISSIONS;
  }
  
  @Override
  public void onMenuButtonClick(int tag) {
    switch(tag){
    case 1:
      nextScreen = SceneType.MISSIONS;
      close();
      break;
    case 2:
      nextScreen = SceneType.RESTART;
      close();
      break;
    case 3:
      // Skipping goes to the next mission's game when there is one, otherwise back to the mission
      // list.
      if (game.episodeManager.setNextMission()) nextScreen = SceneType.GAME;
      else nextScreen = SceneType.MISSIONS;
      close();
      break;
    case 4:
      nextScreen = SceneType.NONE;
      close();
      break;
    }
  }
  
}
