/*
 * Plain record describing one item to place in a level: its ItemType, position, rotation and two
 * extra integers. The constructors differ only in how many of those extras they set, and any extra
 * not passed stays 0. ItemType is also the value GameItem.getType returns, so each game object
 * maps to one constant here.
 */
package com.torrofen.sbs2.game;

public class GameItemDef {
	public enum ItemType {
		ITEM_TELEPORT,
		ITEM_TELEPORT_RED,
		ITEM_FINISH,
		ITEM_CARROT,
		ITEM_OBSTACLE_SMALL,
		ITEM_OBSTACLE,
		ITEM_OBSTACLE_VERTICAL,
		ITEM_OBSTACLE_LONG,
		ITEM_BUNNY,
		ITEM_BOSS,
		ITEM_BOY,
		ITEM_LAND_BOX,
		ITEM_LAND_BOX_TYPE2,
		ITEM_LAND_OVAL,
		ITEM_LAND_TRIANGLE,
		ITEM_LAND_CIRCLE,
		ITEM_LAND_TEST,
		ITEM_LAND_OVAL_TYPE2,
		ITEM_LAND_PENTAHEDRON,
		ITEM_LAND_BANANA,
		ITEM_LAND_HEXAHEDRON,
		ITEM_LAND_HEXAHEDRON_EXPLOSIVE,
		ITEM_LAND_CROSS,
		ITEM_LAND_CROSS_EXPLOSIVE,
		ITEM_BULLET,
		ITEM_BOOM,
		ITEM_PATH,
		ITEM_PATH_TYPE2,
		ITEM_ROUND_PATH,
		ITEM_MUSHROOM
	}
	
	/**
	 * Public mutable fields, read and written directly without accessors.
	 */
	public ItemType type;
	public float    x;
	public float    y;
	public float    rotation;
	public int 	  	extraParameter;
	public int 		linkedAddr;
	
	public GameItemDef(ItemType type, float x, float y, float rotation) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
	}

	public GameItemDef(ItemType type, float x, float y, float rotation, int extraParameter) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.extraParameter = extraParameter;
	}
	
	public GameItemDef(ItemType type, float x, float y, float rotation, int extraParameter, int linkedAddr) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.extraParameter = extraParameter;
		this.linkedAddr = linkedAddr;
	}
	
}
