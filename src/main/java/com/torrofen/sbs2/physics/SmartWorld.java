/*
 * Simulates a 2D platformer world of bodies that are stored in one map keyed by generated long
 * addresses and also indexed in per-type address lists. Land bodies are also placed in a grid
 * keyed by fieldX*100+fieldY. step turns the input flags into the boy's movement intents and runs
 * one substep. The substep moves lands, path obstacles, the boy, carrots, the finish, enemies and
 * bullets in a fixed order, then reports changes in running and jumping. Opponents, meaning the
 * boy and enemies, either fly under a pull toward the nearest land edge or are landed and slide
 * along that land's outline by a scalar position. Contacts and timers go to the event listener,
 * which may destroy bodies while these loops run, so the loops re-read list sizes.
 */
package com.torrofen.sbs2.physics;

import static com.torrofen.sbs2.util.Const.LAND_CONST_ROTATION_CCW;
import static com.torrofen.sbs2.util.Const.LAND_CONST_ROTATION_CW;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_NONE;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION_TYPE2_CCW;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION_TYPE2_CW;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION_TYPE3_CCW;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_ROTATION_TYPE3_CW;
import static com.torrofen.sbs2.util.Const.LAND_MOVING_SPRING;
import static com.torrofen.sbs2.util.Const.LAND_PERIODIC_ROTATION_CCW;
import static com.torrofen.sbs2.util.Const.LAND_PERIODIC_ROTATION_CW;
import static com.torrofen.sbs2.util.Const.LAND_SPRING_PERIODIC_ROTATION_CCW;
import static com.torrofen.sbs2.util.Const.LAND_SPRING_PERIODIC_ROTATION_CW;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.LongMap;
import com.torrofen.sbs2.game.GameItemDef;
import com.torrofen.sbs2.levels.Mission;
import com.torrofen.sbs2.util.Geom2;
import com.torrofen.sbs2.util.Line2;
import com.torrofen.sbs2.util.Line2Pool;
import com.torrofen.sbs2.util.Lists;
import com.torrofen.sbs2.util.Maps;
import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Utils;
import com.torrofen.sbs2.util.Vector2;

import java.util.ArrayList;
import java.util.TreeMap;

public class SmartWorld {
	
	/**
	 * Scales unit-sized constants and setGavity arguments to world units; for example the default
	 * gravity is 22 * 32 = 704.
	 */
	protected static final float MULTIPLIER = 32f;
	protected static final float GRAVITY_DEFAULT = 22.0f * MULTIPLIER;
	protected static final float GRAVITY_B_DEFAULT = 15.0f * MULTIPLIER;
	protected static final float GRAVITY_LIMIT = 80f;
	/**
	 * Pull used for carrots, the finish drift and steering the finished boy toward the finish;
	 * gravity_b below is the pull applied to flying opponents toward land. setGavity replaces
	 * both.
	 */
	protected float gravity = GRAVITY_DEFAULT;
	protected float gravity_b = GRAVITY_B_DEFAULT;
	protected static final float GRAVITY_LIMIT2 = GRAVITY_LIMIT * GRAVITY_LIMIT;
	/**
	 * Equals the default gravity, 704, and stays at that value when setGavity changes gravity.
	 */
	protected static final float JUMP_VELOCITY = GRAVITY_DEFAULT;
	/**
	 * Air steering uses this value (288) times 1.1, and a jump takes half of it as its sideways
	 * part; the landed value (224) converts going velocity into distance along the outline.
	 */
	protected static final float SIDE_VELOCITY = 9.0f * MULTIPLIER;
	protected static final float SIDE_VELOCITY_LANDED = 7.0f * MULTIPLIER;
	/**
	 * Speed cap for flying opponents (multiplied by maxFlyingVelocityFactor) and for spring-moving
	 * lands.
	 */
	protected static final float MAX_FLYING_VELOCITY = 390f;
	/**
	 * Cap on the scalar going velocity, multiplied by maxGoingVelocityFactor; going velocity times
	 * period times SIDE_VELOCITY_LANDED is the distance moved along the outline.
	 */
	protected static final float MAX_GOING_VELOCITY = 1.1f;
	/**
	 * Going velocities whose magnitude is at or below 0.04 snap to zero in applyOpponentFlags.
	 */
	protected static final float SITTING_TIME_MAX = 40f / 1000f;
	/**
	 * Radians per second that calculateNewAngle may turn an airborne opponent; at a period of 1/60
	 * that is about 0.27 rad per step.
	 */
	protected static final float MAX_ROTATION = 16f;
	/**
	 * Grid cell size, 336; positions divided by it and rounded give a land's grid cell.
	 */
	protected static final int FIELD_SIZE = 24 * 14;
	
	/**
	 * Indices into flags; setFlags writes all four in this order.
	 */
	protected static final int FLAG_LEFT = 0;
	protected static final int FLAG_RIGHT = 1;
	protected static final int FLAG_SHOOT = 2;
	protected static final int FLAG_JUMP = 3;
	
	protected SmartEventListener eventListener;
	
	/**
	 * Primary store of all bodies; the type lists and the lands grid hold addresses into it, so
	 * every removal must go through destroyBody to keep them consistent.
	 */
	protected final LongMap<SmartBody> bodies = new LongMap<SmartBody>(100);
	/**
	 * Bodies refer to paths by list index in SmartBody.path, with a negative value meaning no
	 * path; paths are only appended, so stored indexes stay valid.
	 */
	protected final ArrayList<SmartPath> pathes = Lists.newArrayList();


	/**
	 * Address lists used for iteration by type; enemyAddrs holds both enemy and boss bodies.
	 */
	protected final ArrayList<Long> bulletAddrs = Lists.newArrayList();
	protected final ArrayList<Long> obstacleAddrs = Lists.newArrayList();
	protected final ArrayList<Long> landAddrs = Lists.newArrayList();
	protected final ArrayList<Long> enemyAddrs = Lists.newArrayList();
	protected final ArrayList<Long> bonusAddrs = Lists.newArrayList();
	

	protected final LongMap<SmartFixture> fixtures = new LongMap<SmartFixture>(100);
	
	/**
	 * Zero means there is no boy, and getBoy then returns null.
	 */
	protected long boyAddr;
	protected boolean[] flags = new boolean[4];
	/**
	 * Seconds of simulated time, advanced by every substep and used by the periodic world timers.
	 */
	protected float worldTime;
	/**
	 * Running state of the current and previous step; step compares them so the listener hears
	 * only changes.
	 */
	protected boolean boyIsRunnnig;
	protected boolean boyIsRunnnigPrevStep;
	/**
	 * Value 3 forces the jump intent on every step; value 1 switches gravity through setSpecial.
	 */
	protected int special;
	boolean tmp;
	
	/**
	 * Land grid: key fieldX*100+fieldY maps to one land address; a second land in the same cell
	 * overwrites the first, and keys are distinct only while fieldY stays within 0..99.
	 */
	protected TreeMap<Integer, Long> lands = Maps.newTreeMap();
	
	/**
	 * Largest field indices seen when lands were created; these are not updated when lands move.
	 */
	protected int fieldXCount;
	protected int fieldYCount;

	public SmartWorld() {
	}
	
	/**
	 * If the attached body already exists, its path field is set to this path's index, which is
	 * the last position in the list; create the body before adding its path, or the link is not
	 * made.
	 */
	public void addPath(SmartPath path) {
		System.out.println("addPath " + path.attachedBody);
		pathes.add(path);
		long bodyAddr = path.attachedBody;
		if (bodyAddr != 0 && bodies.containsKey(bodyAddr)) {
			bodies.get(bodyAddr).path = pathes.lastIndexOf(path);
			System.out.println("addPath2 " + pathes.lastIndexOf(path) + ", " + bodies.get(bodyAddr).getType());
		}
	}

	/**
	 * pathAddr is a list index that must refer to a SmartLinePath, or the cast throws; the land at
	 * landAddr must exist, or setting its path fails.
	 */
	public void reattachPath(int pathAddr, long landAddr) {
		System.out.println("attachPath " + pathAddr);
		((SmartLinePath) pathes.get(pathAddr)).reattach(landAddr);
		bodies.get(landAddr).path = pathAddr;
	}
	

	/**
	 * Creates a body under a freshly generated address, initialises it from the definition and
	 * registers it by type; creating a second boy replaces boyAddr.
	 */
	public SmartBody createBody(SmartBodyDef bd) {
		SmartBody body = new SmartBody(this, Utils.generateAddr());

		body.setInitialData(bd);
		bodies.put(body.addr, body);

		SmartBodyDef.BodyType type = body.getType();
		if (type == SmartBodyDef.BodyType.BOY_BODY) {
			boyAddr = body.addr;
		} else if (type == SmartBodyDef.BodyType.BULLET_BODY) {
			bulletAddrs.add(body.addr);
		} else if (type == SmartBodyDef.BodyType.OBSTACLE_BODY) {
			obstacleAddrs.add(body.addr);
		} else if (type == SmartBodyDef.BodyType.LAND_BODY) {
			landAddrs.add(body.addr);
			// Grid key example: fieldX 3, fieldY 7 gives key 307.
			lands.put(body.fieldX * 100 + body.fieldY, body.addr);
			if (body.fieldX > fieldXCount)
				fieldXCount = body.fieldX;
			if (body.fieldY > fieldYCount)
				fieldYCount = body.fieldY;
			System.out.println("coords " + body.fieldX + ", " + body.fieldY);
		} else if (type == SmartBodyDef.BodyType.ENEMY_BODY || type == SmartBodyDef.BodyType.BOSS_BODY) {
			enemyAddrs.add(body.addr);
		} else if (type == SmartBodyDef.BodyType.BONUS_BODY) {
			bonusAddrs.add(body.addr);
		}
		return body;
	}
	
