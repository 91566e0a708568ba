/*
 * Manages sensor registrations and the sensor information catalogue through two content-provider
 * tables, reached with the inherited resolver `cr`. The registration table holds rows of handle,
 * address and sensorID, and the catalogue holds one row per sensor type with name, description,
 * transport and protocol masks, spec and other text fields. Most lookups read a registration row,
 * then call getSensorInfo with its sensorID and copy the catalogue fields and string lengths into
 * the same SensorData. Transport and protocol filters are bitmask subset tests. Rows are queried
 * with a null projection and read by fixed column position, so the index constants must follow the
 * provider's column order.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;

public class DB_Sensor extends ISQLDML<Sensor> {

    /**
     * Prefix put in front of every DataLogger message from this class.
     */
    private static final String TAG = DB_Sensor.class.getSimpleName()+"::";

    /**
     * Column positions in a full registration-table row; these hold only while queries pass a null
     * projection.
     */
    private static final int SENSOR_INDEX_HANDLE = 0;
    private static final int SENSOR_INDEX_ADDR = 1;
    private static final int SENSOR_INDEX_SENSOR_ID = 2;
    /**
     * Column positions in a full catalogue row, 0 through 12; the catalogue's _id column sits at
     * position 0.
     */
    private static final int SENSOR_INFO_INDEX_ID = 0;
    private static final int SENSOR_INFO_INDEX_NAME = 1;
    private static final int SENSOR_INFO_INDEX_DESC = 2;
    private static final int SENSOR_INFO_INDEX_TRP = 3;
    private static final int SENSOR_INFO_INDEX_PROT = 4;
    private static final int SENSOR_INFO_INDEX_SPEC = 5;
    private static final int SENSOR_INFO_INDEX_REG = 6;
    private static final int SENSOR_INFO_INDEX_RET_FLAG = 7;
    private static final int SENSOR_INFO_INDEX_TYPE = 8;
    private static final int SENSOR_INFO_INDEX_URL = 9;
    private static final int SENSOR_INFO_INDEX_URL_KR = 10;
    private static final int SENSOR_INFO_INDEX_EXCLUDE_COUNTRY= 11;
    private static final int SENSOR_INFO_INDEX_MANUFACTURER = 12;

    @Override
    public long set(Sensor input, int type) {
        return 0;
    }

    @Override
    public int delete(long startTime, long endTime, int type) {
        return 0;
    }

    @Override
    public Sensor[] get(long startTime, long endTime, int type, int order) {
        return new Sensor[0];
    }

    @Override
    public Sensor[] get(long startTime, long endTime, ArrayList<Long> idList, int idType, int type, int order) {
        return new Sensor[0];
    }

    public DB_Sensor(Context context) {
        super(context);
    }

    /**
     * [BLUETOOTH] mS register table insert : id, address, spec
     * */
    public long setRegisterSensor(SensorData device) {
        // Replaces any matching registration with a new one and returns the new row id taken from
        // the insert URI, or -1 if any step throws. The steps are: find a matching row, delete it
        // by handle, update the catalogue spec if it differs, then insert.
        long uri_id = -1;
        ContentValues values = new ContentValues();
        values.put("sensorID", device.id);
        values.put("address", device.addr);
        try {
			/*if there is already a device of same sensor, replace it*/
            String selection = "sensorID = " + device.id;
            // With no address, selectionArgs stays null and the match is by sensorID alone.
            String[] selectionArgs = null;
            if (device.addr != null && device.addr.length() > 0) {
                // For sensor IDs 10103 and 10104 the address is never added to the filter. For
                // example, registering 10103 at a new address replaces the old 10103 row, while
                // another ID at a new address matches nothing and leaves the old row in place.
                if (device.id != 10103 && device.id != 10104) {
                    selection += " AND address = ?";
                    selectionArgs = new String[] { device.addr };
                }
            }
            Cursor cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, selection, selectionArgs, null);
            // Only the first matching row is read and deleted; any further matches stay in the
            // table.
            if(cursor.moveToNext()) {
                SensorData register_device = new SensorData();
                register_device.handle = cursor.getInt(SENSOR_INDEX_HANDLE);
                register_device.addr = cursor.getString(SENSOR_INDEX_ADDR);
                register_device.id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);

                deleteRegisterSensor(register_device.handle);

                // The catalogue entry for this sensor is looked up so its spec can be compared
                // with the one being registered.
                SensorData sensorComm = getSensorInfo(register_device.id);
                // When the specs differ, the catalogue row's spec is overwritten, so later
                // getSensorInfo calls return the registering device's spec. Failures here are only
                // logged, and the insert below still runs.
                if (device.spec != sensorComm.spec) {
                    values = new ContentValues();
                    values.put("spec", device.spec);
                    try {
                        // getSensorInfo returns the requested id even when no catalogue row
                        // exists, so in that case this update matches no rows.
                        selection = "_id = " + sensorComm.id;
                        cr.update(BioDataContract.SensorInfo.CONTENT_URI, values, selection, null);
                    } catch (Exception e) {
                        DataLogger.error(TAG+"[setRegisterSensor] "+e.toString());
                    }
                }
            }
            cursor.close();
            // values is rebuilt because the spec branch above may have replaced it with a
            // spec-only set.
            values = new ContentValues();
            values.put("sensorID", device.id);
            values.put("address", device.addr);

            Uri uri = cr.insert(BioDataContract.Sensor.CONTENT_URI, values);
            // parseId reads the trailing numeric path segment. A null or non-numeric URI throws,
            // which the outer catch turns into a -1 result.
            uri_id = ContentUris.parseId(uri);

            DataLogger.debug(TAG+"[setRegisterSensor] id: "+ device.id +", addr: "+ device.addr);
        } catch (Exception e) {
            DataLogger.error(TAG+"[setRegisterSensor] "+e.toString());
        }

        return uri_id;
    }

    /**
     * [BLUETOOTH] mS register table delete by handle
     * */
    public boolean deleteRegisterSensor(int handle) {
        // Returns true whenever the delete call does not throw, including when no row had that
        // handle.
        boolean result = false;
        try {
			/*delete by handle*/
            int count;
            String where;
            where = "handle = " + handle;
            count = cr.delete(BioDataContract.Sensor.CONTENT_URI, where, null);
            DataLogger.debug(TAG+"[deleteRegisterSensor] count: "+ count);

            result = true;
        } catch (Exception e) {
            result = false;
            DataLogger.error(TAG+"[deleteRegisterSensor] "+e.toString());
        }

        return result;
    }

    /**
     * [BLUETOOTH] mS register table get by specific handle
     * */
    public SensorData getRegisterSensor(int handle) {
        // Stays null for a handle of zero or less, or when no registration row has that handle.
        SensorData register_sensor = null;
        if (handle > 0) {
            String where = "handle = " + handle;
            Cursor cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, where, null, null);
            if(cursor != null && cursor.moveToNext())
            {
                register_sensor = new SensorData();
                register_sensor.handle = cursor.getInt(SENSOR_INDEX_HANDLE);
                register_sensor.addr = cursor.getString(SENSOR_INDEX_ADDR);
                register_sensor.id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);

                // A null stored address gives a length of 0.
                register_sensor.addrLen = (register_sensor.addr == null) ? 0 : register_sensor.addr.length();

                // Merges the catalogue fields for the stored sensorID into the registration
                // record.
                SensorData sensorComm = getSensorInfo(register_sensor.id);

                register_sensor.handle = handle;
                // The catalogue lookup returns either the matched row's _id or the requested id,
                // so this keeps the stored sensorID.
                register_sensor.id = sensorComm.id;
                register_sensor.name = sensorComm.name;
                register_sensor.desc = sensorComm.desc;
                register_sensor.trp = sensorComm.trp;
                register_sensor.prot = sensorComm.prot;
                register_sensor.spec = sensorComm.spec;
                register_sensor.reg = sensorComm.reg;

                // Name and description lengths are recomputed here, while the url, country and
                // manufacturer lengths are copied as getSensorInfo computed them.
                register_sensor.nameLen = sensorComm.name.length();
                register_sensor.descLen = sensorComm.desc.length();

                register_sensor.retFlag = sensorComm.retFlag;
				register_sensor.type = sensorComm.type;
                register_sensor.url = sensorComm.url;
                register_sensor.url_kr = sensorComm.url_kr;

                register_sensor.excludeCountry = sensorComm.excludeCountry;
                register_sensor.manufacturer = sensorComm.manufacturer;

                register_sensor.urlLen = sensorComm.urlLen;
                register_sensor.urlkrLen = sensorComm.urlkrLen;
                register_sensor.excludeCountryLen = sensorComm.excludeCountryLen;
                register_sensor.manutacturerLen = sensorComm.manutacturerLen;
            }

            if(cursor != null) {
                cursor.close();
            }
        }

        return register_sensor;
    }

    /**
     * [BLUETOOTH] mS register table get
     * */
    public SensorData[] getRegisterSensorList() {
        // One entry per registration row, in cursor order, with only handle, address and sensorID
        // filled in.
        SensorData[] mDBdevList;
        Cursor cursor = null;
        try {
            cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, null, null, null);
        } catch (Exception e){
            e.printStackTrace();
        }
        mDBdevList = new SensorData[cursor.getCount()];
        int i=0;
        while(cursor != null && cursor.moveToNext())
        {
            mDBdevList[i] = new SensorData();
            mDBdevList[i].handle = cursor.getInt(SENSOR_INDEX_HANDLE);
            mDBdevList[i].addr = cursor.getString(SENSOR_INDEX_ADDR);
            mDBdevList[i].id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);
            i++;
        }

        if(cursor != null) {
            cursor.close();
        }

        return mDBdevList;
    }

    /**
     * Looks up each registration's catalogue entry in turn, costing one catalogue query per row,
     * and stops at the first one whose transport value is exactly 1.
     */
    public boolean isRegisterBluetoothSensor() {
        boolean ret = false;
        SensorData[] mDBdevList = this.getRegisterSensorList();
        for(SensorData device: mDBdevList) {
            SensorData sensorComm = this.getSensorInfo(device.id);
            // This is an equality check, not the mask subset test that getSupportSensorList uses.
            if (sensorComm.trp == 1) {
                ret =  true;
                break;
            }
        }

        return ret;
    }

    public ArrayList<SensorData> getRegisteredAndroidSensorList() {
        // Keeps catalogue entries whose transport bits all lie within 8 and protocol bits within
        // 32, then drops those with no registration row. For example, transport 8 passes, but
        // transport 9 fails because bit 1 is outside the mask.
        SensorData[] mDBdevList = this.getSupportSensorList(8, 32);
        ArrayList<SensorData> mList = new ArrayList<SensorData>();
        for(SensorData device: mDBdevList) {
            if (isRegisteredSensor(device.id)) {
                mList.add(device);
            }
        }

        return mList;
    }

    public ArrayList<SensorData> getRegisteredBluetoothSensorList() {
        // Same as the list above, but with a transport mask of 3 and a protocol mask of 15.
        // Transport 1, 2 or 3 passes, and so does any protocol built from the low four bits.
        SensorData[] mDBdevList = this.getSupportSensorList(3, 15);
        ArrayList<SensorData> mList = new ArrayList<SensorData>();
        for(SensorData device: mDBdevList) {
            if (isRegisteredSensor(device.id)) {
                mList.add(device);
            }
        }

        return mList;
    }


    /**
     * [BLUETOOTH] mS sensor information table get by transport and protocol mask
     * */
    public SensorData[] getSupportSensorList(int trp, int prot) {
        // Fills a working array sized to the whole catalogue, then copies the first pos matches
        // into an exact-length result.
        SensorData[] mDBdevList;
        Cursor cursor = null;
        // If the query throws, count stays 0 and the cursor stays null, so the method returns an
        // empty array.
        int count = 0;
        try {
            cursor = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            DataLogger.error(e.toString());
            e.printStackTrace();
        }

        int pos = 0;
        mDBdevList = new SensorData[count];
        while(cursor != null && cursor.moveToNext())
        {
            int dev_trp = cursor.getInt(SENSOR_INFO_INDEX_TRP);
            int dev_prot = cursor.getInt(SENSOR_INFO_INDEX_PROT);
            // A subset test: (row & mask) == row holds only when every bit set in the row is also
            // set in the mask, so a row value of 0 passes any mask. For example, protocol 5 with
            // mask 15 gives 5 and passes, while protocol 16 gives 0 and fails.
            if ((dev_trp & trp) == dev_trp && (dev_prot & prot) == dev_prot) {
                // Catalogue id 11401 is left out unless SysUtil.checkAppInstalled reports the
                // named package as installed on mContext.
                if (cursor.getInt(SENSOR_INFO_INDEX_ID) == 11401 && !SysUtil.checkAppInstalled(mContext, "com.lge.wman")) {
                    continue;
                }
                mDBdevList[pos] = new SensorData();
                mDBdevList[pos].id = cursor.getInt(SENSOR_INFO_INDEX_ID);
                mDBdevList[pos].name = cursor.getString(SENSOR_INFO_INDEX_NAME);
                mDBdevList[pos].desc = cursor.getString(SENSOR_INFO_INDEX_DESC);
                mDBdevList[pos].trp = cursor.getInt(SENSOR_INFO_INDEX_TRP);
                mDBdevList[pos].prot = cursor.getInt(SENSOR_INFO_INDEX_PROT);
                mDBdevList[pos].spec = cursor.getInt(SENSOR_INFO_INDEX_SPEC);
                mDBdevList[pos].reg = cursor.getInt(SENSOR_INFO_INDEX_REG);

                mDBdevList[pos].retFlag = cursor.getInt(SENSOR_INFO_INDEX_RET_FLAG);
                mDBdevList[pos].type = cursor.getInt(SENSOR_INFO_INDEX_TYPE);

                mDBdevList[pos].url = cursor.getString(SENSOR_INFO_INDEX_URL);
                mDBdevList[pos].url_kr = cursor.getString(SENSOR_INFO_INDEX_URL_KR);

                mDBdevList[pos].excludeCountry = cursor.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
                mDBdevList[pos].manufacturer = cursor.getString(SENSOR_INFO_INDEX_MANUFACTURER);

                // The lengths come straight from the column strings, so each of these six text
                // columns must be non-null for any row that passes the filter.
                mDBdevList[pos].nameLen = mDBdevList[pos].name.length();
                mDBdevList[pos].descLen = mDBdevList[pos].desc.length();
                mDBdevList[pos].urlLen = mDBdevList[pos].url.length();
                mDBdevList[pos].urlkrLen = mDBdevList[pos].url_kr.length();
                mDBdevList[pos].excludeCountryLen = mDBdevList[pos].excludeCountry.length();
                mDBdevList[pos].manutacturerLen = mDBdevList[pos].manufacturer.length();

                pos++;
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        // Trims the result to the pos entries actually filled in.
        SensorData[] mDevList = new SensorData[pos];
        System.arraycopy(mDBdevList, 0, mDevList, 0, pos);

        return mDevList;
    }

    /**
     * Scans the whole catalogue and returns true only when the row with this id passes both mask
     * subset tests. Id 11401 also requires the package check to succeed.
     */
    public boolean isSupportedSensor( int trp, int prot, int sensorID) {
        Cursor cursor = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, null, null, null);

        boolean isSupport = false;
        while(cursor != null && cursor.moveToNext())
        {
            int id = cursor.getInt(SENSOR_INFO_INDEX_ID);
            if(sensorID != id) {
                continue;
            }

            int dev_trp = cursor.getInt(SENSOR_INFO_INDEX_TRP);
            int dev_prot = cursor.getInt(SENSOR_INFO_INDEX_PROT);
            if ((dev_trp & trp) == dev_trp && (dev_prot & prot) == dev_prot) {
                // This is the same 11401 package rule that getSupportSensorList applies, written
                // in inverted form.
                if (SysUtil.checkAppInstalled(mContext, "com.lge.wman") || id != 11401) {
                    isSupport = true;
                    break;
                }
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        return isSupport;
    }

    /**
     * Never returns null. When no registration row matches, handle, address and id keep their
     * defaults and only the catalogue fields are filled. The address length is not set here.
     */
    public SensorData getSensorData(int sensorID){
        String where = "sensorID = " + sensorID;
        Cursor cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, where, null, null);
        SensorData device = new SensorData();
        if(cursor != null && cursor.moveToNext()) {
            device.handle = cursor.getInt(SENSOR_INDEX_HANDLE);
            device.addr = cursor.getString(SENSOR_INDEX_ADDR);
            device.id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);
        }

        if(cursor != null) {
            cursor.close();
        }

        // The catalogue is queried with the argument rather than the stored id. The two are equal
        // whenever a registration row was found.
        SensorData sensorComm = getSensorInfo(sensorID);
        device.name = sensorComm.name;
        device.desc = sensorComm.desc;
        device.trp = sensorComm.trp;
        device.prot = sensorComm.prot;
        device.spec = sensorComm.spec;
        device.reg = sensorComm.reg;
        device.type = sensorComm.type;

        device.url = sensorComm.url;
        device.url_kr = sensorComm.url_kr;
        device.excludeCountry = sensorComm.excludeCountry;
        device.manufacturer = sensorComm.manufacturer;

        device.nameLen = sensorComm.name.length();
        device.descLen = sensorComm.desc.length();

        device.urlLen = sensorComm.url.length();
        device.urlkrLen = sensorComm.url_kr.length();
        device.excludeCountryLen = sensorComm.excludeCountry.length();
        device.manutacturerLen = sensorComm.manufacturer.length();

        device.retFlag = sensorComm.retFlag;

        return device;
    }

    /**
     * Returns a fresh SensorData for the catalogue row whose _id is id. Only the first row is
     * read.
     */
    public SensorData getSensorInfo(int id) {
        String selection = "_id = " + id;
        Cursor cursor = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, selection, null, null);
        SensorData mDev = new SensorData();

        if(cursor != null && cursor.moveToNext()) {
            mDev.id = cursor.getInt(SENSOR_INFO_INDEX_ID);
            mDev.name = cursor.getString(SENSOR_INFO_INDEX_NAME);
            mDev.desc = cursor.getString(SENSOR_INFO_INDEX_DESC);
            mDev.trp = cursor.getInt(SENSOR_INFO_INDEX_TRP);
            mDev.prot = cursor.getInt(SENSOR_INFO_INDEX_PROT);
            mDev.spec = cursor.getInt(SENSOR_INFO_INDEX_SPEC);
            mDev.reg = cursor.getInt(SENSOR_INFO_INDEX_REG);

            mDev.retFlag = cursor.getInt(SENSOR_INFO_INDEX_RET_FLAG);
            mDev.type = cursor.getInt(SENSOR_INFO_INDEX_TYPE);
            mDev.url = cursor.getString(SENSOR_INFO_INDEX_URL);
            mDev.url_kr = cursor.getString(SENSOR_INFO_INDEX_URL_KR);

            mDev.excludeCountry = cursor.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
            mDev.manufacturer = cursor.getString(SENSOR_INFO_INDEX_MANUFACTURER);

            mDev.nameLen = mDev.name.length();
            mDev.descLen = mDev.desc.length();
            
            mDev.urlLen = mDev.url.length();
            mDev.urlkrLen = mDev.url_kr.length();
            mDev.excludeCountryLen = mDev.excludeCountry.length();
            mDev.manutacturerLen = mDev.manufacturer.length();
        }

        // When there is no matching row, only id is set, to the requested value, so callers always
        // see the id they asked for while the text fields stay unset.
        if(cursor != null && cursor.getCount() == 0) {
            mDev.id = id;
        }

        if(cursor != null) {
            cursor.close();
        }

        return mDev;
    }

    /**
     * [BLUETOOTH] mS sensor information get by id, with the given address
     * */
    public SensorData getSensorInfo(int id, String address) {
        // Works like the one-argument lookup but also attaches the given address, with null turned
        // into "" so addrLen is 0.
        String selection = "_id = " + id;
        Cursor cursor = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, selection, null, null);
        SensorData mDev = new SensorData();

        if(cursor != null && cursor.moveToNext()) {
            mDev.id = cursor.getInt(SENSOR_INFO_INDEX_ID);
            mDev.name = cursor.getString(SENSOR_INFO_INDEX_NAME);
            mDev.addr = (address == null ? "" : address);
            mDev.desc = cursor.getString(SENSOR_INFO_INDEX_DESC);
            mDev.trp = cursor.getInt(SENSOR_INFO_INDEX_TRP);
            mDev.prot = cursor.getInt(SENSOR_INFO_INDEX_PROT);
            mDev.spec = cursor.getInt(SENSOR_INFO_INDEX_SPEC);
            mDev.reg = cursor.getInt(SENSOR_INFO_INDEX_REG);

            mDev.retFlag = cursor.getInt(SENSOR_INFO_INDEX_RET_FLAG);
            mDev.type = cursor.getInt(SENSOR_INFO_INDEX_TYPE);

            mDev.url = cursor.getString(SENSOR_INFO_INDEX_URL);
            mDev.url_kr = cursor.getString(SENSOR_INFO_INDEX_URL_KR);

            mDev.excludeCountry = cursor.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
            mDev.manufacturer = cursor.getString(SENSOR_INFO_INDEX_MANUFACTURER);

            mDev.nameLen = mDev.name.length();
            mDev.addrLen = mDev.addr.length();
            mDev.descLen = mDev.desc.length();

            mDev.urlLen = mDev.url.length();
            mDev.urlkrLen = mDev.url_kr.length();
            mDev.excludeCountryLen = mDev.excludeCountry.length();
            mDev.manutacturerLen = mDev.manufacturer.length();
        }

        // A missing catalogue row still gets the id and address, but addrLen is not computed on
        // this path.
        if(cursor != null && cursor.getCount() == 0) {
            mDev.id = id;
            mDev.addr = (address == null ? "" : address);
        }

        if(cursor != null) {
            cursor.close();
        }

        return mDev;
    }

    /**
     * [Bluetooth] mS register
     * */
    public SensorData getRegisterSensorBySensorID(int sensor_id) {
        // Returns null when no registration row has this sensorID. If several rows match, only the
        // first is used.
        SensorData register_device = null;
        String selection = "sensorID = " + sensor_id;
        Cursor cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, selection, null, null);
        if(cursor != null && cursor.moveToNext()) {
            register_device = new SensorData();
            register_device.handle = cursor.getInt(SENSOR_INDEX_HANDLE);
            register_device.addr = cursor.getString(SENSOR_INDEX_ADDR);
            register_device.id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);

            // Catalogue fields are copied over, while handle, address and id come from the
            // registration row.
            SensorData device = getSensorInfo(register_device.id);
            register_device.name = device.name;
            register_device.desc = device.desc;
            register_device.trp = device.trp;
            register_device.prot = device.prot;
            register_device.spec = device.spec;
            register_device.reg = device.reg;
            register_device.type = device.type;

            register_device.url = device.url;
            register_device.url_kr = device.url_kr;
            register_device.excludeCountry = device.excludeCountry;
            register_device.manufacturer = device.manufacturer;

            register_device.nameLen = device.name.length();
            register_device.descLen = device.desc.length();

            register_device.urlLen = device.url.length();
            register_device.urlkrLen = device.url_kr.length();
            register_device.excludeCountryLen = device.excludeCountry.length();
            register_device.manutacturerLen = device.manufacturer.length();

            register_device.retFlag = device.retFlag;
        }

        if(cursor != null) {
            cursor.close();
        }

        return register_device;
    }

    /**
     * [BLUETOOTH] mS register
     * */
    public SensorData getRegisterSensorByAddr(String addr) {
        // Returns null when no registration row has this address; otherwise returns the first
        // match merged with its catalogue entry.
        SensorData device = null;
        String selection = "address = ?";
        // A null or empty address is bound as "" through the ? placeholder, so it matches only
        // rows stored with an empty-string address.
        String[] selectionArgs = new String[]
                { (addr == null || addr.length() == 0) ? "" : addr };
        Cursor cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, selection, selectionArgs, null);
        if(cursor != null && cursor.moveToNext())
        {
            device = new SensorData();
            device.handle = cursor.getInt(SENSOR_INDEX_HANDLE);
            device.addr = cursor.getString(SENSOR_INDEX_ADDR);
            device.id = cursor.getInt(SENSOR_INDEX_SENSOR_ID);

            // The length is taken from the stored address, not from the argument.
            device.addrLen = device.addr.length();

            SensorData temp_device = getSensorInfo(device.id);
            device.id = temp_device.id;
            device.name = temp_device.name;
            device.desc = temp_device.desc;
            device.trp = temp_device.trp;
            device.prot = temp_device.prot;
            device.spec = temp_device.spec;
            device.reg = temp_device.reg;
            device.type = temp_device.type;

            device.url = temp_device.url;
            device.url_kr = temp_device.url_kr;
            device.excludeCountry = temp_device.excludeCountry;
            device.manufacturer = temp_device.manufacturer;

            device.nameLen = temp_device.name.length();
            device.descLen = temp_device.desc.length();

            device.urlLen = temp_device.url.length();
            device.urlkrLen = temp_device.url_kr.length();
            device.excludeCountryLen = temp_device.excludeCountry.length();
            device.manutacturerLen = temp_device.manufacturer.length();
        }

        if(cursor != null) {
            cursor.close();
        }

        return device;
    }


    /**
     * Maps a spec to a registration handle in two queries. The spec gives the first catalogue _id,
     * and that id gives the first registration handle. The result is -1 if either step finds
     * nothing. For example, if spec 7 maps to _id 10103 and that sensor is registered with handle
     * 4, the result is 4.
     */
    public int getRegisterSensorHandleBySpec(int spec) {
        int handle = -1;
        Cursor cursor;
        String selection;
        String[] projection;

        // spec => sensor id
        selection = "spec = " + spec;
        projection = new String[]
                { "_id" }
                ;

        cursor = cr.query(BioDataContract.SensorInfo.CONTENT_URI, projection, selection, null, null);
        // A sensor id of 0 or less is treated as not found, and the second query is skipped.
        int sensor_id = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                sensor_id = cursor.getInt(0);
            }
            cursor.close();
        }

        // sensor id => handle
        if (sensor_id > 0) {
            selection = "sensorID = " + sensor_id;
            projection = new String[]
                    { "handle" }
                    ;
            cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, projection, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    handle = cursor.getInt(0);
                }
                cursor.close();
            }
        }

        return handle;
    }

    /**
     * True when at least one registration row has this sensorID; a null cursor counts as not
     * registered.
     */
    public boolean isRegisteredSensor(int sensor_id) {
        boolean result = false;

        Cursor cursor;
        String selection;
        selection = "sensorID = " + sensor_id;
        cursor = cr.query(BioDataContract.Sensor.CONTENT_URI, null, selection, null, null);
        if (cursor == null) {
            result = false;
        } else if (cursor.getCount() == 0) {
            result = false;
            cursor.close();
        } else {
            result = true;
            cursor.close();
        }

        return result;
    }
}
