/*
 * Measures elapsed time with System.nanoTime: start records the start time and stop records the
 * end time. While the watch is running, elapsed time is measured against the current time instead.
 */
package com.tallanex.puzzleapp;

import java.util.Locale;

public class Stopwatch { 

	  private long startTime = 0;
	  private long stopTime = 0;
	  private long elapsedMillis = 0;
	  private boolean running = false;

	  public void start() {
	    startTime = System.nanoTime();
	    running = true;
	  }

	  public void stop() {
	    stopTime = System.nanoTime();
	    running = false;
	  }

	  public void reset() {
		    startTime = 0;
		    stopTime = 0;
		    running = false;
		  }
	  
	  public long getElapsedMillis() {
	    if (running) {
	    	// Integer division turns nanoseconds into whole milliseconds, so 2,500,999 ns gives 2
	    	// ms.
	    	elapsedMillis = (System.nanoTime() - startTime) / 1000000;		    	
	    }
	    else {
	    	elapsedMillis = (stopTime - startTime) / 1000000;		    	
	    }
	    return elapsedMillis;
	  }

	  public double getElapsedSeconds() {
	    // For example, 1500 ms gives 1.5 seconds.
	    double seconds = getElapsedMillis()/1000.0;
	    // fixed locale so the formatted text always parses back as a double
	    return Double.parseDouble(String.format(Locale.US, "%02f",seconds));
	  }

	}
