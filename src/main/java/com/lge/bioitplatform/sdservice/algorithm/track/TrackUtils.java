/*
 * Checks coordinates and turns them into a short readable address. isValidLocation tests only
 * numeric range. getLocationAddress rejects its own set of unusable inputs, then asks the platform
 * Geocoder for the first match.
 */
package com.lge.bioitplatform.sdservice.algorithm.track;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TrackUtils {
    private static final int RANGE_OF_LATITUDE = 90;
    private static final int RANGE_OF_LONGITUDE = 180;

    public static boolean isValidLocation(double latitude, double longitude) {
        // Bounds are inclusive, so ±90 and ±180 pass; because the test is a negated <=, a NaN
        // coordinate fails it and the method returns false.
        if (!(Math.abs(latitude) <= RANGE_OF_LATITUDE)) {
            return false;
        } else if (!(Math.abs(longitude) <= RANGE_OF_LONGITUDE)) {
            return false;
        }

        return true;
    }

    public static String getLocationAddress(Context context, double locationLat,
                                            double locationLng) {
        String strAddress = "";
        // 200 (longitude) and 100 (latitude) are placeholder values for an unknown position
        if (locationLng == 200.0 || Double.isInfinite(locationLng)
            || locationLat == 100.0 || Double.isInfinite(locationLat)
            || !Geocoder.isPresent()) {
            return strAddress;
        }

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        List<Address> addresses;
        try {
            // Asks for at most one result; this call blocks the calling thread while the lookup
            // runs.
            addresses = geocoder.getFromLocation(locationLat, locationLng, 1);
            if (addresses != null) {
                if (!(addresses.size() == 0)) {
                    Address addressInfo = addresses.get(0);

                    // Parts the Address lacks are null and show up as the text "null" in the
                    // joined string.
                    strAddress = addressInfo.getLocality() + "," + addressInfo.getSubLocality()
                        + "," + addressInfo.getThoroughfare();
                }
            }
        } catch (IOException e) {
            // On a lookup failure the method returns the empty string set above, the same as for
            // rejected input.
            e.printStackTrace();
        }
        return strAddress;
    }
}
