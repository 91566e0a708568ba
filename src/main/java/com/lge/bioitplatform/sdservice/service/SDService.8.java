package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.ECGList;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.GSRList;
import com.lge.bioitplatform.sdservice.data.bio.HRVList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.MotionList;
import com.lge.bioitplatform.sdservice.data.bio.PPGList;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;
import com.lge.bioitplatform.sdservice.data.bio.SleepList;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;

/**
 * Service that keeps the callback broadcast lists for each health sensor
 * category and forwards native responses to the matching registered callbacks.
 */
public class SDService extends Service implements JNIResponseListener {

    private static final String TAG = SDService.class.getSimpleName()
            + "::";
    /**
     * Each RemoteCallbackList holds the client callbacks for one result category. The field names
     * repeat their interface type names, so inside this class a name such as
     * HealthSensorManagerCallback refers to the field, not to the type.
     */
    private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
    private RemoteCallbackList<HealthSensorManagerHeartRateCallback> HealthSensorManagerHeartRateCallback;
    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback> HealthSensorManagerBloodPressureCallback;
    private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback> HealthSensorManagerBloodGlucoseCallback;
    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback> HealthSensorManagerBodyCompositionCallback;
    private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback> HealthSensorManagerPulseOximeterCallback;
    private RemoteCallbackList<HealthSensorManagerSleepCallback> HealthSensorManagerSleepCallback;
    private RemoteCallbackList<HealthSensorManagerStressCallback> HealthSensorManagerStressCallback;
    private RemoteCallbackList<HealthSensorManagerTemperatureCallback> HealthSensorManagerTemperatureCallback;
    private RemoteCallbackList<HealthSensorManagerECGCallback> HealthSensorManagerECGCallback;
    private RemoteCallbackList<HealthSensorManagerPPGCallback> HealthSensorManagerPPGCallback;
    private RemoteCallbackList<HealthSensorManagerGSRCallback> HealthSensorManagerGSRCallback;
    private RemoteCallbackList<HealthSensorManagerHRVCallback> HealthSensorManagerHRVCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCallback> HealthSensorManagerMotionCallback;
    private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCounterCallback> HealthSensorManagerMotionCounterCallback;

