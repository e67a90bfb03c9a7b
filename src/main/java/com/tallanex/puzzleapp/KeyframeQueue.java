/*
 * Fixed-size ring buffer of keyframes for a single tile, used to queue the timed positions a slide
 * animation passes through. All Keyframe objects are allocated once in the constructor and then
 * reused; push overwrites slot fields and pop resets them. A slot counts as empty when its time is
 * 0, so push fills an empty tail slot in place and only advances the tail once that slot is in
 * use. Callers read the oldest frame with peek and remove it with pop, in that order.
 */
package com.tallanex.puzzleapp;

class KeyframeQueue {
    /**
     * Preallocated slots, one per unit of capacity.
     */
    private Keyframe[] frames;
    private int capacity = 0;
    /**
     * head is the oldest queued frame and tail the newest; when only one frame or none is queued
     * they are equal.
     */
    private int head = 0;
    private int tail = 0;
    private int count = 0;

    final Tile tile;

    public KeyframeQueue(Tile tile, int capacity)
    {
        this.tile = tile;
        this.capacity = capacity;
        frames = new Keyframe[capacity];
        for (int i = 0; i < capacity; i++)
        {
            // Every slot is filled up front so peek, push and pop never meet a null entry.
            frames[i] = new Keyframe(tile);
        }
    }

    /**
     * Returns false and leaves head in place when it already equals tail, so removing the last
     * frame keeps head on that slot.
     */
    private boolean advanceHead()
    {
        boolean success = false;

        if (head != tail)
        {
            head++;

            if (head >= capacity)
            {
                head = 0;
            }

            success = true;
        }

        return success;
    }

    /**
     * Moves tail one slot forward with wraparound, but undoes the step if it would land on head,
     * so the newest frame never overwrites the oldest.
     */
    private boolean advanceTail()
    {
        boolean success = false;

        int oldTail = tail;
        tail++;

        if (tail >= capacity)
        {
            tail = 0;
        }

        if (head == tail)
        {
            tail = oldTail;
        }
        else
        {
            success = true;
        }

        return success;
    }

    /**
     * Returns the head slot even when the queue is empty; the caller must check size first or it
     * reads a cleared slot.
     */
    public Keyframe peek()
    {
        return frames[head];
    }

    /**
     * Example with capacity 10: the first push fills slot 0 in place, the next nine advance tail
     * to 9, and the eleventh fails because tail would wrap onto head. A time of 0 would leave the
     * slot looking empty.
     */
    public boolean push(long time, int posX, int posY)
    {
        boolean success = true;

        if (frames[tail].time == 0)
        {
            frames[tail].time = time;
            frames[tail].posX = posX;
            frames[tail].posY = posY;
            count++;
        }
        else if (advanceTail())
        {
            frames[tail].time = time;
            frames[tail].posX = posX;
            frames[tail].posY = posY;
            count++;
        }
        else
        {
            success = false;
        }

        return success;
    }

    public boolean pop()
    {
        boolean success = true;

        if (frames[head].time != 0)
        {
            // Resetting time to 0 is what marks this slot reusable for push; the -1 positions are
            // placeholders.
            frames[head].time = 0;
            frames[head].posX = -1;
            frames[head].posY = -1;
            count--;
            // After the last frame is popped head stays put, and the next push fills that same
            // cleared slot.
            advanceHead();
        }
        else
        {
            success = false;
        }

        return success;

    }

    public int size()
    {
        return count;
    }


}
