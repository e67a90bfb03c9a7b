/*
 * One queued animation frame for a Cell: offset x, y held until time.
 */
package com.tallanex.puzzleapp;

class CellKeyframe
{
	final Cell owner;
	
	public long time;
	public int x, y;
	
	CellKeyframe(Cell owner){
		this.owner = owner;
	}
}
