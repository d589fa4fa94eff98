/*
 * A message dialog with the given text and one OK button; nextScreen stays NONE, so pressing OK
 * only closes the dialog and leaves the screen unchanged.
 */
package com.torrofen.sbs2.screens.dialogs;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;

public class DialogOK extends DialogBase {

  public DialogOK(SBSGame game, ScreenBase screen, String text) {
    super(game, screen);
    
    addText(text);
    addButtons(new String[] { game.languageManager.getString("ok")});
  }
  
  @Override
  public void onMenuButtonClick(int tag) {
    switch(tag){
    case 0:
      close();
    }
  }
}
