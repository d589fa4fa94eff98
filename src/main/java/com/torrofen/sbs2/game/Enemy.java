/*
 * Abstract base for the bunny enemies: it holds the head sprite and its half-size so subclasses
 * can centre it on (x, y), and a running move-time total that subclasses turn into animation steps
 * of STEP_TIME. Every subclass reports ITEM_BUNNY. The nested BunnyType maps numeric codes to
 * movement variants, and its tens digit gives the variant family.
 */
package com.torrofen.sbs2.game;

import com.torrofen.sbs2.util.TiledSprite;

public abstract class Enemy extends Opponent {
	
	public static enum BunnyType {
			
		BUNNY_STAY					(0),
		BUNNY_JUMP_LEFT				(1),
		BUNNY_JUMP_RIGHT			(2),
		BUNNY_JUMP					(3),
		BUNNY_FASTJUMP_LEFT			(4),
		BUNNY_FASTJUMP_RIGHT		(5),
		BUNNY_FASTJUMP				(6),
		BUNNY2_JUMP_LEFT 			(11),
		BUNNY2_JUMP_RIGHT 			(12),
		BUNNY2_JUMP 				(13),
		BUNNY3_STAY 				(20),
		BUNNY3_GO_LEFT 				(21),
		BUNNY3_GO_RIGHT 			(22),
		BUNNY3_GO 					(23);
		
		private int _value;
		
		private BunnyType(int Value) {
			this._value = Value;
		}
		
		public int getValue() {
			return _value;
		}
		
		/**
		 * Integer division keeps the tens digit, so codes 0–6 give 0, 11–13 give 1 and 20–23 give
		 * 2.
		 */
		public int getBunnySuperType() {
			return _value / 10;			
		}
		
		/**
		 * The stay and normal-jump variants of families 0 and 1 give 1, the fast jumps give 2, and
		 * every BUNNY3 variant falls through to 0.
		 */
		public int getJumpingValue() {
			if (this == BUNNY_STAY 			|| this == BUNNY_JUMP 		|| this == BUNNY_JUMP_LEFT 	|| this == BUNNY_JUMP_RIGHT ||
					this == BUNNY2_JUMP 	|| this == BUNNY2_JUMP_LEFT || this == BUNNY2_JUMP_RIGHT) {
				return 1;
			} else if (this == BUNNY_FASTJUMP  || this == BUNNY_FASTJUMP_LEFT 	|| this == BUNNY_FASTJUMP_RIGHT) {
				return 2;
			}
			return 0;			
		}
		
		/**
		 * Left gives 1, right gives 2 and both ways gives 4; BUNNY_STAY and BUNNY3_STAY match no
		 * branch and give 0.
		 */
		public int getDirections() {
			if (this == BUNNY_JUMP || this == BUNNY2_JUMP || this == BUNNY_FASTJUMP || this == BUNNY3_GO) {
				return 4;
			} else if (this == BUNNY_JUMP_LEFT || this == BUNNY2_JUMP_LEFT || this == BUNNY_FASTJUMP_LEFT || this == BUNNY3_GO_LEFT) {
				return 1;
			} else if (this == BUNNY_JUMP_RIGHT || this == BUNNY2_JUMP_RIGHT || this == BUNNY_FASTJUMP_RIGHT|| this == BUNNY3_GO_RIGHT) {
				return 2;
			}
			return 0;
		}

		/**
		 * Linear scan over the declared codes; an unlisted code such as 7 or 10 returns null, so
		 * the caller has to handle that.
		 */
		public static BunnyType valueOf(int id) {
			for(BunnyType item: values()) {
				if(item._value ==id){
					return item;
				}
			}	
			return null;
		}
	}
	
	/**
	 * Seconds per animation step; one second of movement is 1 / 0.05 = 20 steps.
	 */
	protected static final float STEP_TIME 			= 0.05f;
	
	protected float 	movingSecondsElapsed;
	protected TiledSprite 	bunnyHead;	
	protected float	 	bunnyHeadHalfWidth;
	protected float		bunnyHeadHalfHeight;
	
	public Enemy(float pX, float pY) {
		super(pX, pY);		
	}
	
	@Override
	public GameItemDef.ItemType getType() {
		return GameItemDef.ItemType.ITEM_BUNNY;
	}
}
