/*
 * For each of en, ru and zh, builds every dialog that shows a text and checks that the text's
 * width fits inside the dialog minus a margin on each side, and that the credits caption fits the
 * camera width. It then checks that the achievements header sprite starts no lower than 20 scaled
 * units below baseY. All of this runs in one get call.
 */
package com.torrofen.sbs2.screens.dialogs;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.torrofen.sbs2.LanguageManager;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.screens.GameTestBase;
import com.torrofen.sbs2.screens.ScreenAchievements;
import com.torrofen.sbs2.screens.ScreenCredits;

import org.junit.Test;

public class TextsFitTest extends GameTestBase {

	@Test
	public void dialogTextsCreditsLineAndAchievementTotalsFitInEveryLanguage() {
		get(() -> {
			LanguageManager lm = game.languageManager;
			for (String language : new String[] { "en", "ru", "zh" }) {
				lm.setLanguage(language);
				// The result dialog is given all three unlock messages, one per line.
				String unlocked = lm.getString("episode_opened") + "\n" + lm.getString("special_opened") + "\n" + lm.getString("secret_opened");
				DialogBase[] dialogs = {
						DialogBase.getInstance(game, null, DialogBase.DIALOG_OK, lm.getString("episode_locked")),
						DialogBase.getInstance(game, null, DialogBase.DIALOG_OK, lm.getString("open_special")),
						DialogBase.getInstance(game, null, DialogBase.DIALOG_OK, lm.getString("open_secret")),
						DialogBase.getInstance(game, null, DialogBase.DIALOG_RESET, null),
						DialogBase.getInstance(game, null, DialogBase.DIALOG_RESULT, unlocked),
						new DialogPremiumLocked(game, null) };
				for (DialogBase d : dialogs) {
					// For example, a dialog 400 wide with margin 20 leaves 360 for the text.
					assertTrue(language + ": " + d.baseText, d.mainBitmapFontCache.getBounds().width <= d.width - 2 * d.margin);
				}

				ScreenCredits credits = new ScreenCredits(game);
				credits.show();
				BitmapFontCache thanks = field(credits, "captionBitmapFontCache");
				assertTrue(language + " thanks", thanks.getBounds().width <= SBSGame.camera_width);
				credits.dispose();
			}
			ScreenAchievements achievements = new ScreenAchievements(game);
			Sprite header = field(achievements, "panel");
			// The header's y must be at or above 20 scaled units below baseY.
			float totalsTop = (Float) field(achievements, "baseY") - 20 * SBSGame.scale;
			assertTrue("the header covers the totals", header.getY() >= totalsTop);
			achievements.dispose();
			return null;
		});
	}
}
