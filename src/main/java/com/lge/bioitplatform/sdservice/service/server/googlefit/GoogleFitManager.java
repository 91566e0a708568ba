/*
 * Connects the app to Google Fit through a Google Play services client, disconnects it, runs
 * backup, read-back and delete jobs, and sets the backup alarm period. The GoogleApiClientManager
 * singleton holds the shared state: its mClient holds the API client, and its mClientStatus acts
 * as a gate, so connect, disconnect and backup refuse to start while another of them holds it. The
 * public methods return a code at once. Connect, disconnect and backup report their final outcome
 * later through broadcasts whose google_fit_result extra carries a number. The heavy jobs run as
 * AsyncTasks that block on PendingResult.await, so that waiting stays off the calling thread, and
 * data read back goes only to the log.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleActivityTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleBodyTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleHeartRateTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleStressTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleTrackTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitManager {
	private static final String TAG = GoogleFitManager.class.getSimpleName() + "::";
	/**
	 * Database handle given to each transfer object in backupDataTask.
	 */
	private Database mDB;
	/**
	 * Context from the first getInstance call, used for network checks, broadcasts, preferences,
	 * alarms and the API client builder.
	 */
	private Context mContext;
	private String mToken;
	/**
	 * Single shared manager; once it exists, later getInstance calls ignore their context argument
	 * and return it unchanged.
	 */
	private static GoogleFitManager instance = null;
	
	/**
	 * Kind of data that getDataTask reads, written by get: 0 reads every kind, 1 to 9 read one
	 * kind each, and any other value reads nothing.
	 */
	private int mType = 0;
	
	
	/**
	 * Package-private, so code outside this package must go through getInstance; the database
	 * handle comes from the same context.
	 */
	GoogleFitManager(Context context) {
		mDB = Database.getInstance(context);
		mContext = context;
	}

	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * managers.
	 */
	public static synchronized GoogleFitManager getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleFitManager(context);
		}
		return instance;
	}
	
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }
	
	/**
	 * Turns Google Fit off by calling ConfigApi.disableFit on the shared client. It returns
	 * ERROR_NETWORK_UNAVAILABLE with no network, and a busy code while a connect, disconnect or
	 * backup holds the status. It returns -1 when there is no connected client to disable, and 1
	 * once a connected client was found and the request issued. The real outcome of the request
	 * arrives later in a google_fit_disconnect broadcast.
	 */
	public int disconnect() {
	    
		if(!SyncUtils.isNetworkAvailable(mContext)) {
			DataLogger.info(TAG+"[disconnect] NETWORK NOT AVAILABLE");
			return Constant.ERROR_NETWORK_UNAVAILABLE;
		}
		
		// Status and client live in the shared GoogleApiClientManager, so this method, connect and
		// the backup task all read and write the same values.
		GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
		
		// Any status other than NORMAL means another operation owns the client; each of the three
		// known busy states maps to its own error code, and a status not listed here falls through
		// and proceeds.
		if(mGoogle.mClientStatus != GoogleApiClientManager.CLIENT_STATUS_NORMAL) {
    		if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_CONNECTING) {
    			DataLogger.debug(TAG + "[disconnect] ERROR_GOOGLE_FIT_CONNECTING");
    			return Constant.ERROR_GOOGLE_FIT_CONNECTING;	
    		} else if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_DISCONNECTING) {
    			DataLogger.debug(TAG + "[disconnect] ERROR_GOOGLE_FIT_DISCONNECTING");
    			return Constant.ERROR_GOOGLE_FIT_DISCONNECTING;	
    		} else if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_BACK_UP) {
    		    DataLogger.debug(TAG + "[disconnect] ERROR_GOOGLE_FIT_BACKUP PROCESSING");
    		    return Constant.ERROR_GOOGLE_FIT_BACK_UP_PROGRESSING;
    		}
    	}
		
		// Claimed before the client checks so a concurrent connect or backup sees the busy state.
		// The null, not-connected and IllegalStateException branches put it back to NORMAL here;
		// the connected path does so only in the result callback.
		mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_DISCONNECTING;
		
		// Stays -1 for the two no-client branches; only the connected path sets it to 1.
		int ret = -1;
		// With nothing to disable, it still broadcasts result 5 and stores false under
		// google_fit_connected, so later reads of that flag see the app as unlinked.
		if (mGoogle.mClient == null) {
		    DataLogger.info(TAG+"[disconnect] ApiClient is NULL");
		    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
		    intent.putExtra("google_fit_result", 5);
		    mContext.sendBroadcast(intent);
		    
		    mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
		    Preference.putBoolean(mContext, "google_fit_connected", false);
		    
		} else if(!mGoogle.mClient.isConnected()) {
		    DataLogger.info(TAG+"[disconnect] Not connected");
		    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
		    intent.putExtra("google_fit_result", 5);
		    mContext.sendBroadcast(intent);
		    
		    mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
		    Preference.putBoolean(mContext, "google_fit_connected", false);
		    mGoogle.mClient = null;
		    
		} else {
		    try {
    			// disableFit is asynchronous; the callback below runs later, after this method has
    			// already returned 1.
    			PendingResult<Status> pendingResult = Fitness.ConfigApi.disableFit(mGoogle.mClient);
    			
    			pendingResult.setResultCallback(new ResultCallback<Status>() {
    				@Override
    				public void onResult(Status status) {
    				    // Reset first, so the manager is free for the next call whichever way the
    				    // result went.
    				    mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
    				    
    					// On failure the client and the google_fit_connected flag are kept, and
    					// the status code is sent in ERROR_CODE alongside result 3.
    					if (!status.isSuccess()) {
    						DataLogger.info(TAG+"[disconnect] Error :" + status.getStatusMessage());
    						
    						Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
    						intent.putExtra("google_fit_result", 3);
    						intent.putExtra("ERROR_CODE", status.getStatusCode());
    						mContext.sendBroadcast(intent);
    						
    					} else {
    					    DataLogger.info(TAG+"[disconnect] Success");
    					    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
    						intent.putExtra("google_fit_result", 0);
    						mContext.sendBroadcast(intent);
    						
    						Preference.putBoolean(mContext, "google_fit_connected", false);
    						
    						// must stop backup alarm
    						DataLogger.info(TAG+"[disconnect] Stop Google Fit Backup Alarm!");
    				        GoogleFitAlarm.stopGoogleFitAlarm(mContext);
    				        
    				        // With the client dropped, a following backupDataTask takes its
    				        // null-client branch and broadcasts result 5.
    				        mGoogle.mClient = null;
    					}
    				}
    			});
    			
		    } catch(IllegalStateException ie) {
		        DataLogger.info(TAG+"[disconnect] IllegalStateException :" + ie.getMessage());
		        mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
		        
		        Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
    			intent.putExtra("google_fit_result", 5);
    			mContext.sendBroadcast(intent);
    			
    			Preference.putBoolean(mContext, "google_fit_connected", false);
		        
		        mGoogle.mClient = null;
		        
		    } catch (Exception e) {
		        DataLogger.info(TAG+"[disconnect] Exception :" + e.getMessage());
		    }
		    ret = 1;
		}
		return ret;
	}
	
	/**
	 * Starts linking to Google Fit. With isSuggestion 2 it hands the sign-in to
	 * GoogleFitConnectActivity, started from the given service, and returns 1. Any other value
	 * connects directly through connectBySystem and returns its 1 or -1. The network and
	 * busy-status checks mirror those in disconnect.
	 */
	public int connect(Service service, int isSuggestion) {
	    
		if(!SyncUtils.isNetworkAvailable(mContext)) {
			DataLogger.info(TAG+"[connect] NETWORK NOT AVAILABLE");
			return Constant.ERROR_NETWORK_UNAVAILABLE;
		}
		
		GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
		if(mGoogle.mClientStatus != GoogleApiClientManager.CLIENT_STATUS_NORMAL) {
			if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_CONNECTING) {
				DataLogger.debug(TAG + "[connect] ERROR_GOOGLE_FIT_CONNECTING");
				return Constant.ERROR_GOOGLE_FIT_CONNECTING;		
			} else if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_DISCONNECTING) {
				DataLogger.debug(TAG + "[connect] ERROR_GOOGLE_FIT_DISCONNECTING");
				return Constant.ERROR_GOOGLE_FIT_DISCONNECTING;		
			} else if(mGoogle.mClientStatus == GoogleApiClientManager.CLIENT_STATUS_BACK_UP) {
			    DataLogger.debug(TAG + "[connect] ERROR_GOOGLE_FIT_DISCONNECTING");
				return Constant.ERROR_GOOGLE_FIT_BACK_UP_PROGRESSING;	
				
			}
		}
		// Set before either path, so a second connect, a disconnect or a backupDataTask started
		// meanwhile is turned away by its own status check.
		mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_CONNECTING;
		
		
		int ret = 1;
		if(isSuggestion == 2) {
    		GoogleFitConnectActivity.startForService(service, GoogleFitConnectActivity.class, isSuggestion);
		} else {
		    ret = connectBySystem();
		}   
		return ret;
	}
	
	/**
	 * Queues backupDataTask and returns 1 straight away; whether the backup was skipped, failed or
	 * succeeded shows only in the log and in google_fit_backup broadcasts.
	 */
	public int backup() {
	    new backupDataTask().execute();
		return 1;
	}
	
	/**
	 * Stores the requested kind in mType and starts getDataTask, which reads mType when its
	 * background work runs; it returns 1 without waiting, and the data read only reaches the log.
	 */
	public int get(int type) {
	    mType = type;
	    
	    new getDataTask().execute();
	    return 1;
	}
	
	/**
	 * A result that holds neither buckets nor data sets logs nothing at all.
	 */
	private void printData(DataReadResult dataReadResult) {
		// If the DataReadRequest object specified aggregated data, dataReadResult will be returned
		// as buckets containing DataSets, instead of just DataSets.
		if (dataReadResult.getBuckets().size() > 0) {
			DataLogger.info(TAG+"Number of returned buckets of DataSets is: "
					+ dataReadResult.getBuckets().size());
			for (Bucket bucket : dataReadResult.getBuckets()) {
				List<DataSet> dataSets = bucket.getDataSets();
				for (DataSet dataSet : dataSets) {
					dumpDataSet(dataSet);
				}
			}
		} else if (dataReadResult.getDataSets().size() > 0) {
			DataLogger.info(TAG+"Number of returned DataSets is: "
					+ dataReadResult.getDataSets().size());
			for (DataSet dataSet : dataReadResult.getDataSets()) {
				dumpDataSet(dataSet);
			}
		}
	}
	
	/**
	 * Logs one summary line for the data set, then one line per data point with its type, start
	 * and end in milliseconds, and every field value. Activity fields are printed through
	 * asActivity, and all other fields through the value's default text.
	 */
	private void dumpDataSet(DataSet dataSet) {
	    
	    DataLogger.info(TAG+"[DataSet] Data type: "+dataSet.getDataType().getName()+", DataSource:"+dataSet.getDataSource().getStreamName()+", No: "+dataSet.getDataPoints().size());
	    int i = 0;
		for (DataPoint dp : dataSet.getDataPoints()) {
		    i++;
		    
		    String str = "[Data point]:"+i;
		    
		    String type = ""+dp.getDataType().getName();
		    long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
		    long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
		    
		    str = str + ", Type: "+type+", ST: "+startTime+", End :"+endTime;
		    
		    for(Field field : dp.getDataType().getFields()) {
		        if(field.getName().equals("activity")) {
		            str = str + ", "+field.getName()+": "+dp.getValue(field).asActivity();
		        } else {
		            str = str + ", "+field.getName()+": "+dp.getValue(field);
		        }
		    }
		    
		    DataLogger.debug(TAG+str);

		    // Sleeps 1 ms at points 1, 101, 201 and so on, because i % 100 == 1 there; a set of
		    // 250 points pauses three times.
		    try {
                if(i % 100 == 1) {
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		    
		}
	}
	
	/**
	 * Reads every stored point of one data kind for one source ID, from 1 ms after the epoch up to
	 * now, and logs it through printData. Each await blocks for up to one minute, so this must run
	 * on a worker thread, as it does from getDataTask. With no connected client it returns before
	 * making any request.
	 */
	private void getData(int data, int sensorID) {
        GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
        long ts = System.currentTimeMillis();
        
        DataLogger.info(TAG+" ========================  GET data:"+data+", sensorID:"+sensorID+"=======================");
        if (mGoogle.mClient == null || !mGoogle.mClient.isConnected()) {
            DataLogger.info(TAG+"[getData] ApiClient is null or not connected");
            return;
        }
        
        // Value 6 takes the custom-type path: the type must first be fetched by name from
        // ConfigApi before a data source for it can be built. All other values get their source
        // straight from GoogleFitUtil.getDataSource.
        if(data == 6) {
            //Get Stress data
            PendingResult<DataTypeResult> pendingResult =  
                    Fitness.ConfigApi.readDataType(mGoogle.mClient, CommonConstant.GOOGLE_FIT_STRESS_DATA_TYPE_NAME);
            
            // Uses the same name under which buildFitnessClient registers the stress type in
            // onConnected.
            DataTypeResult dataTypeResult = pendingResult.await(1, TimeUnit.MINUTES);
            DataType stressType = dataTypeResult.getDataType();
            // When no type came back, the status is logged and nothing is read.
            if (stressType == null) {
                DataLogger.info(TAG+"[getData] Stress data type is null : "+dataTypeResult.getStatus());
                return;
            }
            DataSource mStressDataSource = GoogleFitUtil.getCustomDataSource(stressType, sensorID, mContext);
            // The range starts at 1 ms, so in effect it covers the whole history up to ts.
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .read(mStressDataSource)
                    .setTimeRange(1L, ts, TimeUnit.MILLISECONDS)
                    .build();
            DataReadResult dataReadResult = Fitness.HistoryApi.readData(mGoogle.mClient, readRequest).await(1, TimeUnit.MINUTES);
            printData(dataReadResult);
            
        } else {
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .read(GoogleFitUtil.getDataSource(data, sensorID, mContext))
                    .setTimeRange(1L, ts, TimeUnit.MILLISECONDS)
                    .build();
            DataReadResult dataReadResult = Fitness.HistoryApi.readData(mGoogle.mClient, readRequest).await(1, TimeUnit.MINUTES);
            printData(dataReadResult);
        }
    }
	
	/**
	 * Queues delDataTask and returns 1 at once; the delete result is only logged.
	 */
	public int delete() {
	    new delDataTask().execute();
	    return 1;
	}
	
	/**
	 * Stores the period in the static CommonConstant field, which every reader in the process
	 * shares, then stops and restarts the backup alarm. Nothing here persists the value, and the
	 * method always returns 0.
	 */
	public int setGoogleFitBackupPeriod(int period) {
	    CommonConstant.GOOGLE_FIT_BACKUP_PERIOD = period;
	    DataLogger.debug(TAG+"[setGoogleFitBackupPeriod] : "+CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);
	    
	    // stop alarm and restart it
	    GoogleFitAlarm.stopGoogleFitAlarm(mContext);
        GoogleFitAlarm.startGoogleFitAlarm(mContext);
	    
	    return 0;
	}
	
	/**
	 * Reads the same static field that setGoogleFitBackupPeriod writes.
	 */
	public int getGoogleFitBackupPeriod() {
	    DataLogger.debug(TAG+"[getGoogleFitBackupPeriod] : "+CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);
	    return CommonConstant.GOOGLE_FIT_BACKUP_PERIOD;
	}
	
	/**
	 * Connects without the helper activity: it checks Google Play services, builds a new client
	 * with buildFitnessClient and calls connect, which returns at once. Success or failure arrives
	 * later in the callbacks wired by that builder. It returns 1 when connect was called, and -1
	 * when Play services are unavailable or no client was built.
	 */
	private int connectBySystem() {
	    int ret = -1;
        GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
        
        int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (availability == ConnectionResult.SUCCESS ) {
            DataLogger.info(TAG+"[connectBySystem]  isGooglePlayServicesAvailable : TRUE");
            mGoogle = GoogleApiClientManager.getInstance();
            // Overwrites mClient with a freshly built client every time, whatever was stored
            // before.
            buildFitnessClient();
            
            if(mGoogle.mClient != null) {
                DataLogger.info(TAG+"[connectBySystem]  try to connect...");
                mGoogle.mClient.connect();
                ret = 1;
            } else {
                DataLogger.info(TAG+"[connectBySystem]  mGoogle.mClient is null! Fail to connect");
            }
            
        } else {

            DataLogger.error(TAG + "[connectBySystem] isGooglePlayServicesAvailable : FALSE");
        }
        return ret;
	} 
	 
	/**
	 * Builds the shared API client with the History and Config APIs and write scopes for location,
	 * activity and body data. Its callbacks report through google_fit_connect broadcasts: result 0
	 * after onConnected, and 2 on suspension or failure. It only builds the client;
	 * connectBySystem calls connect.
	 */
	private void buildFitnessClient() {
	    DataLogger.info(TAG+"[buildFitnessClient]");
        GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
	    mGoogle.mClient = new GoogleApiClient.Builder(mContext)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                DataLogger.info(TAG+"[onConnected] Connected!!!");
                                
                                GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
                                // Two custom types are registered on each connection, one backup
                                // type with int DataType and float BackupTS fields and the stress
                                // type with four int fields; both create requests are asynchronous
                                // and their results are only logged.
                                if(mGoogle.mClient.isConnected()) {
                                    DataTypeCreateRequest request =
                                            new DataTypeCreateRequest.Builder()
                                            .setName("com.lge.bioitplatform.sdservice.service.googlefit_backup")
                                            .addField("DataType", Field.FORMAT_INT32)
                                            .addField("BackupTS", Field.FORMAT_FLOAT)
                                            .build();
                                    
                                    PendingResult<DataTypeResult> pendingResult = 
                                            Fitness.ConfigApi.createCustomDataType(mGoogle.mClient, request);
                                    
                                    pendingResult.setResultCallback(new ResultCallback<DataTypeResult>() {
                                        @Override
                                        public void onResult(DataTypeResult result) {
                                            DataLogger.info(TAG +"[onResult] result : "+result.toString());
                                            DataType customType = result.getDataType();
                                            DataLogger.info(TAG +"[onResult] customType : "+(customType != null ? customType.getName() : null));
                                        }
                                    });
                                    
                                    DataTypeCreateRequest request_stress =
                                            new DataTypeCreateRequest.Builder()
                                            .setName(CommonConstant.GOOGLE_FIT_STRESS_DATA_TYPE_NAME)
                                            .addField("StressIndex", Field.FORMAT_INT32)
                                            .addField("MinHR", Field.FORMAT_INT32)
                                            .addField("MaxHR", Field.FORMAT_INT32)
                                            .addField("AvgHR", Field.FORMAT_INT32)
                                            .build();
                                    
                                    PendingResult<DataTypeResult> pendingResult_stress = 
                                            Fitness.ConfigApi.createCustomDataType(mGoogle.mClient, request_stress);
                                    
                                    pendingResult_stress.setResultCallback(new ResultCallback<DataTypeResult>() {
                                        @Override
                                        public void onResult(DataTypeResult result) {
                                            DataLogger.info(TAG +"[onResult] result : "+result.toString());
                                            DataType customType = result.getDataType();
                                            DataLogger.info(TAG +"[onResult] customType : "+(customType != null ? customType.getName() : null));
                                        }
                                    });
                                    
                                    // Sent right after the two create requests are queued, without
                                    // waiting for their callbacks, so receivers can hear of the
                                    // connection before either type exists.
                                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
                                    intent.putExtra("google_fit_result", 0);
                                    mContext.sendBroadcast(intent);
                                    
                                }
                            }

                            @Override
                            public void onConnectionSuspended(int cause) {
                                // Only the two listed causes broadcast result 2; any other cause
                                // is neither logged nor reported.
                                if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    DataLogger.info(TAG + "[onConnectionSuspended] Connection lost.  Cause: Network Lost.");
                                    
                                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
                                    intent.putExtra("google_fit_result", 2);
                                    mContext.sendBroadcast(intent);
                                    
                                } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    DataLogger.info(TAG + "[onConnectionSuspended] Connection lost.  Reason: Service Disconnected");
                                    
                                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
                                    intent.putExtra("google_fit_result", 2);
                                    mContext.sendBroadcast(intent);
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                // Only logs and broadcasts result 2; the ConnectionResult is not
                                // used to start any resolution here.
                                DataLogger.info(TAG + "[onConnectionFailed] Connection failed. Cause: " + result.toString());
        
                                DataLogger.info(GoogleFitManager.TAG + "[onConnectionFailed] connect request by system. Exit!");
                                Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
                                intent.putExtra("google_fit_result", 2);
                                mContext.sendBroadcast(intent);
                            }
                        }
                )
                .build();
    }
	
	/**
	 * Deletes every data type in the range 1 ms to now, blocking with no time-out, then calls
	 * setLastBackupTimestamp with 0 for ten type and ID pairs. The reset runs whether or not the
	 * delete succeeded.
	 */
	private class delDataTask extends AsyncTask<Void, Void, Void> {
	    @Override
        protected Void doInBackground(Void... params) {
	        GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
	        long ts = System.currentTimeMillis();
            
	        DataLogger.debug(TAG+"[[[[[  delDataTask   ]]]]]]]]]");
            
            DataDeleteRequest delRequest = new DataDeleteRequest.Builder()
                .deleteAllData().setTimeInterval(1L, ts, TimeUnit.MILLISECONDS).build();
            com.google.android.gms.common.api.Status delStatus = Fitness.HistoryApi.deleteData(mGoogle.mClient, delRequest).await();
            if (!delStatus.isSuccess()) {
                DataLogger.debug(TAG + " Delete Error :" + delStatus.getStatusMessage());
            } else {
                DataLogger.debug(TAG + " Delete OK");
            }
            
            // Step and location are reset for IDs 11401, 11403 and 10103, heart rate only for
            // 11401 and 11403, and height and weight for the single ID 0; calorie, distance,
            // pattern and stress are not reset here.
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_STEP, 0, 11401, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_STEP, 0, 11403, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_STEP, 0, 10103, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 0, 11401, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 0, 11403, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 0, 11401, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 0, 11403, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 0, 10103, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_HEIGHT, 0, 0, mContext);
            GoogleFitUtil.setLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_WEIGHT, 0, 0, mContext);
            return null;
        }
	}
	
	/**
	 * Maps mType to a sequence of getData calls, each of whose awaits can block up to a minute.
	 * Values 1 to 7 read one kind over three IDs (two for stress), with heart rate using 11402
	 * where the others use 10103. Values 8 and 9 read height and weight with ID 0. Value 0 runs
	 * all of them in that order, 22 reads in total.
	 */
	private class getDataTask extends AsyncTask<Void, Void, Void> {
	    @Override
        protected Void doInBackground(Void... params) {
	        DataLogger.info(TAG+" [[[[[  getDataTask mType:+"+mType+"  ]]]]]]]]]");
            
	        if(mType == 1) {
	            getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 11401);
	            getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 11403);
	            getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 10103);
	        } else if(mType == 2) {
                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 11401); 
                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 10103);
            } else if(mType == 3) {
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 11401); 
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 10103);
            } else if(mType == 4) {
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 10103);
            } else if(mType == 5) {
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11402);
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11403);
            } else if(mType == 6) {
                getData(CommonConstant.GOOGLE_FIT_DATA_STRESS, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_STRESS, 11403);
            } else if(mType == 7) {
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 10103);
            } else if(mType == 8) {
                getData(CommonConstant.GOOGLE_FIT_DATA_HEIGHT, 0);
            } else if(mType == 9) {
                getData(CommonConstant.GOOGLE_FIT_DATA_WEIGHT, 0);
            } else if(mType == 0) {
                getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_STEP, 10103);

                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_CALORIE, 10103);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_DISTANCE, 10103);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_PATTERN, 10103);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11402);
                getData(CommonConstant.GOOGLE_FIT_DATA_HEARTRATE, 11403);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_STRESS, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_STRESS, 11403);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 11401);
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 11403);
                getData(CommonConstant.GOOGLE_FIT_DATA_LOCATION, 10103);
                
                getData(CommonConstant.GOOGLE_FIT_DATA_HEIGHT, 0);
                getData(CommonConstant.GOOGLE_FIT_DATA_WEIGHT, 0);
            }
            return null;
        }
	}
	
	/**
	 * Uploads local records to Google Fit. It is skipped while connect, disconnect or another
	 * backup holds the shared status. With no client, or a client that is not connected, it
	 * broadcasts result 5 and frees the status. Otherwise it runs the five transfer objects, each
	 * built from the database and the context.
	 */
	private class backupDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            GoogleApiClientManager mGoogle = GoogleApiClientManager.getInstance();
            
            // if connecting or disconnecting or backup,skip this backup!
            if(mGoogle.mClientStatus != GoogleApiClientManager.CLIENT_STATUS_NORMAL) {
                DataLogger.debug(TAG+"[backupDataTask] mClientStatus is not NORMAL Skip this backup -----------------");
            } else {
                // Claimed before the client checks, so connect and disconnect return the
                // back-up-in-progress code while this runs; the null, not-connected, finished and
                // failed outcomes below each reset it to NORMAL.
                mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_BACK_UP;
                
                if (mGoogle.mClient == null) {
                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
                    intent.putExtra("google_fit_result", 5);
                    mContext.sendBroadcast(intent);
                    
                    DataLogger.debug(TAG+"[backupDataTask] ApiClient is Null! Google Fit Backup Finished! -----------------");
                    mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                    
                } else if(!mGoogle.mClient.isConnected()) {
                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
                    intent.putExtra("google_fit_result", 5);
                    mContext.sendBroadcast(intent);
                    
                    DataLogger.debug(TAG+"[backupDataTask] ApiClient is not connected! Google Fit Backup Finished! -----------------");
                    mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                    
                } else {
                    
                    DataLogger.debug(TAG+"[backupDataTask] Start Activity Backup -------------------------------");
                    GoogleActivityTransfer mActivityTransfer = new GoogleActivityTransfer(mDB,mContext);
                    int ret = mActivityTransfer.sendActivityDataIfNecessary();

                    // The transfers form a chain. Each one starts only if the one before it
                    // returned a value of 0 or more, in the order activity, heart rate, body,
                    // track, stress. The success broadcast happens only when all five pass, while
                    // the reset to 0 happens either way.
                    if(ret >= 0) {
                        DataLogger.debug(TAG+"[backupDataTask] Start HR Backup -------------------------------");
                        GoogleHeartRateTransfer mHeartRateTransfer = new GoogleHeartRateTransfer(mDB, mContext);
                        ret = mHeartRateTransfer.sendHeartRateDataIfNecessary();
                        
                        if(ret >= 0) {
                            DataLogger.debug(TAG+"[backupDataTask] Start Body Backup -------------------------------");
                            GoogleBodyTransfer mBodyTransfer = new GoogleBodyTransfer(mDB, mContext);
                            ret = mBodyTransfer.sendBodyDataIfNecessary();
                                    
                            if(ret >= 0) {
                                DataLogger.debug(TAG+"[backupDataTask] Start Track Backup -------------------------------");
                                GoogleTrackTransfer mTrackTransfer = new GoogleTrackTransfer(mDB,mContext);
                                ret = mTrackTransfer.sendTrackDataIfNecessary();
                                
                                if(ret >= 0) {
                                    DataLogger.debug(TAG+"[backupDataTask] Start Stress Backup -------------------------------");
                                    GoogleStressTransfer mStressTransfer = new GoogleStressTransfer(mDB,mContext);
                                    ret = mStressTransfer.sendStressDataIfNecessary();
                                    
                                    if(ret >= 0) {
                                        Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
                                        intent.putExtra("google_fit_result", 0);
                                        mContext.sendBroadcast(intent);
                                        
                                        mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                                        
                                        DataLogger.debug(TAG+"[backupDataTask] Google Fit Backup Finished! -------------------------------");
                                    }
                                }
                            }
                        }
                    }
                    // The logged ret is the value from whichever transfer stopped the chain; for
                    // example, -1 from the body transfer means track and stress never ran.
                    if(ret < 0) {
                        DataLogger.debug(TAG+"[backupDataTask] Google Fit Backup Failed! ret : "+ret);
                        mGoogle.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                    }
                }
            }
            return null;
        }

    }
}
