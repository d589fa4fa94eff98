/*
 * Holds a level's lands and obstacles, builds them from their item type, and passes each frame's
 * update and draw on to every one of them. All of them draw through the one world sprite batch
 * handed in by the owner, lands first and then obstacles, so obstacles appear over lands.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.util.Lists;

import java.util.ArrayList;

public class LayerLands {

    private ArrayList<Land> lands = Lists.newArrayList();
    private ArrayList<Obstacle> obstacles = Lists.newArrayList();
    private final SpriteBatch worldSpriteBatch;
 	SBSGame game;
    float scale;



    public LayerLands(SBSGame pGame, SpriteBatch pWorldSpriteBatch) {
		game = pGame;
        worldSpriteBatch = pWorldSpriteBatch;
		scale = SBSGame.scale;
	}

    /**
     * Only the land types listed below build a Land, using the game's assets. For any other type
     * the variable stays null, and that null is still added to the list and returned.
     */
    public Land addLand(float pX, float pY, float pRotation, ItemType pType) {
    	Land land = null;
    	switch (pType) {
    		case ITEM_LAND_BOX:
    		case ITEM_LAND_BOX_TYPE2:
			case ITEM_LAND_OVAL:
			case ITEM_LAND_TRIANGLE:
			case ITEM_LAND_CIRCLE:
    		case ITEM_LAND_TEST:
    		case ITEM_LAND_OVAL_TYPE2:
    		case ITEM_LAND_PENTAHEDRON:
    		case ITEM_LAND_BANANA:
    		case ITEM_LAND_HEXAHEDRON:
			case ITEM_LAND_HEXAHEDRON_EXPLOSIVE:
    		case ITEM_LAND_CROSS:
    		case ITEM_LAND_CROSS_EXPLOSIVE:
				land = new Land(pX, pY, pRotation, pType, game.assets);
    			break;
    	}
    	
    	// The list keeps insertion order, which is also the order used by update and draw.
    	lands.add(land);    	
    	return land;
    }

    /**
     * Same pattern as addLand for the four obstacle types, with pIsOff passed straight to the
     * Obstacle. Any other type adds and returns null.
     */
    public Obstacle addObstacle(float pX, float pY, float pRotation, ItemType pType, boolean pIsOff) {
    	Obstacle obstacle = null;
    	switch (pType) {
    		case ITEM_OBSTACLE_SMALL:
    		case ITEM_OBSTACLE:
			case ITEM_OBSTACLE_VERTICAL:
			case ITEM_OBSTACLE_LONG:
    			obstacle = new Obstacle(pX, pY, pRotation, pType, pIsOff, game.assets);
    			break;
    	}
    	
    	obstacles.add(obstacle);    	
    	return obstacle;
    }

    public void removeLand(Land land) {
    	lands.remove(land);
	}

    /**
     * Lands are updated before obstacles each frame. LayerWorld.update calls this with the frame's
     * delta.
     */
    public void update(float delta) {

		for (Land land : lands) {
			land.update(delta);
		}
		    	
    	for (Obstacle obstacle : obstacles) {
    		obstacle.update(delta);
    	}
    }

    /**
     * Must run between begin and end of worldSpriteBatch, which LayerWorld.draw provides.
     * Obstacles are drawn last, so they cover lands.
     */
    public void draw() {
		for (Land land : lands) {
			land.draw(worldSpriteBatch);
		}

	    for (Obstacle obstacle : obstacles) {
    		obstacle.draw(worldSpriteBatch);
    	}
    }
}
