package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.game.Enemy;
import com.torrofen.sbs2.game.GameItemDef;
import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Utils;
import com.torrofen.sbs2.util.Vector2;

/**
 * Body state for the custom physics world. It holds the physics values and also the game-side
 * flags that SmartPhysicsConnector reads each frame.
 */
public class SmartBody
{

	public Enemy.BunnyType bunnyType;
	
	public float sittingTime;
	public boolean isSitting;
	public boolean isUpdated;

	public boolean isLeftDirection;
	public int bunnyDirections;
	public boolean isDownDirection;
	public int bossType;
	public int stopCount;
	public int nextStop;
	
	public boolean closeToOpponent;
	/** Sets the z of the landed shape. */
	public void setLandedShapeZ(float shapeZ){
		this.landedShapeZ = shapeZ;
	}
	
	/** Gets the z of the landed shape. @see #setLandedShapeZ */
	public float getLandedShapeZ(){
		return this.landedShapeZ;
	}
		
	public int  commonStatus;
	
	public float damage; 

	public Vector2 landedPosition;
	
	public float landedAngle;
	
	public int landMovingStatus;
	public boolean landIsHoldIpulse;
	private float landedShapeZ;
	
	public int landMovingType;
	
	public float landExplosive;
	
	public int landExplosiveStepCount = 1;
	
	public boolean justJumped;
	public float mTimerSecondsElapsed;
	public float mTimerSecondsElapsedTotal;
	public float mTimerSeconds;
	public float mWorldTimerSeconds;

	public boolean justAdded = true;
	public final Vector2 springPosition = new Vector2();
	public int path = -1;
	public float mass = 1;
	
	public float maxFlyingVelocityFactor = 1f;
	public float maxGoingVelocityFactor = 1f;
	public float gravityFactor = 1f;
	
	protected final long addr;
	private SmartFixture fixture;
	public int fieldX;
	public int fieldY;
	public boolean isMoveOn;
	public boolean isJumpOn;
	public boolean isShootOn;
	public boolean isOpponentLanded;
	public GameItemDef.ItemType itemType;
	public float initialX;
	public float initialY;
	public long targetBody; // this is an address of another body
	public int opponent;
	
	/**
	 * The address identifies this body. Other bodies refer to it by this number, as targetBody and
	 * landedBody do.
	 */
	protected SmartBody(SmartWorld world, long addr) {
		this.world = world;
		this.addr = addr;
	}
	
	public long getAddr(){
		return addr;
	}
	
	/**
	 * The def's shape is cloned, so each fixture owns its own shape. The fixture is registered in
	 * the world's fixtures map under a newly generated address. The body keeps only one fixture
	 * field, so a second call replaces the field while the earlier fixture stays in the map.
	 */
	public SmartFixture createFixture(SmartFixtureDef fixtureDef) {
		SmartFixture fixture = new SmartFixture(this, Utils.generateAddr());
		fixture.shape = fixtureDef.shape.clone();
		this.world.fixtures.put(fixture.addr, fixture);
		this.fixture = fixture;
		//synchronize
		if(this.angle == 0){
			fixture.shape.setBodyPosition(this.position);
		}else{
			fixture.shape.setBodyPositionAndAngle(this.position, this.angle, this.getRTransform());
		}
		return fixture;
	}
	/**
	 * Requires a fixture to exist. It is removed from the world map before the field is cleared.
	 */
	public void destroyFixture(){
		this.world.fixtures.remove(fixture.addr); 
		this.fixture = null;
	}

	private SmartBodyDef.BodyType         type;

	private final Vector2        position = new Vector2();

	/** The angular position of the body in radians. */
	private float                    angle;

	private final Vector2        linearVelocity = new Vector2();

	/** The angular velocity of the body. */
	private float                    angularVelocity;

	private float                    goingVelocity;

	/** See #gravityRTransform */
	private float                    gravityAngle;

