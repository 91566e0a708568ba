/*
 * Handles activity-recognition results from Google Play Services, turning each update into an app
 * pattern type (0, 2, 3 or 4) and recording it only when it passes a chain of filters.
 * onHandleIntent reads the most probable activity, refines ON_FOOT into walking or running,
 * converts the type, and applies the bike alternation and confidence gates. It then compares the
 * result with the pattern type stored in ActivitySensorPreferenceUtils. A changed activity must
 * pass the priority check before createPatternData is called, while an unchanged bike activity
 * only extends the bike data. Bike sessions are tracked through the stored bike timestamp, where 0
 * means no session is open.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;
import java.util.List;

public class ActivityRecognitionIntentService extends IntentService {
	private static final String TAG = ActivityRecognitionIntentService.class.getSimpleName() + "::";
	private Context mContext;

  /**
   * Ordinals rank activities for isHighPriorityOfActivity: a lower ordinal means a higher
   * priority, so bike (0) outranks run (1), walk (2) and idle (4).
   */
  private enum Priority {
      ACTIVITY_BIKE,
      ACTIVITY_RUN,
      ACTIVITY_WALK,
      ACTIVITY_ON_FOOT,
      ACTIVITY_IDLE
  }

  /**
   * Maps converted pattern types to Priority ordinals; ON_FOOT's ordinal is never used as a value,
   * and SparseIntArray.get returns 0 for an absent key.
   */
  private static final SparseIntArray MAPPING_PRIORITY = new SparseIntArray();

  public ActivityRecognitionIntentService() {
    super("ActivityRecognitionIntentService");
  }

  // keys are the converted pattern types (see convertActivityType)
  static {
      MAPPING_PRIORITY.put(4,
              Priority.ACTIVITY_BIKE.ordinal());
      MAPPING_PRIORITY.put(3,
              Priority.ACTIVITY_RUN.ordinal());
      MAPPING_PRIORITY.put(2,
              Priority.ACTIVITY_WALK.ordinal());
      MAPPING_PRIORITY.put(0,
              Priority.ACTIVITY_IDLE.ordinal());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
      // Must be assigned before the helpers below run, because isHighPriorityOfActivity reads
      // mContext.
      mContext = getBaseContext();
      SysFileManager mSysFileManager = SysFileManager.getInstance();

      // Updates that arrive after stop() cleared the running flag are dropped here.
      if (!ActivitySensorPreferenceUtils.isRunningRecognizer(this)) {
          return;
      } else {
          if (ActivityRecognitionResult.hasResult(intent)) {
              ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);

              if (result != null) {
                  // Wall-clock time of handling, used both as the pattern timestamp and in the
                  // bike period arithmetic.
                  long Timestamp = Calendar.getInstance().getTimeInMillis();
                  int mostProbableActivityType = 0;
                  int confidence = 0;

                  // Get the most probable activity from the list of activities in the update
                  DetectedActivity mostProbableActivity = result.getMostProbableActivity();

                  mostProbableActivityType = mostProbableActivity.getType();
                  confidence = mostProbableActivity.getConfidence();

                  if (Config.ACTIVITY_TEST_MODE) {
                      // for debug
                      String data = "[DETECTED PATTERN] "
                              + CalendarUtils.convertTimestampToString(Timestamp)
                              + ", mostProbableActivityType: " + mostProbableActivityType
                              + ", confidence: " + confidence;
                      mSysFileManager.writeToBackupFile(data, SysFileManager.ACTIVITY_FILEPATH);

                      // for debug
                      List<DetectedActivity> probableActivities = result.getProbableActivities();
                      for (DetectedActivity activity : probableActivities) {
                          data = "  [PROBABLE PATTERN] " + activity.getType()
                                  + ", confidence: " + activity.getConfidence();
                          mSysFileManager.writeToBackupFile(data, SysFileManager.ACTIVITY_FILEPATH);
                      }
                  }

                  // ON_FOOT is refined to walking or running from the next probable activities
                  if (mostProbableActivityType == DetectedActivity.ON_FOOT) {
                      List<DetectedActivity> patterns = result.getProbableActivities();
                      // Only indices 1 and 2 are examined, or fewer if the list is shorter; the
                      // first WALKING or RUNNING entry replaces ON_FOOT's type and confidence, and
                      // if none is found the type stays ON_FOOT, which convertActivityType turns
                      // into 0.
                      int limit = 0;

                      if (patterns.size() >= 3) {
                          limit = 3;
                      } else {
                          limit = patterns.size();
                      }

                      for (int i = 1; i < limit; i++) {
                          if (patterns.get(i).getType() == DetectedActivity.WALKING
                                  || patterns.get(i).getType() == DetectedActivity.RUNNING) {
                              // A match at index 2 is accepted only when the ON_FOOT confidence is
                              // at least 25; for example ON_FOOT at 20, then STILL, then WALKING
                              // ends handling with nothing recorded.
                              if (i >= 2 && confidence < 25) {
                                  return;
                              }
                              mostProbableActivityType = patterns.get(i).getType();
                              confidence = patterns.get(i).getConfidence();
                              break;
                          }
                      }
                  }

                  if (Config.ACTIVITY_TEST_MODE) {
                      // for debug
                      Intent act = new Intent("com.lge.lifetracker.action.all_detected_activity");
                      act.putExtra("patternType", mostProbableActivityType);
                      act.putExtra("confidence", confidence);
                      getApplicationContext().sendBroadcast(act);
                  }

                  // From here on the value is an app pattern type, not a Play Services constant.
                  mostProbableActivityType = convertActivityType(mostProbableActivityType);

                  // check whether this activity can be recognized or not
                  if (!isRecognitionActivity(mostProbableActivityType)) {
                      // Reached only for the converted values -1 (UNKNOWN) and 9 (TILTING); every
                      // other Play Services type became 0, 2, 3 or 4.
                      DataLogger.debug(TAG
                              + "[onHandleIntent] can't recognize this activity ("
                              + mostProbableActivityType + ")");
                      return;
                  }

            	// bike (converted type 4)
            	if (mostProbableActivityType == 4) {
            	    // Bike updates are processed on alternate bike detections: the first sets the
            	    // flag and returns, and the next clears it and continues. Non-bike updates
            	    // leave the flag alone, so bike, walk, bike still counts as a pair.
            	    if (!ActivitySensorPreferenceUtils.isFirstBike(mContext)) {
            	        ActivitySensorPreferenceUtils.setFirstBike(mContext, true);
            	        return;
            	    }
            	    ActivitySensorPreferenceUtils.setFirstBike(mContext, false);

            	    if (Config.ACTIVITY_TEST_MODE) {
            	        // for debug
            	        String data = "[BIKE] threshold: "
            	                + Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD + ", confidence: "
            	                + confidence;
            	        mSysFileManager.writeToBackupFile(data, SysFileManager.ACTIVITY_FILEPATH);
            	    }

            		// ignore bike detections below the confidence threshold
            		if (confidence < Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD) {
            			return;
            		}
            	}

            	// For the same type as the stored one nothing new is created; for bike, the time
            	// since the stored bike timestamp is reported and the timestamp moves to now. For
            	// example, a stored 1000 and a now of 61000 report a period of 60000 and store
            	// 61000.
            	if (!activityChanged(mContext, mostProbableActivityType)) {
            		if (mostProbableActivityType == 4) {
            			long bikeTimestamp = ActivitySensorPreferenceUtils
            					.getBikeTimestamp(mContext);
							long period = Timestamp - bikeTimestamp;

							AndroidSensorProviderUtils.updateBikeData(mContext,
									bikeTimestamp, period);

							ActivitySensorPreferenceUtils.setBikeTimestamp(mContext,
									Timestamp);
            		}
            	} else {
            		// compare with priority of previous activity.
            		if (!isHighPriorityOfActivity(mostProbableActivityType) && confidence < 65) {
                        // Reached when the new type ranks below the previous one and confidence is
                        // under 65. For example, bike (ordinal 0) to idle (ordinal 4) at 50 is
                        // dropped, while walk to bike passes at any confidence.
                        DataLogger
                                .debug(TAG
                                        + "[onHandleIntent] the priority is lower than previous or the confidence is poor");
            			return;
            		}

            		// Leaving bike closes the session: the final span since the bike timestamp is
            		// reported, and the timestamp is reset to 0.
            		if (ActivitySensorPreferenceUtils.getDetectedPatternType(mContext) == 4 &&
            				mostProbableActivityType != 4) {
							long bikeTimestamp = ActivitySensorPreferenceUtils
									.getBikeTimestamp(mContext);
							long period = Timestamp - bikeTimestamp;

							AndroidSensorProviderUtils.updateBikeData(mContext,
									bikeTimestamp, period);

							ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);
            		}

            		// update pattern data
            		AndroidSensorProviderUtils.createPatternData(mContext, Timestamp,
            				mostProbableActivityType, confidence);

            		if (mostProbableActivityType == 4) {
            			if (Config.ACTIVITY_TEST_MODE) {
            				String data = "[BIKE INSERT] "
            						+ CalendarUtils.convertTimestampToString(Timestamp)
            						+ ", activityType: " + mostProbableActivityType
            						+ ", confidence: " + confidence;
            				mSysFileManager.writeToBackupFile(data,
            						SysFileManager.ACTIVITY_FILEPATH);
            			}

            			// Only a zero timestamp starts a new session, so a session that is already
            			// open keeps its start time.
            			if (ActivitySensorPreferenceUtils.getBikeTimestamp(mContext) == 0) {
            				ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, Timestamp);
            			}
            		}
            	}
              }
          }
      }
  }

  // true when the current activity's priority is at least that of the previous one
  private boolean isHighPriorityOfActivity(int mostProbable) {
      // Returns true when the stored type's ordinal is greater than or equal to the new type's,
      // meaning the new activity ranks the same as or higher than the previous one.
      int prevActivity =  ActivitySensorPreferenceUtils.getDetectedPatternType(mContext);
      return MAPPING_PRIORITY.get(prevActivity) >= MAPPING_PRIORITY.get(mostProbable);
  }

  /**
   * Accepts only the converted types idle 0, walk 2, run 3 and bike 4.
   */
  private boolean isRecognitionActivity(int activityType) {
      switch (activityType) {
          case 0:
          case 2:
          case 3:
          case 4:
              return true;
          default:
              return false;
      }
  }

  // maps Play Services activity types to the app's pattern types
  private int convertActivityType(int activityType) {
      // Defaults to 0, so ON_FOOT, STILL, IN_VEHICLE and any other unlisted type become 0, the
      // idle pattern.
      int result = 0;

      switch (activityType) {
		case DetectedActivity.ON_BICYCLE:
			result = 4;
			break;
		case DetectedActivity.UNKNOWN:
			result = -1;
			break;
		case DetectedActivity.WALKING:
			result = 2;
			break;
		case DetectedActivity.RUNNING:
			result = 3;
			break;
		case DetectedActivity.TILTING:
			result = 9;
			break;
		default:
			break;
		}

      return result;
  }

  /**
   * Compares with the pattern type stored in preferences (default 0), not with the previous
   * intent's result.
   */
  public boolean activityChanged(Context context, int activityType) {
      int saved = ActivitySensorPreferenceUtils.getDetectedPatternType(context);
      return saved == activityType ? false : true;
  }
}
