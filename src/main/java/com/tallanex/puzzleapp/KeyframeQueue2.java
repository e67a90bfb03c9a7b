/*
 * Fixed-size FIFO of preallocated Keyframe2 slots for one Tile2, reused so queuing allocates
 * nothing. Head is the oldest frame and tail the newest; both wrap around the array.
 */
package com.tallanex.puzzleapp;

class KeyframeQueue2
{
	final Tile2 owner;
	
	private int capacity;
	private int head, tail, count;
	private Keyframe2[] slots;
	
	public KeyframeQueue2(Tile2 owner, int capacity)
	{
		this.owner = owner;
		
		head = tail = count = 0;
		this.capacity = capacity;
		slots = new Keyframe2[capacity];
		for(int i = 0; i < capacity; i++)
			slots[i] = new Keyframe2(owner);
	}

	/**
	 * Stays put when head meets tail, so the next offer reuses the cleared slot in place.
	 */
	private boolean advanceHead()
	{
		if(head != tail)
		{
			if(++head >= capacity)
				head = 0;
			return true;
		}
		return false;
	}
	
	private boolean advanceTail()
	{
		// Refuses the step that would land on head, so the queue is full at capacity frames.
		int next = tail;
		if(++tail >= capacity)
			tail = 0;
		if(head == tail)
		{
			tail = next;
			return false;
		}
		return true;
	}
	
	public Keyframe2 peek()
	{
		return slots[head];
	}
	
	public boolean offer(long time, int x, int y)
	{
		// Only an empty queue has a free slot at tail, so the first frame goes there without
		// moving tail.
		if(slots[tail].time == 0)
		{
			slots[tail].time = time;
			slots[tail].x = x;
			slots[tail].y = y;
			count++;
			return true;
		}
		if(advanceTail())
		{
			slots[tail].time = time;
			slots[tail].x = x;
			slots[tail].y = y;
			count++;
			return true;
		}
		return false;
	}
	
	public boolean poll()
	{
		if(slots[head].time != 0)
		{
			slots[head].time = 0;
			slots[head].x = -1;
			slots[head].y = -1;
			count--;
			advanceHead();
			return true;
		}
		return false;
	}
	
	public int size()
	{
		return count;
	}
}
