package com.tallanex.puzzleapp;

/**
 * Base of PuzzleBoardHan, which uses none of it.
 */
public class CPocketPuzzle {
}
