/*
 * Receives account broadcasts from two action families, lgaccount and wlgaccount, and forwards
 * each to the matching LGAccountUtils handler. In each family, ACCOUNT_ADDED and TOKEN_UPDATED are
 * handled the same way, recording the result extra as the account flag. ACCOUNT_REMOVED clears
 * that flag, and any other action is logged and ignored.
 */
package com.lge.bioitplatform.sdservice.service.server.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.SysUtil;

public class LGAccountReceiver extends BroadcastReceiver {

    private static final String TAG = LGAccountReceiver.class.getSimpleName() + "::";

    @Override
    public void onReceive(Context context, Intent intent) {
        int version = SysUtil.getAppVersioncode(context);
        DataLogger.info(TAG + "[onReceive] action = " + intent.getAction() + " [Version] " + version);

        // Account broadcasts are only handled by builds with version code up to 2000000000
        if (version <= 2000000000) {
            String action = intent.getAction();
            // Calling equals on the constant means a null action matches nothing instead of
            // throwing.
            if ("com.lge.lgaccount.action.ACCOUNT_ADDED".equals(action) || "com.lge.lgaccount.action.TOKEN_UPDATED".equals(action)) {
                LGAccountUtils.onAccountAddedLifetracker(context, intent);
            }
            else if ("com.lge.lgaccount.action.ACCOUNT_REMOVED".equals(action)) {
                LGAccountUtils.onAccountRemovedLifetracker(context);
            }
            else if ("com.lge.wlgaccount.action.ACCOUNT_ADDED".equals(action) || "com.lge.wlgaccount.action.TOKEN_UPDATED".equals(action)) {
                LGAccountUtils.onAccountAddedW2(context, intent);
            }
            else if ("com.lge.wlgaccount.action.ACCOUNT_REMOVED".equals(action)) {
                LGAccountUtils.onAccountRemovedW2(context);
            }
        }
    }
}
