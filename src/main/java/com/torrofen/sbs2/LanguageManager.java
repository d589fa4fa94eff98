package com.torrofen.sbs2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's texts in the chosen language, read from data/lang_<language>.properties (UTF-8) on
 * the classpath. One manager is shared by the whole game; a missing key gives the key itself.
 */
public class LanguageManager {
	private static LanguageManager instance;

	private String language;
	private final Properties strings = new Properties();

	private LanguageManager(String language) {
		setLanguage(language);
	}

	/**
	 * Creates the shared manager on the first call and switches it to the language on later ones.
	 */
	public static LanguageManager getInstance(String language) {
		if (instance == null) {
			instance = new LanguageManager(language);
		} else {
			instance.setLanguage(language);
		}
		return instance;
	}

	public static LanguageManager getInstance() {
		return instance;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		InputStream in = LanguageManager.class.getResourceAsStream("/data/lang_" + language + ".properties");
		if (in == null) {
			throw new IllegalArgumentException("No texts for language " + language);
		}
		try {
			strings.clear();
			strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read texts for language " + language, e);
		}
		this.language = language;
	}

	public String getString(String key) {
		return strings.getProperty(key, key);
	}
}
