/*
 * Builds one piece of level terrain as a sprite centred on its position, with the texture chosen
 * by item type and an animated explosive overlay for the two explosive variants. setPosition keeps
 * both sprites centred, update plays a grow-and-fade-in while start is positive, and nextFrame
 * steps the overlay's tiles.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.game.GameItemDef.ItemType;
import com.torrofen.sbs2.util.TiledSprite;
import com.torrofen.sbs2.util.TiledTextureRegion;

public class Land extends GameItem {

  /**
   * Seconds of appear animation left; while it is above zero, update scales and fades the terrain
   * in, and zero means fully shown.
   */
  public float start;
  
  ItemType type;
  Sprite land;
  /**
   * Half sizes are cached so that setPosition can turn a centre point into the sprite's lower-left
   * corner.
   */
  float landHalfWidth;
  float landHalfHeight;

  TiledSprite explosive;
  float explosiveHalfWidth;
  float explosiveHalfHeight;
  /**
   * Set only by the two explosive cases in the constructor; it guards every use of explosive,
   * which stays null otherwise.
   */
  boolean isExplosive;
  
  public Land(float pX, float pY, float pRotation, ItemType type, Assets assets) {
    super(pX, pY);
    
    this.type = type;
    
    TextureRegion region = null;
    TiledTextureRegion explosiveRegion = null;
    // The explosive variants reuse the plain hexagon or cross texture and add a separate tiled
    // overlay.
    switch (type) {
    case ITEM_LAND_BOX:
      region = assets.landBoxTextureRegion;
      break;
    case ITEM_LAND_BOX_TYPE2:
      region = assets.landBoxType2TextureRegion;
      break;
    case ITEM_LAND_OVAL:
      region = assets.landOvalTextureRegion;
      break;
    case ITEM_LAND_TRIANGLE:
      region = assets.landTriTextureRegion;
      break;
    case ITEM_LAND_CIRCLE:
      region = assets.landCircleTextureRegion;
      break;
    case ITEM_LAND_OVAL_TYPE2:
      region = assets.landOvalType2TextureRegion;
      break;
    case ITEM_LAND_PENTAHEDRON:
      region = assets.landPentaTextureRegion;
      break;
    case ITEM_LAND_BANANA:
      region = assets.landBananaTextureRegion;
      break;
    case ITEM_LAND_HEXAHEDRON:
      region = assets.landHexTextureRegion;
      break;
    case ITEM_LAND_HEXAHEDRON_EXPLOSIVE:
      region = assets.landHexTextureRegion;
      isExplosive = true;
      explosiveRegion = assets.explosiveTiledTextureRegion;
      break;
    case ITEM_LAND_CROSS:
      region = assets.landCrossType2TextureRegion;
      break;
    case ITEM_LAND_CROSS_EXPLOSIVE:
      region = assets.landCrossType2TextureRegion;
      isExplosive = true;
      explosiveRegion = assets.explosive2TiledTextureRegion;
      break;
    default:
      break;
    }
    
    land = new Sprite(region);
    landHalfWidth = land.getWidth() / 2;
    landHalfHeight = land.getHeight() / 2;
    // Sprite positions are the lower-left corner, so subtracting half the size centres the sprite
    // on the inherited x and y.
    land.setPosition(x - landHalfWidth, y - landHalfHeight);
    land.setRotation(pRotation);
    
    if (isExplosive) {
      explosive = new TiledSprite(explosiveRegion);
      explosiveHalfWidth = explosive.getWidth() / 2;
      explosiveHalfHeight = explosive.getHeight() / 2;
      explosive.setPosition(x - explosiveHalfWidth, y - explosiveHalfHeight);
    }
  }

  @Override
  public ItemType getType() {
    return type;
  }

  @Override
  public void draw(SpriteBatch spriteBatch) {
    land.draw(spriteBatch);
    if (isExplosive) {
      explosive.draw(spriteBatch);
    }
  }

  public void update(float delta) {
    // Example: start 0.5 and delta 0.2 leave 0.3, so scale and alpha become 0.7; once start
    // reaches or passes zero it is clamped to 0, scale and alpha end at 1, and later calls skip
    // this block.
    if (start > 0) {
      start -= delta;
      if (start <= 0) {
        start = 0;
      }
      // Only the terrain sprite is scaled and faded; the explosive overlay keeps its size and
      // colour.
      land.setScale(1 - start);
      Color c = land.getColor();
      land.setColor(c.r, c.g, c.b, 1 - start);
    }
  }
  
  @Override
  public void setPosition(float pX, float pY) {
    x = pX;
    y = pY;
    land.setPosition(pX - landHalfWidth, pY - landHalfHeight);
    if (isExplosive) {
      explosive.setPosition(x - explosiveHalfWidth, y - explosiveHalfHeight);
    }
  }
  
  @Override
  public void setRotation(float pRotation) {
    // Only the terrain sprite turns; the explosive overlay is not rotated.
    land.setRotation(pRotation);
  }
  
  public void nextFrame() {
    if (isExplosive) {
      explosive.nextFrame();
    }
  }
}
