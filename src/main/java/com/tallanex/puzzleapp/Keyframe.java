/*
 * One animation step for a tile: when it is due, and where.
 */
package com.tallanex.puzzleapp;

class Keyframe {
	final Tile tile;
    public long time;
    public int posX;
    public int posY;

    Keyframe(Tile tile)
    {
        this.tile = tile;
    }
}
