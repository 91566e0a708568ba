/*
 * Gives the rest of the app one shared entry point for storing, reading and deleting health and
 * activity records. A single lazily created instance builds one helper per record kind, all with
 * the same Context. Each public method forwards its arguments to the matching helper and returns
 * that helper's result unchanged, so row ids, counts and arrays come straight from the helpers.
 * Bulk and whole-table heart rate calls also pass the heart rate content URI from
 * BPBioDataContract.
 */
package com.lge.bioitplatform.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityAlarmData;
import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.ActivityInfo;
import com.lge.bioitplatform.data.AmData;
import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.data.MotionData;
import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.data.RankingData;
import com.lge.bioitplatform.data.StressBalance;
import com.lge.bioitplatform.data.StressCurrentBalance;
import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.data.TrackingData;
import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.data.UnitAmData;
import com.lge.bioitplatform.data.UserProfile;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.List;

public class Database {
    /**
     * The Context given to the first getInstance call; it is kept for the life of the singleton
     * and no method shown here reads it.
     */
    private Context mContext;
    /**
     * Each helper below is created once in the constructor and never reassigned, so every call for
     * a record kind goes through the same helper object.
     */
    private DB_HeartRate heartRate;
    private DB_Activity activity;
    private DB_Person person;
    private DB_UserProfile userProfile;
    private DB_Amdata amData;
    private DB_UnitAmdata unitamData;
    private DB_stressData stressData;
    private DB_stressBalance stressBalance;
    private DB_stressCurrentBalance stressCurrentBalance;
    private DB_activityInfo activityInfo;
    private DB_motionData motionData;
    private DB_TrackingData trackingData;
    private DB_TrackingLocData trackinglocData;
    private DB_ActivityAlarm activityAlarm;
    private DB_rankingData rankingData;

    /**
     * Null until the first getInstance call succeeds.
     */
    private static Database instance = null;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances
     * with separate helpers. The context is used only on the first call; later calls return the
     * existing instance whatever Context they pass, so the first caller's Context is the one every
     * helper holds.
     */
    public synchronized static Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance. All fifteen helpers are built up front with
     * the same context. If any helper constructor throws, the assignment in getInstance never
     * happens, instance stays null and the next call tries again.
     */
    private Database(Context context) {
        mContext = context;
        heartRate = new DB_HeartRate(context);
        activity = new DB_Activity(context);
        person = new DB_Person(context);
        userProfile = new DB_UserProfile(context);
        amData = new DB_Amdata(context);
        unitamData = new DB_UnitAmdata(context);
        stressData = new DB_stressData(context);
        stressBalance = new DB_stressBalance(context);
        stressCurrentBalance = new DB_stressCurrentBalance(context);
        activityInfo = new DB_activityInfo(context);
        motionData = new DB_motionData(context);
        trackingData = new DB_TrackingData(context);
        trackinglocData = new DB_TrackingLocData(context);
        activityAlarm = new DB_ActivityAlarm(context);
        rankingData = new DB_rankingData(context);
    }

