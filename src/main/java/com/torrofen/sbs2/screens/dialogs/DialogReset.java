/*
 * Asks for confirmation: Yes resets the episode progress through episodeManager and No only
 * closes, and neither answer changes the screen.
 */
package com.torrofen.sbs2.screens.dialogs;

import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;

public class DialogReset extends DialogBase {
  
  public DialogReset(SBSGame game, ScreenBase screen) {
    super(game, screen);
    
    LanguageManager languageManager = game.languageManager;
    
    addText(languageManager.getString("are_you_sure"));
    // No is the lower button at index 0 and Yes sits above it.
    addButtons(new String[] { languageManager.getString("no"), languageManager.getString("yes") });
  }
  
  @Override
  public void onMenuButtonClick(int tag) {
    switch(tag){
    case 0:
      close();
      break;
    case 1:
      game.episodeManager.reset();
      close();
      break;
    }
  }
}