    /*
     * Dispatches a native response, by its result type, to the registered
     * callbacks of the matching category.
     */
    @Override
    public void onResponseUpdated(int cmd, Bundle resultBundle) {
        // This logs the cmd for every response, including ones that the default branch later
        // ignores. It does not log the contents of the Bundle.
        DataLogger.debug(TAG + "[onResponseUpdated]" + " ResponseUpdated type: "
                + cmd + " Bundle" );

        // size holds only the callback count for whichever case runs. Each case overwrites it from
        // its own list before reading it, so no count carries over from one case to the next.
        int size = 0;
        // cmd selects both the Bundle key to read and the callback list to notify. The
        // device-level results (discover, register, connect, disconnect, sensor check and battery)
        // all go to the general HealthSensorManagerCallback list. Each measurement category and
        // each sync result has its own list.
        switch (cmd) {

            case 200003: { // discover result
                // Bundle.getInt returns 0 when the key is absent, so a result that carries no
                // RESPONSE entry reaches callers as 0.
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                // Bundle.getParcelable returns null when the key is absent. That null is passed to
                // the callbacks unchanged, so the callback implementations must accept a null
                // payload.
                Sensor obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.DISCOVER");

                // beginBroadcast takes a snapshot of the callbacks registered at this moment and
                // returns how many it holds. Every beginBroadcast must be matched by a
                // finishBroadcast on the same list before that list can be broadcast again, so
                // each case keeps the pair together inside one block with nothing that can return
                // early in between.
                size = HealthSensorManagerCallback.beginBroadcast();
                // The loop walks the snapshot from the last index down to 0, and every case in
                // this switch uses the same order. When the snapshot is empty, size is 0 and the
                // loop body never runs, so the result is dropped with no error.
                for (int i = size - 1; i >= 0; i--) {
                    // The try sits inside the loop, so a RemoteException from one client, such as
                    // a process that has died, only skips that one callback. The rest of the
                    // snapshot is still served, and finishBroadcast is still reached.
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackDiscover(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // This releases the snapshot taken by beginBroadcast. Leaving it out would make
                // the next beginBroadcast on this list fail, which would stop every later result
                // of this category from being delivered.
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            // The register result reuses the Sensor payload type from discover but reads it under
            // its own REGISTER key.
            case 200006: { // register result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Sensor obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.REGISTER");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                        .callbackRegister(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
            break;
            // The connect and disconnect results carry different payload types, Connect and
            // Disconnect, under separate keys. The two cases cannot share one block the way the
            // sensor check cases do.
            case 200010: { // connect result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Connect obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.CONNECT");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackConnect(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            case 200011: { // disconnect result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Disconnect obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.DISCONNECT");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                        .callbackDisconnect(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
            break;
            // both sensor check results share one callback that gets the type
            case 200014:
            case 200015: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SensorList obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SENSOR");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        // This is the only callback in the switch that receives cmd. Every other
                        // case passes only the response and the payload.
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackCheckSensor(cmd, response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            case 200016: { // battery result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                // The explicit casts in this and the later cases are redundant with the inferred
                // generic type of getParcelable, but they are harmless. A payload of another type
                // under the same key would fail at this point with a ClassCastException.
                Battery obj = (Battery) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.BATTERY");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackBattery(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;

            // The measurement cases from here on all follow one pattern. Each reads RESPONSE plus
            // one MEASURE_ key and notifies only the list for that category. The key, the list
            // type and the callback method must all stay matched, or a client will receive data
            // meant for a different category.
            case 200030: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                // The MEASURE_BG key must match the key the producer of this Bundle uses for code
                // 200030. If the two differ, getParcelable returns null and clients receive null.
                BloodGlucoseList bloodGlucoseList = (BloodGlucoseList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BG");

                size = HealthSensorManagerBloodGlucoseCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBloodGlucoseCallback.getBroadcastItem(i)
                                .callbackBloodGlucoseList(response, bloodGlucoseList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBloodGlucoseCallback.finishBroadcast();
            }
                break;
            case 200031: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                BloodPressureList bpList = (BloodPressureList) resultBundle
                         .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BP");

                size = HealthSensorManagerBloodPressureCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBloodPressureCallback.getBroadcastItem(i)
                                .callbackBloodPressureList(response, bpList);
                    } catch (RemoteException e){
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBloodPressureCallback.finishBroadcast();
            }
                break;
            case 200032: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                BodyCompositionList comList = (BodyCompositionList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BC");

                size = HealthSensorManagerBodyCompositionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBodyCompositionCallback.getBroadcastItem(i)
                                .callbackBodyCompositionList(response, comList);
                    } catch (RemoteException e){
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBodyCompositionCallback.finishBroadcast();
            }
                break;

            case 200033: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                PulseOximeterList poList = (PulseOximeterList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_PO");

                size = HealthSensorManagerPulseOximeterCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerPulseOximeterCallback.getBroadcastItem(i)
                                .callbackPulseOximeterList(response, poList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerPulseOximeterCallback.finishBroadcast();
            }
                break;

            case 200034: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityList activityList = (ActivityList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_AM");

                size = HealthSensorManagerActivityCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerActivityCallback.getBroadcastItem(i)
                                .callbackActivityList(response, activityList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityCallback.finishBroadcast();
            }
                break;

            // Code 200035 has no case here, and neither do 200048 to 200050. Those codes fall
            // through to the default branch and are ignored.
            case 200036: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SleepList slList = (SleepList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_SLEEP");

                size = HealthSensorManagerSleepCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerSleepCallback.getBroadcastItem(i)
                        .callbackSleepList(response, slList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerSleepCallback.finishBroadcast();
            }
            break;

            case 200037: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                HeartRateList hrList = (HeartRateList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_HR");

                size = HealthSensorManagerHeartRateCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerHeartRateCallback.getBroadcastItem(i)
                                .callbackHeartRateList(response, hrList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Heart-rate results go only to HealthSensorManagerHeartRateCallback. The HRV
                // results handled under 200040 use a separate list, so a client needs to register
                // on both lists to receive both kinds.
                HealthSensorManagerHeartRateCallback.finishBroadcast();

            }
                break;

            case 200038: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                StressList stressList = (StressList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_STRESS");

                size = HealthSensorManagerStressCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerStressCallback.getBroadcastItem(i)
                                .callbackStressList(response, stressList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerStressCallback.finishBroadcast();
            }
                break;

            case 200039: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                GSRList gsrList = (GSRList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_GSR");

                size = HealthSensorManagerGSRCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerGSRCallback.getBroadcastItem(i)
                                .callbackGSRList(response, gsrList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerGSRCallback.finishBroadcast();
            }
                break;

            case 200040: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                HRVList hrvList = (HRVList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_HRV");

                size = HealthSensorManagerHRVCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerHRVCallback.getBroadcastItem(i)
                                .callbackHRVList(response, hrvList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerHRVCallback.finishBroadcast();
            }
                break;

            case 200041: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                TemperatureList thList = (TemperatureList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_TH");

                size = HealthSensorManagerTemperatureCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerTemperatureCallback.getBroadcastItem(i)
                                .callbackTemperatureList(response, thList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerTemperatureCallback.finishBroadcast();
            }
                break;

            case 200042: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ECGList ecgList = (ECGList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_ECG");

                size = HealthSensorManagerECGCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerECGCallback.getBroadcastItem(i)
                                .callbackECGList(response, ecgList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerECGCallback.finishBroadcast();
            }
                break;

            case 200043: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                MotionList mList = (MotionList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_MOTION");

                size = HealthSensorManagerMotionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerMotionCallback.getBroadcastItem(i)
                                .callbackMotionList(response, mList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerMotionCallback.finishBroadcast();
            }
                break;

            case 200044: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                PPGList ppgList = (PPGList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_PPG");

                size = HealthSensorManagerPPGCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerPPGCallback.getBroadcastItem(i)
                                .callbackPPGList(response, ppgList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerPPGCallback.finishBroadcast();
            }
                break;

            case 200045: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                EventList evtList = (EventList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_EVENT");

                size = HealthSensorManagerEventCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerEventCallback.getBroadcastItem(i)
                                .callbackEventList(response, evtList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerEventCallback.finishBroadcast();
            }
                break;

            case 200046: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                // Motion-counter results have a list of their own, separate from the plain motion
                // results under 200043. A client registered only for motion data will not see
                // counters.
                MotionCounterList counterList = (MotionCounterList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_MOTION_COUNTER");

                size = HealthSensorManagerMotionCounterCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerMotionCounterCallback.getBroadcastItem(i)
                                .callbackMotionCounterList(response, counterList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerMotionCounterCallback.finishBroadcast();
            }
                break;

            case 200047: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityAlarmList amAlarmList = (ActivityAlarmList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_ACTIVITY_ALARM");

                size = HealthSensorManagerActivityAlarmCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerActivityAlarmCallback.getBroadcastItem(i)
                                .callbackActivityAlarmList(response, amAlarmList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityAlarmCallback.finishBroadcast();
            }
                break;

            // The three sync results (display unit, sync option and user info) each go to a
            // dedicated list rather than to the general callback. A client has to register on each
            // of those lists to hear these results.
            case 200051: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                // DisplayUnit, SyncOption and Person are read without a cast and rely on generic
                // inference. A payload of the wrong type under the key would fail on assignment
                // here, in the same way as the cast cases.
                DisplayUnit obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_DISPLAY_UNIT");

                size = HealthSensorManagerDisplayUnitCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerDisplayUnitCallback.getBroadcastItem(i)
                                .callbackDisplayUnit(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerDisplayUnitCallback.finishBroadcast();
            }
                break;

            case 200052: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SyncOption obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_OPTION");

                size = HealthSensorManagerSyncOptionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerSyncOptionCallback.getBroadcastItem(i)
                                .callbackSyncOption(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerSyncOptionCallback.finishBroadcast();
            }
                break;

            case 200053: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Person obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_USER_INFO");

                size = HealthSensorManagerUserInfoCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerUserInfoCallback.getBroadcastItem(i)
                                .callbackUserInfo(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerUserInfoCallback.finishBroadcast();
            }
                break;
            // An unrecognised cmd is ignored. No callback runs and no beginBroadcast is opened, so
            // no list is left in a broadcasting state.
            default:
                break;
        }
    }
}