	/**
	 * Undoes createBody's registration and drops the fixture; callers iterating a type list must
	 * re-read its size afterwards, as the loops in this class do.
	 */
	public void destroyBody(SmartBody body) {
		
		bodies.remove(body.addr);
		fixtures.remove(body.getFixture().addr);
		body.setUserData(null);

		SmartBodyDef.BodyType type = body.getType();
		if (type == SmartBodyDef.BodyType.BOY_BODY) {
			// Losing the boy clears boyAddr and runs reset so lands stop carrying his landed
			// state.
			boyAddr = 0;
			reset();
		} else if (type == SmartBodyDef.BodyType.BULLET_BODY) {
			// body.addr is a primitive long, so it is boxed to Long and remove(Object) deletes by
			// value, not by index.
			bulletAddrs.remove(body.addr);
		} else if (type == SmartBodyDef.BodyType.OBSTACLE_BODY) {
			obstacleAddrs.remove(body.addr);
		} else if (type == SmartBodyDef.BodyType.LAND_BODY) {
			landAddrs.remove(body.addr);
			lands.remove(body.fieldX * 100 + body.fieldY);
		} else if (type == SmartBodyDef.BodyType.ENEMY_BODY || type == SmartBodyDef.BodyType.BOSS_BODY) {
			enemyAddrs.remove(body.addr);
		} else if (type == SmartBodyDef.BodyType.BONUS_BODY) {
			bonusAddrs.remove(body.addr);
		}
		
	}
	
	public SmartBody getBody(long addr) {
		return bodies.get(addr);
	}

	/**
	 * Opposite horizontal flags cancel each other; with neither flag or both flags set, the boy
	 * stops his move intent.
	 */
	public void step(float delta, int iterations) {
		SmartBody boy = getBoy();
		if (boy != null) {
			if (flags[FLAG_LEFT] && !flags[FLAG_RIGHT]) {
				boy.isMoveOn = true;
				boy.isLeftDirection = true;
			} else if (!flags[FLAG_LEFT] && flags[FLAG_RIGHT]) {
				boy.isMoveOn = true;
				boy.isLeftDirection = false;
			} else {
				boy.isMoveOn = false;
			}
			
			boy.isJumpOn = special == Mission.SPECIAL_ALWAYS_JUMP || flags[FLAG_JUMP];
			boy.isShootOn = flags[FLAG_SHOOT];
		}
		
		// One substep covers the whole delta.
		substep(delta);

		// Running means wanting to move while standing on a land; a status event tells when running
		// starts and when it stops.
		boyIsRunnnig = boy != null && boy.isMoveOn && boy.getLandedBody() != 0;
		if (boyIsRunnnig != boyIsRunnnigPrevStep) {
			if (eventListener != null)
				eventListener.onEvent(SmartEventListener.EVENT_STATUS, null,
						boyIsRunnnig ? SmartEventListener.STATUS_START_RUN : SmartEventListener.STATUS_STOP_RUN);
		}
		boyIsRunnnigPrevStep = boyIsRunnnig;
		
		// justJumped is set by applyOpponentFlags when a landed boy jumps; it is reported once
		// here and then cleared.
		if (boy != null && boy.justJumped) {
			eventListener.onEvent(SmartEventListener.EVENT_STATUS, null, SmartEventListener.STATUS_JUMP);
			boy.justJumped = false;
		}
	}
	
	public void setFlagState(int flag, boolean state) {
		flags[flag] = state;
	}

