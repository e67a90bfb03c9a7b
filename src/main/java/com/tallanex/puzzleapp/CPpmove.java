package com.tallanex.puzzleapp;

import android.content.res.Resources;

/**
 * Built by the boards beside their start and exit buttons; nothing else of it is used.
 */
class CPpmove {

	CPpmove(int x, int y, int originX, int originY, Resources resources) {
	}
}
