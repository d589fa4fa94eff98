/*
 * Builds a localized dialog saying premium content is locked, with "later" and "buy now" buttons;
 * a click closes it, and tag 1 also starts a premium purchase through the game.
 */
package com.torrofen.sbs2.screens.dialogs;

import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.ScreenBase;

public class DialogPremiumLocked extends DialogBase {

	public DialogPremiumLocked(final SBSGame game, ScreenBase view) {
		super(game, view);

		LanguageManager lm = LanguageManager.getInstance();

		addText(lm.getString("premium_locked"));
		addButtons(new String[] {lm.getString("later"), lm.getString("buy_now")});
	}

	@Override
	public void onMenuButtonClick(int tag) {
		// Tags other than 0 and 1 match no case, so the dialog stays open and nothing happens.
		switch (tag) {
			case 0: close();
			    break;
			case 1: close(); game.buyPremium();
				break;
		}
	}
}
