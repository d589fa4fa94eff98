/*
 * Keeps the single boy and a list of enemies, builds enemies from a type number, and draws them
 * all through the shared world batch. The boy object is reused: the first addBoy creates it, and
 * later calls reset it. removeBoy only disables it, so draw skips it until the next addBoy.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.util.Lists;

import java.util.ArrayList;

public class LayerOpponents {

    private Boy boy;
    private ArrayList<Enemy> enemies = Lists.newArrayList();
    
    private final SpriteBatch worldSpriteBatch;
 	SBSGame game;
    float scale;
    
    public LayerOpponents(SBSGame pGame, SpriteBatch pWorldSpriteBatch) {
		game = pGame;
        worldSpriteBatch = pWorldSpriteBatch;
		scale = SBSGame.scale;
	}

    /**
     * lifeBonus only takes effect when the boy is first created at the origin. On later calls the
     * existing boy is reset and the argument is ignored.
     */
    public Boy addBoy(float lifeBonus) {
    	if (boy == null) {
    		boy = new Boy(0, 0, game.assets, lifeBonus);
    	}
    	else {
    		boy.reset();
    	}
    	return boy;
    }
    
    /**
     * addBoy must have run before this, since boy starts null.
     */
    public void removeBoy() {
    	boy.setDisabled(true);
    }

    /**
     * Types 0 and 1 share JemBunny, which receives the type. Type 2 uses JemBunnyType3 without it.
     * Any other number adds and returns null.
     */
    public Enemy addBunny(float pX, float pY, int bunnyType) {
    	Enemy bunny = null;
    	switch (bunnyType) {
    		case 0:
    		case 1:
    			bunny = new JemBunny(pX, pY, bunnyType, game.assets);
    			break;
        	case 2:
        		bunny = new JemBunnyType3(pX, pY, game.assets);
    			break;
    	}
    	
    	enemies.add(bunny);    	
    	return bunny;
    }

    /**
     * Types 0 to 4 all build a Boss with that type. Other values add and return null.
     */
    public Enemy addBoss(float pX, float pY, int bossType) {
    	Enemy boss = null;
    	switch (bossType) {
    		case 0:
    		case 1:
    		case 2:
    		case 3:
    		case 4:
    			boss = new Boss(pX, pY, bossType, game.assets);
    			break;
    	}
    	
    	enemies.add(boss);    	
    	return boss;
    }

    public void removeEnemy(Enemy enemy) {
    	enemies.remove(enemy);
	}

    /**
     * The boy is drawn before the enemies, so enemies appear over him.
     */
    public void draw() {
    	if (boy != null && !boy.isDisabled()) {
    		boy.draw(worldSpriteBatch);
    	}

    	for (Enemy enemy : enemies) {
    		enemy.draw(worldSpriteBatch);
    	}
    }
}
