/*
 * Holds a level's bonus items, which are teleports, carrots, mushrooms and one finish, and updates
 * and draws them into the shared world batch. Teleports are keyed by item address so that a
 * teleport's link address can be resolved to the next one, and the layer tracks which teleport is
 * current and marks it with setCurrent.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.Maps;

import java.util.ArrayList;
import java.util.TreeMap;

public class LayerBonuses {
  
  SBSGame game;
  
  private final SpriteBatch worldSpriteBatch;
  
  /**
   * A TreeMap, so update, draw and setCurrentTeleport visit teleports in ascending address order.
   */
  TreeMap<Integer, Teleport> teleports = Maps.newTreeMap();
  private ArrayList<Carrot> carrots = Lists.newArrayList();
  private ArrayList<Mushroom> mushrooms = Lists.newArrayList();

  private Teleport currentTeleport;
  private Teleport nextTeleport;
  private Finish finish;

  float scale;
  

  
  public LayerBonuses(SBSGame pGame, SpriteBatch pWorldSpriteBatch) {
    game = pGame;
    worldSpriteBatch = pWorldSpriteBatch;
    scale = SBSGame.scale;
  }
  
  public Teleport addTeleport(float pX, float pY, ItemType type, int itemAddr, int linkedAddr, int additional) {
    Teleport teleport = new Teleport(pX, pY, type, linkedAddr, additional, game.assets);
    // The first plain ITEM_TELEPORT added becomes current; later ones and other teleport types are
    // not marked here.
    if (type == ItemType.ITEM_TELEPORT && currentTeleport == null) {
      currentTeleport = teleport;
      teleport.setCurrent(true);
    }
    teleports.put(itemAddr, teleport);
    return teleport;
  }
  
  public Finish addFinish(float pX, float pY) {
    // Only one finish is kept, so a later call replaces the earlier one.
    finish = new Finish(pX, pY, game.assets);
    return finish;
  }
  
  public Mushroom addMushroom(float pX, float pY, float pRotation, int pType) {
    Mushroom m = new Mushroom(pX, pY, pRotation, pType, game.assets);
    mushrooms.add(m);
    return m;
  }
  
  public Carrot addCarrot(float pX, float pY) {
    Carrot carrot = new Carrot(pX, pY, game.assets);
    carrots.add(carrot);
    return carrot;
  }
  
  public void removeMushroom(Mushroom mushroom) {
    mushrooms.remove(mushroom);
  }
  
  public void removeCarrot(Carrot carrot) {
    carrots.remove(carrot);
  }
  
  public void update(float delta) {
    // Only teleports and the finish are updated here; carrots and mushrooms are only drawn.
    for (Teleport teleport : teleports.values()) {
      teleport.update(delta);
    }
    if (finish != null) {
      finish.update(delta);
    }
  }
  
  /**
   * Draw order sets stacking: teleports first, then carrots, mushrooms, and the finish on top.
   */
  public void draw() {
    for (Teleport teleport : teleports.values()) {
      teleport.draw(worldSpriteBatch);
    }
    
    for (Carrot carrot : carrots) {
      carrot.draw(worldSpriteBatch);
    }
    
    for (Mushroom mushroom : mushrooms) {
      mushroom.draw(worldSpriteBatch);
    }
    
    if (finish != null) {
      finish.draw(worldSpriteBatch);
    }
  }
  
  public Teleport getCurrentTeleport() {
    return currentTeleport;
  }
  
  public Teleport getNextTeleport() {
    return nextTeleport;
  }
  
  public void setNextTeleport(Teleport pTeleport) {
    int nextTeleportAddr = pTeleport.getNextTeleportAddr();
    // A link address of 0 falls back to the current teleport; an address that is not in the map
    // gives null.
    nextTeleport = nextTeleportAddr == 0 ? currentTeleport : teleports.get(nextTeleportAddr);
  }
  
  /**
   * Returns false when the teleport is already current. Otherwise the current flag is refreshed on
   * every teleport whose isRed is false, true only for the new one, while teleports with isRed set
   * keep their state.
   */
  public boolean setCurrentTeleport(Teleport pTeleport) {
    boolean changed = true;
    if (currentTeleport == pTeleport) {
      changed = false;
    } else {
      currentTeleport = pTeleport;
      for (Teleport teleport : teleports.values()) {
        if (!teleport.isRed) {
          teleport.setCurrent(currentTeleport == teleport);
        }
      }
    }
    return changed;
  }
  
}
