package com.torrofen.sbs2.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.torrofen.sbs2.SBSGame;

import java.io.File;

/**
 * Starts the game in a desktop window, with its progress in a database file in the user's home
 * folder.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		String database = new File(System.getProperty("user.home"), ".sbs2.db").getPath();
		new LwjglApplication(createGame(database), configuration());
	}

	public static SBSGame createGame(String databasePath) {
		return new SBSGame(new DesktopDatabaseHelper(databasePath), new DesktopApplicationData());
	}

	public static LwjglApplicationConfiguration configuration() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "sbs2";
		config.width = 1280;
		config.height = 800;
		config.useGL20 = true;
		return config;
	}
}
