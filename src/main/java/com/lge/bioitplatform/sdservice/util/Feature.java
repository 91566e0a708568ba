/*
 * Keeps process-wide feature flags and device facts in static fields that init fills once from a
 * Context. It reads the app version from the package manager and the target country and operator
 * from system properties, and it sets ranking support from the account sign-in state. It then
 * makes the accessory, health, extra-pedometer and blood-glucose flags consistent, derives a
 * device count from them, and logs every value. Callers read the results through the static
 * getters or fields, which keep their defaults, or stay null, until init runs.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;

import java.lang.reflect.Method;

/**
 * It supports flags for what environment the app is running
 * <ul>
 *     <li>Ranking support and batch service</li>
 *     <li>Accessories support</li>
 * </ul>
 *
 */
public class Feature {
    private static final String TAG = Feature.class.getSimpleName();

    /**
     * init fills these strings, and they stay null until it runs, so getAppVersion and getCountry
     * return null if called first.
     */
    private static String sBuildVersion;
    private static String sOperator;
    public static String sCountry;

    /**
     * These defaults hold until init runs. init overwrites sRanking from the account state, and it
     * can only clear sHealth, sExtraPedo and sBloodGlucose, never set them.
     */
    public static boolean sRanking = true;         // ranking support
    public static boolean sComfort = false;
    public static boolean sAccessory = true;       // accessory connectivity
    public static boolean sHealth = true;          // health device
    public static boolean sExtraPedo = false;      // extra pedometer
    public static boolean sBloodGlucose = false;   // blood glucose device
    public static boolean sTest = true;

    private final static int TOTAL_DEVICE_TYPE = 5;
    public static int sDeviceNumber; //device type number;

    /**
     * Order matters here: checkAccessoryFeature must clear dependent flags before setDeviceNumber
     * counts them, and logging comes last so it shows the final values.
     */
    public static void init(Context context) {
        checkVersion(context);
        checkAndSetCountryAndOperator(context);
        checkAndSetFeature(context);
        checkAccessoryFeature();
        setDeviceNumber();

        dumpInfomation();
    }

    /**
     * Starts from all five device types and drops one for each optional device that is off. With
     * the defaults (accessory on, extra pedometer and blood glucose off) the count is 5 - 1 - 1 =
     * 3.
     */
    private static void setDeviceNumber() {
        sDeviceNumber = TOTAL_DEVICE_TYPE;
        if (!sAccessory) sDeviceNumber = 0;
        if (!sExtraPedo) --sDeviceNumber;
        if (!sBloodGlucose) --sDeviceNumber;
    }

    /**
     * Enforces the chain accessory -> health and extra pedometer -> blood glucose, so clearing a
     * parent flag clears its children.
     */
    private static void checkAccessoryFeature() {
        if (!sAccessory) {
            sHealth = false;
            sExtraPedo = false;
        }
        if (!sHealth) {
            sBloodGlucose = false;
        }
    }

    private static void checkVersion(Context context) {
        sBuildVersion = getBuildVersion(context,"unknown").toString();
    }

    /**
     * Builds "versionName(versionCode)", for example "1.2(12)". If the lookup throws
     * NameNotFoundException, the caller's default comes back unchanged.
     */
    public static CharSequence getBuildVersion(Context context, String defVersion) {
        String version = defVersion;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        return version;
    }

    /**
     * Either value becomes "not_support" when the property read fails.
     */
    private static void checkAndSetCountryAndOperator(Context context) {
        sCountry = systemPropertyGet(context,"ro.build.target_country", "not_support");

        sOperator = systemPropertyGet(context,"ro.build.target_operator", "not_support");
    }

    private static void checkAndSetFeature(Context context) {
        sRanking = supportAccount(context);
    }

    private static void dumpInfomation() {
        DataLogger.info(TAG + "[Lifetracker] ver: " + sBuildVersion);
        DataLogger.info(TAG + "[Lifetracker] Country: " + sCountry);
        DataLogger.info(TAG + "[Lifetracker] Operator: " + sOperator);
        DataLogger.info(TAG + "[Lifetracker] Ranking support: " + sRanking);
        DataLogger.info(TAG + "[Lifetracker] Comfort support: " + sComfort);
        DataLogger.info(TAG + "[Lifetracker] Accessory: " + sAccessory);
        DataLogger.info(TAG + "[Lifetracker] Health device: " + sHealth);
        DataLogger.info(TAG + "[Lifetracker] Extra Pedometer: " + sExtraPedo);
        DataLogger.info(TAG + "[Lifetracker] Blood glucose device: " + sBloodGlucose);
        DataLogger.info(TAG + "[Lifetracker] Device Number: " + sDeviceNumber);

    }

    public static boolean supportRanking() {
        return sRanking;
    }

    public static void setTestVersion(boolean test) {
        sTest = test;
    }

    public static String getAppVersion() {
        return sBuildVersion;
    }

    public static String getCountry() {
        return sCountry;
    }

    /**
     * Calls the hidden static android.os.SystemProperties.get(String, String) through reflection,
     * so the receiver passed to invoke is ignored. IllegalArgumentException is rethrown, and any
     * other failure, such as the class or method not being found, yields def.
     */
    private static String systemPropertyGet(Context context, String key, String def) throws IllegalArgumentException {
        String ret;
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = def;
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = def;
        }

        return ret;
    }

    /**
     * True when either account interface reports SIGNED_IN; init stores this result in sRanking.
     */
    public static boolean supportAccount(Context context) {
        return (LGAccountIF.getStatus(context) == LGAccountIF.Status.SIGNED_IN ||
                WLGAccountIF.getStatus(context) == WLGAccountIF.Status.SIGNED_IN);
    }

    /**
     * Uses a substring test, so supportCountry "KR,US" with sCountry "US" gives false, while a
     * null list always gives true.
     */
    public static boolean checkHealthSupportCountry(String supportCountry){
        boolean health = true;
        // health is not supported when the given codes contain the device country
        if(supportCountry != null && supportCountry.contains(sCountry)) {
            DataLogger.debug(TAG + "[checkHealthSupportCountry] country : " + sCountry + "contain featuring code :" + supportCountry);
            health = false;
        }
        return health;
    }

}