	/** Address of the body this one has landed on, 0 if none. */
	private long                    landedBody;

	/** RTransform that represents the rotation around body. */
	private RTransform               rTransform = new RTransform();

	/** RTransform that represents the rotation of gravity. */
	private RTransform               gravityRTransform = new RTransform(); 

	private Object userData;

	private final SmartWorld world;

	public float lastAddition;

	public SmartBodyDef.BodyType getType() {
		return type;
	}

	/**
	 * Returns the live position vector, not a copy.
	 */
	public Vector2 getPosition() {
		return position;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Set the RTransform in one step by specifying both the angle and cos and sin values.
	 */
	public void setRTransform(float angle, float cos, float sin) {
		// Storing the angle together with its precomputed cos and sin keeps getRTransform from
		// recomputing them.
		this.angle = angle;
		this.rTransform.setRotation(angle, cos, sin);
	}

	/**
	 * Returns the rotation for the current angle, recalculating it if the angle has changed.
	 */
	public RTransform getRTransform() {
		// The rotation is rebuilt only when the angle has changed since the last call, so setAngle
		// itself stays cheap.
		if (rTransform.angle != angle) {
			rTransform.setRotation(angle);
		}

		return rTransform;
	}

	public void setAngle(float angle){
		this.angle = angle;
	}
	
	/**
	 * Set the GravityRTransform in one step by specifying both the angle and cos and sin values.
	 */
	public void setGravityRTransform(float gravityAngle, float cos, float sin) {
		
		this.gravityAngle = gravityAngle;
		this.gravityRTransform.setRotation(gravityAngle, cos, sin);
	}

	/**
	 * Same meaning as for {@link #getRTransform()} but for gravity rotation.
	 */
	public RTransform getGravityRTransform() {
		if (gravityRTransform.angle != gravityAngle) {
			gravityRTransform.setRotation(gravityAngle);
		}

		return gravityRTransform;
	}

	public float getGravityAngle() {
		return gravityAngle;
	}

	public void setGravityAngle(float gravityAngle) {
		this.gravityAngle = gravityAngle;
	}

	public float getGoingVelocity() {
		return goingVelocity;
	}

	public void setGoingVelocity(float goingVelocity) {
		this.goingVelocity = goingVelocity;
	}
	
	public long getLandedBody() {
		return landedBody;
	}

	/**
	 * Keeps the given vector by reference, so later changes to it show through landedPosition.
	 */
	public void setLanded(long landedBody, Vector2 position, float angle) {
		this.landedBody = landedBody;
		this.landedPosition = position;
		this.landedAngle = angle;
	}

	/**
	 * Leaves landedPosition and landedAngle as they were.
	 */
	public void setLanded(long landedBody, float shapeZ) {
		this.landedBody = landedBody;
		this.landedShapeZ = shapeZ;
	}

	/**
	 * Returns the internal velocity vector itself.
	 */
	public Vector2 getVelocity() {
		// Writing to the returned vector changes this body's velocity directly.
		return linearVelocity;
	}

	public void setVelocity(float x, float y) {
		this.linearVelocity.x = x;
		this.linearVelocity.y = y;
	}
	
	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public SmartFixture getFixture() {
		return fixture;
	}
	
	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
	
	/**
	 * Set internal values of this body from the given definition.
	 */
	public void setInitialData(SmartBodyDef def) {
		this.type = def.type;
		this.position.x = def.position.x;
		this.position.y = def.position.y;
		this.angle = def.angle;
		this.linearVelocity.x = def.linearVelocity.x;
		this.linearVelocity.y = def.linearVelocity.y;
		
		// Grid cell index with 336-unit cells, rounded to the nearest cell. For example, x = 500
		// gives 500/336 ≈ 1.49, which is cell 1.
		this.fieldX = Math.round(this.position.x / SmartWorld.FIELD_SIZE);
		this.fieldY = Math.round(this.position.y / SmartWorld.FIELD_SIZE);
	}


}
