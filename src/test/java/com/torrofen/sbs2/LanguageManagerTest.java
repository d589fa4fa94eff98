/*
 * Checks that the shared LanguageManager switches its texts in place, and that the Chinese bitmap
 * fonts hold every character the game's texts use, in each language and size.
 */
package com.torrofen.sbs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

public class LanguageManagerTest {

	@Test
	public void switchingLanguageChangesTextsOfTheSharedManager() {
		// getInstance with a language either creates the shared manager or switches it, so the
		// test starts in English whatever an earlier test left.
		LanguageManager lm = LanguageManager.getInstance("en");
		String english = lm.getString("play");
		assertEquals("Play", english);

		lm.setLanguage("ru");
		String russian = lm.getString("play");
		assertNotEquals(english, russian);
		// setLanguage on lm changes the one shared instance, which is what the argument-less
		// getInstance returns.
		assertSame(lm, LanguageManager.getInstance());
		assertEquals("ru", LanguageManager.getInstance().getLanguage());
		assertEquals(russian, LanguageManager.getInstance().getString("play"));

		lm.setLanguage("zh");
		String chinese = lm.getString("play");
		assertNotEquals(english, chinese);
		assertNotEquals(russian, chinese);
		assertEquals(chinese, LanguageManager.getInstance().getString("play"));
	}

	@Test
	public void everyCharacterOfEveryTextHasAGlyphInEachFont() throws Exception {
		Properties keys = new Properties();
		// The English file supplies the set of keys; a key missing in another language yields the
		// key itself, and its characters are checked too.
		keys.load(new InputStreamReader(getClass().getResourceAsStream("/data/lang_en.properties"), StandardCharsets.UTF_8));
		LanguageManager lm = LanguageManager.getInstance("en");
		for (String size : new String[] { "60", "36", "24" }) {
			File fnt = new File(getClass().getResource("/data/scale_1/font/font_chinese" + size + ".fnt").toURI());
			BitmapFontData font = new BitmapFontData(new FileHandle(fnt), false);
			// Every printable ASCII character, 32 to 126, must be present in each size.
			for (char c = 32; c < 127; c++) {
				assertNotNull("font " + size + " lacks '" + c + "'", font.getGlyph(c));
			}
			for (String language : new String[] { "en", "ru", "zh" }) {
				lm.setLanguage(language);
				for (String key : keys.stringPropertyNames()) {
					// Line breaks are removed before the glyph lookup.
					for (char c : lm.getString(key).replace("\n", "").toCharArray()) {
						assertNotNull("font " + size + " lacks '" + c + "' of " + language + " " + key, font.getGlyph(c));
					}
				}
			}
		}
	}
}
