/*
 * Wraps Android's BLE scanning and GATT client calls behind IBluetoothGatt and forwards every
 * result to the native layer through JNI.eventCallbackByBluetooth. discover starts an LE scan
 * whose callback reports matching devices as Sensor DISCOVER events. connect opens one GATT link;
 * the connection callback starts service discovery, and onServicesDiscovered reports GATT_CONNECT.
 * read, write and setNotification only queue requests on that link, and their outcomes arrive
 * later in mGattCallback as GATT_READ, GATT_WRITE or GATT_SET_NOTI events. The request methods and
 * callbacks share mBluetoothConnState, mDiscoverService, mSetNotifying and mCh, and registerJNI
 * has to run before scanning or connecting because every callback calls mJNI.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.DiscoverStop;
import com.lge.bioitplatform.sdservice.data.common.GattRead;
import com.lge.bioitplatform.sdservice.data.common.GattWrite;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.util.List;
import java.util.UUID;

public class BluetoothGattGoogle implements IBluetoothGatt {
	/**
	 * Prefix placed before every log line so this class's messages can be filtered.
	 */
	private final static String TAG = BluetoothGattGoogle.class.getSimpleName() + "::";
	
	private BluetoothAdapter mBluetoothAdapt = null;
	/**
	 * The single GATT connection; assigned by connect, then closed and set to null in
	 * onConnectionStateChange, so read, write and setNotification assume a connection has been
	 * opened.
	 */
	private BluetoothGatt mBluetoothGatt = null;
	private BluetoothDevice mBluetoothDev = null;
	private JNI mJNI;
	private Context mContext;
	/**
	 * True between a successful startLeScan and discoverStop; discover refuses to start a second
	 * scan while it is set.
	 */
	private boolean mBluetoothScanning = false;
	/**
	 * Name filter used by the scan callback: empty means every result is reported, otherwise only
	 * devices whose name equals it exactly.
	 */
	private String mDiscoverDevName;
	/**
	 * Set when service discovery starts after connecting; lets onServicesDiscovered report
	 * GATT_CONNECT just once, and makes a drop during discovery count as a failed connect rather
	 * than a disconnect.
	 */
	private boolean mDiscoverService = false;
	private int mBluetoothConnState = 0; //0 = STATE_DISCONNECTED, 1 = STATE_CONNECTING, 2 = STATE_CONNECTED, 3 = STATE_DISCONNECTING
	/**
	 * Set by setNotification so the next onDescriptorWrite reports GATT_SET_NOTI instead of
	 * GATT_WRITE; that callback clears it again.
	 */
	private boolean mSetNotifying = false;
	/**
	 * Channel number sent with connect and disconnect events: 1 after services are found, 0 in
	 * every other case.
	 */
	private int mCh = 0; 

    /**
     * Client Characteristic Configuration descriptor; setNotification writes it so the peer starts
     * or stops sending notifications.
     */
    public static final UUID CCC = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb"); 
	/**
	 * Only stores the adapter and context; nothing starts until discover or connect is called.
	 */
	public BluetoothGattGoogle(BluetoothAdapter adapter, Context context) {
		mContext = context;
		mBluetoothAdapt = adapter;
		mBluetoothScanning = false;
	}
	
	@Override
	public void registerJNI(JNI jni) {
		this.mJNI = jni;
	}

	@Override
	public boolean enableService() {
		return true;
	}

	@Override
	public boolean disableService() {
		return true;
	}

	@Override
	public boolean discover(String svc_name, UUID svc_uuid) {
		if (!mBluetoothScanning) {
			if (svc_name.length() > 0)
				mDiscoverDevName = svc_name;
			else
				mDiscoverDevName = "";
			
			if(svc_uuid != null) {
				DataLogger.debug(TAG + "[discover] svc_uuid:" + svc_uuid.toString());
				UUID[] svc_uuids = {svc_uuid};
	    		mBluetoothScanning = mBluetoothAdapt.startLeScan(svc_uuids, mLeScanCallback);
	    	}
			else {
				DataLogger.debug(TAG + "[discover] no svc_uuid");
				mBluetoothScanning = mBluetoothAdapt.startLeScan(mLeScanCallback);
			}

			// mBluetoothScanning holds the startLeScan result, so a scan that fails to start
			// leaves it false and a later discover can retry.
			return mBluetoothScanning;
		}
		return false;
	}

	@Override
	public boolean discoverStop() {
		if (mBluetoothScanning) {
			mBluetoothScanning = false;
			mBluetoothAdapt.stopLeScan(mLeScanCallback);
            DiscoverStop disc = new DiscoverStop();
            disc.setTransportType(1);
			mJNI.eventCallbackByBluetooth(JNI.DISCOVER_STOP, 0, disc);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean connect(BluetoothDevice device) {
        if (device == null) {
        	DataLogger.debug(TAG + "[connect] Invalid param. Unable to connect.");
            return false;
        }
        mBluetoothDev = device;
        // State 1 lets onConnectionStateChange tell a failed attempt from a later disconnect.
        mBluetoothConnState = 1;
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);

        DataLogger.debug(TAG + "[connect] Trying to create a new connection.");
        return false;
	}

	@Override
	public boolean disconnect(int chl) {
        if (mBluetoothConnState != 2 || mBluetoothGatt == null) {
        	DataLogger.debug(TAG + "[disconnect] no connection status");
            return false;
        }
        
        // State 3 marks the request; the GATT_DISCONNECT event is sent from
        // onConnectionStateChange once the link actually drops.
        mBluetoothConnState = 3;
        mBluetoothGatt.disconnect();
        
		return true;
	}

	@Override
	public boolean disconnect() {
        if (mBluetoothConnState != 2 || mBluetoothGatt == null) {
        	DataLogger.debug(TAG + "[disconnect] no connection status");
            return false;
        }
        
        mBluetoothConnState = 3;
        mBluetoothGatt.disconnect();
        
		return true;
	}
	
	@Override
	public boolean write(int chl, UUID svc_uuid, UUID char_uuid, UUID des_uuid, byte[] data) {
		if (chl <= 0 || svc_uuid == null || char_uuid == null) {
			DataLogger.debug(TAG + "[write] invalid param");
			return false;
		}
		
		BluetoothGattService mAttService = mBluetoothGatt.getService(svc_uuid);
		
		if (mAttService == null) {
			DataLogger.debug(TAG + "[write] Service not found");
			return false;
		}

		BluetoothGattCharacteristic mAttServiceChar = mAttService.getCharacteristic(char_uuid);

		if (mAttServiceChar == null) {
			DataLogger.debug(TAG +"[write] characteristic is not found ");
			return false;
		}
		else {
			if (des_uuid == null) {
				DataLogger.debug(TAG +"[write] write data : characterist data will be written");
				
				mAttServiceChar.setValue(data);
				// Logs the payload as hex, e.g. {0x01, 0x02} appears as "( 2 )01 02 ".
				DataLogger.debug(TAG +"[write] write data : ( " + data.length + " )" + byteToHex(data, data.length));
				mBluetoothGatt.writeCharacteristic(mAttServiceChar);
			}
			else {
				BluetoothGattDescriptor mAttServiceCharDescriptor = mAttServiceChar.getDescriptor(des_uuid);
				
	        	if (mAttServiceCharDescriptor == null) {
					DataLogger.debug(TAG + "[write] characteristic descriptor is not found ");
					return false;
				}
	        	else {
	        		mAttServiceCharDescriptor.setValue(data);
	        		DataLogger.debug(TAG +"[write] write data : ( " + data.length + " )" + byteToHex(data, data.length));
	        		// The result arrives in onDescriptorWrite, which reports GATT_SET_NOTI instead
	        		// of GATT_WRITE if mSetNotifying is still set.
	        		mBluetoothGatt.writeDescriptor(mAttServiceCharDescriptor);
	        	}
			}
		}
		return true;
	}

	@Override
	public boolean read(int chl, UUID svc_uuid, UUID char_uuid, UUID des_uuid) {
		if (chl <= 0 || svc_uuid == null || char_uuid == null) {
			DataLogger.debug(TAG + "[read] invalid param");
			return false;
		}
		
		BluetoothGattService mAttService = mBluetoothGatt.getService(svc_uuid);
		
		if (mAttService == null) {
			DataLogger.debug(TAG + "[read] Service not found");
			return false;
		}

		BluetoothGattCharacteristic mAttServiceChar = mAttService.getCharacteristic(char_uuid);

		if (mAttServiceChar == null) {
			DataLogger.debug(TAG +"[read] characteristic is not found ");
			return false;
		}
		else {
			if (des_uuid == null) {
				DataLogger.debug(TAG +"[read] read data : characterist data will be read");
				mBluetoothGatt.readCharacteristic(mAttServiceChar);
			}
			else {
				BluetoothGattDescriptor descriptor = mAttServiceChar.getDescriptor(des_uuid);
				if (descriptor == null) {
					DataLogger.debug(TAG + "[read] characteristic descriptor is not found ");
					return false;
				}
				mBluetoothGatt.readDescriptor(descriptor);
			}
		}
		
		return true;
	}

	@Override
	public boolean setNotification(int chl, UUID svc_uuid, UUID char_uuid, boolean notiable) {
		if (chl <= 0 || svc_uuid == null || char_uuid == null) {
			DataLogger.debug(TAG + "[setNotification] invalid param");
			return false;
		}
		
		BluetoothGattService mAttService = mBluetoothGatt.getService(svc_uuid);
		
		if (mAttService == null) {
			DataLogger.debug(TAG + "[setNotification] Service not found");
			return false;
		}

		BluetoothGattCharacteristic mAttServiceChar = mAttService.getCharacteristic(char_uuid);

		if (mAttServiceChar == null) {
			DataLogger.debug(TAG +"[setNotification] characteristic is not found ");
			return false;
		}

        if(mBluetoothGatt.setCharacteristicNotification(mAttServiceChar, notiable) ==false) {
			DataLogger.debug(TAG +"[setNotification] setCharacteristicNotification -> set notification is failed ");
			return false;
		}

        // Set before the descriptor write so its callback is reported as GATT_SET_NOTI. If no CCC
        // descriptor exists, the flag stays set until the next onDescriptorWrite.
        mSetNotifying = true;

        // 0x2902 org.bluetooth.descriptor.gatt.client_characteristic_configuration.xml
        UUID uuid = CCC;
        BluetoothGattDescriptor clientConfig = mAttServiceChar.getDescriptor(uuid);
        if(clientConfig != null) {
        	if(notiable)
        		clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        	else
        		clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        	return mBluetoothGatt.writeDescriptor(clientConfig);
        }
		
		return false;
	}
	
	/**
	 * Logs the discovered service, characteristic and descriptor UUIDs with a running service
	 * index; it changes no state. onServicesDiscovered calls it before deciding whether to report
	 * the connection.
	 */
	void GetGattServices() {
	    int inx = 0;
	    
        List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
        if (gattServices == null) return;

        DataLogger.debug(TAG + "[GetGattServices] num :" + gattServices.size());
        
        for (BluetoothGattService gattService : gattServices) {
        	String svc_uuid = gattService.getUuid().toString();
        	
            DataLogger.debug(TAG + "[GetGattServices] [" + inx + "] Service UUID:" + svc_uuid);
            inx++;
            
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();

            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            	String char_uuid = gattCharacteristic.getUuid().toString();
            	
                DataLogger.debug(TAG + "[GetGattServices] Characteristic UUID:" + char_uuid);
                
                List<BluetoothGattDescriptor> gattDescriptors =
                		gattCharacteristic.getDescriptors();
                
                for (BluetoothGattDescriptor gattDescriptor : gattDescriptors) {
                	String desc_uuid = gattDescriptor.getUuid().toString();
                	DataLogger.debug(TAG + "[GetGattServices] Descriptor UUID:" + desc_uuid);
                }
            }
        }
	}
	
	/**
	 * Two uppercase hex digits and a space per byte, e.g. {0x0A, (byte) 0xFF} gives "0A FF ". A
	 * null buffer gives "". len must not exceed buf.length.
	 */
	public String byteToHex(byte[] buf, int len) {
	    if (buf == null) {
	        return "";
	    }

	    StringBuffer hexString = new StringBuffer();
	    for (int i = 0; i < len; i++) {
	        // %X prints a negative byte as its unsigned value, so -1 becomes "FF".
	        hexString.append(String.format("%02X ", buf[i]));
	    }

	    return hexString.toString();
	}
	
	// Device scan callback.
	private BluetoothAdapter.LeScanCallback mLeScanCallback =
			new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
        	
        	// A non-empty filter reports only exact name matches. Devices without a name never
        	// match it, because equals against null is false.
        	if (mDiscoverDevName.length() > 0) {
	        	if (mDiscoverDevName.equals(device.getName())) {// compare name and add results

	            	DataLogger.debug(TAG + "[LeScanCallback:: onLeScan] name match - addr (" + device.getAddress() + "), name ("+ device.getName() + ")");

	                Sensor disc = new Sensor();
	                disc.setAddress(device.getAddress());
	                // Devices that advertise no name are reported as "UNKNOWN NAME" so the native
	                // side always gets a string.
	                if(device.getName() == null)
	                	disc.setName("UNKNOWN NAME");
	                else
	                	disc.setName(device.getName());
	                
	                mJNI.eventCallbackByBluetooth(JNI.DISCOVER, 0, disc);
	            }
	        	else {
	            	DataLogger.debug(TAG + "[LeScanCallback:: onLeScan] name is not match - addr (" + device.getAddress() + "), name ("+ device.getName() + ")");
	        	}
	        }
        	else {
        		DataLogger.debug(TAG + "[LeScanCallback:: onLeScan] uuid or other match - addr (" + device.getAddress() + "), name ("+ device.getName() + ")");
        		
	            Sensor disc = new Sensor();
	            disc.setAddress(device.getAddress());
                if(device.getName() == null)
                	disc.setName("UNKNOWN NAME");
                else
                	disc.setName(device.getName());
	                
	            mJNI.eventCallbackByBluetooth(JNI.DISCOVER, 0, disc);
        	}
		}
	};
	
    // Various callback methods defined by the BLE API.
    private final BluetoothGattCallback mGattCallback =
            new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onConnectionStateChange] status (" + status + "), newState ("+ newState + ")");
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onConnectionStateChange] mConnectionState -> " + mBluetoothConnState);
            
            // GATT_CONNECT is not sent here. The link only counts as usable once services are
            // found, so the event waits for onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED && mBluetoothGatt != null ) {
		        DataLogger.info(TAG + "[BluetoothGattCallback:: onConnectionStateChange] Connected to GATT Source Device.");

                mBluetoothConnState = 2;
            	
                DataLogger.info(TAG + "[BluetoothGattCallback:: onConnectionStateChange] Attempting to start service discovery:");
                
                mDiscoverService = true;
		        mBluetoothGatt.discoverServices();
            }
            else if (mBluetoothConnState == 1 && newState == BluetoothProfile.STATE_DISCONNECTED && mBluetoothGatt != null) {
		        DataLogger.info(TAG + "[BluetoothGattCallback:: onConnectionStateChange] Connect fail to GATT Source Device.");
		        // close releases the stack's GATT client, and the null stops later callbacks for
		        // this link from matching any branch again.
		        mBluetoothGatt.close();
		        mBluetoothGatt = null;
            	
                mBluetoothConnState = 0;
                mCh = 0; 
                Connect con = new Connect();
                con.setChannel(mCh);

                con.setAddress(mBluetoothDev.getAddress());
                if(mBluetoothDev.getName() == null)
                	con.setName("UNKNOWN NAME");
                else
                	con.setName(mBluetoothDev.getName());
                
		        mJNI.eventCallbackByBluetooth(JNI.GATT_CONNECT, -1, con);
            }
            else if (newState == BluetoothProfile.STATE_DISCONNECTED && mBluetoothGatt != null ) {
		        DataLogger.info(TAG + "[BluetoothGattCallback:: onConnectionStateChange] Disconnected from GATT Source Device.");
            	mBluetoothGatt.close();
            	mBluetoothGatt = null;

        		mCh = 0; 
                mBluetoothConnState = 0;
                
                if(mDiscoverService) {
                	mDiscoverService = false;
	                Connect con = new Connect();
	                con.setChannel(mCh);

	                con.setAddress(mBluetoothDev.getAddress());
	                if(mBluetoothDev.getName() == null)
	                	con.setName("UNKNOWN NAME");
	                else
	                	con.setName(mBluetoothDev.getName());
	                
			        mJNI.eventCallbackByBluetooth(JNI.GATT_CONNECT, -1, con);
	            }
                else {
	                Disconnect discon = new Disconnect();
	                discon.setAddress(mBluetoothDev.getAddress());
	                if(mBluetoothDev.getName() == null)
	                	discon.setName("UNKNOWN NAME");
	                else
	                	discon.setName(mBluetoothDev.getName());
	                
	                discon.setChannel(mCh);
	                discon.setHandle(0);
	                
			        mJNI.eventCallbackByBluetooth(JNI.GATT_DISCONNECT, 0, discon);
	            }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                int status) {
        	DataLogger.debug(TAG + "[BluetoothGattCallback:: onDescriptorWrite] status ->" + status);
    		GattWrite write_dat = new GattWrite();
    		
        	int response = 0;
            if(status == BluetoothGatt.GATT_SUCCESS) {
            	DataLogger.debug(TAG + "[BluetoothGattCallback:: onDescriptorWrite] write success ->");
            }
            else {
            	DataLogger.debug(TAG + "[BluetoothGattCallback:: onDescriptorWrite] write fail ->"+ status );
                response = -1;
            }
            
        	// Chooses the event type from mSetNotifying and then clears the flag, so only one
        	// descriptor write per setNotification call is reported as GATT_SET_NOTI.
        	if(mSetNotifying)
	            mJNI.eventCallbackByBluetooth(JNI.GATT_SET_NOTI, response, write_dat);
        	else
	            mJNI.eventCallbackByBluetooth(JNI.GATT_WRITE, response, write_dat);
            mSetNotifying = false;
        }
        
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                int status) {
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onDescriptorRead] status ->" + status);
            
            if(status == BluetoothGatt.GATT_SUCCESS) {
        	   byte[] readDatabuf = descriptor.getValue();
        	   int len = readDatabuf.length;
        	   DataLogger.debug(TAG + "[BluetoothGattCallback:: onDescriptorRead] read data len : ( " + len + " )" + byteToHex(readDatabuf, readDatabuf.length));

        		GattRead read_dat = new GattRead();
        		read_dat.setValue(readDatabuf);
        		read_dat.setUUID(descriptor.getUuid().toString());
        		read_dat.setNotification(0);
            	
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, 0, read_dat);
            }
            else {
        		GattRead read_dat = new GattRead();
        		read_dat.setUUID(descriptor.getUuid().toString());
        		read_dat.setNotification(0);
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, -1, read_dat);
            }
        }
        
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        	DataLogger.debug(TAG + "[BluetoothGattCallback:: onServicesDiscovered] status ->" + status);
        	GetGattServices();
	        
        	if(mBluetoothConnState == 2 && mDiscoverService) {
        		mDiscoverService = false;
                Connect con = new Connect();
            	int response = 0;
            	
        		if(status == BluetoothGatt.GATT_SUCCESS) {
        			mCh = 1; 
        		}
            	else {
            		mCh = 0; 
            		response = -1;
            	}

                con.setChannel(mCh);
                con.setAddress(mBluetoothDev.getAddress());
                if(mBluetoothDev.getName() == null)
                	con.setName("UNKNOWN NAME");
                else
                	con.setName(mBluetoothDev.getName());
                
		        mJNI.eventCallbackByBluetooth(JNI.GATT_CONNECT, response, con);
        	}
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                int status) {
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicRead] status ->" + status);
            
            if(status == BluetoothGatt.GATT_SUCCESS) {
        	   byte[] readDatabuf = characteristic.getValue();
        	   int len = readDatabuf.length;
        	   DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicRead] read data len : ( " + len + " )" + byteToHex(readDatabuf, readDatabuf.length));
        	   DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicRead] read data len : ( " + len + " )" + characteristic.getStringValue(0));

        		GattRead read_dat = new GattRead();
        		read_dat.setValue(readDatabuf);
        		read_dat.setUUID(characteristic.getUuid().toString());
        		read_dat.setNotification(0);
            	
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, 0, read_dat);
            }
            else {
        		GattRead read_dat = new GattRead();
        		read_dat.setUUID(characteristic.getUuid().toString());
        		read_dat.setNotification(0);
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, -1, read_dat);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                int status) {
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicWrite] status ->" + status);
    		GattWrite write_dat = new GattWrite();
    		
        	int response = 0;
            
            if(status != BluetoothGatt.GATT_SUCCESS)
                response = -1;
            
	        mJNI.eventCallbackByBluetooth(JNI.GATT_WRITE, response, write_dat);
        }
        
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicChanged]");
            if(gatt == mBluetoothGatt) {
        	   byte[] readDatabuf = characteristic.getValue();
        	   int len = readDatabuf.length;
        	   DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicChanged] read data len : ( " + len + " )" + byteToHex(readDatabuf, readDatabuf.length));
        	   DataLogger.debug(TAG + "[BluetoothGattCallback:: onCharacteristicChanged] read data len : ( " + len + " )" + characteristic.getStringValue(0));
              	
        		GattRead read_dat = new GattRead();
        		read_dat.setValue(readDatabuf);
        		read_dat.setUUID(characteristic.getUuid().toString());
        		read_dat.setNotification(1);
            	
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, 0, read_dat);
            }
            else {
        		GattRead read_dat = new GattRead();
        		read_dat.setUUID(characteristic.getUuid().toString());
        		read_dat.setNotification(1);
	            mJNI.eventCallbackByBluetooth(JNI.GATT_READ, -1, read_dat);
            }
        }
    };
}
