/*
 * Pairs a shape with its owning body and an address, under which SmartBody.createFixture files it
 * in the world.
 */
package com.torrofen.sbs2.physics;

public class SmartFixture
{

	protected SmartShape shape;
	private final SmartBody body;
	
	protected final long addr;
	
	protected SmartFixture(SmartBody body, long addr)
	{
		this.body = body;
		this.addr = addr;
	}
	
	public SmartShape getShape() {
		return shape;
	}

	public SmartBody getBody() {
		return body;
	}
	
}
