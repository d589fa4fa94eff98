/*
 * Base for enemies that carry life and show it on a lifeLine sprite. Subclasses supply movement,
 * colour and the life values.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.Color;
import com.torrofen.sbs2.util.TiledSprite;

public abstract class Opponent extends GameItem
{
	protected float fullLife;
	
	protected float life;
		
	protected TiledSprite lifeLine;
	
	protected float lifeLineX;
	
	protected float lifeLineY;
	
	protected float lifeTotal;
	
	public Opponent(float pX, float pY) 
	{
		super(pX, pY);
	}
	
	public abstract Color getColor();
	
	public abstract void updateMoveStatus(float delta, boolean left, boolean right, boolean up, boolean down, boolean onGround);
	
	public void updateShootStatus(float delta, boolean shoot) 
	{		
	}
	
	/**
	 * Returns false once life drops to zero or below, leaving lifeLine as it was. Otherwise it
	 * scrolls lifeLine by the share of life lost: 0.3 when 7 of 10 remain.
	 */
	public boolean removeLife(float minusLife) 
	{
		life -= minusLife;
		if (life <= 0)
		{
			return false;
		}
		lifeLine.setScroll((lifeTotal - life) / lifeTotal);
		return true;
	}
}
