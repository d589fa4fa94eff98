/*
 * Stores mission results and running achievement totals for the game in an SQLite database through
 * JDBC. The constructor opens the connection and runs each statement of the schema resource. All
 * later queries go through prepare, which binds int parameters, and then through queryInt or
 * update, which wrap any SQLException in an IllegalStateException. The results table keeps one row
 * per mission, and the totals table keeps a single row with id 0 that each finished play adds to.
 * The connection stays open until closeDb, and a call made after that fails.
 */
package com.torrofen.sbs2.desktop;

import com.torrofen.sbs2.game.GameState;
import com.torrofen.sbs2.levels.Achievements;
import com.torrofen.sbs2.levels.SBSDatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Mission results and achievement totals in an SQLite file. The tables of data/schema.sql are
 * created when missing; every write goes straight to the file.
 */
public class DesktopDatabaseHelper implements SBSDatabaseHelper {
	private final Connection connection;

	public DesktopDatabaseHelper(String path) {
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + path);
			Statement statement = connection.createStatement();
			// The schema is cut at each semicolon, so no statement in it may hold a semicolon of
			// its own; pieces that are only whitespace, such as the text after the last semicolon,
			// are skipped.
			for (String sql : readSchema().split(";")) {
				if (sql.trim().length() > 0) {
					statement.executeUpdate(sql);
				}
			}
			statement.close();
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot open the database " + path, e);
		}
	}

	private static String readSchema() {
		InputStream in = DesktopDatabaseHelper.class.getResourceAsStream("/data/schema.sql");
		try {
			String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			return schema;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read data/schema.sql", e);
		}
	}

	/**
	 * Binds the ints in order to the ? placeholders; JDBC counts placeholders from 1, hence i + 1.
	 */
	private PreparedStatement prepare(String sql, int... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			statement.setInt(i + 1, params[i]);
		}
		return statement;
	}

	/**
	 * The first column of the query's first row, or 0 when there is no row or it is NULL.
	 */
	private int queryInt(String sql, int... params) {
		try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
			// getInt returns 0 for SQL NULL, so a SUM over an empty table also comes back as 0.
			return rs.next() ? rs.getInt(1) : 0;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private int update(String sql, int... params) {
		try (PreparedStatement statement = prepare(sql, params)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int getScore(int missionId) {
		return queryInt("SELECT score FROM results WHERE mission_id = ?", missionId);
	}

	@Override
	public int getCarrotCount(int missionId) {
		return queryInt("SELECT carrots FROM results WHERE mission_id = ?", missionId);
	}

	@Override
	public int isPerfect(int missionId) {
		return queryInt("SELECT perfect FROM results WHERE mission_id = ?", missionId);
	}

	@Override
	public int getTotalCarrots() {
		return queryInt("SELECT SUM(carrots) FROM results");
	}

	@Override
	public int getTotalPerfects() {
		return queryInt("SELECT SUM(perfect) FROM results");
	}

	/**
	 * Points, frags, bosses, mushrooms and carrots add up over every finished play; stars,
	 * missions and episodes are counted from the best results.
	 */
	@Override
	public Achievements getAchievements() {
		Achievements achievements = new Achievements();
		try (PreparedStatement statement = prepare("SELECT points, frags, bosses, mushrooms, carrots FROM totals WHERE id = 0");
				ResultSet rs = statement.executeQuery()) {
			// Before the first play there is no totals row, and these five fields keep the values
			// that new Achievements() gives them.
			if (rs.next()) {
				achievements.points = rs.getInt(1);
				achievements.frags = rs.getInt(2);
				achievements.bosses = rs.getInt(3);
				achievements.mushrooms = rs.getInt(4);
				achievements.carrots = rs.getInt(5);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// updateResult stores perfect as 1 or 0, so this sum is the number of missions that were
		// ever played perfectly.
		achievements.stars = getTotalPerfects();
		// Each mission has one results row, so COUNT(*) counts the missions that have a result and
		// COUNT(DISTINCT episode) counts the episodes with at least one.
		achievements.missions = queryInt("SELECT COUNT(*) FROM results");
		achievements.episodes = queryInt("SELECT COUNT(DISTINCT episode) FROM results");
		return achievements;
	}

	@Override
	public void reset() {
		// Both tables are emptied, so every later query finds no row and returns 0.
		update("DELETE FROM results");
		update("DELETE FROM totals");
	}

	/**
	 * Keeps the mission's best score and carrot count, and perfect once it has been reached; adds
	 * the play to the running totals.
	 */
	@Override
	public boolean updateResult(int missionId, GameState gameResult, int currentEpisode, int currentMission) {
		// ON CONFLICT needs mission_id to be unique in the schema. excluded holds this play's
		// values: with 500 stored and 300 played, score stays 500, and a stored perfect of 1 is
		// never lowered to 0.
		int rows = update("INSERT INTO results (mission_id, episode, mission, score, carrots, perfect) VALUES (?, ?, ?, ?, ?, ?)"
				+ " ON CONFLICT (mission_id) DO UPDATE SET score = MAX(score, excluded.score),"
				+ " carrots = MAX(carrots, excluded.carrots), perfect = MAX(perfect, excluded.perfect)",
				missionId, currentEpisode, currentMission, gameResult.getScore(), gameResult.carrotCount, gameResult.isPerfect() ? 1 : 0);
		// Unlike results, totals add up every play, even a worse replay: stored points of 1000 and
		// a play scoring 200 give 1200.
		update("INSERT INTO totals (id, points, frags, bosses, mushrooms, carrots) VALUES (0, ?, ?, ?, ?, ?)"
				+ " ON CONFLICT (id) DO UPDATE SET points = points + excluded.points, frags = frags + excluded.frags,"
				+ " bosses = bosses + excluded.bosses, mushrooms = mushrooms + excluded.mushrooms, carrots = carrots + excluded.carrots",
				gameResult.getScore(), gameResult.fragCount, gameResult.bossCount, gameResult.mushroomCount, gameResult.carrotCount);
		// rows is the change count of the results upsert alone; the totals write does not affect
		// the answer.
		return rows > 0;
	}

	@Override
	public void closeDb() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
