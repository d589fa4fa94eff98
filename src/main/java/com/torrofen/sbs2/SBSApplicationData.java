package com.torrofen.sbs2;

import java.util.HashMap;

/**
 * What the platform running the game hands it: stored language, analytics, version and the store.
 */
public interface SBSApplicationData {
	boolean isDevVersion();
	String loadLanguage();
	void saveLanguage(String language);
	void sendFlurryEvent(String event, HashMap<String, String> params);
	String getAppVersion();
	String getAppSuffix();
	boolean isTablet();
	boolean isWaitScreenOn();
	boolean isPremium();
	void buyPremium();
}
