/*
 * Carries the shape that SmartBody.createFixture clones into a new fixture.
 */
package com.torrofen.sbs2.physics;

public class SmartFixtureDef
{
	public SmartShape shape;

	protected SmartFixtureDef(SmartShape shape)
	{
		this.shape = shape;
	}

}
