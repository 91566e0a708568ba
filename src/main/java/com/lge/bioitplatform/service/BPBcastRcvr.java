/*
 * Handles broadcasts by logging each incoming action and testing it against boot completion,
 * package added or replaced, and this app's start-service, timer and flush actions. On boot
 * completion it shows a long toast. For a package added or replaced, it reads the package name
 * from the intent data and logs it next to this app's own package name.
 */
package com.lge.bioitplatform.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lge.bioitplatform.provider.BPHealthProvider;

public class BPBcastRcvr extends BroadcastReceiver {
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;
	public static final String ACTION_START_SERVICE = "com.lge.bioitplatform.action.START_SERVICE";
	public static final String ACTION_TIMER = "com.lge.bioitplatform.action.TIMER";
	public static final String ACTION_TIMER_FLUSH = "com.lge.bioitplatform.action.FLUSH";
	
	public static final String SERVICE_PACKAGE = "com.lge.bioitplatform.service";
	/**
	 * Fully qualified class name built by appending the class to SERVICE_PACKAGE.
	 */
	public static final String SERVICE_CLASS = SERVICE_PACKAGE + ".BioPlatformService";
	
	private BPHealthProvider mBioPlatformHealthProvider;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		Log.i(T, "BioPlatformBcastRcvr::onReceive-> action: " + action);
		
		if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			Toast.makeText(context, "BOOT COMPLETE", Toast.LENGTH_LONG).show();
			Log.i(T, "BOOT COMPLETE");
		}
		
		if(action.equals(Intent.ACTION_PACKAGE_ADDED) || 
				action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// The data of a package broadcast is a package: URI, and its scheme-specific part is
			// the package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			
			Log.i(T, "BPBcastRcvr::onReceive-> package name: " + packageName + 
					", current: " + context.getPackageName());
			
			if(packageName.equals(context.getPackageName())) {
			}
		}
		
		if(action.equals(BPBcastRcvr.ACTION_START_SERVICE)) {
		}
		
		if(action.equals(BPBcastRcvr.ACTION_TIMER)) {
		}

		if(action.equals(BPBcastRcvr.ACTION_TIMER_FLUSH)) {
		}
	}
	
}
