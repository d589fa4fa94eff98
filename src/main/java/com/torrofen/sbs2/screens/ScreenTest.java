/*
 * Builds a fixed test level from a teleport, several land pieces and obstacles, and the animated
 * boy, then moves the world view to the teleport.
 */
package com.torrofen.sbs2.screens;

import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef;

public class ScreenTest extends ScreenGameBase {

  public ScreenTest(SBSGame game) {
    super(game);
  }

  @Override
  protected void initFields() {
    super.initFields();
    
    addTeleport(0, 100, GameItemDef.ItemType.ITEM_TELEPORT, 0, 0, 1);
    
    addLandBanana(0, 0, 0, 0xB);

    // The value returned by addLandBox is passed to the next two obstacles; the third obstacle
    // gets 0 instead.
    long addr = addLandBox(336, 0, 1);
    addObstacle(312, 96, 0, 3, addr);
    addObstacle(360, 96, 0, 5, addr);
    addObstacle(672, 0, 0, 2, 0);
    
    addLandOvalType2(1008, 0, 0, 0);
    
    addBoyAnimated(true);
    
    // Reads the teleport added at the top, so it has to be added before this point.
    float initialX = layerWorld.layerBonuses.getCurrentTeleport().x;
    float initialY = layerWorld.layerBonuses.getCurrentTeleport().y;
    layerWorld.adjustPositionToPoint(initialX, initialY);
  }

}