    /**
     * Logs the call under the tag "Database", then returns the id the helper reports for the
     * stored record.
     */
    public long setHeartRate(HeartRateData input) {
        Log.d("Database", "setHeartRate");
        long id;
        id = heartRate.set(input);
        return id;
    }
    /**
     * Inserts every entry of inputList in one bulk call against the heart rate content URI, one
     * ContentValues per row; the helper's return value is passed back as is.
     */
    public long setMultiHeartRate(ContentValues[] inputList) {
        long id;
        id = heartRate.setBulk(BPBioDataContract.HeartRate.CONTENT_URI, inputList);
        return id;
    }
    public HeartRateData getHeartRate(long id) {
        return heartRate.get(id);
    }
    public HeartRateData getLastHeartRate() {
        return heartRate.getLast();
    }
    public HeartRateData[] getAllHeartRate() {
        return heartRate.getAll();
    }
    /**
     * Returns the count of deleted rows as reported by the helper.
     */
    public int deleteHeartRate(long _id) {
        int cnt;
        cnt = heartRate.delete(_id);
        return cnt;
    }
    public int deleteAllHeartRate() {
        int cnt;
        cnt = heartRate.deleteAll(BPBioDataContract.HeartRate.CONTENT_URI);
        return cnt;
    }
    /**
     * Removes the heart rate rows whose ids appear in the list in one bulk call through the
     * content URI, instead of one delete per id.
     */
    public int deleteMultiHeartRateByID(List<Long> heartRateIDList) {
        return heartRate.deleteBulk(BPBioDataContract.HeartRate.CONTENT_URI, heartRateIDList);
    }
    public int updateHeartRate(HeartRateData input) {
        int cnt;
        cnt = heartRate.update(input);
        return cnt;
    }
    // Activity
    public long setActivity(ActivityData input, int sync) {
        return activity.set(input, sync);
    }
    public int updateActivity(ActivityData input) {
        return activity.update(input);
    }
    /**
     * Deletes activity records for one sensor in the start..end range; the overload below passes
     * sync to the helper as well.
     */
    public int deleteActivity(long start, long end, int sensorID) {
        return activity.delete(start, end, sensorID);
    }
    public int deleteActivity(long start, long end, int sensorID, int sync) {
        return activity.delete(start, end, sensorID, sync);
    }
    /**
     * Reads by the same start, end and sensorID triple the deletes use.
     */
    public ActivityData getRecentActivity(long start, long end, int sensorID) {
        return activity.getRecent(start, end, sensorID);
    }
    public ActivityData getActivity(long id) {
        return activity.get(id);
    }
    public ActivityData[] getAllActity() {
        return activity.getAll();
    }
    public int getCalorie() {
        int cnt;
        cnt = activity.getCalorie();
        return cnt;
    }
    public int getDistance() {
        int cnt;
        cnt = activity.getDistance();
        return cnt;
    }
    public int getStepCount() {
        int cnt;
        cnt = activity.getStepCount();
        return cnt;
    }
    public int getActivityPattern() {
        return activity.getActivityPattern();
    }
    // Person
    public long setPersonInfo(Person psn, int sync) {
        return person.set(psn, sync);
    }
    /**
     * The height, weight and target weight updates each pass the person row id and a single new
     * value to the helper.
     */
    public int updatePersonHeight(long _id, float height) {
        return person.updateHeight(_id, height);
    }
    public int updatePersonWeight(long _id, float weight) {
        return person.updateWeight(_id, weight);
    }
    public int updatePersonTargetWeight(long _id, float targetWeight) {
        return person.updateTargetWeight(_id, targetWeight);
    }
    /**
     * Unlike the other person updates this one takes no id, so the helper decides which person
     * data it touches.
     */
    public int updatePersonStartTimestamp(long startTimestamp) {
        return person.updatePersonStartTimestamp(startTimestamp);
    }
    /**
     * Read, delete, sync-flag update and existence check all take no id and work on the person
     * data as a whole.
     */
    public Person getPersonInfo() {
        return person.get();
    }
    public int deletePersonInfo() {
        return person.delete();
    }
    public int syncUpdatePersonInfo() {
        return person.updateSyncFlag();
    }
    public boolean isExistPersonInfo() {
        return person.isExist();
    }

    // UserProfile
    public long setUserProfile(UserProfile usr) {
        return userProfile.setUserProfile(usr);
    }
    public int updateUserProfile(UserProfile usr) {
        // Uses the same helper method as setUserProfile; the long it returns is narrowed by the
        // cast, so a value outside int range keeps only its low 32 bits.
        return (int)userProfile.setUserProfile(usr);
    }
    public UserProfile getUserProfile() {
        return userProfile.getUserProfile();
    }
    public int deleteUserProfile() {
        return userProfile.deleteUserProfile();
    }
    /**
     * The recommended target calorie comes from the user profile helper, not from the activity
     * totals above.
     */
    public int getRecommendedTargetCalorie() {
        return userProfile.getTargetCalorie();
    }

