package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

public class SDService extends Service implements JNIResponseListener {
	private static final String TAG = SDService.class.getSimpleName() + "::";
	private Context mContext;
	private Database mDB;
	private WearableMessageManager mWatchManager;
	private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";

	private boolean mIsRestoreProcessing = false;
	private boolean mIsWatchManagerCall = false;

	private boolean mIsActivateServerBySyncMenu = false;

	private boolean mIsMigrationProcessing = false;
	/**
	 * Handles sync results: the intent action names the outcome, and the extras name which sync
	 * ran (data, option, account). Unless both defaults hold, every outcome clears the in-progress
	 * flag for its option and reports an event through notifyStub.
	 */
	private BroadcastReceiver mSyncResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				if (action != null && action.length() != 0) {
					DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] action = " + action);
					// The last action seen is kept even when the extras turn out to carry no
					// request.
					mSyncResult = action;

					// The defaults 0xFFFF and 2 are the fallbacks used when an extra is absent.
					// Only when both are missing is the broadcast treated as an unknown request
					// and ignored.
					int syncData = intent.getIntExtra("sync_data", 0xFFFF);
					int syncOption = intent.getIntExtra("sync_option", 2);
					int syncAccount = intent.getIntExtra("sync_account", 0);

					// Because the test needs both defaults, an intent that carries only one of the
					// extras is still processed.
					if (syncData == 0xFFFF && syncOption == 2) {
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] unknown request");
					} else {

						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION!!==================");
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncOption : " + syncOption);
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncAccount : " + syncAccount);
						// Options 1 and 3 drop their periodic sync for this syncData before the
						// outcome is handled. Option 2 leaves its periodic sync in place.
						if (syncOption == 1) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION GET RECEIVED!!==================");
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
							SyncUtils.removePeriodicSync(mContext, false, syncData, 1);
						} else if (syncOption == 3) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION DELETE RECEIVED!!==================");
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
							SyncUtils.removePeriodicSync(mContext, false, syncData, 3);
						}

						// In each failure branch, option 1 resets "restore_now", option 3 resets
						// "delete_now" and option 2 resets "backup_now". The reset for option 2 is
						// skipped when syncData is -1, since that value marks a ranking sync
						// rather than a backup.
						if ("com.lge.bioitplatform.action.sync_result_auth_fail".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OAUTH FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									32);
						} else if ("com.lge.bioitplatform.action.sync_result_token_update".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED TOKEN UPDATE");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									21);
							// syncAccount 1 raises the phone token-expiry notification, 2 raises
							// the watch one, and any other value (including the missing-extra
							// default 0) raises none.
							if (syncAccount == 1) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_token),
										"com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
							} else if (syncAccount == 2) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_token),
										"com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE");

							} else {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
							}
						} else if ("com.lge.bioitplatform.action.sync_result_need_agreement".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED Agreement to the latest terms");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									30);
							if (syncAccount == 1) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_agreement),
										"com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT");
							} else if (syncAccount == 2) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_agreement),
										"com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT");
							} else {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
							}
						} else if ("com.lge.bioitplatform.sdservice.action.sync_result_conn_exception".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] CONNECTION FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									31);
						} else if ("com.lge.bioitplatform.action.sync_result_unknown_error".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 24);
						} else if ("com.lge.bioitplatform.action.sync_result_memory_exception".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] MEMORY EXCEPTION");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 34);
						} else if ("com.lge.bioitplatform.action.sync_result_sign_in".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED SING IN");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 22);
						} else if ("com.lge.bioitplatform.action.sync_result_interrupted".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] INTERRUPED");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							// An interrupted sync always reports the fixed type 200067 with
							// response 0, whatever data or option was running.
							notifyStub(200067, 0);
						} else if ("com.lge.bioitplatform.action.sync_result_no_permission".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NO Permission");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), -3);
						} else if ("com.lge.bioitplatform.action.sync_result_invalid_phone_num".equals(action)) {
							DataLogger.debug(TAG + "[SyncReceiver] INVALID PHONE NUMBER");
							// An invalid phone number also removes the periodic sync for ranking
							// (syncData -1, option 2) and turns off "ranking_service", whatever
							// option this result came for.
							SyncUtils.removePeriodicSync(mContext, false, -1, 2);

							Preference.putBoolean(mContext, "ranking_service", false);

							if (syncOption == 1) {
									Preference.putBoolean(mContext,
											"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									33);
						} else if ("com.lge.bioitplatform.action.sync_result_user_not_found".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] USER NOT FOUND");
							if (syncOption == 1) {
									Preference.putBoolean(mContext,
											"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									35);
						} else {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OTHER ACTION: " + action);

							long currentTimeMillis = System.currentTimeMillis();

							// The restore time is saved before the watch is asked to restore, and
							// "restore_now" is cleared afterward.
							if (syncOption == 1) {
								Preference.putLong(mContext,
										"last_restore_time",
										currentTimeMillis);

								//request restore to watch
								if (mIsWatchManagerCall) {
									// mIsWatchManagerCall is cleared before restore() is called,
									// so one phone restore forwards to the watch at most once. If
									// mWatchManager is null, the call flag and
									// mIsRestoreProcessing are both left as they were.
									if (mWatchManager != null) {
										mIsWatchManagerCall = false;
										mWatchManager.restore(11401);
										mIsRestoreProcessing = false;
									}
								}

								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putLong(mContext,
											"last_delete_time", currentTimeMillis);
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								// For option 2, syncData -1 records only "last_ranking_time" and
								// leaves "backup_now" untouched. Any other syncData records a
								// backup time and clears "backup_now".
								if (syncData == -1) {
									Preference.putLong(mContext,
											"last_ranking_time", currentTimeMillis);
								} else {
									Preference.putLong(mContext,
											"last_backup_time", currentTimeMillis);
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}

							// The watch is told only when syncing was started from the sync menu
							// and the result is for option 0 with data 0. That pairing never
							// resets any in-progress flag above.
							if (mIsActivateServerBySyncMenu && syncOption == 0 && syncData == 0) {
								notifyWatchSync(context, syncOption, syncData);
							}
							notifyStub(getSyncEventType(syncData, syncOption), 0);
						}

						// is_canceled
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] set PREFERENCE_IS_CANCELED to false");
						// Runs for every recognized request, on failure and on success alike, so a
						// cancel flag never outlives the sync it applied to.
						Preference.putBoolean(context, "is_canceled", false);
					}
				}
			}
		}
	};

	public WearableMessageManager.WearableDeviceListener mWatchManagerListener = new WearableMessageManager.WearableDeviceListener() {
		// Each watch callback is forwarded to notifyStub. Start and stop use the fixed types
		// 200017 and 200018, and received messages keep the type they arrived with.
		public void onCallbackStartSync(int Response) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStartSync]");
			notifyStub(200017, Response);
		}

		public void onCallbackStopSync(int Response) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStopSync]");
			notifyStub(200018, Response);
		}

		public void onCallbackReceived(int type, Bundle message) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackReceived]");
			notifyStub(type, message);
		}

		public void onCallbackRegistered(int Response, int sensorID) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackRegistered]");
			// This Sensor is filled in but never used. Registration relies only on the row that
			// the database returns for sensorID.
			Sensor device = new Sensor();
			device.setHandle(-1);
			device.setID(sensorID);
			device.setName("");
			device.setAddress("");
			device.setDescription("");
			device.setRetrievalFlag(false);

			SensorData sensorData = null;

			// Looked up with an empty address. Whatever comes back, null included, is passed
			// straight to setRegisterSensor.
			sensorData = mDB.getSensorInfo(sensorID, "");

			mDB.setRegisterSensor(sensorData);
		}
	};
	public AndroidSensorManager.AndroidSensorManagerListener mAndroidSensorManagerListener = new AndroidSensorManager.AndroidSensorManagerListener() {

		@Override
		public void onCallbackReceived(int type, Bundle bundle) {
			DataLogger.debug(TAG + "[mAndroidSensorManagerListener:: onCallbackReceived]");
			notifyStub(type, bundle);
		}
	};

	/**
	 * The Handler is created during field initialization, so it binds to the looper of the thread
	 * that builds the service, which is normally the main thread.
	 */
	private ContentObserver contactUpdateObserver = new ContentObserver(new Handler()) {
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			// Changes seen while migration runs are dropped rather than queued, so they are not
			// marked afterward unless another change arrives.
			if (mIsMigrationProcessing) {
				DataLogger.info(TAG + "[contactUpdateObserver:: onReceive] but migration is processing");
				return;
			}

			DataLogger.info(TAG + " contact update observer is called");

			// This only flags the buddy data as changed and leaves the actual sync to later work;
			// selfChange is not taken into account.
			SyncMetaDataUtils.setBuddyChanged(mContext, true);
		}
	};

}
