package com.lge.bioitplatform.sdservice.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;

// The package, memory-full and permission broadcast receivers react to package changes,
// memory warnings and permission results by starting, stopping or re-syncing sensors and
// notifying the stub.
public class SDService extends Service implements JNIResponseListener {

	private static final String TAG = SDService.class.getSimpleName() + "::";

	private AndroidSensorManager mAndroidSensorManager;
	private Context mContext;
	private WearableMessageManager mWatchManager;
	private Database mDB;
	private String mPackageName;
	private boolean mIsMigrationProcessing = false;

	private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (mIsMigrationProcessing) {
				DataLogger.info(TAG + "[mPackageReceiver:: onReceive] but migration is processing");
				return;
			} else if (intent == null) {
				return;
			} else {

				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED")) {
					String packageName = intent.getStringExtra("extra_removed_package_name");
					DataLogger.debug(TAG + "[mPackageReceiver] package " + packageName + " is removed");

					if (packageName.equalsIgnoreCase("com.lge.lifetracker")) {
						if (SysUtil.checkAppInstalled(context, "com.lge.wman")
								|| SysUtil.checkAppInstalled(context, "com.google.android.wearable.app")) {
							DataLogger.debug(TAG + "[mPackageReceiver] android sensors are stopped");

							ArrayList<SensorData> tempAndroidSensorList = mDB.getRegisteredAndroidSensorList();
							for(SensorData sensorData : tempAndroidSensorList) {
								mAndroidSensorManager.stop(sensorData.id);
							}

						} else {
							DataLogger.info(TAG + "[mPackageReceiver] sdservice stop");
							stopSDService();
						}
					} else if (packageName.equalsIgnoreCase("com.lge.wman")) {
						if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")
								|| SysUtil.checkAppInstalled(context, "com.google.android.wearable.app")) {
							SensorData[] registerList = mDB.getRegisterSensorList();

							if (registerList != null) {
								for (int i = 0; i < registerList.length; i++) {
									if (registerList[i].id == 11401) {
										mDB.deleteRegisterSensor(registerList[i].handle);
									}
								}
							}
						} else {
							DataLogger.info(TAG + "[onReceive] sdservice stop");
							stopSDService();
						}
					} else if (packageName.equalsIgnoreCase("com.google.android.wearable.app")) {
						if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")
								|| SysUtil.checkAppInstalled(context, "com.lge.wman")) {
							SensorData[] registerList = mDB.getRegisterSensorList();

							if (registerList != null) {
								for (int i = 0; i < registerList.length; i++) {
									if (registerList[i].id == 11402) {
										mDB.deleteRegisterSensor(registerList[i].handle);
									}
								}
							}
						}
						else {
							DataLogger.info(TAG + "[onReceive] sdservice stop");
							stopSDService();
						}
					}

				} else if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED")) {
                    String packageName = intent.getStringExtra("extra_replaced_package_name");
                    DataLogger.debug(TAG + "[mPackageReceiver] package " + packageName + " is replaced");

                    if (packageName.equalsIgnoreCase("com.lge.lifetracker")
                            || packageName.equalsIgnoreCase("com.lge.bioitplatform.sdservice.service")) {
                        if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")) {
                            if (!mIsMigrationProcessing) {
                                start("com.lge.lifetracker");
                            }
                        }
                    }
                } else if (action.equals("com.lge.bioitplatform.intent.STOP_SERVICE")) {
                    DataLogger.debug(TAG + "[mPackageReceiver] called stopService");
                    stop(mPackageName);

					SDServiceAlarmManager.unregisterReceiver(mContext, mSDServiceAlarmReceiver);
                    mWatchManager.unregisterReceiver();
                    mWatchManager.unregisterListener();
                    SyncResult.unregisterReceiver(mContext, mSyncResultReceiver);
                    SDServiceRestoreAlarm.unregisterReceiver(mContext, mSDServiceRestoreAlarmReceiver);
                    GoogleFitAlarm.unregisterReceiver(mContext, mGoogleFitAlarmReceiver);

                    mContext.unregisterReceiver(mPackageReceiver);
                    mContext.unregisterReceiver(mServerSyncReceiver);
                    mContext.unregisterReceiver(mMigrationReceiver);
                    mContext.unregisterReceiver(mLGAccountReceiver);
                    mContext.unregisterReceiver(bluetoothReceiver);
                    mContext.unregisterReceiver(mMemoryFullReceiver);
                    mContext.unregisterReceiver(mGoogleFitReceiver);
                    mContext.unregisterReceiver(mPermissionReceiver);
                }
			}
		}
	};

	private BroadcastReceiver mMemoryFullReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			} else {

				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				if (intent.getAction().equals("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL")) {
					DataLogger.debug(TAG + "[mMemoryFullReceiver] memory full");
					ActivitySensorPreferenceUtils.setDetectedPatternType(context, 0);
				}
			}
		}
	};

	private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			else {
				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED")) {
					int api = intent.getIntExtra("extra_api", 0);
					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_GRANTED : " + api);

					if (api == 6) {
						activateRankingAfterPermission();
					} else if (api == 5) {
						activateBackupAfterPermission(Config.getBackupData());
					} else if (api == 1) {
						syncNowAfterPermission(Config.getBackupData(), 2);
					} else if (api == 2) {
						syncNowAfterPermission(Config.getBackupData(), 1);
					} else if (api == 3) {
						syncNowAfterPermission(Config.getBackupData(), 3);
					} else if (api == 4) {
						syncNowAfterPermission(-1, 2); //backupData is set as -1
					} else if (api > 1000) {
						startDiscoverAfterPermission(api);
					} else if (api == 101) {
						dumpDBFileAfterPermission();
					}

				} else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED")) {
					int api = intent.getIntExtra("extra_api", 0);
					int event = 0;

					if (api == 6) {
						event = 200054;
					} else if (api == 5) {
						event = 200064;
					} else if (api == 1) {
						event = 200064;
					} else if (api == 2) {
						event = 200065;
					} else if (api == 3) {
						event = 200066;
					} else if (api == 4) {
						event = 200054;
					} else if (api > 1000) {
						event = 200003;
					}

					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED - event : " + event + ", api : " + api);
					notifyStub(event, -3);
				} else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED")) {
					int api = intent.getIntExtra("extra_api", 0);
					int event = 0;

					if (api == 6) {
						event = 200054;
					} else if (api == 5) {
						event = 200064;
					} else if (api == 1) {
						event = 200064;
					} else if (api == 2) {
						event = 200065;
					} else if (api == 3) {
						event = 200066;
					} else if (api == 4) {
						event = 200054;
					} else if (api > 1000) {
						event = 200003;
					}

					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED_FIXED - event : " + event + ", api : " + api);
					notifyStub(event, -4);
				}
			}
		}
	};
}