	public void setFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3) {
		flags[FLAG_LEFT] = flag0;
		flags[FLAG_RIGHT] = flag1;
		flags[FLAG_SHOOT] = flag2;
		flags[FLAG_JUMP] = flag3;
	}

	public void setEventListener(SmartEventListener pListener) {
		eventListener = pListener;
	}


	/**
	 * Converts seconds to whole milliseconds by truncation, e.g. 1.2345 s gives 1234.
	 */
	public int getWorldTime() {
		return (int) (worldTime * 1000);
	}


	/**
	 * 0 for normal updates; 1 once the boy comes within the finish bonus's radius2; 2 once he is
	 * within its radius. Any nonzero value steers the boy to the finish and skips obstacle and
	 * enemy contacts, and 2 also moves the finish.
	 */
	public int finished = 0;
	
	/**
	 * Clears each land's moving status and boy-landed flag; line paths of pathType 1 with a
	 * nonzero status are marked ready to explode, which updateLand turns into an explosion timer.
	 */
	public void reset() {
		int len = landAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody land = bodies.get(landAddrs.get(i));
			land.landMovingStatus = 0;
			land.isOpponentLanded = false;
			if (land.path >= 0) {
				SmartPath path = pathes.get(land.path);
				if (path instanceof SmartLinePath) {
					SmartLinePath pathLine = (SmartLinePath) path;
					if (pathLine.pathType == 1 && pathLine.status != 0) {
						path.isReadyForExplosion = true;
					}
				}
			}
		}
	}

	/**
	 * Lands update first, so bodies resting on them follow their parents' fresh positions in the
	 * same substep; the boy then moves, and carrots, the finish and contacts are judged against
	 * his new position.
	 */
	protected void substep(float period) {
		worldTime += period;

		updateLandsAndLandedItems(period);
		
		updateObstacles(period);
		
		SmartBody boy = getBoy();
		
		if (boy != null) {
			if (finished == 0)
				updateOpponent(boy, period);
			else
				updateBoyFinished(boy, period);
		}
		
		if (boy != null)
			updateCarrots(boy, period);
		if (finished == 2)
			updateFinish(period);
		
		updateEnemies(period);
		
		checkContactsBetweenBoyAndObstaclesEnemiesBonuses(boy);
		
			
		// bullets
		int len = bulletAddrs.size();
		// Each bullet moves and turns, then faces its checks in order; the first check that
		// destroys it skips the rest.
		for (int i = 0; i < len; i++) {
			SmartBody bullet = bodies.get(bulletAddrs.get(i));

			applyVelocity(bullet, period);
			applyAngularVelocity(bullet, period);
			
			boolean destroyed = checkBodyTimer(bullet, period);
			if (!destroyed)
				destroyed = checkBulletObstaclesContacts(bullet);
			if (!destroyed)
				destroyed = checkBulletOpponentsContacts(bullet);
			if (!destroyed)
				destroyed = checkBulletGravitiesContacts(bullet);
			if (destroyed) {
				// The listener may have removed bullets, so the index steps back by as many and the
				// loop bound is refreshed; the bullet that moved into this slot is not skipped.
				i -= len - bulletAddrs.size();
				len = bulletAddrs.size();
			}
		}
	}
	
	/**
	 * Only the first finish bonus moves: it drifts right at 24 units per second and falls with an
	 * eighth of gravity, e.g. 704 / 8 = 88 added to its y velocity per second.
	 */
	protected void updateFinish(float period) {
		int len = bonusAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody bonus = bodies.get(bonusAddrs.get(i));
			if (bonus.itemType != GameItemDef.ItemType.ITEM_FINISH)
				continue;
			Vector2 velocity = bonus.getVelocity();
			velocity.x = 24f;
			velocity.y += gravity / 8f * period;
			applyVelocity(bonus, period);
			break;
		}
		
	}

	/**
	 * A carrot within radiusMy plus its radius2 of the boy is accelerated toward him at twice
	 * gravity; one outside that range has its velocity zeroed.
	 */
	protected void updateCarrots(SmartBody opponent, float period) {
		Vector2 posMy = opponent.getPosition();
		float radiusMy = opponent.getFixture().shape.getRadius();

		int len = bonusAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody bonus = bodies.get(bonusAddrs.get(i));
			if (bonus.itemType != GameItemDef.ItemType.ITEM_CARROT)
				continue;
			SmartShape shape = bonus.getFixture().getShape();
			if (shape.getType() == SmartShape.Type.Circle) {
				Vector2 positionBonus = bonus.getPosition();
				float radius = shape.getRadius2();
				float x = positionBonus.x - posMy.x;
				float y = positionBonus.y - posMy.y;
				float dist = (x * x + y * y);
				Vector2 velocity = bonus.getVelocity();
				
				if (dist <= (radiusMy + radius) * (radiusMy + radius)) {
					float h = (float) Math.sqrt(dist);
					// sin and cos here are the x and y parts of the unit vector from the boy to
					// the carrot; a carrot straight above the boy has sin 0 and cos 1, so only its
					// y velocity drops, by 2 * 704 * period.
					float sin = x / h;
					float cos = y / h;
					velocity.x -= gravity * sin * 2f * period;
					velocity.y -= gravity * cos * 2f * period;
					
					applyVelocity(bonus, period);
				} else if (velocity.x != 0 || velocity.y != 0) {
					velocity.x = 0;
					velocity.y = 0;
				}
			}
			
		}
	}

	/**
	 * Steers the boy toward the first finish bonus: velocity first loses the fraction 2 * period,
	 * then gains twice gravity along the unit direction to the finish, so the approach stays
	 * bounded.
	 */
	protected void updateBoyFinished(SmartBody opponent, float period) {
		int len = bonusAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody finish = bodies.get(bonusAddrs.get(i));
			if (finish.itemType != GameItemDef.ItemType.ITEM_FINISH)
				continue;
			Vector2 posBoy = opponent.getPosition();
			Vector2 posFinish = finish.getPosition();
			float x = posFinish.x - posBoy.x;
			float y = posFinish.y - posBoy.y;
			float dist = (x * x + y * y);
			Vector2 velocity = opponent.getVelocity();
			
			velocity.x -= velocity.x * 2f * period;
			velocity.y -= velocity.y * 2f * period;
			float h = (float) Math.sqrt(dist);
			
			float sin = x / h;
			float cos = y / h;
			velocity.x += gravity * sin * 2f * period;
			velocity.y += gravity * cos * 2f * period;
			
			applyVelocity(opponent, period);
			break;
		}
	}

	/**
	 * Bosses skip opponent physics: a boss follows its path, and its timer may fire an event.
	 */
	protected void updateBoss(SmartBody opponent, float period) {
		if (opponent.path >= 0) {
			SmartPath path = pathes.get(opponent.path);
			Vector2 p = opponent.getPosition();
			path.calculateNextPosition(p, period, true);
		}
		checkBodyTimer(opponent, period);
	}

	/**
	 * The boy's airborne time raises his gravity factor, while an enemy's timer may fire an event;
	 * flags are applied next, then the body either flies toward the nearest land edge or slides
	 * along the land it stands on.
	 */
	protected void updateOpponent(SmartBody opponent, float period) {
		if (opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY)
			checkBodyTimer(opponent, period);
		else
			updateGravityBodyTimer(opponent, period);
		
		applyOpponentFlags(opponent, period);
		
		long landedBodyAddr = opponent.getLandedBody();
		if (landedBodyAddr == 0) {

			SmartBody nearestBody = getNearestGravityBody(opponent);
			if (nearestBody != null) {
	
				SmartShape shape = nearestBody.getFixture().shape;
				if (shape.getType() == SmartShape.Type.Polygon) {
					SmartPolygonShape poly = (SmartPolygonShape) shape;
					SmartEdge edge = poly.getNearestEdge(opponent.getPosition());
					SmartEdgeDef.EdgeType edgeType = edge.type;
					if (edgeType == SmartEdgeDef.EdgeType.EDGE_LINE) {
						RTransform rTransform = edge.getRTransform();
						float angleNew = rTransform.angle;
						// The gravity transform switches to the edge angle at once, while the
						// visible angle turns toward it by at most MAX_ROTATION * period per step.
						if (angleNew != opponent.getAngle()) {
							opponent.setGravityRTransform(angleNew, rTransform.cos, rTransform.sin);
							float angle = calculateNewAngle(opponent.getAngle(), angleNew, period);
							if (angle != angleNew)
								opponent.setAngle(angle);
							else
								opponent.setRTransform(angleNew, rTransform.cos, rTransform.sin);
						}
						Vector2 p = opponent.getPosition();
	
						Line2 boyLine = edge.getLine();
						// Flying pull uses gravity_b, not gravity.
						applyGravity(opponent, period, gravity_b);
						
	
						float dist0 = Geom2.pointNearLine(boyLine, p);
						
						applyVelocity(opponent, period);
						
						float radius = opponent.getFixture().shape.radius2;
						// Point on the body's underside: the position moved against the edge
						// normal (-sin, cos) by radius2; the body has reached the line when this
						// point lies on it or behind it.
						float pRadiusX = p.x + rTransform.sin * radius;
						float pRadiusY = p.y - rTransform.cos * radius;
						
						boolean isCollide = Geom2.pointNearLine(boyLine, pRadiusX, pRadiusY) <= 0f;

						float dist1 = Geom2.pointNearLine(boyLine, p);
						// The body is moving down when it ends this step closer to the edge line
						// than it started.
						opponent.isDownDirection = dist1 < dist0;
	
						// justJumped blocks landing in the step the jump began, so a jumping body
						// can leave the surface; an enemy's flag is cleared after its first
						// airborne step, while the boy's flag is cleared in step.
						if (!opponent.justJumped && isCollide) {
							Line2 boyLine2 = Line2Pool.obtain(p.x, p.y, pRadiusX, pRadiusY);
							setLanded(opponent, nearestBody, poly, edge, boyLine2);
							Line2Pool.recycle(boyLine2);
						} else if (opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY) {
							opponent.justJumped = false;
						}
	
					} else if (edgeType == SmartEdgeDef.EdgeType.EDGE_ARC) {
	
						Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
						// The angle of the direction from the arc center minus a quarter turn
						// makes the body's down point at the center; values below -PI are wrapped
						// up by a full turn.
						float angleNew = Geom2.getAngle(bodyEdgeRadiusCenter, opponent.getPosition()) - (float) Math.PI / 2f;
						if (angleNew < -(float) Math.PI) {
							angleNew += (float) Math.PI * 2f;
						}

						if (angleNew != opponent.getAngle()) {
							opponent.setGravityAngle(angleNew);
							float angle = calculateNewAngle(opponent.getAngle(), angleNew, period);
							opponent.setAngle(angle);
						}
						Vector2 p = opponent.getPosition();
	
						float dist0 = bodyEdgeRadiusCenter.dst2(p.x, p.y);
						
						applyGravity(opponent, period, gravity_b);
						
						applyVelocity(opponent, period);
						
						float dist = bodyEdgeRadiusCenter.dst2(p.x, p.y);
						opponent.isDownDirection = dist < dist0;

						float radius0 = opponent.getFixture().shape.radius2
								+ edge.getEdgeRadius();
						
						// Contact means the squared distance to the arc center is at most (radius2
						// + edge radius) squared.
						boolean isCollide = dist <= radius0 * radius0;
						
						if (!opponent.justJumped && isCollide) {

							setLanded(opponent, nearestBody, poly, edge, null);
						} else if (opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY) {
							opponent.justJumped = false;
						}
	
					} else if (edgeType == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL) {
	
						Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
						// The direction is reversed relative to an outer arc, so down points
						// outward toward the arc wall.
						float angleNew = Geom2.getAngle(opponent.getPosition(), bodyEdgeRadiusCenter) - (float) Math.PI / 2f;
						if (angleNew < -(float) Math.PI) {
							angleNew += (float) Math.PI * 2f;
						}
						
						
						if (angleNew != opponent.getAngle()) {
							opponent.setGravityAngle(angleNew);
							float angle = calculateNewAngle(opponent.getAngle(), angleNew, period);
							opponent.setAngle(angle);
						}
						Vector2 p = opponent.getPosition();
	
						float dist0 = bodyEdgeRadiusCenter.dst2(p.x, p.y);
						
						float parentRadius = edge.getEdgeRadius();
						// outside the internal arc: nothing to do
						if (parentRadius * parentRadius < dist0) {
							return;
						}
						
						applyGravity(opponent, period, gravity_b);
						
						applyVelocity(opponent, period);
						
						float dist = bodyEdgeRadiusCenter.dst2(p.x, p.y);
						// On an internal arc, moving down means moving away from the center.
						opponent.isDownDirection = dist >= dist0;
	
						float radius = parentRadius - opponent.getFixture().shape.radius2;
						// Contact when the body's center is at least edge radius minus radius2
						// from the center, i.e. its rim touches the inner wall.
						boolean oldPosition = dist >= radius * radius;
	
						if (!opponent.justJumped && oldPosition) {
							setLanded(opponent, nearestBody, poly, edge, null);
						} else if (opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY) {
							opponent.justJumped = false;
						}
					}
				}
			}

		} else {
			// A landed body advances along the outline by goingVelocity * period * 224; e.g. 1.1
			// at a period of 1/60 moves about 4.1 units.
			SmartBody body2 = bodies.get(landedBodyAddr);
			applyNextPosition(opponent, body2, opponent.getLandedShapeZ(),
					opponent.getGoingVelocity() * period * SIDE_VELOCITY_LANDED);
		}
	}
	
	/**
	 * A bounding-radius test comes first, then an exact test against the land's nearest edge; only
	 * the first land hit is reported, and a hit counts only when a listener is set.
	 */
	protected boolean checkBulletGravitiesContacts(SmartBody bullet) {
		Vector2 posBullet = bullet.getPosition();
		float radiusBullet = bullet.getFixture().getShape().getRadius();

		int len = landAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody land = bodies.get(landAddrs.get(i));
			SmartShape shapeGravity = land.getFixture().getShape();
			if (shapeGravity.getType() == SmartShape.Type.Polygon) {
				Vector2 posGravity = land.getPosition();
				float radiusGravity = shapeGravity.getRadius();
				if (posBullet.dst2(posGravity) <= (radiusBullet + radiusGravity) * (radiusBullet + radiusGravity)) {
					SmartPolygonShape poly = (SmartPolygonShape) shapeGravity;
					SmartEdge edge = poly.getNearestEdge(bullet.getPosition());
					Vector2 pos = bullet.getPosition();
					boolean isCollide = false;
					if (edge.type == SmartEdgeDef.EdgeType.EDGE_LINE) {
						RTransform rTransform = edge.getRTransform();
						Line2 bodyLine = edge.getLine();
						float pRadiusX = pos.x + rTransform.sin * radiusBullet;
						float pRadiusY = pos.y - rTransform.cos * radiusBullet;
						isCollide = Geom2.pointNearLine(bodyLine, pRadiusX, pRadiusY) <= 0f;

					} else if (edge.type == SmartEdgeDef.EdgeType.EDGE_ARC) {

						float dist = edge.radiusCenter.dst(pos.x, pos.y);
						isCollide = dist <= edge.getEdgeRadius() + radiusBullet;

					} else if (edge.type == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL) {

						float dist = edge.radiusCenter.dst(pos.x, pos.y);
						isCollide = dist >= edge.getEdgeRadius() + radiusBullet;
					}

					if (isCollide) {
						if (eventListener != null) {
							eventListener.onEvent(SmartEventListener.EVENT_CONTACT, bullet, land);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * When updateLand destroys a land, destroyBody has removed it from landAddrs, so the index
	 * steps back and the bound is refreshed so the next land is not skipped.
	 */
	protected void updateLandsAndLandedItems(float period) {
		// lands
		int len = landAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody land = bodies.get(landAddrs.get(i));
			boolean removed = updateLand(land, period);
			
			if (removed) {
				len = landAddrs.size();
				i--;
			}
		}

		// Obstacles and mushroom bonuses are updated after all lands, so they can follow a parent
		// moved in this same substep.
		len = obstacleAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody land = bodies.get(obstacleAddrs.get(i));
			updateLanded(land, period);
		}
		// bonuses
		len = bonusAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody island = bodies.get(bonusAddrs.get(i));
			if (island.itemType != GameItemDef.ItemType.ITEM_MUSHROOM)
				continue;
			updateLanded(island, period);
		}
	}

	/**
	 * Path-driven obstacles always pass true as the third argument, then sync their shape to the
	 * new position.
	 */
	protected void updateObstacles(float period) {
		int len = obstacleAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody obstacle = bodies.get(obstacleAddrs.get(i));
			if (obstacle.path >= 0) {
				SmartPath path = pathes.get(obstacle.path);
				Vector2 p = obstacle.getPosition();
				path.calculateNextPosition(p, period, true);
				obstacle.getFixture().shape.setBodyPosition(p);
			}
		}
	}

	protected void updateEnemies(float period) {
		int len = enemyAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody enemy = bodies.get(enemyAddrs.get(i));
			if (enemy.getType() == SmartBodyDef.BodyType.BOSS_BODY)
				updateBoss(enemy, period);
			else {
				updateOpponent(enemy, period);
			}
		}
	}

	protected static void calculateEnemyLogic(SmartBody enemy, float period) {
	}

	/**
	 * Only when the parent land moved this substep, the child's stored local offset is rotated by
	 * the parent's transform and shifted by the parent's position; its angle becomes the parent
	 * angle plus landedAngle, with cos and sin formed by the angle-sum rule from the child's
	 * current rotation and the parent's.
	 */
	protected void updateLanded(SmartBody landed, float period) {
		if (landed.getLandedBody() != 0) {
			SmartBody landedParent = bodies.get(landed.getLandedBody()) ;
			if (landedParent.isUpdated) {
				Vector2 p = landed.getPosition();
				landedParent.getRTransform().mulTo(landed.landedPosition, p);
				p.add(landedParent.getPosition());
				landed.getFixture().shape.setBodyPosition(p);
				
				RTransform rTransform = landed.getRTransform();
				RTransform parentR = landedParent.getRTransform();
				float angleNew = Geom2.normAngle(parentR.angle + landed.landedAngle);
				if (angleNew != rTransform.angle) {
					float cos = rTransform.cos * parentR.cos - rTransform.sin * parentR.sin;
					float sin = rTransform.sin * parentR.cos + rTransform.cos * parentR.sin;
					landed.setRTransform(angleNew, cos, sin);
				}
			}
		}
		// Fires when worldTime crosses a multiple of the period; e.g. with 2 s, going from 3.99 to
		// 4.01 gives t 2 and t2 1, so one event is sent.
		if (landed.mWorldTimerSeconds > 0) {
			int t = (int) (worldTime / landed.mWorldTimerSeconds);
			int t2 = (int) ((worldTime - period) / landed.mWorldTimerSeconds);
			if (t - t2 != 0) {
				eventListener.onEvent(SmartEventListener.EVENT_TIMER, landed);
			}
		}
	}

	/**
	 * Returns true only when the land exploded and was destroyed, so the caller can adjust its
	 * loop; isUpdated is cleared first and set by any movement, which tells children and the shape
	 * sync to follow.
	 */
	protected boolean updateLand(SmartBody land, float period) {
		int mode = land.landMovingType;
		land.isUpdated = false;

		// On the first update after creation, the boy and each enemy whose center lies inside the
		// land's radius receive event type 2 with 3.
		if (land.justAdded) {
			land.justAdded = false;
			Vector2 position = land.getPosition();
			float radius = land.getFixture().shape.radius;
			if (getBoy() != null) {
				Vector2 positionBoy = getBoy().getPosition();
				if (position.dst2(positionBoy) < radius * radius) {
					eventListener.onEvent(SmartEventListener.EVENT_STATUS, getBoy(), SmartEventListener.STATUS_REMOVE);
				}
			}
			int len = enemyAddrs.size();
			for (int i = 0; i < len; i++) {
				SmartBody enemy = bodies.get(enemyAddrs.get(i));
				if (position.dst2(enemy.getPosition()) < radius * radius) {
					eventListener.onEvent(SmartEventListener.EVENT_STATUS, enemy, SmartEventListener.STATUS_REMOVE);
					len = enemyAddrs.size();
					i--;
				}
			}
		}
		
		// Explosion countdown runs only once mTimerSeconds is armed, by setLanded or a ready path;
		// each tick adds to the total and fires event 0, with 1 on the final tick. For example,
		// landExplosive 3 with 3 steps gives one-second ticks, and the third tick reaches the
		// total.
		if (land.landExplosive > 0
				&& land.mTimerSeconds > 0) {
			land.mTimerSecondsElapsed += period;
			if (land.mTimerSecondsElapsed >= land.mTimerSeconds) {
				land.mTimerSecondsElapsedTotal += land.mTimerSecondsElapsed;
				land.mTimerSecondsElapsed = 0;
				eventListener.onEvent(SmartEventListener.EVENT_TIMER, land, land.mTimerSecondsElapsedTotal >= land.landExplosive ? 1 : 0);

				if (land.mTimerSecondsElapsedTotal >= land.landExplosive) {
					// Bodies standing on the land are told before it is destroyed; the enemy index
					// steps back because the listener may remove the notified enemy.
					if (getBoy() != null && getBoy().getLandedBody() == land.addr) {
						eventListener.onEvent(SmartEventListener.EVENT_STATUS, getBoy(), SmartEventListener.STATUS_REMOVE);
					}
					int len = enemyAddrs.size();
					for (int i = 0; i < len; i++) {
						SmartBody enemy = bodies.get(enemyAddrs.get(i));
						if (enemy.getLandedBody() == land.addr) {
							eventListener.onEvent(SmartEventListener.EVENT_STATUS, enemy, SmartEventListener.STATUS_REMOVE);
							len = enemyAddrs.size();
							i--;
						}
					}
					destroyBody(land);
					return true;
				}
			}
		}
		
		if (land.path >= 0) {
			SmartPath path = pathes.get(land.path);
			Vector2 p = land.getPosition();
			// The boy-landed flag goes to the path as its third argument, and the return value
			// says whether the land moved.
			land.isUpdated = path.calculateNextPosition(p, period, land.isOpponentLanded);
			
			if (land.isUpdated) {
				// Moving lands are re-keyed in the grid when their rounded cell changes; e.g. x
				// 500 gives round(1.49) = 1.
				if (land.fieldX != Math.round(p.x / FIELD_SIZE) || land.fieldY != Math.round(p.y / FIELD_SIZE)) {
					lands.remove(land.fieldX * 100 + land.fieldY);
					land.fieldX = Math.round(p.x / FIELD_SIZE);
					land.fieldY = Math.round(p.y / FIELD_SIZE);
					lands.put(land.fieldX * 100 + land.fieldY, land.addr);
				}
			}
			
			if (path.isReadyForExplosion) {
				land.mTimerSeconds = land.landExplosive / (float) land.landExplosiveStepCount;
			}
		}
		
		// The periodic modes turn in steps between stopCount evenly spaced angles; the target is
		// 2*PI*nextStop/stopCount - PI, e.g. 4 stops with nextStop 1 gives -PI/2.
		if (mode == LAND_PERIODIC_ROTATION_CW || mode == LAND_PERIODIC_ROTATION_CCW
				|| mode == LAND_SPRING_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CCW) {
			if (land.landMovingStatus > 0) {
				float angleChange = (MathUtils.PI2 * land.nextStop) / land.stopCount - (float) Math.PI;
				boolean finished = applyLimitedRotation(land, period, angleChange,
						mode == LAND_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CW);
				land.isUpdated = true;
				if (finished) {
					land.setAngularVelocity(0);
					land.landMovingStatus = 0;
					
					// The CW modes advance to the next stop; the CCW modes add stopCount - 1,
					// which after the modulo is one stop back.
					land.nextStop = (mode == LAND_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CW)
							? land.nextStop + 1
							: land.nextStop + land.stopCount - 1;
					land.nextStop = land.nextStop % land.stopCount;
				}
			} else {
				// A turn starts whenever worldTime crosses a multiple of mWorldTimerSeconds, at
				// 1.2 rad/s in the direction that matches how nextStop changes.
				if (land.mWorldTimerSeconds > 0) {
					int t = (int) (worldTime / land.mWorldTimerSeconds);
					int t2 = (int) ((worldTime - period) / land.mWorldTimerSeconds);
					if (t - t2 != 0) {
						land.landMovingStatus = 1;
						land.setAngularVelocity(
								(mode == LAND_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CW) ? 1.2f : -1.2f);
					}
				}
			}
			
			// The spring periodic modes also spring back toward their rest position while turning.
			if (mode == LAND_SPRING_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CCW) {
				applyLandSpringMove(land, period);
			}

			if (land.isUpdated) {
				land.getFixture().shape.setBodyPositionAndAngle(land.getPosition(), land.getAngle(),
						land.getRTransform());
			}
		} else if (mode == LAND_MOVING_SPRING) {
			
			applyLandSpringMove(land, period);
			
			if (land.isUpdated) {
				land.getFixture().shape.setBodyPositionAndAngle(land.getPosition(), land.getAngle(),
						land.getRTransform());
			}
		} else {
			if (mode == LAND_MOVING_NONE) {
				if (land.isUpdated) {
					land.getFixture().shape.setBodyPosition(land.getPosition());
				}
			} else if (mode == LAND_MOVING_ROTATION	
					|| (land.landMovingStatus == 1
							&& (mode == LAND_MOVING_ROTATION_TYPE2_CW || mode == LAND_MOVING_ROTATION_TYPE2_CCW))
					|| (land.landMovingStatus == 0
							&& (mode == LAND_MOVING_ROTATION_TYPE3_CW || mode == LAND_MOVING_ROTATION_TYPE3_CCW))) {
						float av = land.getAngularVelocity();
						if (av != 0) {
							if (!(av < 0.1 && av > -0.1)) {
								av = av - av * period;
								land.setAngularVelocity(av);
								boolean applied = applyAngularVelocity(land, period);
								if (applied) {
									land.getFixture().shape.setBodyAngle(land.getAngle(), land.getRTransform());
									land.isUpdated = true;
								}
							}
						}
			} else if (mode == LAND_CONST_ROTATION_CW || mode == LAND_CONST_ROTATION_CCW
					|| (land.landMovingStatus == 0
							&& (mode == LAND_MOVING_ROTATION_TYPE2_CW || mode == LAND_MOVING_ROTATION_TYPE2_CCW))
					|| (land.landMovingStatus == 1
							&& (mode == LAND_MOVING_ROTATION_TYPE3_CW || mode == LAND_MOVING_ROTATION_TYPE3_CCW))) {
				if (land.isUpdated) {
					applyAngularVelocity(land, period);
					land.getFixture().shape.setBodyPositionAndAngle(land.getPosition(), land.getAngle(),
							land.getRTransform());
				} else {
					if (applyAngularVelocity(land, period)) {
						land.getFixture().shape.setBodyAngle(land.getAngle(), land.getRTransform());
						land.isUpdated = true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Pulls the land toward springPosition, damps the speed by the fraction period per step, caps
	 * it at MAX_FLYING_VELOCITY, and snaps it to rest within 0.3 on both axes when its speed is
	 * below 4.
	 */
	protected static void applyLandSpringMove(SmartBody land, float period) {
		Vector2 p = land.getPosition();
		Vector2 sp = land.springPosition;
		Vector2 v = land.getVelocity();
		float dx = sp.x - p.x;
		float dy = sp.y - p.y;
		if (dx == 0 && dy == 0 && v.x == 0 && v.y == 0)
			return;
		if (Math.abs(dx) < 0.3f && Math.abs(dy) < 0.3f && v.x * v.x + v.y * v.y < 16f) {
			p.x = sp.x;
			p.y = sp.y;
			v.x = 0;
			v.y = 0;
			land.isUpdated = true;
		} else {
			// signum(dx) * dx * dx keeps the sign of the offset while growing with its square: dx
			// 10 adds 1, dx -10 adds -1.
			v.x += Math.signum(dx) * dx * dx * 0.01;
			v.y += Math.signum(dy) * dy * dy * 0.01;

			float velosity = (float) Math.sqrt(v.x * v.x + v.y * v.y);
			float velosityNew = velosity - velosity * period;
			if (velosityNew > MAX_FLYING_VELOCITY) {
				velosityNew = MAX_FLYING_VELOCITY;
			}
			if (velosityNew <= 0f) {
				v.x = 0;
				v.y = 0;
			} else {
				float k = velosityNew / velosity;
				v.x *= k;
				v.y *= k;
			}
			boolean applied = applyVelocity(land, period);
			if (applied) {
				land.isUpdated = true;
			}
		}
	}

	/**
	 * Scratch rotation shared by all instances; applyAngularVelocity overwrites it on each use, so
	 * it carries no state between calls.
	 */
	static final RTransform tmpRTransform = new RTransform();
	
	/**
	 * Homing: the boy's bullets (opponent 0) pick the enemy nearest to the point 0.2 s ahead
	 * whenever they have no live target, and enemy bullets target the boy. Each call adds a fixed
	 * turn toward the side of the flight line the target is on. When that side flips, the turn
	 * resets to zero before accumulating again.
	 */
	protected void calculateBulletLogic(SmartBody bullet, float period) {
		float velocity = bullet.getAngularVelocity();
		Vector2 pos = bullet.getPosition();
		Vector2 vel = bullet.getVelocity();

		boolean isBoyShoot = bullet.opponent == 0;
		if (isBoyShoot) {
			if (bullet.targetBody == 0 || !enemyAddrs.contains(bullet.targetBody)) {
				bullet.targetBody = 0;
				
				float x = pos.x + vel.x * 0.2f;
				float y = pos.y + vel.y * 0.2f;
				float distMin = 10000000f;
				int len = enemyAddrs.size();
				for (int i = 0; i < len; i++) {
					SmartBody enemy = bodies.get(enemyAddrs.get(i));
					Vector2 pos2 = enemy.getPosition();
					float dist = pos2.dst2(x, y);
					if (dist < distMin) {
						distMin = dist;
						bullet.targetBody = enemy.addr;
					}
				}
			} 
		} else {
			if (bullet.targetBody != boyAddr) {
				bullet.targetBody = boyAddr;
			}
		}

		if (bullet.targetBody != 0) {
			SmartBody target = bodies.get(bullet.targetBody);
			Vector2 pos2 = target.getPosition();
			Line2 line = Line2Pool.obtain(pos.x, pos.y, pos.x + vel.x, pos.y + vel.y);
			// The sign of the line equation tells which side of the flight direction the target
			// lies on.
			float addition = line.calc(pos2) < 0 ? 1 : -1;
	
			// Turn step per call: 0.5 for the boy's bullets, damage * 0.2 for enemy bullets.
			float dif = isBoyShoot ? 0.5f : bullet.damage * 0.2f;
			addition *= dif;
			
			Line2Pool.recycle(line);

			if (bullet.lastAddition != 0 && addition != bullet.lastAddition) {
				bullet.lastAddition = 0;
				bullet.setAngularVelocity(0);
			} else {
				bullet.lastAddition = addition;
				bullet.setAngularVelocity(velocity + addition);
			}
		} else {
			bullet.setAngularVelocity(0);
		}
	}

	/**
	 * While the body is airborne, gravityFactor grows as twice the airborne time, with a floor of
	 * 1; e.g. 0.8 s gives 1.6. The timer is reset by a jump in applyOpponentFlags. Always returns
	 * false.
	 */
	protected boolean updateGravityBodyTimer(SmartBody body, float period) {
		if (body.getLandedBody() == 0) {
			body.mTimerSecondsElapsed += period;
			body.gravityFactor = body.mTimerSecondsElapsed * 2f;
			if (body.gravityFactor < 1)
				body.gravityFactor = 1;
		}
		return false;
	}

	/**
	 * Without a listener nothing fires and elapsed keeps growing. Subtracting the period keeps the
	 * remainder for the next tick. During their first 2 seconds of total time, bullets get a
	 * steering update on each tick; any other body, and any bullet after that, fires event 0 and
	 * is reported destroyed.
	 */
	protected boolean checkBodyTimer(SmartBody body, float period) {
		boolean destroyed = false;
		if (body.mTimerSeconds > 0) {
			body.mTimerSecondsElapsed += period;
			if (body.mTimerSecondsElapsed >= body.mTimerSeconds) {
				if (eventListener != null) {
					body.mTimerSecondsElapsedTotal += body.mTimerSecondsElapsed;
					body.mTimerSecondsElapsed -= body.mTimerSeconds;
					if (body.getType() == SmartBodyDef.BodyType.BULLET_BODY && body.mTimerSecondsElapsedTotal < 2) {
						calculateBulletLogic(body, period);
					} else {
						eventListener.onEvent(SmartEventListener.EVENT_TIMER, body);
						destroyed = true;
					}
				}
			}
		}
		return destroyed;
	}
	
	/**
	 * The boy's bullets test circle-shaped enemies and enemy bullets test the boy; the first
	 * overlap is reported and ends the check.
	 */
	protected boolean checkBulletOpponentsContacts(SmartBody bullet) {
		Vector2 posBullet = bullet.getPosition();
		float radiusBullet = bullet.getFixture().getShape().getRadius();

		if (bullet.opponent == 0) {
			int len = enemyAddrs.size();
			for (int i = 0; i < len; i++) {
				SmartBody enemy = bodies.get(enemyAddrs.get(i));
				SmartShape shapeBoy = enemy.getFixture().getShape();
				if (shapeBoy.getType() == SmartShape.Type.Circle) {
					Vector2 posBoy = enemy.getPosition();
					float radiusBoy = shapeBoy.getRadius();
					if (posBullet.dst2(posBoy) <= (radiusBullet + radiusBoy) * (radiusBullet + radiusBoy)) {
						eventListener.onEvent(SmartEventListener.EVENT_CONTACT, bullet, enemy);
						return true;
					}
				}
			}
		} else {
			if (boyAddr != 0) {
				SmartBody enemy = bodies.get(boyAddr);
				SmartShape shapeBoy = enemy.getFixture().getShape();
				if (shapeBoy.getType() == SmartShape.Type.Circle) {
					Vector2 posBoy = enemy.getPosition();
					float radiusBoy = shapeBoy.getRadius();
					if (posBullet.dst2(posBoy) <= (radiusBullet + radiusBoy) * (radiusBullet + radiusBoy)) {
						eventListener.onEvent(SmartEventListener.EVENT_CONTACT, bullet, enemy);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Only circle and box obstacles are tested, through the shape's own intersection test; a hit
	 * counts only when a listener is set.
	 */
	protected boolean checkBulletObstaclesContacts(SmartBody bullet) {
		Vector2 posBullet = bullet.getPosition();
		float radiusBullet = bullet.getFixture().getShape().getRadius();

		int len = obstacleAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody obstacle = bodies.get(obstacleAddrs.get(i));
			SmartShape shape = obstacle.getFixture().getShape();
			if (shape.getType() == SmartShape.Type.Circle || shape.getType() == SmartShape.Type.Box) {
				if (shape.isIntersected(posBullet, radiusBullet)) {
					if (eventListener != null) {
						eventListener.onEvent(SmartEventListener.EVENT_CONTACT, bullet, obstacle);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Each enemy reports at most the first circle obstacle it overlaps, then moves on to the next
	 * enemy.
	 */
	protected void checkContactsBetweenEnemiesAndObstacles() {
		// enemies and obstacles
		int len = enemyAddrs.size();
		for (int i = 0; i < len; i++) {
			SmartBody opponent = bodies.get(enemyAddrs.get(i));
			Vector2 posA = opponent.getPosition();
			float radiusA = opponent.getFixture().getShape().getRadius();

			int len2 = obstacleAddrs.size();
			for (int j = 0; j < len2; j++) {
				SmartBody obstacle = bodies.get(obstacleAddrs.get(j));
				SmartShape shapeBoy = obstacle.getFixture().getShape();
				if (shapeBoy.getType() == SmartShape.Type.Circle) {
					Vector2 posB = obstacle.getPosition();
					float radiusB = shapeBoy.getRadius();
					if (posA.dst2(posB) <= (radiusA + radiusB) * (radiusA + radiusB)) {
						if (eventListener != null) {
							eventListener.onEvent(SmartEventListener.EVENT_CONTACT, opponent, obstacle);
							len = enemyAddrs.size();
							break;
						}
					}
				}
			}
		}
	}

	protected void checkContactsBetweenBoyAndObstaclesEnemiesBonuses(SmartBody opponent) {
		// boy and obstacles
		if (opponent != null) {
			Vector2 posA = opponent.getPosition();
			float radiusA = opponent.getFixture().shape.getRadius();

			// Obstacle and enemy contacts apply only before the finish is reached; obstacles with
			// a positive commonStatus are skipped.
			if (finished == 0) {
				int len2 = obstacleAddrs.size();
				for (int j = 0; j < len2; j++) {
					SmartBody obstacle = bodies.get(obstacleAddrs.get(j));
					if (obstacle.commonStatus > 0)
						continue;
					SmartShape shapeBoy = obstacle.getFixture().getShape();
					if (shapeBoy.getType() == SmartShape.Type.Circle || shapeBoy.getType() == SmartShape.Type.Box) {
						if (shapeBoy.isIntersected(posA, radiusA)) {
							if (eventListener != null) {
								eventListener.onEvent(SmartEventListener.EVENT_CONTACT, opponent, obstacle);
								if (opponent == null)
									return;
							}
						}
					}
				}

				// boy and enemies
				len2 = enemyAddrs.size();
				for (int j = 0; j < len2; j++) {
					SmartBody enemy = bodies.get(enemyAddrs.get(j));
					SmartShape shapeBoy = enemy.getFixture().getShape();
					if (shapeBoy.getType() == SmartShape.Type.Circle) {
						Vector2 posB = enemy.getPosition();
						float radiusB = shapeBoy.getRadius();
						float distance = posA.dst2(posB);
						if (distance <= (radiusA + radiusB) * (radiusA + radiusB)) {
							if (eventListener != null) {
								eventListener.onEvent(SmartEventListener.EVENT_CONTACT, opponent, enemy);
								// The listener may remove enemies, so the bound is refreshed.
								len2 = enemyAddrs.size();
								if (opponent == null)
									return;
							}
						} else {
							// An enemy that is not touching the boy is marked close when he is
							// inside its radius3 range; a radius3 of zero or less never marks it.
							radiusB = shapeBoy.getRadius3();
							enemy.closeToOpponent = radiusB > 0 && distance <= (radiusA + radiusB) * (radiusA + radiusB);
						}
					}
				}
			}
			
			int len = bonusAddrs.size();
			for (int i = 0; i < len; i++) {
				SmartBody item = bodies.get(bonusAddrs.get(i));
				SmartShape shapeBoy = item.getFixture().getShape();
				if (shapeBoy.getType() == SmartShape.Type.Circle) {
					Vector2 posB = item.getPosition();
					float radiusB = shapeBoy.getRadius();
					// The finish uses two rings: reaching the wider radius2 moves finished from 0
					// to 1, and then reaching radius moves it to 2.
					if (item.itemType == GameItemDef.ItemType.ITEM_FINISH) {
						float radius2 = shapeBoy.getRadius2();
						if (finished == 1) {
							if (posA.dst2(posB) <= (radiusA + radiusB) * (radiusA + radiusB))
								finished = 2;
						} else if (finished == 0 && posA.dst2(posB) <= (radiusA + radius2) * (radiusA + radius2))
							finished = 1;
					}
					// Every overlapping bonus, including the finish, is also reported as a
					// contact; the bound is refreshed since the listener may remove bonuses.
					if (posA.dst2(posB) <= (radiusA + radiusB) * (radiusA + radiusB)) {
						if (eventListener != null) {
							eventListener.onEvent(SmartEventListener.EVENT_CONTACT, opponent, item);
							len = bonusAddrs.size();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Snaps a body onto the edge it touched, computes its position along the land outline, and
	 * hands momentum to lands that accept impulses. The velocity is converted into a going
	 * velocity along the edge, and the body's own velocity is zeroed.
	 */
	protected void setLanded(SmartBody boy, SmartBody gravity, SmartPolygonShape poly, SmartEdge edge,
			Line2 boyLine) {

		float boyRotationAngle;
		RTransform rTransform;
		SmartEdgeDef.EdgeType edgeType = edge.type;
		boyRotationAngle = boy.getGravityAngle();
		rTransform = boy.getGravityRTransform();

		float boyZ = 0;
		
		float radius = boy.getFixture().shape.radius2;
		if (edgeType == SmartEdgeDef.EdgeType.EDGE_LINE) {
			Line2 boyLine0 = edge.getLine();
			Vector2 p = boy.getPosition();

			// For line edges boyLine must be non-null: the body's normal segment is intersected
			// with the edge, and t is that point's fraction along the edge, clamped to the
			// endpoints.
			Vector2 pos2 = Geom2.intersectLines(boyLine, boyLine0);
			float t = boyLine0.getT(pos2);
			if (t < 0) {
				t = 0;
				p.x = boyLine0.p1.x - rTransform.sin * radius;
				p.y = boyLine0.p1.y + rTransform.cos * radius;
			} else if (t > 1) {
				t = 1;
				p.x = boyLine0.p2.x - rTransform.sin * radius;
				p.y = boyLine0.p2.y + rTransform.cos * radius;
			} else {
				p.x = pos2.x - rTransform.sin * radius;
				p.y = pos2.y + rTransform.cos * radius;
			}
			
			boy.setAngle(boyRotationAngle);
			// Position along the edge is the fraction times the edge length; e.g. t 0.25 on an
			// 80-unit edge gives 20.
			boyZ = t * edge.getLength();
		} else if (edgeType == SmartEdgeDef.EdgeType.EDGE_ARC) {
			float rLand = edge.getEdgeRadius();
			Vector2 p = boy.getPosition();

			Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
			p.x = bodyEdgeRadiusCenter.x - rTransform.sin * (rLand + radius);
			p.y = bodyEdgeRadiusCenter.y + rTransform.cos * (rLand + radius);

			// Arc position is the angle from the arc's r1 angle to the body's down direction,
			// wrapped to be non-negative, times the radius, i.e. an arc length.
			float d = edge.getR1Angle() - ((float) Math.PI / 2 + boyRotationAngle);
			if (d < 0) {
				d += 2 * (float) Math.PI;
			}
			boyZ = d * rLand;
		} else if (edgeType == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL) {
			float rLand = edge.getEdgeRadius();
			Vector2 p = boy.getPosition();

			Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
			// Internal arcs use a negative edge radius, so the body sits inside the circle at
			// radius minus radius2 from the center.
			p.x = bodyEdgeRadiusCenter.x - rTransform.sin * (-rLand + radius);
			p.y = bodyEdgeRadiusCenter.y + rTransform.cos * (-rLand + radius);

			float d = -edge.getR1Angle() 
					+ Geom2.normAngle(boyRotationAngle - (float) Math.PI / 2);
			if (d < 0) {
				d += 2 * (float) Math.PI;
			}
			boyZ = d * rLand;
		}
		
		boy.setLanded(gravity.addr, poly.getShapeZ(edge.pos, boyZ));

		if (boy.getType() == SmartBodyDef.BodyType.BOY_BODY) {
			gravity.isOpponentLanded = true;
		}
		
		Vector2 boyVelocity = boy.getVelocity();
		// Only the boy pushes lands: explosive lands arm their countdown, spring modes take his
		// velocity times the mass ratio, and the moving rotation and type 2 modes spin by the cross
		// product of offset and velocity times 0.00008; the type 3 modes spin at a fixed 0.6 either
		// way.
		if (boy.getType() == SmartBodyDef.BodyType.BOY_BODY && gravity.landIsHoldIpulse) {
			int mode = gravity.landMovingType;
			if (gravity.landExplosive > 0)
				gravity.mTimerSeconds = gravity.landExplosive / (float) gravity.landExplosiveStepCount;
			if (mode == LAND_MOVING_SPRING
					|| mode == LAND_SPRING_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CCW) {
				float k = (boy.mass / gravity.mass);
				gravity.setVelocity(boyVelocity.x * k, boyVelocity.y * k);
			} else if (mode == LAND_MOVING_ROTATION
					|| mode == LAND_MOVING_ROTATION_TYPE2_CW || mode == LAND_MOVING_ROTATION_TYPE2_CCW) {
				gravity.landMovingStatus = 1;
				Vector2 pos = boy.getPosition();
				Vector2 pos2 = gravity.getPosition();
				float av = (boyVelocity.y * (pos.x - pos2.x) - boyVelocity.x * (pos.y - pos2.y))
						* 0.00008f;
				gravity.setAngularVelocity(av);
			} else if (mode == LAND_MOVING_ROTATION_TYPE3_CW || mode == LAND_MOVING_ROTATION_TYPE3_CCW) {
				gravity.landMovingStatus = 1;
				gravity.setAngularVelocity(mode == LAND_MOVING_ROTATION_TYPE3_CW ? 0.6f : -0.6f);
			}
		}
		
		// Going velocity is the tangential part of the landing velocity times 0.002; e.g. 300
		// along the edge gives 0.6.
		boy.setGoingVelocity(0.002f * (boyVelocity.x * rTransform.cos + boyVelocity.y * rTransform.sin));

		boy.setVelocity(0, 0);

	}
	
	/**
	 * d is -1, 0 or 1 from the move intent and drives three cases: steering in the air, jumping
	 * off a land, or accelerating along it.
	 */
	protected void applyOpponentFlags(SmartBody opponent, float period) {
		int d = 0;
		if (opponent.isMoveOn) {
			if (opponent.isLeftDirection)
				d = -1;
			else
				d = 1;
		}

		
		if (opponent.getLandedBody() == 0) {
			RTransform rTransform = opponent.getRTransform();
			// flying
			Vector2 boyVelocity = opponent.getVelocity();
			// In the air, sideways acceleration is 288 * 1.1 = 316.8 per second along the body's
			// current rotation.
			boyVelocity.x += d * rTransform.cos * SIDE_VELOCITY * 1.1 * period;
			boyVelocity.y += d * rTransform.sin * SIDE_VELOCITY * 1.1 * period;

		} else if (opponent.isJumpOn) {
			opponent.justJumped = true;
			boolean isEnemy = opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY;
			
			RTransform rTransform = opponent.getGravityRTransform();
			Vector2 boyVelocity = opponent.getVelocity();

			// A jump leaves along the surface normal at JUMP_VELOCITY, plus a tangential part of
			// half the side velocity in the input direction and 40 times the current going
			// velocity.
			float my = d * SIDE_VELOCITY / 2f + opponent.getGoingVelocity() * 40;
			boyVelocity.x = -rTransform.sin * JUMP_VELOCITY + rTransform.cos * my;
			boyVelocity.y = rTransform.cos * JUMP_VELOCITY + rTransform.sin * my;

			SmartBody gravity = bodies.get(opponent.getLandedBody());
			// Only the boy's jump pushes the land: springs recoil opposite the jump, the moving
			// rotation and type 3 modes spin against the jump's cross product, and the type 2 modes
			// spin at 0.6.
			if (!isEnemy && gravity.landIsHoldIpulse) {
				int mode = gravity.landMovingType;
				if (mode == LAND_MOVING_SPRING
						|| mode == LAND_SPRING_PERIODIC_ROTATION_CW || mode == LAND_SPRING_PERIODIC_ROTATION_CCW) {
					float k = (opponent.mass / gravity.mass) * JUMP_VELOCITY;
					gravity.setVelocity(rTransform.sin * k, -rTransform.cos * k);
				} else if (mode == LAND_MOVING_ROTATION
						|| mode == LAND_MOVING_ROTATION_TYPE3_CW || mode == LAND_MOVING_ROTATION_TYPE3_CCW) {
					gravity.landMovingStatus = 0;
					Vector2 pos = opponent.getPosition();
					Vector2 pos2 = gravity.getPosition();
					float av = -(boyVelocity.y * (pos.x - pos2.x) - boyVelocity.x * (pos.y - pos2.y))
							* 0.00008f;
					gravity.setAngularVelocity(av);
				} else if (mode == LAND_MOVING_ROTATION_TYPE2_CW || mode == LAND_MOVING_ROTATION_TYPE2_CCW) {
					gravity.landMovingStatus = 0;
					gravity.setAngularVelocity(mode == LAND_MOVING_ROTATION_TYPE2_CW ? 0.6f : -0.6f);
				}
			}

			// Jumping restarts the boy's airborne gravity growth and clears the land's boy-landed
			// flag.
			if (!isEnemy) {
				opponent.gravityFactor = 1;
				opponent.mTimerSecondsElapsed = 0;
				gravity.isOpponentLanded = false;
			}
			opponent.setGoingVelocity(0);
			opponent.setLanded(0, 0);
		} else {
			// going
			float goingVelocity = opponent.getGoingVelocity();
			if (goingVelocity != 0 || d != 0) {
				// Acceleration is 11.2 * period per step in the input direction and friction is
				// 4.48 * period toward zero; e.g. from 0 at 1/60 with d 1, the result is 0.187 -
				// 0.075 = 0.112.
				float newGoingVelocity = goingVelocity + d * period * SIDE_VELOCITY_LANDED * 0.05f;
				newGoingVelocity = newGoingVelocity
						- Math.signum(newGoingVelocity) * period * SIDE_VELOCITY_LANDED * 0.02f;
				float max_velocity = MAX_GOING_VELOCITY * opponent.maxGoingVelocityFactor;
				if (newGoingVelocity > max_velocity) {
					newGoingVelocity = max_velocity;
				} else if (newGoingVelocity < -max_velocity) {
					newGoingVelocity = -max_velocity;
				} else if (Math.abs(newGoingVelocity) <= SITTING_TIME_MAX) {
					newGoingVelocity = 0;
				}

				opponent.setGoingVelocity(newGoingVelocity);
			}
		}
	}
	
	/**
	 * Adds the step length to the outline position, wraps it with normZ, finds the edge and the
	 * offset inside it, and places the body radius2 off the surface. Gravity and visible rotation
	 * are set at once, so landed bodies turn without easing.
	 */
	protected void applyNextPosition(SmartBody opponent, SmartBody land, float shapeZ, float length) {
		
		SmartShape shape = land.getFixture().getShape();
		float boyRadius = opponent.getFixture().shape.radius2;

		if (shape.getType() == SmartShape.Type.Polygon) {
			SmartPolygonShape poly = (SmartPolygonShape) shape;
			shapeZ = shapeZ + length;
			shapeZ = poly.normZ(shapeZ);
			float edgeZ = poly.getEdgeZ(shapeZ);
			SmartEdge edge = poly.getEdge(shapeZ);
			if (edge.type == SmartEdgeDef.EdgeType.EDGE_LINE) {
				float angleNew = edge.getAngle();
				RTransform rTransform = edge.getRTransform();
				float sin = rTransform.sin;
				float cos = rTransform.cos;

				float z = edgeZ / edge.getLength();
				Vector2 p = opponent.getPosition();

				Vector2 pos = edge.getLine().getPoint(z);
				p.x = pos.x - sin * boyRadius;
				p.y = pos.y + cos * boyRadius;

				opponent.setGravityRTransform(angleNew, cos, sin);
				opponent.setRTransform(angleNew, cos, sin);
				opponent.setLandedShapeZ(shapeZ);
				
			} else if (edge.type == SmartEdgeDef.EdgeType.EDGE_ARC) {

				float rLand = edge.getEdgeRadius();
				Vector2 p = opponent.getPosition();

				Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
				// Arc length over radius gives the angle swept from r1; a quarter turn is taken
				// away so that down points at the center.
				float angle = edge.getR1Angle() - (edgeZ / rLand + (float) Math.PI / 2f);
				angle = Geom2.normAngle(angle);
				float sin = MathUtils.sin(angle);
				float cos = MathUtils.cos(angle);

				p.x = bodyEdgeRadiusCenter.x - (rLand + boyRadius) * sin;
				p.y = bodyEdgeRadiusCenter.y + (rLand + boyRadius) * cos;

				opponent.setGravityRTransform(angle, cos, sin);
				opponent.setRTransform(angle, cos, sin);
				opponent.setLandedShapeZ(shapeZ);
				
				
			} else if (edge.type == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL) {

				float rLand = edge.getEdgeRadius();
				Vector2 p = opponent.getPosition();

				Vector2 bodyEdgeRadiusCenter = edge.radiusCenter;
				float angle = edge.getR1Angle() 
						+ (edgeZ / rLand + (float) (-Math.PI / 2f * 3));
				angle = Geom2.normAngle(angle);
				float sin = MathUtils.sin(angle);
				float cos = MathUtils.cos(angle);

				p.x = bodyEdgeRadiusCenter.x - (-rLand + boyRadius) * sin;
				p.y = bodyEdgeRadiusCenter.y + (-rLand + boyRadius) * cos;

				opponent.setGravityRTransform(angle, cos, sin);
				opponent.setRTransform(angle, cos, sin);
				opponent.setLandedShapeZ(shapeZ);
				
			}
		}
	}
	
	protected SmartBody getBoy() {
		return boyAddr == 0 ? null : bodies.get(boyAddr);
	}
	
	/**
	 * Scratch arrays for the 3x3 cell neighbourhood; they are overwritten on each call.
	 */
	private final int nearestBodyCount = 9;
	private final long[] nearestBodyAddrs = new long[nearestBodyCount];
	private final float[] nearestBodyDistansesR = new float[nearestBodyCount];
	
	/**
	 * The position is rounded to a grid cell, and the nine surrounding cells are looked up, with 0
	 * for an empty cell. Enemies take the nearest land center. With all nine cells empty, the
	 * lookup uses index 0, which holds address 0.
	 */
	private SmartBody getNearestGravityBody(SmartBody opponent) {
		Vector2 position = opponent.getPosition();
		int x = Math.round(position.x / FIELD_SIZE);
		int y = Math.round(position.y / FIELD_SIZE);
		
		Long k;
		k = lands.get(x * 100 + y);
		nearestBodyAddrs[0] = k == null ? 0 : k;
		k = lands.get((x + 1) * 100 + y);
		nearestBodyAddrs[1] = k == null ? 0 : k;
		k = lands.get(x * 100 + y + 1);
		nearestBodyAddrs[2] = k == null ? 0 : k;
		k = lands.get((x - 1) * 100 + y);
		nearestBodyAddrs[3] = k == null ? 0 : k;
		k = lands.get(x * 100 + y - 1);
		nearestBodyAddrs[4] = k == null ? 0 : k;
		k = lands.get((x + 1) * 100 + y + 1);
		nearestBodyAddrs[5] = k == null ? 0 : k;
		k = lands.get((x - 1) * 100 + y - 1);
		nearestBodyAddrs[6] = k == null ? 0 : k;
		k = lands.get((x - 1) * 100 + y + 1);
		nearestBodyAddrs[7] = k == null ? 0 : k;
		k = lands.get((x + 1) * 100 + y - 1);
		nearestBodyAddrs[8] = k == null ? 0 : k;

		if (opponent.getType() == SmartBodyDef.BodyType.ENEMY_BODY) {
			float minDistanse = 10000000;
			int minDistansePos = 0;
			for (int i = 0; i < nearestBodyCount; i++) {
				if (nearestBodyAddrs[i] == 0)
					continue;
				SmartBody bodyB = bodies.get(nearestBodyAddrs[i]);
				float distanse = position.dst2(bodyB.getPosition());
				if (distanse < minDistanse) {
					minDistanse = distanse;
					minDistansePos = i;
				}
			}
			return bodies.get(nearestBodyAddrs[minDistansePos]);
		}

		// For the boy, the land with the smallest distance minus radius2 wins, and others are
		// dropped when even their distance minus radius is no smaller. One survivor is returned
		// directly, none falls back to the nearest land center overall, and several are compared
		// by exact edge distance.
		SmartBody res = null;
		float minDistanseR2 = 10000000;
		int minDistanseR2Pos = 0;
		for (int i = 0; i < nearestBodyCount; i++) {
			if (nearestBodyAddrs[i] == 0)
				continue;
			SmartBody bodyB = bodies.get(nearestBodyAddrs[i]);
			SmartShape shape = bodyB.getFixture().shape;
			
			float distanse = position.dst(bodyB.getPosition());
			nearestBodyDistansesR[i] = distanse - shape.radius;
			float distanseR2 = distanse - shape.radius2;
			if (distanseR2 < minDistanseR2) {
				minDistanseR2 = distanseR2;
				minDistanseR2Pos = i;
			}
		}

		int count = 0;
		for (int i = 0; i < nearestBodyCount; i++) {
			if (nearestBodyAddrs[i] == 0)
				continue;
			if (nearestBodyDistansesR[i] >= minDistanseR2 && minDistanseR2Pos != i)
				nearestBodyAddrs[i] = 0;
			if (nearestBodyAddrs[i] != 0)
				count++;
		}
		
		if (count == 1) {
			return bodies.get(nearestBodyAddrs[minDistanseR2Pos]);
		} else if (count == 0) {
			return bodies.get(getNearestByCenter(opponent, 0));
		}
		float lowestDistance2 = 100000000;
		for (int i = 0; i < nearestBodyCount; i++) {
			if (nearestBodyAddrs[i] == 0)
				continue;
			SmartBody bodyB = bodies.get(nearestBodyAddrs[i]);
			float distance2 = getRealDistance2(opponent, bodyB);
			if (distance2 < lowestDistance2) {
				lowestDistance2 = distance2;
				res = bodyB;
			}
		}

		return res;
	}
	
	/**
	 * Finds the land whose center is nearest by squared distance, counting only distances strictly
	 * above minDistatnce2; returns 0 when no land qualifies.
	 */
	protected long getNearestByCenter(SmartBody bodA, float minDistatnce2) {
		float lowestDistance2 = 10000000;
		long res = 0;
		
		int len = landAddrs.size();
		Vector2 posA = bodA.getPosition();
		for (int i = 0; i < len; i++) {
			long addr = landAddrs.get(i);
			SmartBody land = bodies.get(addr);
			float distance2 = land.getPosition().dst2(posA);
			if (distance2 < lowestDistance2 && distance2 > minDistatnce2) {
				lowestDistance2 = distance2;
				res = addr;
			}
		}

		return res;
	}
	
	/**
	 * Lands whose radius equals radius2 are measured as circles; otherwise the squared distance to
	 * the nearest line or outer arc edge is used. Other shapes and internal arcs keep the 10000000
	 * default.
	 */
	protected float getRealDistance2(SmartBody bodA, SmartBody bodB) {
		float distance = 10000000;
		Vector2 posA = bodA.getPosition();
		
		SmartShape shapeGravityNew = bodB.getFixture().getShape();
		
		if (shapeGravityNew.getType() == SmartShape.Type.Polygon) {
			SmartPolygonShape poly = (SmartPolygonShape) shapeGravityNew;
			float r1 = poly.radius;
			float r2 = poly.radius2;
			
			if (r1 == r2) {
				float d = posA.dst(bodB.getPosition()) - r1;
				distance = d * d;
			} else {
				SmartEdge nearestEdge = poly.getNearestEdge(posA);
				SmartEdgeDef.EdgeType edgeType = nearestEdge.type;
				if (edgeType == SmartEdgeDef.EdgeType.EDGE_LINE) {
					distance = nearestEdge.getLine().dist2(posA);
				} else if (edgeType == SmartEdgeDef.EdgeType.EDGE_ARC) {
					float d = (nearestEdge.radiusCenter.dst(posA) - nearestEdge
							.getEdgeRadius());
					distance = d * d;
				}
			}
		}

		return distance;
	}
	
	/**
	 * Accelerates along the body's gravity down direction (sin, -cos), scaled by gravityFactor.
	 * Speed is then damped by the fraction period and capped; e.g. 400 at 1/60 becomes 393.3, then
	 * is capped at 390 times maxFlyingVelocityFactor.
	 */
	protected static void applyGravity(SmartBody opponent, float period, float gravity) {
		Vector2 vel = opponent.getVelocity();
		RTransform gravityTransform = opponent.getGravityRTransform();
		vel.x += gravityTransform.sin * gravity * opponent.gravityFactor * period;
		vel.y -= gravityTransform.cos * gravity * opponent.gravityFactor * period;
		
		float velosity = (float) Math.sqrt(vel.x * vel.x + vel.y * vel.y);
		float velosityNew = velosity - velosity * period;
		float max_velocity = MAX_FLYING_VELOCITY * opponent.maxFlyingVelocityFactor; 
		if (velosityNew > max_velocity) {
			velosityNew = max_velocity;
		}
		if (velosityNew <= 0f) {
			vel.x = 0;
			vel.y = 0;
		} else {
			float k = velosityNew / velosity;
			vel.x *= k;
			vel.y *= k;
		}
	}
	
	/**
	 * Turns toward angle2 by at most period * 16 rad, choosing the way by the normalised
	 * difference, and keeps the result within (-PI, PI]; e.g. period 0.02 from 0 toward 1 gives
	 * 0.32.
	 */
	protected static float calculateNewAngle(float angle, float angle2, float period) {
		if (angle == angle2)
			return angle;
		
		float d = Geom2.normAngle(angle2 - angle);
		
		float r = period * MAX_ROTATION;
		if (Math.abs(d) <= r) {
			return angle2;
		} else if (d < -(float)Math.PI || (d > 0 && d < (float)Math.PI)) {
			angle = angle + r;
			if (angle > (float)Math.PI) {
				angle -= (float)Math.PI * 2f;
			}
		} else {
			angle = angle - r;
			if (angle <= -(float)Math.PI) {
				angle += (float)Math.PI * 2f;
			}
		}
		return angle;
	}

	/**
	 * Advances the angle by angular velocity times period; once the target is reached or passed in
	 * the given direction, it snaps to the target and returns true. The PI bound keeps a wrap
	 * across -PI/PI from counting as passing.
	 */
	protected static boolean applyLimitedRotation(SmartBody body, float period, float angle, boolean direction) {
		float v = body.getAngularVelocity();
		float dif = v * period;
		float angleNew = body.getAngle() + dif;
		if ((direction && (angleNew >= angle && angle - angleNew > -(float) Math.PI))
				|| (!direction && (angleNew <= angle && angle - angleNew < (float) Math.PI))) {
			angleNew = angle;
			body.setAngle(Geom2.normAngle(angleNew));
			return true;
		} else {
			body.setAngle(Geom2.normAngle(angleNew));
			return false;
		}
	}
	
	/**
	 * The velocity vector turns by the same amount as the angle, so a steered bullet changes its
	 * direction of flight; returns false when there is no spin.
	 */
	static protected boolean applyAngularVelocity(SmartBody bullet, float period) {
		float v = bullet.getAngularVelocity();
		if (v == 0)
			return false;
		float dif = v * period;
		bullet.setAngle(Geom2.normAngle(bullet.getAngle() + dif));
		
		Vector2 vel = bullet.getVelocity();
		if (vel.x != 0 || vel.y != 0) {
			tmpRTransform.setRotation(dif);
			tmpRTransform.mul(vel);
		}
		
		return true;
	}

	/**
	 * Explicit Euler step written into the vector returned by getPosition; returns whether the
	 * body moved, which callers use to flag updates.
	 */
	static protected boolean applyVelocity(SmartBody bullet, float period) {
		Vector2 vel = bullet.getVelocity();
		if (vel.x != 0 || vel.y != 0) {
			Vector2 p = bullet.getPosition();
			p.x += vel.x * period;
			p.y += vel.y * period;
			return true;
		}
		return false;
	}
	
	/**
	 * Arguments are in whole units, so (14, 8) gives 448 and 256.
	 */
	public void setGavity(int gravityValue, int gravity_bValue) {
		gravity = gravityValue * MULTIPLIER;
		gravity_b = gravity_bValue * MULTIPLIER;
	}
	
	public int getSpecial() {
		return special;
	}
	
	public void setSpecial(int special) {
		this.special = special;
		if (special == Mission.SPECIAL_LOW_GRAVITY) {
			setGavity(14, 8);
		}
	}
		
}
