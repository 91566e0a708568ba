/*
 * Static helpers around two account interfaces, LGAccountIF and WLGAccountIF, each with its own
 * lgaccount or wlgaccount intent family. Added and removed broadcasts for each family are mirrored
 * into a preference flag. hasAccount then needs both that flag and a live sign-in for at least one
 * family. The query methods catch exceptions from the interfaces and report false. The launch
 * methods start the account app's add, terms or token-update screens, or the system account
 * settings, each as a new-task activity.
 */
package com.lge.bioitplatform.sdservice.service.server.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.util.Preference;

public class LGAccountUtils {
    private static final String TAG = LGAccountUtils.class.getSimpleName() + "::";

    /**
     * Process-wide static with no persistence; it starts at 0 and is changed only through
     * setAccountVersion.
     */
    private static int ACCOUNT_VERSION = 0;
    public static final int IDLE = 0;
    public static final int LG_HEALTH_VERSION = 1;
    public static final int LG_HEALTH_W_VERSION = 2;

    /**
     * Written by the onAccountAdded handlers, removed by the onAccountRemoved handlers, and read
     * by hasAccount with a default of false.
     */
    public static final String KEY_HAS_ACCOUNT_LIFETRACKER = "pref_key_account_has_account_lifetracker";
    public static final String KEY_HAS_ACCOUNT_W2 = "pref_key_account_has_account_w2";

    /**
     * isPhone of 0 selects LGAccountIF and any other value selects WLGAccountIF; an exception from
     * either yields false.
     */
    public static boolean isEnabled(Context context, int isPhone) {

        boolean isEnabled = false;
        try {

            if(isPhone == 0) {
                isEnabled = LGAccountIF.isEnabled(context);
            } else {
                isEnabled = WLGAccountIF.isEnabled(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * The || short-circuits, so WLGAccountIF is queried only when LGAccountIF reports signed out.
     * An exception from the first query returns false even if the second account is signed in.
     */
    public static boolean isSignedIn(Context context)
    {
        try {
            if (LGAccountIF.isSignedIn(context) || WLGAccountIF.isSignedIn(context)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Uses the same selection rule as isEnabled: 0 means LGAccountIF, and any other value means
     * WLGAccountIF.
     */
    public static boolean isSignedIn(Context context, int isPhone) {
        boolean isSignedIn = false;
        try {

            if(isPhone == 0) {
                isSignedIn = LGAccountIF.isSignedIn(context);
            } else {
                isSignedIn = WLGAccountIF.isSignedIn(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSignedIn;
    }

    /**
     * Example: the lifetracker flag is true but LGAccountIF is signed out, while the W2 flag is
     * true and WLGAccountIF is signed in, so the result is true. A false flag skips that family's
     * sign-in query entirely.
     */
    public static boolean hasAccount(Context context)
    {
        boolean hasAccount = false;
        try {
            if ((Preference.getBoolean(context, KEY_HAS_ACCOUNT_LIFETRACKER, false) && LGAccountIF.isSignedIn(context))
                    || (Preference.getBoolean(context, KEY_HAS_ACCOUNT_W2, false) && WLGAccountIF.isSignedIn(context)))
                return true;
            else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasAccount;
    }

    public static void onAccountAddedLifetracker(Context context, Intent intent) {
        if (intent == null) {
            DataLogger.info(TAG + "[onAccountAddedLifetracker] intent is null, just return!");
            return;
        }

        // A broadcast without the result extra counts as success. A false result stores false
        // rather than removing the key, and hasAccount treats the two cases alike.
        boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", true);
        setHasAccountLifetracker(context, result);
        if (result) {
            DataLogger.info(TAG + "[onAccountAddedLifetracker] success: " + intent.getStringExtra("com.lge.lgaccount.extra.description"));
        } else {
            DataLogger.error(TAG + "[onAccountAddedLifetracker] error: " + intent.getStringExtra("com.lge.lgaccount.extra.description"));
        }
    }

    public static void onAccountAddedW2(Context context, Intent intent) {
        if (intent == null) {
            DataLogger.info(TAG + "[onAccountAddedW2] intent is null, just return!");
            return;
        }

        // Same defaulting as the lifetracker handler: a missing wlgaccount result extra counts as
        // success.
        boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", true);
        setHasAccountW2(context, result);
        if (result) {
            DataLogger.info(TAG + "[onAccountAddedW2] success - " + intent.getStringExtra("com.lge.wlgaccount.extra.description"));
        } else {
            DataLogger.error(TAG + "[onAccountAddedW2] error : " + intent.getStringExtra("com.lge.wlgaccount.extra.description"));
        }
    }

    public static void setHasAccountLifetracker(Context context, boolean value) {
        Preference.putBoolean(context, KEY_HAS_ACCOUNT_LIFETRACKER, value);
    }

    public static void setHasAccountW2(Context context, boolean value) {
        Preference.putBoolean(context, KEY_HAS_ACCOUNT_W2, value);
    }

    public static void onAccountRemovedLifetracker(Context context) {
        // Removing the key, instead of storing false, leaves hasAccount to fall back on its
        // default of false.
        Preference.removeKey(context, KEY_HAS_ACCOUNT_LIFETRACKER);
    }

    public static void onAccountRemovedW2(Context context) {
        Preference.removeKey(context, KEY_HAS_ACCOUNT_W2);
    }

    /**
     * Clears both flags at once, unlike the single-family handlers that the receiver calls.
     */
    public static void onAccountRemoved(Context context) {
        Preference.removeKey(context, KEY_HAS_ACCOUNT_LIFETRACKER);
        Preference.removeKey(context, KEY_HAS_ACCOUNT_W2);
    }

    public static void setAccountVersion(int version)
    {
        ACCOUNT_VERSION = version;
    }

    public static int getAccountVersion()
    {
        return ACCOUNT_VERSION;
    }
    
    public static void launchLoginWatch(Context context) {
        Intent intent = new Intent("com.lge.wlgaccount.action.ADD_ACCOUNT");
        intent.putExtra("com.lge.wlgaccount.extra.app_id", WLGAccountIF.getWatchAppId());
        // NEW_TASK lets a non-Activity context such as a receiver start the screen. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // startActivity throws ActivityNotFoundException if nothing handles the action, and
        // nothing here catches it.
        context.startActivity(intent);
    }

    public static void launchLoginPhone(Context context) {
        Intent intent = new Intent("com.lge.lgaccount.action.ADD_ACCOUNT");
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static void launchAgreementPhone(Context context) {
        Intent intent = new Intent("com.lge.lgaccount.action.UPDATE_TOS");
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static void launchAgreementWatch(Context context) {
        Intent intent = new Intent("com.lge.wlgaccount.action.UPDATE_TOS");
        intent.putExtra("com.lge.wlgaccount.extra.app_id", WLGAccountIF.getWatchAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static void launchTokenUpdatePhone(Context context) {
        Intent intent = new Intent("com.lge.lgaccount.action.UPDATE_TOKEN");
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static void launchTokenUpdateWatch(Context context) {
        Intent intent = new Intent("com.lge.wlgaccount.action.UPDATE_TOKEN");
        intent.putExtra("com.lge.wlgaccount.extra.app_id", WLGAccountIF.getWatchAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }
    
    public static void launchSetting(Context context) {
        Intent intent = new Intent();
        // An explicit component in the system Settings package, so the launch works only where
        // that activity class exists under this exact name.
        ComponentName cn = new ComponentName("com.android.settings",
                "com.android.settings.Settings$ManageAccountsSettingsActivity");
        intent.setComponent(cn);
        intent.putExtra("account_type", "com.lge.bioitplatform.sdservice");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }
}
