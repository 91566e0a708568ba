package com.lge.bioitplatform.service;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older service's callback list: each client callback gets a free key from 0 to 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class BPRemoteCallbackListTest {

    @Test
    public void withEveryKeyTakenRegisteringIsRefusedUntilOneIsFreed() throws Exception {
        BPRemoteCallbackList<IInterface> callbacks = new BPRemoteCallbackList<>();
        IInterface first = callback();
        callbacks.registerCallback(first);
        for (int i = 1; i <= 1000; i++) {
            assertEquals(i, callbacks.registerCallback(callback()));
        }
        callbacks.unregisterCallback(first, 0);
        IInterface again = callback();
        assertEquals(0, callbacks.registerCallback(again)); // wraps round to the freed key
        int[] key = {0};
        Thread last = new Thread(() -> key[0] = callbacks.registerCallback(callback()));
        last.setDaemon(true);
        last.start();
        last.join(10000);
        assertEquals(-1, key[0]); // starts at 0, none free
        callbacks.unregisterCallback(again, 0);
        assertEquals(0, callbacks.registerCallback(callback())); // a freed key is found again
    }

    private static IInterface callback() {
        Binder binder = new Binder();
        return () -> binder;
    }
}
