/*
 * Animates one meteor that drifts across the screen along a slightly jittered direction and
 * re-enters from above once it falls below the bottom edge. The constructor picks a random scale,
 * speed, on-screen start point and animation phase. Each draw call moves the meteor by velocity
 * times deltaTime and respawns it if needed. It then draws a static sprite and an eight-frame
 * animated overlay at the same centre.
 */
package com.torrofen.sbs2.screens.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.util.TiledSprite;
import com.torrofen.sbs2.util.Utils;

public class Meteor {

	protected float fromX;
	protected float fromY;

	protected float velocityX;
	protected float velocityY;

	protected float x;
	protected float y;

	protected float frameDuration = 0.04f;
	protected float secondsElapsed;

	protected float toY;

	protected float angle;

	protected Sprite meteor;

	protected float meteorHalfWidth;
	protected float meteorHalfHeight;

	protected TiledSprite meteorAnim;

	protected float meteorAnimHalfWidth;
	protected float meteorAnimHalfHeight;


	protected float meteorScale;
	protected float meteorRealHeight;
	
	public Meteor(Color color, float degree, Assets assets) {
		// Converts degrees to radians. The meteor's heading always stays within 0.1 rad of this
		// angle.
		angle = degree * 0.017453292f;

		meteor = new Sprite(assets.meteorTextureRegion);
		meteorHalfWidth = meteor.getWidth() / 2;
		meteorHalfHeight = meteor.getHeight() / 2;

		meteorAnim = new TiledSprite(assets.meteorTiledTextureRegion);
		meteorAnimHalfWidth = meteorAnim.getWidth() / 2;
		meteorAnimHalfHeight = meteorAnim.getHeight() / 2;
		
		// Scale lies in [0.5, 1.4). toY is half the scaled height below zero, so the meteor is
		// fully off screen before it respawns.
		meteorScale = 0.5f + Utils.rnd.nextFloat() * 0.9f;
		meteorRealHeight = meteorHalfHeight * meteorScale * 2;

		meteor.setRotation(degree);
		meteor.setScale(meteorScale);
		meteor.setColor(color);

		meteorAnim.setRotation(degree);
		meteorAnim.setScale(meteorScale * 0.6f);
		meteorAnim.setColor(color);

		float w = SBSGame.camera_width;
		float h = SBSGame.camera_height;

		toY = -meteorRealHeight / 2;

		float ang = angle - 0.1f + Utils.rnd.nextFloat() * 0.2f;
		float v = 5 + Utils.rnd.nextFloat() * 50;

		// With angle 0 the motion is straight down, because draw subtracts velocityY from y. Speed
		// ranges from 5 to 55 units per second.
		velocityX = v * (float) Math.sin(ang);
		velocityY = v * (float) Math.cos(ang);

		x = Utils.rnd.nextFloat() * w;
		y = Utils.rnd.nextFloat() * h;

		secondsElapsed = Utils.rnd.nextFloat() * 20;
	}

	public void draw(float deltaTime, SpriteBatch gl) {
		x += velocityX * deltaTime;
		y -= velocityY * deltaTime;

		// meteor has left the bottom of the screen: respawn it above the top edge
		if (y <= toY) {
			secondsElapsed = 0;

			meteorScale = 0.5f + Utils.rnd.nextFloat() * 0.9f;
			meteorRealHeight = meteorHalfHeight * meteorScale * 2;

			meteor.setScale(meteorScale);
			meteorAnim.setScale(meteorScale * 0.6f);

			float w = SBSGame.camera_width;
			float h = SBSGame.camera_height;

			// Horizontal distance covered while falling the screen height plus one meteor. fromX
			// is drawn from [-tmpXE, w), so a meteor that starts left of the screen can still
			// drift in.
			float tmpXE = (meteorRealHeight + h) * (float) Math.tan(angle);

			fromX = (w + tmpXE) * Utils.rnd.nextFloat() - tmpXE;
			fromY = h + meteorRealHeight / 2;

			toY = -meteorRealHeight / 2;

			float ang = angle - 0.1f + Utils.rnd.nextFloat() * 0.2f;
			float v = 5 + Utils.rnd.nextFloat() * 50;

			velocityX = v * (float) Math.sin(ang);
			velocityY = v * (float) Math.cos(ang);

			x = fromX;
			y = fromY;
		}

		meteor.setPosition(x - meteorHalfWidth, y - meteorHalfHeight);
		meteor.draw(gl);

		secondsElapsed += deltaTime;
		// The frame advances every 0.04 s and wraps at 8. For example, 0.33 s gives 8.25, which is
		// frame 0.
		int frame = (int) (secondsElapsed / frameDuration) % 8;
		meteorAnim.setCurrentFrame(frame);
		meteorAnim.setPosition(x - meteorAnimHalfWidth,
				y - meteorAnimHalfHeight);
		meteorAnim.draw(gl);
	}
}
