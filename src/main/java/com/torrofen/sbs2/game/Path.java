/*
 * Builds and draws one straight textured strip. The constructor picks a texture by item type and
 * cuts a region of the requested length at the texture's full height. It then rotates the strip
 * about its left-middle point, so the strip starts at the item's position and extends along the
 * rotation angle.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;

public class Path extends GameItem {

    protected Sprite path;
    int pathHalfHeight;
    GameItemDef.ItemType type;

    public Path(float pX, float pY, float rotation, int length, GameItemDef.ItemType type, Assets assets) {
        super(pX, pY);

        this.type = type;

        Texture t = null;
        switch (type) {
            case ITEM_PATH:
                t = assets.pathTexture;
                break;
            case ITEM_PATH_TYPE2:
                t = assets.pathType2Texture;
                break;
        }
        pathHalfHeight = t.getHeight() / 2;
        path = new Sprite(t, 0, 0, length, pathHalfHeight * 2);
        // Putting the origin at the left edge and vertical middle makes rotation pivot on the
        // start point. Shifting the position down by half the height then centres the strip's
        // thickness on y.
        path.setOrigin(0, pathHalfHeight);
        path.setRotation(rotation);
        path.setPosition(x, y - pathHalfHeight);
    }

    public GameItemDef.ItemType getType() {
        return type;
    }

    public void draw(SpriteBatch spriteBatch) {
        path.draw(spriteBatch);
    }

}
