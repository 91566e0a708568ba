package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import java.util.Calendar;

public class SDService extends Service implements JNIResponseListener {
	private static final String TAG = SDService.class.getSimpleName() + "::";

	private Context mContext = null;

	private Database mDB = null;

	private WearableMessageManager mWatchManager = null;

	private boolean mIsWatchManagerCall = false;
	private boolean mIsLGAccountRequestBySyncMenu = false;
	private boolean mIsRestoreFlagSet = false;

	private boolean mIsMigrationProcessing = false;



	private BroadcastReceiver mLGAccountReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mLGAccountReceiver:: onReceive] but migraion is processing");
            return;
        }
        
        if(intent == null)
            return;

        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        int versionCode = SysUtil.getAppVersioncode(mContext);
        DataLogger.info(TAG + "[Version] " + versionCode);

        if(versionCode > 2000000000)
            return;
        
        if(action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED") 
            || action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")
            || action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")
            || action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
        
          boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", false);
          DataLogger.info(TAG + "[onReceive]  result = " + result);
  
          String[] appIds = intent.getStringArrayExtra("com.lge.lgaccount.extra.app_ids");
          if(result == true && appIds != null) {
  
              boolean findAppId = false;
  
              for(int i = 0; i < appIds.length; i++) {
                  if(Config.SECURITY)
                      DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                  if(appIds[i].equals(LGAccountIF.getPhoneAppId())) {
                      findAppId = true;
                      break;
                  }
              }
  
              if(findAppId == true) {
                  if(action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is added");
                      try {
                          SyncInterface sif = SyncHandler.getInstance(mContext);
                          sif.initialize();
                      }
                      catch(Exception e) {
                          e.printStackTrace();
                      }
                      notifyStub(200060, 0);
                  }
                  else if(action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is removed");
                    
                      notifyStub(200061, 0);
       
                      mDB.deleteRanking();
       
                      RankingPreferenceUtils.setUserRegistered(context, false);
       
                      SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                      Preference.putBoolean(mContext, "ranking_service", false);
       
                      // Sync stays only while the watch account is still signed in
                      if(LGAccountInterface.isLGAccountSignedIn(mContext, 1) == false) {
                          SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                          Preference.putBoolean(mContext, "sync_service", false);
                          Preference.putBoolean(mContext, "backup_service", false);
  
                          initializeSyncOption();
                      }
                      else if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                          SyncOption mSyncOption = new SyncOption();
                          mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                          mSyncOption.setInterval(0);
                          mSyncOption.setSensorID(0);
  
                          try {
                              mDB.setSyncOption(mSyncOption, 0);
                          }
                          catch(MemoryException e) {
                              e.printStackTrace();
                          }
  
                      }
  
                  }
                  else if(action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is agreed to terms.");
  
                  }
                  else if(action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")) {
                      try {
                          SyncInterface sif = SyncHandler.getInstance(mContext);
                          sif.initialize();
                      }
                      catch(Exception e) {
                          e.printStackTrace();
                      }
  
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is token updated.");
  
                  }
              }
          }
        }
        else if(action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED") 
            || action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED") 
            || action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED") 
            || action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
        
        boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", false);
        DataLogger.info(TAG + "[onReceive]  result = " + result);

        String[] appIds = intent.getStringArrayExtra("com.lge.wlgaccount.extra.app_ids");
        if(result == true && appIds != null) {

            boolean findAppId = false;

            for(int i = 0; i < appIds.length; i++) {
                if(Config.SECURITY)
                    DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                if(appIds[i].equals(WLGAccountIF.getWatchAppId())) {
                    findAppId = true;
                    break;
                }
            }

            if(findAppId == true) {
                if(action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED")) {
                    DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is added");

                    notifyStub(200062, 0);

                    if(mIsLGAccountRequestBySyncMenu == true) {

                        if(Preference.getBoolean(mContext, "sync_service", false) == false) {
                            DataLogger.debug(TAG + "[onReceive] - Account Added - enableServer Service");

                            SyncOption mSyncOption = new SyncOption();
                            mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                            mSyncOption.setInterval(30);
                            mSyncOption.setSensorID(11401);

                            try {
                                mDB.setSyncOption(mSyncOption, 0);
                            }
                            catch(MemoryException e) {
                                e.printStackTrace();
                            }

                            enableServerService();
                        }
                        else {
                            DataLogger.debug(TAG + "[onReceive] - Account Added - start Watch Sync On");
                            WatchSyncOn();
                        }

                        mIsLGAccountRequestBySyncMenu = false;
                    }

                }
                else if(action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED")) {
                    DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is removed.");

                    notifyStub(200063, 0);

                    RankingPreferenceUtils.setUserRegistered(context, false);

                    // Sync stays only while the phone account is still signed in
                    if(LGAccountInterface.isLGAccountSignedIn(mContext, 0) == false) {
                        SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                        Preference.putBoolean(mContext, "sync_service", false);
                        Preference.putBoolean(mContext, "backup_service", false);

                        initializeSyncOption();
                    }
                    else if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                        SyncOption mSyncOption = new SyncOption();
                        mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                        mSyncOption.setInterval(0);
                        mSyncOption.setSensorID(11401);

                        try {
                            mDB.setSyncOption(mSyncOption, 0);
                        }
                        catch(MemoryException e) {
                            e.printStackTrace();
                        }

                    }
                }
                else if(action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
                    DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is agreed to terms.");
                }
                else if(action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED")) {
                    DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is token updated.");
                }

            }
        }
        }
        else if(action.equals("com.lge.agentaccount.action.ACCOUNT_REMOVED")) {
            mDB.deleteRanking();

            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
            Preference.putBoolean(mContext, "ranking_service", false);

            SyncUtils.removePeriodicSync(mContext, true, 0, 0);
            Preference.putBoolean(mContext, "sync_service", false);
            Preference.putBoolean(mContext, "backup_service", false);

            initializeSyncOption();
        }
        
    }
};

