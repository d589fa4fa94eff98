/*
 * Base for every placed world item: it holds public position and rotation plus an optional physics
 * connector. Subclasses supply the type and drawing, and override setPosition and setRotation to
 * move their sprites as well.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.physics.SmartPhysicsConnector;

public abstract class GameItem {

	public float x;
	public float y;
	public float rotation;
	
	protected SmartPhysicsConnector connector;
	
	public GameItem(float pX, float pY) {
		super();
		this.x = pX;
		this.y = pY;
	}

	public void setPosition(float pX, float pY) {
		this.x 	= pX;
		this.y 	= pY;
	}
	
	public void setRotation(float pRotation) {
		this.rotation = pRotation;
	}
	
	public final void setPhysicsConnector(SmartPhysicsConnector pConnector) {
		this.connector = pConnector;
	}

	public final SmartPhysicsConnector getPhysicsConnector() {
		return this.connector;
	}

	public abstract GameItemDef.ItemType getType();
	
	public abstract void draw(SpriteBatch spriteBatch);

}
