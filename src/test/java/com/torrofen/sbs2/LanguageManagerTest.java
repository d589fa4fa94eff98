package com.torrofen.sbs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LanguageManagerTest {

	@Test
	public void switchingLanguageChangesTextsOfTheSharedManager() {
		LanguageManager lm = LanguageManager.getInstance("en");
		String english = lm.getString("play");
		assertEquals("Play", english);

		lm.setLanguage("ru");
		String russian = lm.getString("play");
		assertNotEquals(english, russian);
		assertSame(lm, LanguageManager.getInstance());
		assertEquals("ru", LanguageManager.getInstance().getLanguage());
		assertEquals(russian, LanguageManager.getInstance().getString("play"));

		lm.setLanguage("zh");
		String chinese = lm.getString("play");
		assertNotEquals(english, chinese);
		assertNotEquals(russian, chinese);
		assertEquals(chinese, LanguageManager.getInstance().getString("play"));
	}
}
