/*
 * Owns the world sprite batch and the five layers that share it, and moves the view by translating
 * that batch. addLand widens a box around the land positions and derives the range the camera
 * centre may take. setCenterPosition sets a target offset, which update then eases toward, while
 * adjustPositionToPoint jumps there at once. initLayers must run before adding, updating or
 * drawing, and clearLayers resets the bounds for a new level.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.game.GameItemDef.ItemType;

public class LayerWorld {

	/** Camera acceleration */
	private static final float ACCELERATION = 600f;
	public static final float EPS = 0.01f;
	/**
	 * Top camera speed. It is multiplied by delta in update, so it is in world units per second.
	 */
	protected static final float MAX_MOVE = 600;

	public LayerPathes layerPathes;
	public LayerLands layerLands;
	public LayerBonuses layerBonuses;
	public LayerOpponents layerOpponents;
	public LayerBullets layerBullets;
			
 	SBSGame game;

	protected float worldWidth;
	protected float worldHeight;

	float scale;
	protected final float half_camera_width; 
	protected final float half_camera_height; 
	
	/**
	 * x and y are the target translation of the world; mX and mY are the translation currently
	 * applied to the batch.
	 */
	float x;
	float y;
	float mX;
	float mY;

	/**
	 * Allowed range for the camera centre point, derived in addLand from the land box xMin to yMax
	 * below.
	 */
	protected float xMinPosition;
	protected float xMaxPosition;
	protected float yMinPosition;
	protected float yMaxPosition;
	protected float xMin;
	protected float xMax;
	protected float yMin;
	protected float yMax;
	
	/**
	 * Dead zone: if the target is within this distance of the current offset on both axes, and the
	 * camera is not already moving, update leaves the camera where it is.
	 */
	protected final float insideWidth;
	protected final float insideHeight;

    // camera's movement values
	private float velocity;
	private boolean moveToCenter;
	private SpriteBatch worldSpriteBatch;

	public LayerWorld(SBSGame pGame) {
		game = pGame;
		scale = SBSGame.scale;
		
		half_camera_width = SBSGame.camera_width * .5f;
		half_camera_height = SBSGame.camera_height * .5f;		

		insideWidth = 160 * scale;
		insideHeight = 80 * scale;
		
		// The batch is sized for 100 sprites per flush.
		worldSpriteBatch = new SpriteBatch(100);

	}
	
    /**
     * Clamps the point into the allowed range and subtracts it from half the camera size, so the
     * point lands at screen centre. For example, with half width 400, range 300 to 900 and X 1000,
     * x becomes 400 - 900 = -500. Only the target changes; update moves the camera.
     */
    public void setCenterPosition(float pPositionX, float pPositionY) {
    	float l = half_camera_width;
    	
    	if (pPositionX < xMinPosition) {
			l -= xMinPosition;
    	}
    	else if (pPositionX > xMaxPosition) {
			l -= xMaxPosition;
    	}
    	else {
    		l -= pPositionX;
    	}

    	x = l;
    	
    	l = half_camera_height;
    	if (pPositionY < yMinPosition) {
			l -= yMinPosition;
    	}
    	else if (pPositionY > yMaxPosition) {
			l -= yMaxPosition;
    	}
    	else {
    		l -= pPositionY;
    	}

    	y = l;
	}
    
    /**
     * Like setCenterPosition but applied at once: current and target offsets are made equal and
     * the batch transform is set directly.
     */
    public void adjustPositionToPoint(float pCenterX, float pCenterY) {
    	// An inverted range can arise in addLand when half the camera size is under 336. Both ends
    	// are collapsed to the midpoint, so min 500 and max 300 both become 400.
    	if(xMinPosition > xMaxPosition){
    		xMinPosition = (xMinPosition + xMaxPosition) * .5f;
    		xMaxPosition = xMinPosition;
		}
		if(yMinPosition > yMaxPosition){
			yMinPosition = (yMinPosition + yMaxPosition) * .5f;
			yMaxPosition = yMinPosition;
		}
    	
    	float l = half_camera_width;
    	
    	if (pCenterX < xMinPosition) {
			l -= xMinPosition;
    	}
    	else if (pCenterX > xMaxPosition) {
			l -= xMaxPosition;
    	}
    	else {
    		l -= pCenterX;
    	}
    	
    	x = l;
    	
    	l = half_camera_height;
    	if (pCenterY < yMinPosition) {
			l -= yMinPosition;
    	}
    	else if (pCenterY > yMaxPosition) {
			l -= yMaxPosition;
    	}
    	else {
    		l -= pCenterY;
    	}
    	y = l;
    	mX = x;
    	mY = y;
    	worldSpriteBatch.getTransformMatrix().setToTranslation(mX, mY, 0);    	
    }

    public void update(float delta) {
   	
    	// Exact equality means the camera has arrived, so its speed and movement state are
    	// cleared.
    	if (x == mX && y == mY) {
    		velocity = 0;
    		moveToCenter = false;
    	}    	
    	else {
        	float x0 = mX;
        	float y0 = mY;
        	
        	// The camera starts moving only once the target leaves the dead zone. After that,
        	// moveToCenter keeps it moving to the exact target. Otherwise dx and dy are 0 and
        	// nothing moves.
        	if (moveToCenter || Math.abs(x - mX) > insideWidth || Math.abs(y - mY) > insideHeight) {
        		x0 = x;
        		y0 = y;
        	}

        	float dx = x0 - mX;
        	float dy = y0 - mY;
        	float move = (float)Math.sqrt(dx * dx + dy * dy);
        	
        	velocity += ACCELERATION * delta;
        	// The step is delta times the smallest of the top speed, twice the remaining distance
        	// plus 10, and the built-up velocity. This gives a gentle start and a slowdown near
        	// the end. Example: first frame at delta 0.016 gives velocity 9.6 and a step of about
        	// 0.15.
        	float maxMove = delta * Math.min(Math.min(MAX_MOVE, 2 * move + 10), velocity);
        	// If the step would reach or pass the target, or is zero, the camera snaps to the
        	// target and stops. Otherwise it moves along the direction by the fraction k.
        	if (maxMove > 0 && maxMove < move) {
        		float k = maxMove / move;
           		x0 = mX + k * dx;
           		y0 = mY + k * dy;
        		moveToCenter = true;
        	}
        	else {
           		velocity = 0;
        		moveToCenter = false;
        	}
        	mX = x0;
    		mY = y0;
    		worldSpriteBatch.getTransformMatrix().setToTranslation(mX, mY, 0);   
    	}
    	
    	// Only lands, bullets and bonuses are updated here; opponents and paths are not.
    	layerLands.update(delta);
    	layerBullets.update(delta);
    	layerBonuses.update(delta);
    }

    /**
     * One begin and end pair covers all layers. Later layers draw over earlier ones, so bullets
     * end up on top.
     */
    public void draw() {
    	worldSpriteBatch.begin();
    	layerPathes.draw();
    	layerLands.draw();
    	layerBonuses.draw();
    	layerOpponents.draw();
    	layerBullets.draw();
    	worldSpriteBatch.end();
    }  
    
    public void initLayers() {
		layerPathes = new LayerPathes(game, worldSpriteBatch);
    	layerLands = new LayerLands(game, worldSpriteBatch);
		layerBonuses = new LayerBonuses(game, worldSpriteBatch);
		layerOpponents = new LayerOpponents(game, worldSpriteBatch);
		layerBullets = new LayerBullets(game, worldSpriteBatch);
    }
    
    /**
     * Because the bounds restart at zero, the land box built by addLand always contains the
     * origin.
     */
    public void clearLayers() {
    	xMin = 0; 		xMax = 0; 
    	yMin = 0; 		yMax = 0;
	}

	public Land addLand(float pX, float pY, ItemType pItemType) {
    	return addLand(pX, pY, 0, pItemType);
    }
    
    /**
     * Grows the land box, then sets z to the smaller of half the world size and half the camera
     * size minus 336. Example: lands from 0 to 2000 with half width 640 give z = 304 and a centre
     * range of 304 to 1696.
     */
    public Land addLand(float pX, float pY, float pRotation, ItemType pItemType) {
    	float z;
    	if (xMin > pX)
    		xMin = pX;
    	
    	if (xMax < pX)
    		xMax = pX;

    	if (yMin > pY)
    		yMin = pY;
    	
    	if (yMax < pY)
    		yMax = pY;
    	
    	worldWidth = xMax - xMin;
    	worldHeight = yMax - yMin;
    	z = Math.min(worldWidth * 0.5f, half_camera_width - 336);
    	
    	xMinPosition = xMin + z;
    	xMaxPosition = xMax - z;
    	
    	z = Math.min(worldHeight * 0.5f, half_camera_height - 336);
    	yMinPosition = yMin + z;
    	yMaxPosition = yMax - z;
    	
    	return layerLands.addLand(pX, pY, pRotation, pItemType);
    }

	public SpriteBatch getWorldSpriteBatch() {
		return worldSpriteBatch;
	}
}
