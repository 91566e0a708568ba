/*
 * Checks that launching SDServiceMainActivity starts SDService and finishes the activity at once.
 * setup() runs the activity through create, start and resume.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDServiceMainActivityTest {

    @Test
    public void launcherStartsTheServiceAndCloses() {
        SDServiceMainActivity activity = Robolectric.buildActivity(SDServiceMainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        // The shadow records the service start, which is checked by the component's class name.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("com.lge.bioitplatform.sdservice.service.SDService", started.getComponent().getClassName());
    }
}
