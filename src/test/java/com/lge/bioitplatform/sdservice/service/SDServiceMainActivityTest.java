package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lge.bioitplatform.sdservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDServiceMainActivityTest {

    @Test
    public void launcherActivityRunsFromTheManifestAndCloses() {
        SDServiceMainActivity activity = Robolectric.buildActivity(SDServiceMainActivity.class).setup().get();

        assertEquals("com.lge.bioitplatform.sdservice.service", activity.getPackageName());
        assertEquals("SD Service", activity.getString(R.string.app_name));
        assertTrue(activity.isFinishing());
    }
}