private BroadcastReceiver mServerSyncReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mServerSyncReceiver:: onReceive] but migraion is processing");
            return;
        }

        if(intent == null)
            return;

        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive]");

        int versionCode = SysUtil.getAppVersioncode(mContext);
        DataLogger.info(TAG + "[Version] " + versionCode);

        if(versionCode > 2000000000)
            return;
        
        if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE")) {
            
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone Token is expired ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 0) == true) {
                LGAccountUtils.launchTokenUpdatePhone(mContext);
            }
            
        } 
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE")) {

            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Watch Token is expired ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 1) == true) {
                LGAccountUtils.launchTokenUpdateWatch(mContext);
            }
            
        } 
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT")) {
            
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 0) == true) {
                LGAccountUtils.launchAgreementPhone(mContext);
            }
            
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT")) {

            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 1) == true) {
                LGAccountUtils.launchAgreementWatch(mContext);
            }
            
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON")) {
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - INTENT_WATCH_SYNC_ON ");

            mIsWatchManagerCall = true;

            Bundle b = intent.getExtras();
            Bundle message = b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
            
            int restore_flag = message.getInt("restoreFlag");
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - MSG_SYNC_RESTORE_FLAG :" + restore_flag);

            if(restore_flag == 1)
                mIsRestoreFlagSet = true;
            else
                mIsRestoreFlagSet = false;

            if(LGAccountInterface.isLGAccountSignedIn(mContext, 1) == false) {
                // Watch account not signed in: store the sync option, report no authority and open the watch login
                SyncOption mSyncOption = new SyncOption();
                mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                mSyncOption.setInterval(0);
                mSyncOption.setSensorID(11401);

                try {
                    mDB.setSyncOption(mSyncOption, 0);
                }
                catch(MemoryException e) {
                    e.printStackTrace();
                }

                mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), "NO_AUTHORITY");
                LGAccountUtils.launchLoginWatch(mContext);
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - launch Login Watch ");

            } else {
                if(Preference.getBoolean(mContext, "sync_service", false) == false) {
                    SyncOption mSyncOption = new SyncOption();
                    mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    mSyncOption.setInterval(30);
                    mSyncOption.setSensorID(11401);

                    try {
                        mDB.setSyncOption(mSyncOption, 0);
                    }
                    catch(MemoryException e) {
                        e.printStackTrace();
                    }
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Enable Server Service ");
                    enableServerService();
                }
                else {
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Server Service is already ready");
                }
                WatchSyncOn();
                mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), null);

            }
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF")) {
            WatchSyncOff();
            
            Bundle b = intent.getExtras(); 
            mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF"), null);
        }

    }
};

private BroadcastReceiver mMigrationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        if(action.equals("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE")) {
            
                DataLogger.debug(TAG + "[mMigrationReceiver:: intent_force_disable]");
            mIsMigrationProcessing = true;
            stopByForce();                                      
        }
        else if(action.equals("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION")){
            DataLogger.debug(TAG + "[mMigrationReceiver:: INTENT_FINISH_DB_MIGRATION]");
            mIsMigrationProcessing = false;
            startByForce();
        }            
    }		
};

private BroadcastReceiver mSDServiceAlarmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mSDServiceAlarmReceiver:: onReceive] but migration is processing");
            return;
        }
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        if(action.equals("com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER")) {
            SDServiceAlarmManager.startExerciseAlarm(mContext);
        }            
    }		
};

private BroadcastReceiver mSDServiceRestoreAlarmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: onReceive] but migration is processing");
            return;
        }
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        if(action.equals("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER")) {
            int toRestore = Preference.getInt(mContext, "to_restore_data", Config.getBackupData());
            
            DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: OnReceive] RETRY RESTORE toRestore : " + toRestore);
            int ret = SyncUtils.triggerRefresh(mContext, toRestore, 1);
            if(ret < -1) {
                DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: OnReceive] RETRY RESTORE FAIL - Another Sync is Processing");
                SDServiceRestoreAlarm.startRestoreAlarm(mContext);
            }
        }            
    }		
};

private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener  = new SharedPreferences.OnSharedPreferenceChangeListener() {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
    }
};

private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";
}
