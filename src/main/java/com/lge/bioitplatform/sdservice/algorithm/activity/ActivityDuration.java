/*
 * Adds up durations per activity pattern code in public counters. Codes 0 to 6 map to idle, adl,
 * walk, run, bike, climb_up and climb_down, and total sums every duration that was accepted.
 */
package com.lge.bioitplatform.sdservice.algorithm.activity;

public class ActivityDuration {
	public int idle = 0;
	
	public int adl = 0;

	public int walk = 0;
	
	public int run = 0;
	
	public int bike = 0;
	
	public int climb_up = 0;
	public int climb_down = 0;
	
	public int total = 0;
	
	public void accumulateDurationByPattern(int pattern, int duration){
		switch (pattern) {
		case 0:
			this.idle += duration;
			break;
		case 1:
			this.adl += duration;
			break;
		case 2:
			this.walk += duration;
			break;
		case 3:
			this.run += duration;
			break;
		case 4:
			this.bike += duration;
			break;
			
		case 5:
			this.climb_up += duration;
			break;
		case 6:
			this.climb_down += duration;
			break;
			
		// An unknown pattern code is dropped, so neither a counter nor total changes.
		default:
			return;
		}
		
		this.total += duration;
	}
}
