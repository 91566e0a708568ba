/*
 * Maps a stress index to a level that falls as the index rises: below 25 (negatives included) is
 * 4, 25–49 is 3, 50–74 is 2, and 75 or above is 1.
 */
package com.lge.bioitplatform.sdservice.algorithm.stress;

public class StressUtils {
    public static int getStressLevel(int stressIndex) {
        int level;
        if (stressIndex < 25) {
            level = 4;
        } else if (stressIndex >= 25 && stressIndex < 50) {
            level = 3;
        } else if (stressIndex >= 50 && stressIndex < 75) {
            level = 2;
        } else {
            level = 1;
        }

        return level;
    }
}
