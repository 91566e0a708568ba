/*
 * Holds conversion factors between metric and imperial units, formatting helpers for display, and
 * small unit-label tables. An int type picks the table: 1 glucose, 2 height, 3 weight, 4 distance,
 * 5 temperature, 6 elevation. getUnitList and getUnitListNum use the same mapping, so they agree
 * on which table a type names. Each table row holds an index string and a label, with index 0 the
 * metric unit and 1 the other.
 */
package com.lge.bioitplatform.sdservice.algorithm.unit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnitUtils {
    public static final String COUNTRY_US = "US";

    public static final double KM_TO_M = 1000.0;
    public static final double M_TO_KM = 0.001;

    public static final double MIN_TO_S = 60.0;
    /**
     * Derived from its partner so the pair stays exact inverses; 1 / MIN_TO_S is computed in
     * double arithmetic, not integer arithmetic.
     */
    public static final double S_TO_MIN = (1 / MIN_TO_S);

    public static final double HR_TO_MIN = 60.0;
    public static final double MIN_TO_HR = (1 / HR_TO_MIN);

    public static final double S_TO_MS = 1000.0;
    public static final double MS_TO_S = (1 / S_TO_MS);

    // need consider this unit table
    private static String[][] glucoseUnitTable =
        {
            {String.valueOf(0), "mg/dL"},
            {String.valueOf(1), "mmol/L"},
        };

    private static String[][] heightUnitTable =
        {
            {String.valueOf(0), "cm"},
            {String.valueOf(1), "ft, in"},
        };

    private static String[][] weightUnitTable =
        {
            {String.valueOf(0), "kg"},
            {String.valueOf(1), "lb."},
        };

    /**
     * The labels are the single-character degree Celsius and degree Fahrenheit signs.
     */
    private static String[][] temperatureUnitTable =
        {
            {String.valueOf(0), "\u2103"},
            {String.valueOf(1), "\u2109"},
        };

    private static String[][] distanceUnitTable =
        {
            {String.valueOf(0), "km"},
            {String.valueOf(1), "mi."},
        };

    private static String[][] elevationUnitTable =
        {
            {String.valueOf(0), "m"},
            {String.valueOf(1), "ft"},
        };

    public static float convertKGtoLB(float kg) {
        return kg * 2.2046225F;
    }

    public static float convertLBtoKG(float lb) {
        return lb * 0.45359236F;
    }

    public static float convertSTtoKG(float st) {
        // Divides rather than multiplies, since 0.15747 is the number of stones per kilogram.
        return st / 0.15747F;
    }

    public static float convertMGDLtoMMOLL(float mgdl) {
        return (mgdl / 18.0F);
    }

    public static float convertMMOLLtoMGDL(float mmol) {
        return (mmol * 18.0F);
    }

    public static float convertINCHtoCM(float inch) {
        return inch * 2.54F;
    }

    public static float convertCMtoINCH(float cm) {
        return cm * 0.39370078F;
    }

    public static float convertCMtoFT(float cm) {
        return cm * 0.0328084F;
    }

    public static float convertFTtoCM(float fit) {
        return fit * 30.48F;
    }

    // convert ft, inch to cm
    public static float convertFTtoCM(int ft, int inch) {
        // Converts the whole length to inches first: 5 ft 11 in gives 71 in, and 71 times 2.54 is
        // 180.34 cm.
        float result = (float) (ft * 12 + inch)
            * 2.54F;
        return result;
    }

    public static int getFTofCM(float cm) {
        // Truncates rather than rounds: 180 cm is about 70.87 in, which gives 5 ft.
        return (int) (convertCMtoINCH(cm) / 12);
    }

    public static int getINCHofCM(float cm) {
        // Takes the inches left after whole feet and rounds them: 70.87 % 12 is 10.87, so 180 cm
        // shows as 5 ft 11 in.
        return Math.round(convertCMtoINCH(cm) % 12);
    }

    public static float convertINCHtoFT(float inch) {
        return inch * 0.08333333F;
    }

    public static float convertFTtoINCH(float fit) {
        return fit * 12.0F;
    }

    public static double convertKMtoMI(double km) {
        return km * 0.621371;
    }

    public static double convertMItoKM(double mi) {
        return mi * 1.609344;
    }

    public static double convertMStoKMH(double ms) {
        double kmh = ms * 3.6;
        return kmh;
    }

    public static double convertKMHtoMS(double kmh) {
        double ms = kmh * 0.2777777777777778;
        return ms;
    }

    public static double convertCELSIUStoFAHRENHEIT(double celsius) {
        double fahrenheit = (celsius * 1.8) + 32.0;
        // Rounds to two decimals: 36.6 °C gives 97.88 °F.
        fahrenheit = Math.round(fahrenheit * 100.0) / 100.0;
        return fahrenheit;
    }

    public static double covertFAHRENHEITtoCELSIUS(double fahrenheit) {
        double celisus = (fahrenheit - 32) * (5.0 / 9.0);
        // Uses the same two-decimal rounding: 98.6 °F gives 37.0 °C.
        celisus = Math.round(celisus * 100.0) / 100.0;
        return celisus;
    }

    public static double convertKMHtoMM(double kmh) {
        // Gives metres per minute: 12 km/h is 12000 m per hour, and divided by 60 that is 200
        // m/min.
        double speed = (kmh * KM_TO_M) / MIN_TO_S;
        return speed;
    }

    public static double convertMMtoKMH(double mm) {
        // Inverse of convertKMHtoMM, since 60 / 1000 is 0.06: 200 m/min gives 12 km/h.
        double speed = mm * 0.06;
        return speed;
    }

    public static String getDisplayStringForHeight(float height) {
        // Shows at most one decimal, drops a trailing zero and always uses a dot as the separator:
        // 170.0 gives "170" and 170.46 gives "170.5".
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        return String.valueOf(df.format(height));
    }

    public static String getDisplayStringForWeight(float weight) {
        // String.format uses the default locale, so unlike the height string, the decimal
        // separator here follows the device setting.
        return String.format("%.2f", weight);
    }

    public static String getDisplayStringForDistance(double distance) {
        return String.format("%.2f", distance);
    }

    public static String getDisplayStringForGlucose(float glucose) {
        return String.format("%.2f", glucose);
    }

    public static String getDisplayStringForTemperature(float temperature) {
        return String.format("%.2f", temperature);
    }

    /**
     * Only the exact string "US" selects imperial units; null, lowercase "us" or any other code
     * counts as metric.
     */
    public static boolean isMetricUnits(String Country) {
        return !COUNTRY_US.equals(Country);
    }


    public static String[][] getUnitList(int type) {
        String[][] unitTable = null;

        // An unknown type matches no case and leaves the null result in place, so callers must
        // check for null.
        switch (type) {
            case 2:
                unitTable = heightUnitTable;
                break;
            case 3:
                unitTable = weightUnitTable;
                break;
            case 4:
                unitTable = distanceUnitTable;
                break;
            case 5:
                unitTable = temperatureUnitTable;
                break;
            case 1:
                unitTable = glucoseUnitTable;
                break;
            case 6:
                unitTable = elevationUnitTable;
                break;
        }

        return unitTable;
    }

    public static int getUnitListNum(int type) {
        int num = 0;

        // Unknown types return 0, matching the null that getUnitList gives for them.
        switch (type) {
            case 2:
                num = heightUnitTable.length;
                break;
            case 3:
                num = weightUnitTable.length;
                break;
            case 4:
                num = distanceUnitTable.length;
                break;
            case 5:
                num = temperatureUnitTable.length;
                break;
            case 1:
                num = glucoseUnitTable.length;
                break;
            case 6:
                num = elevationUnitTable.length;
                break;
        }

        return num;
    }
}
