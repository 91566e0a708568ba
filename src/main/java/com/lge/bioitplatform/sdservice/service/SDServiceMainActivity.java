/*
 * Launcher entry point: starts the service by explicit component name and finishes at once,
 * leaving no screen open.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry activity; starts SDService and closes immediately.
 */
public class SDServiceMainActivity extends Activity {

    private static final String SERVICE_PACKAGE_NAME = "com.lge.bioitplatform.sdservice.service";
    private static final String SERVICE_CLASS_NAME = SERVICE_PACKAGE_NAME + ".SDService";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The explicit package and class name target the service directly, without intent
        // resolution.
        ComponentName targetComp = new ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
        Intent startService = new Intent();
        startService.setComponent(targetComp);
        startService(startService);

        finish();
    }
}
