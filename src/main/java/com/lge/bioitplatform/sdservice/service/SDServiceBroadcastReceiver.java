/*
 * Dispatches on the broadcast action. Clock and time-zone changes re-run exercise-alarm
 * scheduling. Removing or replacing certain fixed package names turns into app-internal
 * broadcasts; removal of this service's own package name instead stops every registered Android
 * sensor. The stop-service action sets a preference flag and re-sends under a different action.
 * Null intents and null or empty actions are ignored.
 */
package com.lge.bioitplatform.sdservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;

/**
 * Receiver for system and service broadcasts.
 * <pre>
 *     - Restarts the exercise alarm when the time or time zone changes
 *     - Handles package removed / replaced broadcasts for related packages
 *     - Forwards the stop service request
 * </pre>
 */
public class SDServiceBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SDServiceBroadcastReceiver.class.getSimpleName() + "::";

    public SDServiceBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ( intent != null ) {
            String action = intent.getAction();

            if (action != null && action.length() != 0) {

                if ( action.equals(Intent.ACTION_TIME_CHANGED) ||
                        action.equals(Intent.ACTION_TIMEZONE_CHANGED) ) {
                    // The trigger is recomputed under the new clock, and the alarm is set again
                    // only if it differs from the stored one.
                    SDServiceAlarmManager.startExerciseAlarm(context);
                } else if ( action.equals(Intent.ACTION_PACKAGE_REMOVED) ) {
                    // EXTRA_REPLACING is true when the removal is part of an update, which then
                    // arrives as ACTION_PACKAGE_REPLACED; only plain uninstalls pass this check.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) &&
                            intent.getData() != null && intent.getData().getSchemeSpecificPart() != null) {
                        // For a package: URI, the scheme-specific part is the bare package name.
                        String removedPackageName = intent.getData().getSchemeSpecificPart();
                        DataLogger.debug(TAG + "[onReceive] removed package: " + removedPackageName);

                        // Names match regardless of case; any other package is only logged.
                        if ( removedPackageName.equalsIgnoreCase("com.lge.lifetracker") ||
                                removedPackageName.equalsIgnoreCase("com.lge.wman") ||
                                removedPackageName.equalsIgnoreCase("com.google.android.wearable.app") ) {
                            Intent removed = new Intent("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED");
                            // setPackage keeps the notice inside this app.
                            removed.setPackage(context.getPackageName());
                            removed.putExtra("extra_removed_package_name", removedPackageName);

                            context.sendBroadcast(removed);

                        } else if ( removedPackageName.equalsIgnoreCase("com.lge.bioitplatform.sdservice.service") ) {

                            // Each sensor the database lists as registered is stopped by its id
                            // through the AndroidSensorManager instance.
                            ArrayList<SensorData> registeredList = Database.getInstance(context).getRegisteredAndroidSensorList();
                            for ( SensorData sensorData : registeredList ) {
                                AndroidSensorManager.getInstance(context).stop(sensorData.id);
                            }
                        }
                    }
                } else if ( action.equals(Intent.ACTION_PACKAGE_REPLACED) ) {
                    // No EXTRA_REPLACING check is needed here; the action itself means an update.
                    if (intent.getData() != null && intent.getData().getSchemeSpecificPart() != null) {
                        String replacedPackageName = intent.getData().getSchemeSpecificPart();

                        DataLogger.debug(TAG + "[onReceive] replaced package: " + replacedPackageName);

                        // Only two names are forwarded on replacement, a different set from the
                        // removal branch.
                        if ( replacedPackageName.equalsIgnoreCase("com.lge.lifetracker") ||
                                replacedPackageName.equalsIgnoreCase("com.lge.bioitplatform.sdservice.service") ) {
                            Intent replaced = new Intent("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED");
                            replaced.setPackage(context.getPackageName());
                            replaced.putExtra("extra_replaced_package_name", replacedPackageName);

                            context.sendBroadcast(replaced);
                        }
                    }
                } else if ( action.equals("com.lge.bioitplatform.action.STOP_SERVICE") ) {
                    DataLogger.debug(TAG + "[onReceive] called stop service!");
                    // Written before the broadcast, so listeners already see the flag set.
                    Preference.putBoolean(context, "lifetracker_updated", true);

                    // The outgoing action differs from the incoming one, and onReceive has no
                    // branch for it.
                    Intent serviceStop = new Intent("com.lge.bioitplatform.intent.STOP_SERVICE");
                    context.sendBroadcast(serviceStop);
                }
            }
        }
    }
}
