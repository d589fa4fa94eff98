/*
 * Collects Path objects created from the game's assets and draws them in the order they were
 * added, through the shared world sprite batch. Paths are only added and drawn here.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.util.Lists;

import java.util.ArrayList;

public class LayerPathes {

    private ArrayList<Path> pathes = Lists.newArrayList();
    private final SpriteBatch worldSpriteBatch;
 	SBSGame game;
    float scale;



    public LayerPathes(SBSGame pGame, SpriteBatch pWorldSpriteBatch) {
		game = pGame;
        worldSpriteBatch = pWorldSpriteBatch;
		scale = SBSGame.scale;
	}



    /**
     * The constructor takes length before the type, unlike this method's parameter order.
     */
    public Path addPath(float pX, float pY, float rotation, ItemType pType, int length) {
    	Path path = new Path(pX, pY, rotation, length, pType, game.assets);
    	pathes.add(path);

    	return path;
    }
        
    public void draw() {
    	for (Path path : pathes) {
    		path.draw(worldSpriteBatch);
    	}
    }
}
