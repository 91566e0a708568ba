/*
 * Extends RemoteCallbackList so that each registered callback gets an integer key, stored as its
 * cookie. mCallbackSvcType holds a bit mask for each key recording the services that callback has
 * subscribed to. registerCallback picks a free key and records an empty mask. addService and
 * removeService set and clear bits, while getBroadcastItems, isSvcUsed and isSvcAlreadyStarted
 * test them. RemoteCallbackList drops callbacks whose process dies, but mCallbackSvcType keeps
 * their keys, so checkCallback compares the two and returns the keys left behind.
 */
package com.lge.bioitplatform.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BPRemoteCallbackList<T extends IInterface> extends RemoteCallbackList<T> {
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;
	
	//For keeping service type
	private static int mMapKey;
	private HashMap<Integer, Integer> mCallbackSvcType;
	private static final int MAX_MAP_KEY = 1000;
	
	public BPRemoteCallbackList() {
		super();
		
		mMapKey = 0;
		mCallbackSvcType = new HashMap<Integer, Integer>();
	}
	
	/**
	 * Looks for a free key, wrapping from MAX_MAP_KEY + 1 back to 0. It returns -1 once the scan
	 * comes back to its starting key. Example: starting at 1000 with 1000 taken, it wraps to 0 and
	 * goes on; starting at 0 with every key taken, it wraps back to 0 and stops. The scan after a
	 * -1 starts at 0 again.
	 */
	private int generateKey() {
		if(mMapKey < 0) mMapKey = 0;
		int tmpKey = mMapKey;
		
		while(mCallbackSvcType.containsKey(mMapKey)) {
			mMapKey++;
			
			if(mMapKey > MAX_MAP_KEY) mMapKey = 0;
			
			if(mMapKey == tmpKey) {
				mMapKey = -1;
				break;
			}
		}
		
		if(mMapKey < 0) {
			Log.e(T, "BPRemoteCallbackList::generateKey-> There is no available callback");
		}
		
		if(D) Log.d(T, "BPRemoteCallbackList::generateKey-> mMapKey: " + mMapKey);
		
		return mMapKey;
	}
	
	/**
	 * @return the application's unique key value
	 */
	public int registerCallback(T callback) {
		// generateKey leaves the chosen key in mMapKey, which then serves as both cookie and map
		// key. The key is returned whether or not register succeeds. Only a successful register
		// records the key, with the empty mask 0.
		if(generateKey() < 0) return -1;
		
		if(super.register(callback, Integer.valueOf(mMapKey))) {
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::register-> success to register callback " + callback);
			
			mCallbackSvcType.put(mMapKey, 0);
		}
		else {
			Log.e(T, "BioPlatformRemoteCallbackList::register-> fail to register callback");
		}

		return mMapKey;
	}

	/**
	 * @return true if unregister callback, false otherwise
	 */
	public boolean unregisterCallback(T callback, int cbID) {
		// The callback is unregistered only when it is non-null, but the key is removed from the
		// map either way. A cbID missing from the map is only logged.
		boolean res = true;

		if(callback != null) super.unregister(callback);
		
		if(res) {
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::unregister-> success to unregister callback " + callback + ", id: " + cbID);
			
			if(mCallbackSvcType.containsKey(cbID)) mCallbackSvcType.remove(Integer.valueOf(cbID));
			else Log.e(T, "BioPlatformRemoteCallbackList::unregister-> no callback key in hash map");
		}
		else {
			Log.e(T, "BioPlatformRemoteCallbackList::unregister-> fail to unregister callback");
		} 
		
		return res;
	}
	
	/**
	 * @return the saved keys that no longer belong to a registered callback
	 */
	public ArrayList<Integer> checkCallback() {
		int key;
		boolean res;
		ArrayList<Integer> usedKeys = new ArrayList<Integer>();
		ArrayList<Integer> unusedKeys = new ArrayList<Integer>();
		Iterator<Integer> savedKey = mCallbackSvcType.keySet().iterator();
		
		if(D) Log.d(T, "BPRemoteCallbackList::checkCallback-> savedKey len: " + mCallbackSvcType.size());
		
		// beginBroadcast takes a snapshot of the registered callbacks and must be paired with
		// finishBroadcast before the next beginBroadcast. Here it is used only to read cookies.
		for(int i=beginBroadcast()-1;i>=0;i--) {
			key = (Integer)getBroadcastCookie(i);
			
			usedKeys.add(key);
		}
		finishBroadcast();
		
		// Example: saved keys {0, 1, 2}, with cookies {0, 2} still registered, yield [1].
		while(savedKey.hasNext()) {
			res = false;
			key = savedKey.next();
			
			for(int i=0;i<usedKeys.size();i++) {
				if(D) Log.d(T, "BPRemoteCallbackList::checkCallback-> usedKey(" + i + "): " + String.valueOf(usedKeys.get(i)));
				
				if(usedKeys.get(i).intValue() == key) res = true;
			}
			
			if(!res) {
				unusedKeys.add(key);
				
				if(D) Log.d(T, "BPRemoteCallbackList::checkCallback-> unusedKey: " + key);
			}
		}
		
		return unusedKeys;
	}
	
	/**
	 * @return callbacks subscribed to the given service type, mapped to their keys
	 */
	public HashMap<T, Integer> getBroadcastItems(int type) {
		T item;
		int i, key, svc;
		HashMap<T, Integer> res = new HashMap<T, Integer>();
		
		// Maps each matching callback to its key. A callback matches when its mask shares at least
		// one bit with type, as mask 0b101 does with type 0b100.
		for(i=beginBroadcast()-1;i>=0;i--) {
			key = (Integer)getBroadcastCookie(i);
			svc = mCallbackSvcType.get(key);
			item = null;
			
			// 524288 selects every callback regardless of its service type
			if((svc & type) > 0 || type == 524288){
				item = super.getBroadcastItem(i);
			}
			
			if(D) Log.d(T, "BPRemoteCallbackList::getBroadcastItem-> key: " + key + ", svc: " + svc + ", type: " + type + ", i: " + i + ", item: " + res);
			
			if(item != null) {
				res.put(item, Integer.valueOf(key));	
			}
		}
		finishBroadcast();
		
		return res;
	}
	
	/**
	 * cbID must be in the map, because get returns null for an unknown key and unboxing that null
	 * throws NullPointerException.
	 */
	public int getSvcType(int cbID) {
		return mCallbackSvcType.get(cbID);
	}
	
	/**
	 * ORs svcType into the mask, so mask 0b001 plus svcType 0b100 becomes 0b101. An unknown cbID
	 * gets an entry holding svcType alone. It always returns true.
	 */
	public boolean addService(int cbID, int svcType) {
		int value;
		boolean res = true;
		
		if(mCallbackSvcType.containsKey(cbID)) {
			value = mCallbackSvcType.get(cbID);
			
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::addService-> value: " + Integer.toBinaryString(value) + ", svcType: " + Integer.toBinaryString(svcType));
			
			value |= svcType;
		}
		else {
			Log.e(T, "BioPlatformRemoteCallbackList::addService-> no callback key");
			
			value = svcType;
		}
		
		if(D) Log.i(T, "BioPlatformRemoteCallbackList::addService-> key: " + cbID  + ", value: " + Integer.toBinaryString(value));
		
		mCallbackSvcType.put(cbID, value);
		
		return res;
	}
	
	/**
	 * Clears the svcType bits, so 0b101 with svcType 0b001 becomes 0b100. For an unknown cbID it
	 * changes nothing and returns false.
	 */
	public boolean removeService(int cbID, int svcType) {
		int value;
		boolean res = true;
		
		if(mCallbackSvcType.containsKey(cbID)) {
			value = mCallbackSvcType.get(cbID);
			
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::removeService-> value: " + Integer.toBinaryString(value) + ", svcType: " + 
					Integer.toBinaryString(svcType) + ", ~svcType: " + Integer.toBinaryString(~svcType));
			
			value &= ~svcType;
			
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::removeService-> key: " + cbID  + ", value: " + Integer.toBinaryString(value));
			
			mCallbackSvcType.put(cbID, value);
		}
		else {
			Log.e(T, "BioPlatformRemoteCallbackList::removeService-> no callback key " + cbID);
			
			res = false;
		}
		
		return res;
	}
	
	/**
	 * True when some callback has every bit of svcType set, not just one, so svcType 0b110 against
	 * mask 0b100 does not count. svcType 0 matches any entry.
	 */
	public boolean isSvcUsed(int svcType) {
		int cnt;
		boolean res = false;
		
		cnt = mCallbackSvcType.size();
		
		if(D) Log.d(T, "BioPlatformRemoteCallbackList::isSvcUsed-> svcType: " + svcType + ", size: " + cnt);
		
		for(int value : mCallbackSvcType.values()) {
			if(D) Log.i(T, "BioPlatformRemoteCallbackList::isSvcUsed-> value: " + value + ", value&svcType: " + (value&svcType));
			
			if((value&svcType) == svcType) {
				res = true;
				break;
			}
		}
		
		if(D) Log.d(T, "BioPlatformRemoteCallbackList::isSvcUsed-> res: " + res);
		
		return res;
	}
	
	/**
	 * Unlike isSvcUsed, one shared bit is enough here. An unknown cbID is treated as mask 0 and
	 * gives false.
	 */
	public boolean isSvcAlreadyStarted(int cbID, int svcType) {
		int value = 0;
		
		if(D) Log.d(T, "BioPlatformRemoteCallbackList::isSvcAlreadyStarted-> callback id: " + cbID + ", svcType: " + 
									Integer.toBinaryString(svcType));
		
		if(mCallbackSvcType.containsKey(cbID)) {
			value = mCallbackSvcType.get(cbID);
		}
		
		if(D) Log.d(T, "BioPlatformRemoteCallbackList::isSvcAlreadyStarted-> value: " + 
										Integer.toBinaryString(value));
				
		return ((value&svcType) > 0);
	}
}
