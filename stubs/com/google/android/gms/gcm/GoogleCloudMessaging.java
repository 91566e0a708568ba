// Stand-in for Play Services' GoogleCloudMessaging, written for this project.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final GoogleCloudMessaging sInstance = new GoogleCloudMessaging();

    private String mRegistrationId;

    public static GoogleCloudMessaging getInstance(Context context) {
        return sInstance;
    }

    /**
     * The "message_type" extra of a received intent; a plain message carries none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    /**
     * Registers this app instance and returns its registration id: made once, then the same for
     * every later call in the process.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (mRegistrationId == null) {
            // A random UUID that never fails, unlike Play Services, which throws IOException when
            // registration fails.
            mRegistrationId = UUID.randomUUID().toString();
        }
        return mRegistrationId;
    }
}
