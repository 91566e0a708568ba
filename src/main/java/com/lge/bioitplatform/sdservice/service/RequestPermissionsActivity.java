/*
 * Asks the user for a list of runtime permissions on behalf of a service and reports the outcome
 * back to the app. startForService launches the activity with the list and an api number as
 * extras. onCreate reads them and, on a fresh launch, requests only the permissions not yet held.
 * onRequestPermissionsResult sorts the outcome into one of three broadcasts, each carrying the api
 * number back, and then closes without animation.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity to request user to grant permission to application. Each sub-class of this activity can be used as a
 * class that requests its own set of permissions.
 */
public class RequestPermissionsActivity extends Activity {

    private static final String TAG = RequestPermissionsActivity.class.getSimpleName() + "::";

    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only logs it.
     */
    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

    /**
     * List from the launching intent; it is both what gets requested and what counts as required
     * in isAllGranted.
     */
    private String[] mPermissions;
    /**
     * Caller-supplied number, echoed in every result broadcast so the receiver can match an
     * outcome to its request.
     */
    private int mApi = 0; //default : 0

    public static void startForService(Service service, String[] permissions, Class<? extends RequestPermissionsActivity> activity, int api) {
        Intent permissionRequest = new Intent(service, activity);
        permissionRequest.putExtra(EXTRA_PERMISSIONS, permissions);
        permissionRequest.putExtra("extra_api", api);
        permissionRequest.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; excluding it from recents keeps this short-lived screen out of
        // the task list.
        permissionRequest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(permissionRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        mApi = intent.getIntExtra("extra_api", 0);
        // A recreated instance (savedInstanceState non-null) still receives the earlier request's
        // result, so asking again here would show a second dialog.
        if (savedInstanceState == null) {
            DataLogger.info(TAG + "[onCreate] requestPermissions api:" + mApi );
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        DataLogger.info(TAG + "[onRequestPermissionsResult] reqCode:" + requestCode);

        Intent intent;

        // An empty result array, from an interrupted request, fails isAllGranted. Every result
        // broadcast is limited to this package by setPackage.
        if (isAllGranted(permissions, grantResult)) {
            intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_api", mApi);
            sendBroadcast(intent);

            DataLogger.info(TAG + "[onRequestPermissionsResult] All Granted!!!  mApi : " + mApi);

        } else {
            // The counts re-check the current state instead of grantResult; a permission that is
            // now held counts as granted.
            int granted = 0;
            int not_granted = 0;
            int not_granted_fixed = 0;

            for ( String permission : permissions ) {
                if ( checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ) {
                    granted++;
                } else {
                    // True means the user denied but can still be asked again.
                    if ( shouldShowRequestPermissionRationale(permission) ) {
                        not_granted++;
                        DataLogger.info(TAG+"[onRequestPermissionsResult]permission : " + permission +" not_granted:"+not_granted);
                    } else { //Never ask again selected, or device policy prohibits access
                        not_granted_fixed++;
                        DataLogger.info(TAG+"[onRequestPermissionsResult]permission : " + permission +" not_granted_fixed:"+not_granted_fixed);
                    }
                }
            }
            // Permanent denials take precedence: with one permission re-askable and one blocked,
            // only NOT_GRANTED_FIXED is sent. If every permission is now held, both counts stay
            // zero and no broadcast goes out.
            if ( not_granted_fixed > 0 ) {
                intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_api", mApi);
                sendBroadcast(intent);
                DataLogger.info(TAG + "[onRequestPermissionsResult] Not Granted Fixed!!!  mApi : " + mApi);

            } else if ( not_granted > 0) {

                intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_api", mApi);
                sendBroadcast(intent);
                DataLogger.info(TAG + "[onRequestPermissionsResult] Not Granted!!!  mApi : " + mApi);
            }

        }
        // Finishes on every path; overridePendingTransition(0, 0) suppresses the closing
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns false for an empty result; otherwise true unless some denied entry is also in
     * mPermissions.
     */
    private boolean isAllGranted(String[] permissions, int[] grantResult) {
        if (grantResult.length == 0) {
            return false;
        }
        // Walks permissions and reads grantResult at the same index, relying on the two arrays
        // being parallel as the framework delivers them.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else if (isPermissionRequired(permissions[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists permissions that must be requested by this activity.
     */
    private String[] getRequiredPermissions() {
        return mPermissions;
    }

    private boolean isPermissionRequired( String permission ) {
        return Arrays.asList(getRequiredPermissions()).contains(permission);
    }

    private void requestPermissions() {
        ArrayList<String> unsatisfiedPermissions = new ArrayList<>();
        for ( String permission : getRequiredPermissions() ) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else {
                unsatisfiedPermissions.add(permission);
                DataLogger.info(TAG + "[requestPermissions] permission" + permission + " unsatisfied. adding.");
            }
        }
        // Callers are expected to start this activity only when something is missing; a list that
        // is already fully granted throws instead of producing a result.
        if ( unsatisfiedPermissions.size() == 0 ) {
            throw new RuntimeException("Request permission activity was called even though all " +
                    "permissions are satisfied.");
        }
        DataLogger.info(TAG + "[requestPermissions] real request permission");
        // Only the missing permissions are requested, so the result arrays cover that subset and
        // not all of mPermissions.
        requestPermissions(
                unsatisfiedPermissions.toArray(new String[unsatisfiedPermissions.size()]),
                PERMISSIONS_REQUEST_ALL_PERMISSIONS);
    }
}
