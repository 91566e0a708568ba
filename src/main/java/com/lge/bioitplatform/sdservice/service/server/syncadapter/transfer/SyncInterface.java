/*
 * Declares the server sync contract: account initialization, user and contact REST calls, and REST
 * operations grouped by health data type. In this document, MotionCounterTransfer and
 * StressTransfer call sendMotionCounter and sendStress once per batch of at most 200 records. Each
 * passes the service code it chose from the sensor id.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityPatternTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ExerciseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;

public interface SyncInterface {
	// WLGAccount
	public void initialize() throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException;
	public int getAccountType();
	// REST User
	public int createUser();
	public void getUser();
	public int updateUser();
	public void deleteUser();
	// REST Contact
	public void getContacts();
	public void createContacts(ContactList contactList);
	public void updateContacts(ContactList contactList);
	public void deleteContacts(ContactList contactList);
	// REST WorkOut
	public void sendWorkout(WorkoutTO workoutTO);
	// REST Track
	public boolean sendTrack(TrackTOArray dataArray, String serviceCode);
	/**
	 * Each get method declared with throws Exception lets implementations raise any checked
	 * exception, so every caller needs a catch for Exception.
	 */
	public void getTrack() throws Exception;
	public void deleteTrack();
	// REST TrackDetail
	public void sendTrackDetail(TrackDetailTOArray dataArray, String trackStartTime, String serviceCode, long trackID);
	public void getTrackDetailFromServer(long trackID) throws Exception;
	// REST Activity
	public void sendActivity(ActivityTOArray dataArray, String serviceCode);
	public void getActivity() throws Exception;
	public void deleteActivity();
	// REST ActivityPattern
	public void sendActivityPattern(ActivityPatternTOArray dataArray, String serviceCode);
	public void getActivityPattern() throws Exception;
	public void deleteActivityPattern();
	// REST HeartRate
	public void sendHeartRate(HeartRateTOArray dataArray, String serviceCode);
	public void getHeartRate() throws Exception;
	public void deleteHeartRate();
	// REST BloodPressure
	public void sendBloodPressure(BloodPressureTOArray dataArray);
	public void getBloodPressure() throws Exception;
	public void deleteBloodPressure();
	// REST BodyTemperature
	public void sendTemperature(BodyTemperatureTOArray dataArray);
	public void getTemperature() throws Exception;
	public void deleteTemperature();
	// REST Glucose
	public void sendGlucose(GlucoseTOArray dataArray);
	public void getGlucose() throws Exception;
	public void deleteGlucose();
	// REST Exercise
	public void sendExercise(ExerciseTOArray dataArray, String serviceCode);
	public void getExercise() throws Exception;
	public void deleteExercise();
	// REST Stress
	public void sendStress(StressTOArray dataArray, String serviceCode);
	public void getStress() throws Exception;
	public void deleteStress();
	// REST Sleep
	public void sendSleep(SleepTOArray dataArray, String serviceCode);
	public void getSleep() throws Exception;
	public void deleteSleep();
	// REST MotionCounter
	public void sendMotionCounter(MotionCounterTOArray dataArray, String serviceCode);
	public void getMotionCounter() throws Exception;
	public void deleteMotionCounter();
	// REST UserGoal
	public void sendGoal(UserGoalTOArray dataArray);
	public void getGoal() throws Exception;
	public void deleteGoal();
	// REST BodyData
	public void sendBodyData(BodyTO bodyTO);
	public void sendBodyListData(BodyTOArray dataArray);
	public void getBodyData() throws Exception;
	public void deleteBodyData();
	// REST Ranking
	public RankingList getLatestRanking();
	/**
	 * Takes a track batch and an int flag value; the boolean result is the only outcome signal the
	 * caller gets.
	 */
	public boolean updateTrackSyncFlag(TrackTOArray dataArray, int sync_done);
	public void prepareSync();
	// REST ActivityAlarm
	public void sendActivityAlarm(ActivityAlarmTOArray dataArray, int sensorID, String serviceCode);
	public void getActivityAlarm() throws Exception;
	public void deleteActivityAlarm();
}
