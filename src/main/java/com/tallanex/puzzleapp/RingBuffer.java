/*
 * Keyframe slots are created once in the constructor and then reused: push writes at tail and pop
 * clears the slot at head. A slot whose time is 0 counts as empty, which is how push and pop tell
 * free slots from filled ones, so a frame pushed with time 0 would read as empty.
 */
package com.tallanex.puzzleapp;

/*
 * A ring buffer of keyframes for a Cell.
 */
class RingBuffer {

	final Cell owner; // the cell these frames move
    private CellKeyframe[] entries; // the frame slots
    private int capacity = 0; // buffer size

    private int head = 0; // read position
    private int tail = 0; // write position
    private int size = 0; // stored frame count

    public RingBuffer(Cell owner, int capacity) {
        this.owner = owner;

        this.capacity = capacity;

        entries = new CellKeyframe[capacity];
        // init Keyframes
        for (int i = 0; i < capacity; i++) {
            entries[i] = new CellKeyframe(owner);
        }
    }

    private boolean advanceHead() {
        if (head == tail) {
            return false;
        }

        head++;

        if (head >= capacity) {
            head = 0;
        }

        return true;
    }

    /**
     * Moves tail forward with wraparound but undoes the move if it would land on head. With
     * capacity 3 and head at 0, the third push fills slot 2 and a fourth push fails.
     */
    private boolean advanceTail() {
        boolean hasChanges = false;
        int oldTail = tail;

        tail++;
        if (tail >= capacity) {
            tail = 0;
        }

        if (head == tail) {
            tail = oldTail;
        } else {
            hasChanges = true;
        }

        return hasChanges;
    }

    public CellKeyframe peek() {
        return entries[head];
    }

    public boolean push(long time, int x, int y) {
        boolean success = true;

        // An empty tail slot is filled in place without moving tail. This covers the first push
        // and the first push after pop has emptied the buffer.
        if (entries[tail].time == 0) {
            // insert first element
            entries[tail].time = time;
            entries[tail].x = x;
            entries[tail].y = y;

            size++;
        } else if (advanceTail()) {
            // insert next element
            entries[tail].time = time;
            entries[tail].x = x;
            entries[tail].y = y;

            size++;
        } else {
            success = false;
        }

        return success;
    }

    public boolean pop() {
        boolean success = true;

        if (entries[head].time != 0) {
            entries[head].time = 0;
            entries[head].x = -1;
            entries[head].y = -1;
            size--;
            // If head already equals tail, advanceHead leaves it there, so the next push writes
            // into the slot just cleared.
            advanceHead();
        } else {
            success = false;
        }

        return success;
    }

    public int getSize() {
        return size;
    }
}