    /**
     * The AM, unit AM, tracking, tracking location, activity info and stress reads take a start
     * and end time; their deletes also take a data_type that is passed through untouched.
     */
    public AmData[] getAmdata(long StartTime, long EndTime){
        return amData.selectAmData(StartTime, EndTime);
    }
    public long setAmdata(AmData input){
        return amData.insertAmData(input);
    }
    public int deleteAmdata(int data_type, long StartTime, long EndTime){
        return amData.deleteAmData(data_type, StartTime, EndTime);
    }
    public UnitAmData[] getUnitAmdata(long StartTime, long EndTime){
        return unitamData.selectUnitAMData(StartTime, EndTime);
    }
    public long setUnitAmdata(UnitAmData input){
        return unitamData.insertUnitAMData(input);
    }
    public int deleteUnitAmdata(int data_type, long StartTime, long EndTime){
        return unitamData.deleteUnitAMData(data_type, StartTime, EndTime);
    }
    public long setTrackingData(TrackingData input){
        return trackingData.insertTrackingData(input);
    }
    public TrackingData[] getTrackingData(long StartTime, long EndTime){
        return trackingData.selectTrackingData(StartTime, EndTime);
    }
    public int deleteTrackingData(int data_type, long StartTime, long EndTime){
        return trackingData.deleteTrackingData(data_type, StartTime, EndTime);
    }
    public long setTrackingLocData(TrackingLocData input){
        return trackinglocData.insertTrackingLocData(input);
    }
    public TrackingLocData[] getTrackingLocData(long StartTime, long EndTime){
        return trackinglocData.selectTrackingLocData(StartTime, EndTime);
    }
    public int deleteTrackingLocData(int data_type, long StartTime, long EndTime){
        return trackinglocData.deleteTrackingLocData(data_type, StartTime, EndTime);
    }
    /**
     * Unlike the other inserts this returns int, as given by insertActivityAlarm.
     */
    public int	 setActivityAlarmData(ActivityAlarmData input){
        return activityAlarm.insertActivityAlarm(input);
    }
    public ActivityAlarmData[] getActivityAlarmData(long StartTime, long EndTime){
        return activityAlarm.selectActivityAlarm(StartTime, EndTime);
    }
    /**
     * Activity alarm deletes take only a time range, with no data_type.
     */
    public int deleteActivityAlarmData(long StartTime, long EndTime){
        return activityAlarm.deleteActivityAlarm(StartTime, EndTime);
    }
    /**
     * Reads the alarm configuration with no time range, apart from the range-based alarm records.
     */
    public ActivityAlarmData getActivityAlarmConfiguration(){
        return activityAlarm.selectActivityAlarmConf();
    }
    public long setActivityInfo(ActivityInfo input){
        return activityInfo.insertActivityInfo(input);
    }
    public ActivityInfo[] getActivityInfo(long StartTime, long EndTime){
        return activityInfo.selectActivityInfo(StartTime, EndTime);
    }
    public int deleteActivityInfo(int data_type, long StartTime, long EndTime){
        return activityInfo.deleteActivityInfo(data_type, StartTime, EndTime);
    }
    public long setStressData(StressData input){
        return stressData.insertStressData(input);
    }
    public StressData[] getStressData(long StartTime, long EndTime){
        return stressData.selectStressData(StartTime, EndTime);
    }
    public long deleteStressData(int data_type, long StartTime, long EndTime){
        return stressData.deleteStressData(data_type, StartTime, EndTime);
    }
    public long setStressBalanceData(StressBalance input){
        return stressBalance.insertStressBalance(input);
    }
    public StressBalance[] getStressBalanceData(long StartTime, long EndTime){
        return stressBalance.selectStressBalance(StartTime, EndTime);
    }
    public long deleteStressBalanceData(int data_type, long StartTime, long EndTime){
        return stressBalance.deleteStressBalance(data_type, StartTime, EndTime);
    }
    public long setStressCurrentBalanceData(StressCurrentBalance input){
        return stressCurrentBalance.insertStressCurrentBalance(input);
    }
    public StressCurrentBalance[] getStressCurrentBalanceData(long StartTime, long EndTime){
        return stressCurrentBalance.selectStressCurrentBalance(StartTime, EndTime);
    }
    public long deleteStressCurrentBalanceData(int data_type, long StartTime, long EndTime){
        return stressCurrentBalance.deleteStressCurrentBalance(data_type, StartTime, EndTime);
    }
    public long setMotionData(MotionData input){
        return motionData.insertMotionData(input);
    }
    /**
     * Motion reads are keyed by motion_type rather than by time.
     */
    public MotionData getBestMotionData(int motion_type){
        return motionData.selectBestMotionData(motion_type);
    }
    /**
     * Selects by an id range, startID to endID, not by time.
     */
    public MotionData[] selectMotionList(int motion_type, int startID, int endID){
        return motionData.selectMotionList(motion_type, startID, endID);
    }
    public MotionData getMotionData(int motion_type){
        return motionData.selectMotionData(motion_type);
    }

    /**
     * StartTime and EndTime are int here, unlike the long times of the other deletes, so callers
     * holding long timestamps must narrow them first.
     */
    public int deleteMotionData(int data_type, int StartTime, int EndTime){
        return 	motionData.deleteMotionData(data_type, StartTime, EndTime);
    }

    public long setRankingData(RankingData input){
        return 	rankingData.insertRankingData(input);
    }

    /**
     * Ranking records are selected by an id range, not by time.
     */
    public RankingData[] getRankingData(int startID, int endID){
        return 	rankingData.selectRankingData(startID, endID);
    }

    /**
     * Takes int times, as the motion delete does.
     */
    public int deleteRankingData(int data_type, int StartTime, int EndTime){
        return 	rankingData.deleteRankingData(data_type, StartTime, EndTime);
    }
}
