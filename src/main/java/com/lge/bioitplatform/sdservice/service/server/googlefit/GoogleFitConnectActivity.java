/*
 * Connects the app to Google Fit through a short-lived activity that a service launches with a
 * start type. It reports the outcome as a broadcast on the google_fit_connect action with an int
 * google_fit_result, then finishes. onCreate checks Google Play services and, when they are
 * available, builds the shared client in GoogleApiClientManager; onStart connects it, and the
 * client callbacks decide the result. Start type 2 shows dialogs and runs the OAuth resolution,
 * which returns through onActivityResult; start type 1 broadcasts and exits instead.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class GoogleFitConnectActivity extends Activity {
	private static final String TAG = GoogleFitConnectActivity.class.getSimpleName() + "::";
	private static final String T = GoogleFitConnectActivity.class.getSimpleName() + "::";
    private final static String mGoogleFitAPIScopes = "oauth2: https://www.googleapis.com/auth/fitness.activity.write https://www.googleapis.com/auth/fitness.body.write https://www.googleapis.com/auth/fitness.location.write";
    /**
     * Request code for startResolutionForResult; onActivityResult acts only on this code, so the
     * Play services error dialog launched with code 0 comes back unhandled.
     */
    private static final int REQUEST_OAUTH = 1;
	/**
	 * Intent extra key for the start type; onCreate reads it with default 0, which matches neither
	 * 1 nor 2 in the branches.
	 */
	private static final String START_TYPE = "start_type";
	private static final String AUTH_PENDING = "auth_state_pending";

	private String mEmail;
	/**
	 * True from the moment a resolution is launched until onActivityResult sees REQUEST_OAUTH;
	 * while it is true, onConnectionFailed does not launch another.
	 */
	private boolean authInProgress = false;
	/**
	 * Start type from the launching intent: 2 allows dialogs and the OAuth flow, while 1 makes the
	 * recoverable-failure paths broadcast and exit instead of asking the user.
	 */
	private int mType = 0;
	
	private GoogleApiClientManager mGoogle = null;
	private GoogleFitManager mGoogleFitManager = null;
    
	/**
	 * The Play services check has three outcomes: when services are available it builds the client
	 * for onStart; a user-recoverable error shows the dialog for type 2 or broadcasts 2 for type
	 * 1; any other error broadcasts 3. Example: type 1 with a recoverable code sends 2 and
	 * finishes, leaving mGoogle null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mType = getIntent().getIntExtra(START_TYPE, 0);
		
		
		DataLogger.info(TAG + "[onCreate] start_type:" + mType);
		DataLogger.info(TAG + "[onCreate]  authInProgress : " + authInProgress);
		
		// Restores the pending flag after recreation, so a resolution launched before the activity
		// was rebuilt is not launched again.
		if(savedInstanceState != null){
			authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
			DataLogger.info(TAG + "[onCreate]  authInProgress getBoolean : " + authInProgress);
		}
		
		// Check Google Play services availability
		int resCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if( resCode == ConnectionResult.SUCCESS){
			DataLogger.info(TAG + "[onCreate]  isGooglePlayServicesAvailable : TRUE");
			mGoogle = GoogleApiClientManager.getInstance();
			// Only this branch sets mGoogle and builds the client; onStart connects only when it is
			// set, and onActivityResult is reached only through this client.
			buildFitnessClient();
		} else if(GooglePlayServicesUtil.isUserRecoverableError(resCode)){
			DataLogger.info(TAG + "[onCreate] UserRecoverableError : " + resCode);
			// Requested by the user: display the error dialog.
			if(mType == 2){
				DataLogger.info(TAG + "[onCreate] Show Dialog");
				// The dialog uses request code 0 rather than REQUEST_OAUTH, and this branch does
				// not finish, so the activity stays open behind the dialog.
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resCode, this, 0);
	            DataLogger.info(TAG + "[onCreate] Show Dialog : " + errorDialog);
				errorDialog.show();
			} else if(mType == 1){
				/* error exists */
				Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
				connect.putExtra("google_fit_result", 2);
				sendBroadcast(connect);
				finish();
			    // Passing 0 for both animations closes the activity without a visible transition.
			    overridePendingTransition(0, 0);
			}
		} else {
			DataLogger.error(TAG + "[onCreate] UnrecoverableError : " + resCode);
			/* error exists */
			Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
			connect.putExtra("google_fit_result", 3);
			sendBroadcast(connect);
			finish();
			overridePendingTransition(0, 0);
		}
		
	}


	/**
	 * Connects on every start, including after the OAuth screen returns; when mGoogle is null
	 * nothing is connected and no result is broadcast from here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		DataLogger.info(TAG + "[onStart] Connecting...");
		if (mGoogle != null) {
			mGoogle.mClient.connect();
		}
	}

	/**
	 * Resets the shared static status to NORMAL each time the activity stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		DataLogger.info(TAG + "[onStop] Change mClientStatus to NORMAL");
		mGoogle.mClientStatus =GoogleApiClientManager.CLIENT_STATUS_NORMAL;
	}
	
	/**
	 * Launches the activity from a service with the given start type; FLAG_ACTIVITY_NEW_TASK is
	 * required when starting an activity from a non-activity context, and EXCLUDE_FROM_RECENTS
	 * keeps this screen out of the recent-apps list.
	 */
	public static void startForService(Service mService, Class<? extends GoogleFitConnectActivity> cls, int startType) {
		Intent dialog = new Intent(mService, cls);
		dialog.putExtra(START_TYPE, startType);
		dialog.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mService.startActivity(dialog);
	}

	
	/**
	 * Handles only the OAuth resolution result. RESULT_OK reconnects unless a connection is
	 * already under way or done, which leads back to onConnected; RESULT_CANCELED broadcasts 1 and
	 * finishes; any other code leaves the activity open with no broadcast.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		DataLogger.info(TAG + "[onActivityResult] reqCode = " + reqCode + ", resultCode = " + resultCode);

		if (reqCode == REQUEST_OAUTH) // reqCode = 1
		{
			// Cleared before the result is checked, so a later connection failure can start a new
			// resolution.
			authInProgress = false;
			if (resultCode == RESULT_OK) {
				if (!mGoogle.mClient.isConnecting()
						&& !mGoogle.mClient.isConnected()) {
					mGoogle.mClient.connect();
					
				}
			} else if (resultCode == RESULT_CANCELED) {
				DataLogger.info(TAG + "[onActivityResult] Cancel Permission");
				authInProgress = false;
				Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
				connect.putExtra("google_fit_result", 1);
				sendBroadcast(connect);
				finish();
			    overridePendingTransition(0, 0);
			}
		}
	}


	/**
	 * Saves the pending flag so that onCreate can restore it if the system rebuilds the activity
	 * during the OAuth flow.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(AUTH_PENDING, authInProgress);
		DataLogger.info(TAG + "[onSaveInstanceState]  authInProgress : " + authInProgress);
	}

	
	/**
	 * Replaces the shared client with one for the History and Config APIs, with write scopes for
	 * location, activity and body data. Building does not connect; onStart does. The callbacks
	 * call sendBroadcast and finish on this activity instance.
	 */
	private void buildFitnessClient() {
		DataLogger.info(TAG + "[buildFitnessClient]");
		mGoogle.mClient = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API)
            .addApi(Fitness.CONFIG_API)
	        .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
	        .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
	        .addScope(new Scope(Scopes.FITNESS_BODY_WRITE))
	        .addConnectionCallbacks(
	                new GoogleApiClient.ConnectionCallbacks() {

	                    // Requests the two custom data types asynchronously, then broadcasts 0 and
	                    // finishes without waiting for their callbacks, so a result of 0 means the
	                    // connection succeeded, not that the types were created.
	                    @Override
	                    public void onConnected(Bundle bundle) {
	                    	DataLogger.info(TAG + "[onConnected] Connected!!!");
							/** Create Google Fit Custom Data Type **/
	                    	if(mGoogle.mClient.isConnected()){
								// Backup type with an int32 DataType field and a float BackupTS
								// field.
								DataTypeCreateRequest request1 = new DataTypeCreateRequest.Builder()
                                	.setName("com.lge.bioitplatform.sdservice.service.googlefit_backup")
                                	.addField("DataType", Field.FORMAT_INT32)
                                	.addField("BackupTS", Field.FORMAT_FLOAT)
                                	.build();
	
								// The callback only logs, so a failed creation does not change the
								// broadcast result.
								PendingResult<DataTypeResult> pendingResult1 = Fitness.ConfigApi.createCustomDataType(mGoogle.mClient, request1);
	
								pendingResult1.setResultCallback(new ResultCallback<DataTypeResult>() {
									@Override
									public void onResult(DataTypeResult result) {
										DataLogger.info(TAG + "[onResult] result : " + result.toString() );
										// A failed request returns no data type, so the name is
										// read only when one is present.
										DataType customType = result.getDataType();
										DataLogger.info(TAG + "[onResult] customType : " + (customType != null ? customType.getName() : null) );
									}
								});
	
								// Stress type with four int32 fields: StressIndex, MinHR, MaxHR
								// and AvgHR.
								DataTypeCreateRequest request2 = new DataTypeCreateRequest.Builder()
	                                .setName("com.lge.bioitplatform.sdservice.service.stress")
	                                .addField("StressIndex", Field.FORMAT_INT32)
	                                .addField("MinHR", Field.FORMAT_INT32)
	                                .addField("MaxHR", Field.FORMAT_INT32)
	                                .addField("AvgHR", Field.FORMAT_INT32)
	                                .build();
								
	
								PendingResult<DataTypeResult> pendingResult2 = Fitness.ConfigApi.createCustomDataType(mGoogle.mClient, request2);
								
								pendingResult2.setResultCallback(new ResultCallback<DataTypeResult>() {
									@Override
									public void onResult(DataTypeResult result) {
										DataLogger.info(TAG + "[onResult] result : " + result.toString() );
										DataType customType = result.getDataType();
										DataLogger.info(TAG + "[onResult] customType : " + (customType != null ? customType.getName() : null) );
									}
								});
	                    	}                    	
							// Google Fit Connection Success.
							Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
							connect.putExtra("google_fit_result", 0);
							sendBroadcast(connect);
							finish();
						    overridePendingTransition(0, 0);
	                    }

	                    // Network loss and service disconnection each broadcast 2; any other cause
	                    // broadcasts nothing, but the activity finishes in every case.
	                    @Override
	                    public void onConnectionSuspended(int i) {
	                        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
	                        	DataLogger.info(TAG + "[onConnectionSuspended] Connection lost.  Cause: Network Lost.");
	    						Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
	    						connect.putExtra("google_fit_result", 2);
	    						sendBroadcast(connect);
	                        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
	                        	DataLogger.info(TAG + "[onConnectionSuspended] Connection lost.  Reason: Service Disconnected");
	    						Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
	    						connect.putExtra("google_fit_result", 2);
	    						sendBroadcast(connect);
	                        }
							// Google Fit Connection Fail.
							finish();
						    overridePendingTransition(0, 0);

	                    }
	                }
	        )               
	        .addOnConnectionFailedListener(
	                new GoogleApiClient.OnConnectionFailedListener() {
	                    // Called whenever the API client fails to connect.
	                    @Override
	                    public void onConnectionFailed(ConnectionResult result) {
			    			// Runs in two steps: without a resolution it shows the Play services
			    			// error dialog, broadcasts 2 and finishes; then, by start type, type 2
			    			// launches the resolution, and type 1 broadcasts 2 and exits.
			    			DataLogger.info(TAG + "[onConnectionFailed] Connection failed. Cause: " + result.toString());
			    			DataLogger.info(TAG + "[onConnectionFailed] authInProgress : " + authInProgress);
	                        if (!result.hasResolution()) {
	                            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), GoogleFitConnectActivity.this, 0).show();

								Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
								connect.putExtra("google_fit_result", 2);
								sendBroadcast(connect);

								// Google Fit Connection Fail.
								finish();
							    overridePendingTransition(0, 0);
	                        }
	                        
	                        if(mType == 2){
	                        	// Keeps a repeated failure callback from opening a second
	                        	// resolution while the first is still pending.
	                        	if (!authInProgress) {
		        	                try {
			                			DataLogger.info(TAG + "[onConnectionFailed] Attempting to resolve failed connection");
										// Set before launching, because the resolution result
										// arrives later through onActivityResult with
										// REQUEST_OAUTH.
										authInProgress = true;
				                        result.startResolutionForResult(GoogleFitConnectActivity.this, REQUEST_OAUTH);
		        	                } catch (IntentSender.SendIntentException e) {
		        	                	Log.e(TAG, "Exception while starting resolution activity", e);
		            					Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
		            					// Result 3 marks a resolution intent that could not be
		            					// sent.
		            					connect.putExtra("google_fit_result", 3);
		            					sendBroadcast(connect);
		            					// Google Fit Connection Fail.
		            					finish();
		            				    overridePendingTransition(0, 0);
		            			    }
	                        	}
	                        } else if (mType == 1){
	                			DataLogger.info(TAG + "[onConnectionFailed] connect request by system. Exit!");
								Intent connect = new Intent("com.lge.bioitplatform.action.google_fit_connect");
								connect.putExtra("google_fit_result", 2);
								sendBroadcast(connect);
                            	finish();
        				    	overridePendingTransition(0, 0);
	                        }
	                    }
	                }
	        )
	        .build();		
	}
	
	

}
