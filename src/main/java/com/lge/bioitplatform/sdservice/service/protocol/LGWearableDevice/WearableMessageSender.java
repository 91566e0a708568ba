/*
 * Routes a message Bundle to a watch by sensor ID: the W2 path sends it as a system broadcast with
 * the bundle as an extra, and the Android Wear path hands it to a WearSender on one fixed path.
 * The constructor builds the WearSender's API client, so each instance needs a Context before it
 * can send.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear.WearSender;

public class WearableMessageSender {

    private static final String PHONE_DATA_PATH = "/STRING_DATA_PATH_FROM_PHONE";
    private static final String TAG =WearableMessageSender.class.getSimpleName()+"::";

    private Context mContext;
    private WearSender mWearSender;

    public WearableMessageSender(Context context)
    {
        mContext = context;
        mWearSender = new WearSender();
        mWearSender.buildGoogleApiClient(mContext);
    }

    /**
     * Zero or negative IDs also take the W2 path; the two checks are independent, and any other
     * positive ID sends nothing.
     */
    public void send(Bundle aMessage, int aSensorID) {
        // 11401 goes to the W2 watch; 11402 and 11403 go through Android Wear
        if (aSensorID <= 0 || aSensorID == 11401){
            sendToW2(aMessage);
        }

        if(aSensorID == 11402 || aSensorID == 11403){
            sendToAndroidWear(aMessage);
        }
    }

    public void sendToW2(Bundle aMessage)
    {
        // A null message is dropped without logging or sending.
        if(aMessage != null)
        {
            DataLogger.debug(TAG+"[sendToW2] msgType: "+aMessage.getString(WearableMessage.MSG_TYPE));
            // The action and the extra key are the same string, so a receiver reads the bundle
            // back under that name.
            Intent msgIntent = new Intent("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE");
            msgIntent.putExtra("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE", aMessage);
            mContext.sendBroadcast(msgIntent);
        }
    }

    public void sendToAndroidWear(Bundle aMessage)
    {
        if(aMessage != null)
        {
            DataLogger.debug(TAG+"[sendToAndroidWear] msgType: "+aMessage.getString(WearableMessage.MSG_TYPE));
            // Every Android Wear message goes to the same PHONE_DATA_PATH, so the path alone does
            // not tell message kinds apart.
            mWearSender.sendMessage(PHONE_DATA_PATH, aMessage);
        }
    }
}
