/*
 * Copies a physics body's state onto its game item: position scaled by the pixel-to-meter ratio,
 * angle turned into degrees, and for boy, enemy and boss bodies the movement and shooting flags
 * passed on to the item as an Opponent.
 */
package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.game.GameItem;
import com.torrofen.sbs2.game.Opponent;
import com.torrofen.sbs2.util.Vector2;

public class SmartPhysicsConnector {

	protected final GameItem mGameItem;
	protected final SmartBody mBody;
	protected boolean mUpdatePosition;

	protected boolean mUpdateRotation;

	protected final float mPixelToMeterRatio;
	
	public SmartPhysicsConnector(final GameItem pGameItem, final SmartBody pBody, final boolean pUdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
		this.mGameItem = pGameItem;
		this.mBody = pBody;
		this.mUpdatePosition = pUdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mPixelToMeterRatio = pPixelToMeterRatio;
	}
	
	public void update(float seconds) {
		final GameItem gameItem = this.mGameItem;
		final SmartBody body = this.mBody;
		if(this.mUpdatePosition) {
			final Vector2 worldCoords = body.getPosition();
			final float pixelToMeterRatio = this.mPixelToMeterRatio;
			gameItem.setPosition(worldCoords.x * pixelToMeterRatio, worldCoords.y * pixelToMeterRatio);
		}
		if(this.mUpdateRotation) {
			final float radians = body.getAngle();
			
			// radians to degrees
			gameItem.setRotation(57.295776f * radians);
			
		}
		SmartBodyDef.BodyType buddyType = body.getType();
		
		if (buddyType == SmartBodyDef.BodyType.BOY_BODY || buddyType == SmartBodyDef.BodyType.ENEMY_BODY || buddyType == SmartBodyDef.BodyType.BOSS_BODY) {
			// Each boy, enemy or boss body must be paired with an Opponent item, otherwise this
			// cast throws ClassCastException.
			Opponent opponent = ((Opponent) gameItem);
			// The body counts as on the ground when its landed-body address is not 0.
			boolean onGround = body.getLandedBody() != 0L;
			opponent.updateMoveStatus(seconds, 
					onGround, 
					body.isLeftDirection, 
					body.isMoveOn, body.isSitting, body.isDownDirection);
			opponent.updateShootStatus(seconds, body.isShootOn);
		}
	}

}
