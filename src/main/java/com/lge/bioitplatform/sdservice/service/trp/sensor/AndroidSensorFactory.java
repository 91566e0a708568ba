/*
 * Maps a numeric sensor ID to its sensor singleton: 10103 gives StepCounter, 10104 gives
 * ActivityRecognizer, and any other ID gives null, which callers must handle.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;

import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivityRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounter;

public class AndroidSensorFactory {
	
	public AndroidSensor getSensor(Context context, int sensorId) {
	
		switch(sensorId) {
			case 10103: // step counter
				return StepCounter.getInstance(context);
			case 10104: // activity recognizer
				return ActivityRecognizer.getInstance(context);
			default: return null;
		}
	}
	
}
