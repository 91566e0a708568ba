// Stand-in for Play Services' GooglePlayServicesUtil, written for this project.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    /**
     * Test hook: what isGooglePlayServicesAvailable answers.
     */
    public static int sAvailability = ConnectionResult.SUCCESS;

    private GooglePlayServicesUtil() {
    }

    /**
     * The stand-in is part of the app itself, so it is present and up to date unless a test says
     * otherwise through sAvailability.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored and only sAvailability is answered. Play Services checks the
        // package installed on the device.
        return sAvailability;
    }

    /**
     * True for the errors the user can fix by installing, updating, enabling or reinstalling
     * Play Services.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        switch (errorCode) {
            case 1: // SERVICE_MISSING
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case 3: // SERVICE_DISABLED
            case 9: // SERVICE_INVALID
                return true;
            default:
                return false;
        }
    }

    /**
     * A dialog naming the error. The requestCode is kept in the signature only; this dialog starts
     * no activity.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 9:
                return "SERVICE_INVALID";
            default:
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }
}
