// Stand-in for cwac-wakeful's WakefulIntentService, written for this project.
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * An IntentService whose work is done in doWakefulWork.
 */
public abstract class WakefulIntentService extends IntentService {

    public WakefulIntentService(String name) {
        super(name);
    }

    protected abstract void doWakefulWork(Intent intent);

    /**
     * Starts the service that intent names. The library also holds a partial wake lock until
     * doWakefulWork returns; the stand-in takes none.
     */
    public static void sendWakefulWork(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        doWakefulWork(intent);
    }
}
