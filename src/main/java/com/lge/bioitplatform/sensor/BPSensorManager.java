/*
 * Bridges Android sensors to native code. It loads the native library, lists every device sensor,
 * and lets callers subscribe to a sensor by its position in that list at a given sampling rate.
 * Subscriptions go through the inner ListenerManager, which gives each caller a numbered handle
 * and shares one registered listener among all handles with the same sensor index and rate. Each
 * registered SensorEventListenerRate forwards readings to the native notifySensorChanged, tagged
 * with its sensor index and rate. Pause and resume unregister and re-register every active
 * listener while keeping the handle bookkeeping.
 */
package com.lge.bioitplatform.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BPSensorManager {

	private final static int QC_SENSOR_TYPE_BASE = 33171000;
	private final static int SENSOR_TYPE_OEM_1 = QC_SENSOR_TYPE_BASE + 16;

	private static BPSensorManager sInstance = null;
	private SensorManager mSensorManager;
	private ListenerManager mListenerManager;
	private List<Sensor> mSensorList;
	private List<Sensor> mSensorList2;

	private Sensor mAclSensor;
	private Sensor mGyroSensor;
	private Sensor mStepSensor;

	/**
	 * Called from SensorEventListenerRate for every reading. Here sensorType carries the index
	 * into mSensorList, not the Android sensor type.
	 */
	public native void notifySensorChanged(int sensorType, float x, float y, float z, long time, int samplingRate);
	public native void initCBpSensorManager();

	/**
	 * initSensors must run first because it loads the OAL library that backs both native methods.
	 */
	private BPSensorManager( Context context ){
		initSensors(context);
		Log.i("BioPlatform", "JAVA Sensor manager initialized");
		initCBpSensorManager();
	}

	/**
	 * The context is used only on the first call. Later calls return the same instance whatever
	 * context they pass.
	 */
	public synchronized static BPSensorManager getInstance( Context context ){
		if (sInstance == null) {
			sInstance = new BPSensorManager(context);
		}
		return sInstance;
	}

	public void initSensors(Context context){

		System.loadLibrary("OAL");

		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// The order of this list fixes the sensor ids used everywhere else. An id is a position
		// here, so getSensorType(0) reads the first sensor the system reports, and an id outside 0
		// to getNumSensors()-1 throws IndexOutOfBoundsException.
		mSensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
		for(Sensor s : mSensorList )
		{
			Log.i("SENSPR", "\n\nname : "+ s.getName() + "\nvendor : "+s.getVendor() + "\ntype : "+s.getStringType()+ "\nnum : "+s.getType() );
		}

		mListenerManager = new ListenerManager();
	}

	public int subscribeSensorData( int sensor, int samplingRate, int reportingRate) {
		int res = mListenerManager.addListener(sensor,samplingRate,reportingRate);
		return res;
	}

	/**
	 * Returns 1 only when this handle was the last subscriber for its sensor and rate, so that the
	 * listener was unregistered. Otherwise it returns -20.
	 */
	public int unsubscribeSensorData(int handle){
		Log.i("[Sensor]","remove");
		int res = mListenerManager.removeListener(handle);
		return res;
	}

	/**
	 * The value goes to ListenerManager.flush, which compares it with the sensor index in each
	 * key. Every listener of that sensor is flushed.
	 */
	public int flushSensorData(int handle){
		int res = mListenerManager.flush(handle);
		return res;
	}

	public int pauseSensorData(){
		int res = mListenerManager.pauseListener();
		return res;
	}

	public int resumeSensorData(){
		int res = mListenerManager.resumeListener();
		return res;
	}

	public int getSensorType( int idx ){
		return mSensorList.get(idx).getType();
	}

	public float getSensorMaxRange( int idx ){
		return mSensorList.get(idx).getMaximumRange();
	}

	public String getSensorName( int idx ){
		return mSensorList.get(idx).getName();
	}

	public int getNumSensors(){
		return mSensorList.size();
	}

	/**
	 * Keeps two maps under the same key from makeHashKey. listenerMap holds the one Android
	 * listener for a sensor index and rate, and subscriberMap holds the handles that share it.
	 * handleId counts up from 1 and is never reused.
	 */
	public class ListenerManager{
		private HashMap<String, SensorEventListenerRate> listenerMap = new HashMap();
		private HashMap<String, ArrayList<Integer>> subscriberMap = new HashMap();
		private int handleId = 0;

		/**
		 * Parses the part before the first "|", so "3|20000" gives 3 here and 20000 from
		 * getSamplingRate. A key without "|" makes indexOf return -1 and substring throw.
		 */
		public int getSensorId(String str){
			int index = str.indexOf("|");
			String id = str.substring(0,index);

			return Integer.parseInt(id);
		}

		public int getSamplingRate(String str){
			int index = str.indexOf("|");
			String rate = str.substring(index+1,str.length());
			return Integer.parseInt(rate);
		}

		// key format: "<sensor index>|<sampling rate>"
		public String makeHashKey(int id, int rate){
			return Integer.toString(id)+"|"+Integer.toString(rate);
		}

		/**
		 * Unregisters every listener but leaves both maps intact, so resumeListener can register
		 * the same listeners again.
		 */
		public int pauseListener(){
			Set<Map.Entry<String, SensorEventListenerRate>> set = listenerMap.entrySet();

			for(Map.Entry<String, SensorEventListenerRate> me : set) {
				String str = me.getKey();
				mSensorManager.unregisterListener(me.getValue(),
						mSensorList.get(getSensorId(str)));
				Log.d("BioPlatform", "[BSM] Pause SensorListener  ID|Rate : " + str);
			}
			return 1;
		}

		/**
		 * The reporting rate is not part of the key, so listeners are re-registered with only the
		 * sampling rate parsed from it.
		 */
		public int resumeListener(){
			Set<Map.Entry<String, SensorEventListenerRate>> set = listenerMap.entrySet();
			for(Map.Entry<String, SensorEventListenerRate> me : set) {
				String str = me.getKey();
				mSensorManager.registerListener(me.getValue(),
						mSensorList.get(getSensorId(str)), getSamplingRate(str));
				Log.d("BioPlatform", "[BSM] Resume SensorListener  ID|Rate : " + str);
			}
			return 1;
		}

		/**
		 * Searches each handle list for hanId and removes it. Only when a list becomes empty does
		 * it stop, unregister the shared listener, drop the key from both maps and return 1. A
		 * handle that still shares its listener, or is not found, gives -20.
		 */
		public int removeListener(int hanId){
			int result = -20;
			String hKey = "";
			ArrayList<Integer>  mArray;
			SensorEventListenerRate mListen;
			Set<Map.Entry<String, ArrayList<Integer>>> set = subscriberMap.entrySet();
			int deleteFlag = 0;

			for( Map.Entry<String, ArrayList<Integer>> me : set){
				mArray = me.getValue();
				boolean check = false;
				if( mArray == null ){
					return -20;
				}

				for(int i=0; i < mArray.size();i++){
					if( hanId == mArray.get(i) ){
						mArray.remove(i);
						hKey = me.getKey();
						check = true;
					}
				}

				if( check == true ){
					if( mArray.size() == 0 ){
						deleteFlag = 1;
						break;
					}
				}
			}

			// last subscriber for this sensor/rate is gone, so drop the listener
			if( deleteFlag == 1 ){
				int sID = getSensorId(hKey);
				mListen = listenerMap.get(hKey);
				mSensorManager.unregisterListener( mListen, mSensorList.get(sID));

				subscriberMap.remove(hKey);
				listenerMap.remove(hKey);
				result = 1;

				Log.d("BioPlatform", "[BSM] Remove Listner Handle : " + hanId + " ID|Rate : " + hKey+"###############################");
			}

			return result;
		}

		public int flush(int sensorid){
			Set<Map.Entry<String, SensorEventListenerRate>> set = listenerMap.entrySet();

			for(Map.Entry<String, SensorEventListenerRate> me : set) {
				String str = me.getKey();
				if( sensorid == getSensorId(str) ) {
					mSensorManager.flush(me.getValue());
					Log.d("BioPlatform", "[BSM] Flush @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ID|Rate : " + str);
				}
			}
			return 1;
		}

		/**
		 * Example: addListener(2, 20000, 0) on the new key "2|20000" takes handle 1 and registers
		 * a listener. A second identical call takes handle 2 and only appends it to the list. The
		 * handle is returned either way, but listenerMap gets the listener only if registration
		 * succeeds.
		 */
		public int addListener(int sensorId, int samplingRate, int reportingRate) {
			int result;
			SensorEventListenerRate mSensorListener;
			String hKey = makeHashKey(sensorId, samplingRate);
			handleId++;

			if (subscriberMap.get(hKey) == null) {
				ArrayList<Integer> mHandleList = new ArrayList<Integer>();
				mHandleList.add(handleId);
				subscriberMap.put(hKey, mHandleList);

				mSensorListener = new SensorEventListenerRate(sensorId, samplingRate);
				// samplingRate is the sampling period and reportingRate is the maximum report
				// latency, both in microseconds as SensorManager.registerListener takes them.
				result = mSensorManager.registerListener(mSensorListener, mSensorList.get(sensorId), samplingRate, reportingRate) ? 1 : 0;

				if (result == 1) {
					listenerMap.put(hKey, mSensorListener);
					Log.d("BioPlatform", "[BSM] Add Listner ID|Rate : " + hKey + "----------------------------");
				}
			} else {
				ArrayList<Integer> mExistHandleList = subscriberMap.get(hKey);
				mExistHandleList.add(handleId);
				subscriberMap.put(hKey, mExistHandleList);
				Log.d("BioPlatform", "[BSM] Add HandleID :"+Integer.toString(handleId)+"  ID|Rate : " + hKey + "--------------");
			}
			return handleId;
		}
	}

	/**
	 * Keeps the sensor index and sampling rate it was registered with, so each reading can be
	 * tagged with them for native code.
	 */
	public class SensorEventListenerRate implements SensorEventListener{
		private int samplingRate;
		private int sensorId;

		public SensorEventListenerRate( int sId ,int sampling ){
			this.samplingRate = sampling;
			this.sensorId = sId;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int i) {
		}

		/**
		 * Sensors that report fewer than three values get 0 for the missing axes, so a reading of
		 * {5.0} is sent as x 5.0, y 0, z 0.
		 */
		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
			// timestamp is converted from nanoseconds to milliseconds
			notifySensorChanged(sensorId,
					sensorEvent.values[0],
					sensorEvent.values.length > 1 ? sensorEvent.values[1] : 0f,
					sensorEvent.values.length > 2 ? sensorEvent.values[2] : 0f,
					sensorEvent.timestamp / 1000000, samplingRate);
		}
	}
}
