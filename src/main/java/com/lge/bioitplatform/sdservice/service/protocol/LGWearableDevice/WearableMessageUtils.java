/*
 * Converts activity pattern, track pattern and intensity codes between the phone's numbering and
 * the watch's numbering using switch tables. Each converter returns 0 for any input it does not
 * list. The activity mapping is many-to-one from watch to phone: watch 5 and 7 both become phone
 * 5, so watch to phone to watch round trips can change the code, while the listed phone codes
 * survive a phone to watch to phone round trip.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

public class WearableMessageUtils {

    // Maps a phone activity pattern code to the watch's code; unknown codes map to 0
    public static int convertPatternPhonetoWatch(int pPattern) {

        // 0 is both a real pattern and the fallback, so unlisted inputs such as 9 or -2 come back
        // looking like pattern 0.
        int wPattern = 0;

        switch (pPattern) {
            // -1 becomes watch 9, and convertPatternWatchtoPhone turns 9 back into -1.
            case -1:
                wPattern = 9;
                break;

            case 0:
                wPattern = 0;
                break;

            case 1:
                wPattern = 1;
                break;

            case 2:
                wPattern = 2;
                break;

            case 3:
                wPattern = 3;
                break;

            case 4:
                wPattern = 4;
                break;

            case 5:
                wPattern = 5;
                break;

            case 6:
                wPattern = 6;
                break;

            // 7 and 8 map to 14 and 13 in reverse order; the inverse maps 14 to 7 and 13 to 8.
            case 7:
                wPattern = 14;
                break;

            case 8:
                wPattern = 13;
                break;

            case 10:
                wPattern = 15;
                break;


            default:
                break;
        }

        return wPattern;
    }

    // Maps a watch activity pattern code to the phone's code; unknown codes map to 0
    public static int convertPatternWatchtoPhone(int wPattern) {

        int pPattern = 0;

        switch (wPattern) {
            case 0:
                pPattern = 0;
                break;

            case 1:
                pPattern = 1;
                break;

            case 2:
                pPattern = 2;
                break;

            case 3:
                pPattern = 3;
                break;

            case 4:
                pPattern = 4;
                break;

            // Converting back keeps only one watch code: watch 7 gives phone 5, which gives watch
            // 5.
            case 5:
            case 7:
                pPattern = 5;
                break;

            case 6:
            case 8:
                pPattern = 6;
                break;

            case 9:
                pPattern = -1;
                break;

            // Watch 10 and 11 join watch 2 as phone 2, and phone 2 goes back to watch 2.
            case 10:
            case 11:
                pPattern = 2;
                break;

            case 13:
                pPattern = 8;
                break;

            case 14:
                pPattern = 7;
                break;
            case 15:
                pPattern = 10;
                break;

            default:
                break;
        }

        return pPattern;
    }

    /**
     * Track codes use their own watch numbering: phone 7 gives 4 here but 14 from
     * convertPatternPhonetoWatch.
     */
    public static int convertTrackPatternPhonetoWatch(int pPattern) {

        // The fallback 0 is also the watch code for phone 2, so an unlisted phone code such as 0
        // returns from convertTrackPatternWatchtoPhone as 2.
        int wPattern = 0;

        switch (pPattern) {
            case 2:
                wPattern = 0;
                break;

            case 3:
                wPattern = 1;
                break;

            case 4:
                wPattern = 2;
                break;

            case 8:
                wPattern = 3;
                break;

            case 7:
                wPattern = 4;
                break;

            case 10:
                wPattern = 5;
                break;
            default:
                break;
        }

        return wPattern;
    }

    public static int convertTrackPatternWatchtoPhone(int wPattern) {

        // Watch codes outside 0 to 5 give 0, a value no listed track case produces.
        int pPattern = 0;

        switch (wPattern) {
            case 0:
                pPattern = 2;
                break;

            case 1:
                pPattern = 3;
                break;

            case 2:
                pPattern = 4;
                break;

            case 3:
                pPattern = 8;
                break;

            case 4:
                pPattern = 7;
                break;

            case 5:
                pPattern = 10;
                break;

            default:
                break;
        }

        return pPattern;
    }

    /**
     * Levels 1 to 5 pass through unchanged; 0, negatives and anything above 5 all give 0.
     */
    public static int convertIntensityWatchtoPhone(int wIntensity) {

        int pIntensity = 0;

        switch (wIntensity) {
            case 1:
                pIntensity = 1;
                break;
            case 2:
                pIntensity = 2;
                break;
            case 3:
                pIntensity = 3;
                break;
            case 4:
                pIntensity = 4;
                break;
            case 5:
                pIntensity = 5;
                break;
            default:
                break;
        }

        return pIntensity;
    }
}
