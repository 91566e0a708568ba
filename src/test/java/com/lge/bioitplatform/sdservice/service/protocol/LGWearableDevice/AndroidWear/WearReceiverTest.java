package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearReceiverTest {

    @Test
    public void watchDataItemsBecomeTheWatchMessageBroadcast() {
        WearReceiver receiver = Robolectric.buildService(WearReceiver.class).create().get();
        DataMap map = new DataMap();
        map.putString("type", "HeartRate");
        map.putLongArray("timestamp", new long[] {1000L, 2000L});

        receiver.onDataChanged(new DataEventBuffer()
                .add(DataEvent.TYPE_CHANGED, "/STRING_DATA_PATH_FROM_WEAR", map)
                .add(DataEvent.TYPE_CHANGED, "/some/other/path", map)
                .add(DataEvent.TYPE_DELETED, "/STRING_DATA_PATH_FROM_WEAR", map));

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        Bundle bundle = intent.getBundleExtra("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
        assertEquals("HeartRate", bundle.getString("type"));
        assertEquals(2000L, bundle.getLongArray("timestamp")[1]);
    }
}
