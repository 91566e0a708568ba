/*
 * Collects stand-alone system helpers: package presence and version lookups through
 * PackageManager, a readable dump of a Bundle, and a low-storage check that also broadcasts an
 * event and records an activity pattern. It also reads a system property by reflection for a
 * country code, probes whether a PendingIntent exists, and offers setters for process-wide Config
 * fields. The methods are static and keep no state of their own beyond those Config fields.
 */
package com.lge.bioitplatform.sdservice.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;

public class SysUtil {
    private static final String TAG = SysUtil.class.getSimpleName()+"::";
    
    /**
     * A package counts as installed when PackageManager has application info for the name;
     * NameNotFoundException is the only negative signal.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
    }
    
    /**
     * Returns the installed version code, or -1 when the package is absent; the signatures flag
     * only widens the lookup, and its data is not used.
     */
    public static int getPackageVersion(Context context, String pkgName) {
            PackageManager pm = context.getPackageManager();
            int versionCode = -1;
            
            try {
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return versionCode;
            }
            return versionCode;
    }
    
    /**
     * Formats as [key:value, ...] in keySet order. For keys a=1 and b=x, the builder holds "[a:1,
     * b:x, " and the last two characters are replaced with "]". An empty bundle leaves just "[",
     * of length 1, which gets "]" appended; null also gives "[]".
     */
    public static String bundleToString(Bundle b) {
        String ret = null;
        
        if(b == null)
            ret = "[]";
        else {
            StringBuilder str = new StringBuilder("[");
            
            for(String key : b.keySet ()) {
                str.append(key).append(":").append(b.get(key)).append(", ");
            }
            if (str.length() > 1)
                ret = str.replace(str.length()-2, str.length(), "]").toString();
            else
                ret = str.append("]").toString();
        }
        
        return ret;
    }
    
    /**
     * Treats memThread as a threshold in whole megabytes and returns true when free space on the
     * data partition is at or below it. Free bytes are divided with truncation, so 50.9 MB free
     * counts as 50 and trips a threshold of 50. On a hit it broadcasts an intent carrying the
     * detection time, then stores a forced pattern record unless the latest one already has type
     * 0.
     */
    public static boolean checkMemoryFull(Context context, long memThread) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long megAvailable = stat.getAvailableBytes()/(1024L*1024L);

        if (megAvailable <= memThread) {
            long availableBlocks = stat.getAvailableBytes();
            DataLogger.debug(TAG+"[checkMemoryFull] Available Memory: "+ megAvailable + ", Megabytes(" + availableBlocks + " Bytes)");
            DataLogger.error(TAG+"[checkMemoryFull] Memory Full : " + megAvailable +" Thread :" + memThread);
            long timestamp = Calendar.getInstance().getTimeInMillis();
            Intent eventIntent = new Intent("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL");
            eventIntent.putExtra("extra_memory_full_time", timestamp);
            context.sendBroadcast(eventIntent);
            // Fetches the most recent pattern between time 0 and now; the same 10104 is stored as
            // the sensor ID of the record created below.
            ActivityPatternData currentActivityPattern = Database.getInstance(context).getRecentActivityPattern(
                       0L, timestamp, 10104);
            // force a still pattern (type 0) unless one is already the latest
            if( currentActivityPattern == null || currentActivityPattern.getPatternType() != 0 )
            {
                ActivityPatternData mStillDataInfo = new ActivityPatternData();
                
                mStillDataInfo.setTimestamp(timestamp);
                mStillDataInfo.setPatternType(0);
                mStillDataInfo.setConfidence(100);
                mStillDataInfo.setSensorID(10104);

                // Uses the force setter, with confidence 100 and the same timestamp that the
                // broadcast carried.
                Database.getInstance(context).setActivityPatternByForce(mStillDataInfo);
            }
            return true;
            
        }
        
        return false;
    }
    
    /**
     * Reads this app's own package info; it returns 0 and logs if the lookup fails.
     */
    public static int getVersionCode(Context pContext){
          int buildVersion = 0;
          PackageInfo pinfo;
          PackageManager pm;
          pm = pContext.getPackageManager();
          try {
               pinfo = pm.getPackageInfo(pContext.getPackageName(),0);
               buildVersion = pinfo.versionCode;
            String strVersion = pinfo.versionName;
          
            DataLogger.debug(TAG+"[getVersionCode] versionCode (" + buildVersion + ") versionName (" + strVersion + ")" );
          
         } catch (PackageManager.NameNotFoundException e) {
               DataLogger.error(TAG+"[getVersionCode] package : exception");
          }
        return buildVersion;
    }
    
    public static int getTargetSDKVersion() {
        return Config.TARGET_SDK_VERSION;
    }

    /**
     * Writes a static Config field, so the change applies to every reader in the process until it
     * is set again.
     */
    public static void setActivityDebugMode(boolean isDebugMode) {
        Config.ACTIVITY_TEST_MODE = isDebugMode;
    }
    
    public static void setBikePatternThreshold(int min_threshold) {
        Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = min_threshold;
    }
    
    /**
     * Returns "" on other manufacturers. On a matching one it returns the system property, or
     * "not_support" when the property is unset or cannot be read. The manufacturer string is
     * upper-cased first, so its case does not matter.
     */
    public static String getCurrentCountryCode(Context context) {
        // only LGE devices can report the build target country
        DataLogger.debug(TAG + "[getCurrentCountryCode] manufaturer ("+Build.MANUFACTURER.toUpperCase()+") " );
        String countryCode = (Build.MANUFACTURER.toUpperCase().equals("LGE")) ?
                 systemPropertyGet(context, "ro.build.target_country", "not_support") : "";
              return countryCode;
    }
    
    /**
     * Tests for an existing broadcast PendingIntent with request code 0 for an intent aimed at
     * cls. FLAG_NO_CREATE makes getBroadcast return null instead of creating one, so the probe has
     * no side effect.
     */
    public static boolean isReceiverRegistered(Context context, Class<?> cls) {
        boolean isRegistered = false;
        Intent receiverIntent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent,
                        PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent == null) {
               DataLogger.debug(TAG + "[isReceiverRegistered] intent is not registered");
        } else {
            DataLogger.debug(TAG + "[isReceiverRegistered] intent is registered)");
            isRegistered = true;
        }
        
          return isRegistered;
        }
    
    /**
     * Loads a hidden platform class by reflection and calls its static get(key, default); invoke
     * ignores the receiver argument for a static method. An IllegalArgumentException is rethrown,
     * while any other failure, such as the class or method being absent, yields defaultValue.
     */
    private static String systemPropertyGet(Context context, String key, String defaultValue) throws IllegalArgumentException{
        String ret = defaultValue;
        try
        {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            Class[] paramTypes = {String.class, String.class};
            Method get = SystemProperties.getMethod("get", paramTypes);

            //Parameters
            Object[] params = {key, defaultValue};
            ret = (String) get.invoke(SystemProperties, params);
        }
        catch(IllegalArgumentException iAE) {
            throw iAE;
        }
        catch (Exception e) {
            ret = defaultValue;
        }

        DataLogger.debug(TAG + "[systemPropertyGet] ret (" + ret + ") ");
        return ret;
    }
    
    /**
     * Looks up a fixed package other than the caller's own; it returns 0 when that package is not
     * installed, because the empty catch leaves the initial value in place.
     */
    public static int getAppVersioncode(Context context){
        
        PackageInfo packageInfo;
        int versionCode= 0;        
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.lge.lifetracker", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e){
        }
        DataLogger.info(TAG+"[getAppVersioncode] " +versionCode);
        return versionCode;

    }
}
