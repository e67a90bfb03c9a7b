/*
 * Tile2 animation frame: offset x, y held until time; time 0 marks a free slot.
 */
package com.tallanex.puzzleapp;

class Keyframe2
{
	final Tile2 owner;
	
	public long time;
	public int x, y;
	
	Keyframe2(Tile2 owner){
		this.owner = owner;
	}
}
