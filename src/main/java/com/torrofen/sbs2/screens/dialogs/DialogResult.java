/*
 * Shows result text with one OK button; nextScreen is set to COMPLETE, so any close of this dialog
 * leads to the completion scene once the fade out ends.
 */
package com.torrofen.sbs2.screens.dialogs;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;
import com.torrofen.sbs2.util.Const.SceneType;

public class DialogResult extends DialogBase {

  public DialogResult(SBSGame game, ScreenBase screen, String text) {
    super(game, screen);
    
    addText(text);
    addButtons(new String[] { game.languageManager.getString("ok")});
    
    nextScreen = SceneType.COMPLETE;
  }
  
  @Override
  public void onMenuButtonClick(int tag) {
    switch(tag){
    case 0:
      close();
    }
  }
}
