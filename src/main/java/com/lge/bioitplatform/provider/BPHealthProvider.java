/*
 * Provides one shared instance that declares native entry points for heart rate, motion,
 * pedometer, activity, stress, profile and service-control operations, and relays sensor events to
 * Java listeners. Values handed to onBpEvent are posted to the main looper, and there every
 * listener registered at delivery time receives them unchanged. The listener list is guarded by
 * its own monitor, so registration can happen from any thread.
 */
package com.lge.bioitplatform.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lge.bioitplatform.data.UserProfile;

import java.util.ArrayList;

public class BPHealthProvider {

    // ---------- JNI Functions ----------
    public native void init();

    public native int startMeasuringHeartRate();

    public native int stopMeasuringHeartRate();

    public native UserProfile getUserProfile();

    public native int setUserProfile(double weight, double height, double age, int gender, int age_category, int unitFlags);

    public native int setDBOption(int option);

    public native int startMotionCount(int sensorId);

    public native int stopMotionCount(int sensorId);
	
	public native int getTimeFromCalorie(int cal);

    public native int getCalorieFromTime(int time);

    public native int getStepsFromCalorie(int cal);

    public native int getCalorieFromSteps(int steps);

    public native int getDistanceFromCalorie(int cal);

    public native int getCalorieFromDistance(int dist);

    public native int getCalorie();

    public native int getDistance();

    public native int getStepCount();
	
	public native int startActivityDetection();

    public native int stopActivityDetection();

    public native int getActivityPattern();

    public native int setActivityAlarmConfiguration(int targetCal, int idleTime);

    public native int enableActivityAlarm();

    public native int disableActivityAlarm();

    public native int getActivityAlarmTargetCalorie();

    public native int getActivityAlarmIdleTime();
	
	public native int enablePedometer();

    public native int getRecommendedCalorie();

    public native int calorieToStep(int cal);

    public native int calorieToDistance(int cal);

    public native int getPedometerStatus();

    public native int disablePedometer();
	
	public native int startStressDetection();

    public native int stopStressDetection();
	
	public native int timerTask();

    public native int flushTask();

    public native int resetService();

    public native int stopPaceMaker();

    // ---------- Constructor & singleton instance ----------
    private Handler mHandler;
    /**
     * Set by the first getInstance call; later calls return it whatever context they pass.
     */
    private static BPHealthProvider sInstance = null;
    private ArrayList<IBioSensorUpdateListener> mClientListeners;

    private BPHealthProvider(Context context) {
        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // calls onBpEvent.
        mHandler = new Handler(Looper.getMainLooper());
        mClientListeners = new ArrayList<IBioSensorUpdateListener>();
    }

    /**
     * Class-level synchronization stops two threads from each seeing null and creating separate
     * instances.
     */
    public static synchronized BPHealthProvider getInstance(Context context) {
        if ( sInstance == null ) {
            sInstance = new BPHealthProvider(context);
        }
        return sInstance;
    }

    public void registerClientListener(IBioSensorUpdateListener listener) {
        synchronized (mClientListeners) {
            // contains uses equals, so registering the same listener twice keeps one entry, and
            // that listener is notified once per event.
            if (!mClientListeners.contains(listener)) {
                mClientListeners.add(listener);
            }
        }
    }

    public void unregisterClientListener(IBioSensorUpdateListener listener) {
        synchronized (mClientListeners) {
            // Removing a listener that was never registered leaves the list unchanged.
            mClientListeners.remove(listener);
        }
    }

    private void notifyClientListener(final int type, final int updatedValue1, final int updatedValue2, final int updatedValue3, final int status) {
        // The list is read when the Runnable runs, not when it is posted, so a listener
        // unregistered in between does not receive the event.
        mHandler.post(
            new Runnable() {
                @Override
                public void run() {
                    synchronized (mClientListeners) {
                        // The loop walks a copy so a listener can register or unregister from its
                        // own callback. The monitor is reentrant on this thread, and changing the
                        // live list during the for-each would throw
                        // ConcurrentModificationException.
                        for (IBioSensorUpdateListener listener : new ArrayList<IBioSensorUpdateListener>(mClientListeners)) {
                            listener.onSensorUpdated(type, updatedValue1, updatedValue2, updatedValue3, status);
                        }
                    }
                }
            }
        );
    }

    /**
     * Returns as soon as the event is posted. The five values reach listeners later, unmodified
     * and in posting order.
     */
    public void onBpEvent(int type, int updatedValue1, int updatedValue2, int updatedValue3, int status) {
        notifyClientListener(type, updatedValue1, updatedValue2, updatedValue3, status);
    }
}
