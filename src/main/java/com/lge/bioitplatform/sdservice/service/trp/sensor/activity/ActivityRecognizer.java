/*
 * Singleton that starts and stops Play Services activity recognition and keeps the running state
 * in ActivitySensorPreferenceUtils, so ActivityRecognitionIntentService ignores updates while
 * stopped. start() requests updates through a fresh DetectionRequester, registers a receiver once,
 * and seeds the stored pattern type from the newest database pattern. stop() removes the updates
 * and unregisters the receiver. The receiver re-requests updates on its alarm action, so a changed
 * recognizer period in preferences is picked up.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;

import java.util.Calendar;

/*
 * Recognize user activity(such as Bike).
 */
public class ActivityRecognizer extends AndroidSensor {
	private static final String TAG = ActivityRecognizer.class.getSimpleName() + "::";

    private static ActivityRecognizer mInstance = null;

    private DetectionRequester mDetectionRequester;
    private DetectionRemover mDetectionRemover;
    /**
     * Static, and checked by both start() and stop(), so the receiver is registered or
     * unregistered only when this flag says it is needed.
     */
    private static boolean mIsRegistered = false;

    public static synchronized ActivityRecognizer getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ActivityRecognizer(context);
        }
        return mInstance;
    }

    /**
     * The running flag is cleared when the singleton is first built, so a flag persisted by an
     * earlier process cannot make start() return early.
     */
    private ActivityRecognizer(Context context) {
        super(context);
        ActivitySensorPreferenceUtils.setRunRecognizer(mContext, false);
    }

    @Override
    public int ready() {
        return isGooglePlayServicesAvailable();
    }

    @Override
    public int start(boolean isReboot) {
    	DataLogger.debug(TAG + "[start]");

    	int mResult = 0;

        // When already running, start() returns 0 without requesting updates again.
        if (ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
        	// already running
        	setSensorLog(1, 1);
        	return mResult;
        }

        // check for Google Play services
		mResult = isGooglePlayServicesAvailable();
		// A nonzero availability code is returned to the caller unchanged, and the running flag
		// stays false.
		if (mResult != 0) {
			setSensorLog(1, 2);
			return mResult;
		}

        // Register activity update Event
    	onStartUpdates();

    	if (!mIsRegistered) {
        	IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER");
            try {
				// If registration throws, start() returns -1 without setting the running flag.
				mContext.registerReceiver(mActivityRecognitionReceiver,
						intentFilter);
			} catch (Exception e) {
				e.printStackTrace();
				DataLogger.error(e.toString());

				setSensorLog(1, 3);
				return -1;
			}

            mIsRegistered = true;
        }

    	long Timestamp = Calendar.getInstance().getTimeInMillis();
    	// Seeds the stored pattern type from the most recent pattern up to now, so the service's
    	// change detection compares against the last recorded activity and not the default 0.
    	ActivityPatternData data = mDB.getRecentActivityPattern(0L, Timestamp, 10104);
    	if (data != null) {
    		if (data.getPatternType() != ActivitySensorPreferenceUtils
					.getDetectedPatternType(mContext)) {
    			ActivitySensorPreferenceUtils.setDetectedPatternType(mContext,
    					data.getPatternType());
    		}
    	}

        // Set only after every earlier step has succeeded.
        ActivitySensorPreferenceUtils.setRunRecognizer(mContext, true);

        setSensorLog(1, 4);

        return mResult;
    }

    @Override
    public int stop() {
    	DataLogger.debug(TAG + "[stop]");

        if (!ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
        	// isn't running
        	setSensorLog(0, 1);
        	return 0;
        } else {
        	// Unregister from activity update Event
        	if (isGooglePlayServicesAvailable() == 0) {
        		onStopUpdates();
        	}

        	if (mIsRegistered) {
        	    try {
                    mContext.unregisterReceiver(mActivityRecognitionReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                    DataLogger.error(e.toString());
                }
                // Cleared even when unregistering threw, so the next start() registers again.
                mIsRegistered = false;
        	}

            ActivitySensorPreferenceUtils.setRunRecognizer(mContext, false);

        	setSensorLog(0, 2);
        }

        return 0;
    }

	private long setSensorLog(int activate, int error) {
    	long mStartTimestamp = Calendar.getInstance().getTimeInMillis();
    	return mDB.setSensorLog(mStartTimestamp, activate, 10104, error);
    }

	private BroadcastReceiver mActivityRecognitionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (action == null || action.length() == 0) {
                return;
            }

            // Stopping and restarting creates a new requester, which reads the current period from
            // preferences when it requests updates.
            if (action.equals("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER")) {
    	        DataLogger.debug(TAG + "[BroadcastReceiver:: onReceive] interval update: "
    	                + ActivitySensorPreferenceUtils.getActivityRecognizerPeriod(mContext));

            	onStopUpdates();
            	onStartUpdates();
            }
        }
    };

	/**
	 * Creates a new requester and remover on each call; the requester connects asynchronously and
	 * makes the update request in its onConnected callback.
	 */
	private void onStartUpdates() {
        // Instantiate a new activity detection requester and remover
    	mDetectionRequester = new DetectionRequester(mContext);
    	mDetectionRemover = new DetectionRemover(mContext);

    	// Request activity updates
    	mDetectionRequester.requestUpdates();
	}

	private void onStopUpdates() {
		// Does nothing unless onStartUpdates has run since the last stop. Otherwise the
		// requester's pending intent is removed from updates and cancelled, and both helpers are
		// dropped.
		if (mDetectionRemover != null && mDetectionRequester != null) {
			mDetectionRemover.removeUpdates(mDetectionRequester.getRequestPendingIntent());

			// Also cancel the PendingIntent used for the updates.
			PendingIntent currentIntent = mDetectionRequester.getRequestPendingIntent();

			if (null != currentIntent) {
				currentIntent.cancel();
			}

			mDetectionRequester = null;
			mDetectionRemover = null;
		}
	}
}
