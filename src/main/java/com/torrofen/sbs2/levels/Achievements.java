/*
 * Plain counters of player progress that the database helper supplies and reset zeroes, read by
 * award checks.
 */
package com.torrofen.sbs2.levels;

public class Achievements {
	public int episodes;
	public int missions;
	public int points;
	public int stars;
	public int carrots;
	public int frags;
	public int bosses;
	public int mushrooms;
	
	public void reset() {
		episodes = 0;
		missions = 0;
		points = 0;
		stars = 0;
		carrots = 0;
		frags = 0;
		bosses = 0;
		mushrooms = 0;
	}
}
