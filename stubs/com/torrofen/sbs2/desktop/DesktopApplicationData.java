/*
 * Stand-in for the phone platform and its services (store, analytics) on the desktop. It is not
 * the real platform: the store is never reachable, so the game stays unpaid, and analytics events
 * are only printed.
 */
package com.torrofen.sbs2.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.torrofen.sbs2.SBSApplicationData;

import java.util.HashMap;
import java.util.Locale;

public class DesktopApplicationData implements SBSApplicationData {
	private static final String LANGUAGE_KEY = "language";

	private Preferences getPreferences() {
		return Gdx.app.getPreferences(".sbs");
	}

	@Override
	public boolean isDevVersion() {
		return false;
	}

	/**
	 * The stored language; on the first start the system's when it is en, ru or zh, else en.
	 */
	@Override
	public String loadLanguage() {
		String system = Locale.getDefault().getLanguage();
		if (!system.equals("ru") && !system.equals("zh")) {
			system = "en";
		}
		return getPreferences().getString(LANGUAGE_KEY, system);
	}

	@Override
	public void saveLanguage(String language) {
		Preferences prefs = getPreferences();
		prefs.putString(LANGUAGE_KEY, language);
		prefs.flush();
	}

	@Override
	public void sendFlurryEvent(String event, HashMap<String, String> params) {
		System.out.println("Event: " + event + " " + params);
	}

	@Override
	public String getAppVersion() {
		return "1.0";
	}

	@Override
	public String getAppSuffix() {
		return "";
	}

	@Override
	public boolean isTablet() {
		return false;
	}

	@Override
	public boolean isWaitScreenOn() {
		return false;
	}

	@Override
	public boolean isPremium() {
		return false;
	}

	@Override
	public void buyPremium() {
		System.out.println("No store is reachable: Premium cannot be bought here.");
	}
}
