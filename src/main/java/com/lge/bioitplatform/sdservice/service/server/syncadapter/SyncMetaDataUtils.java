/*
 * Keeps one row of sync settings in the provider table at SyncMetaData.CONTENT_URI. The row holds
 * a buddy-changed flag, the ranking comment, stride, a pipe-separated debug tag list, the ranking
 * order type, a phone number and a serial number. Each getter runs a fresh query and builds a
 * MetaDataModel from the first row, or from defaults when nothing comes back. Each setter puts one
 * column into ContentValues and passes it to updateSyncMetaData, which updates the existing rows
 * or inserts a new row into an empty table. addDebug and removeDebug read the stored string, edit
 * it in memory and write the whole string back.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

/**
 * This is utility class for reading and writing some Sync related global data
 * about profile info (stride, comment, Phone number ...), order type, my
 * comment.
 */
public class SyncMetaDataUtils {
    private static final String T = "BIO PLATFORM SDSERVICE [SyncMetaDataUtils]";

    /**
     * In-memory copy of one table row. The no-argument constructor supplies what getters return
     * when the table is empty: buddy changed true, order type "steps", zero stride and empty
     * strings.
     */
    static class MetaDataModel {

        int mId;
        boolean mBuddyChanged = true;
        String mComment;
        float mStride;
        String mDebug;
        String mRankingOrderType;
        String mPhoneNumber;
        String mSerialNumber;

        public MetaDataModel() {
            mId = 0;
            mBuddyChanged = true;
            mComment = "";
            mStride = 0;
            mDebug = "";
            mRankingOrderType = "steps";
            mPhoneNumber = "";
            mSerialNumber = "";
        }

        /**
         * Reads the cursor's current row, so the caller must already have moved it onto a row.
         * getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is
         * missing.
         */
        public MetaDataModel(Cursor cursor) {
            mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            // Only a stored 1 counts as changed; 0 or any other number gives false.
            mBuddyChanged = (cursor.getInt(cursor
                    .getColumnIndexOrThrow("buddy_changed")) == 1);
            mComment = cursor.getString(cursor
                    .getColumnIndexOrThrow("my_comment"));
            mStride = cursor.getFloat(cursor
                    .getColumnIndexOrThrow("my_stride"));
            mDebug = cursor.getString(cursor
                    .getColumnIndexOrThrow("debug"));
            mRankingOrderType = cursor.getString(cursor
                    .getColumnIndexOrThrow("order_type"));
            // An empty or null order type falls back to "steps", so getRankingOrderType never
            // returns an empty value. The other string columns may still come back null.
            if (TextUtils.isEmpty(mRankingOrderType)) {
                mRankingOrderType = "steps";
            }
            mPhoneNumber = cursor.getString(cursor
                    .getColumnIndexOrThrow("phone_number"));
            mSerialNumber = cursor.getString(cursor
                    .getColumnIndexOrThrow("serial_number"));
        }
    }

    /* Get model object from Sync Metadata table */
    private static MetaDataModel getModel(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor syncMetaDataCursor = null;
        try {
            syncMetaDataCursor = resolver.query(BioDataContract.SyncMetaData.CONTENT_URI, null,
                    null, null, null);
            // On a freshly returned cursor, moveToNext moves to the first row. Only that row is
            // read, even if the table holds more.
            if (syncMetaDataCursor != null && syncMetaDataCursor.moveToNext()) {
                return new MetaDataModel(syncMetaDataCursor);
            }
        } finally {
            if (syncMetaDataCursor != null) {
                syncMetaDataCursor.close();
            }
        }
        // Reached when the query returns null or no rows. Nothing is written here, so these
        // defaults hold only until a setter inserts a row.
        return new MetaDataModel();
    }

    /* true if buddy information is changed in ranking service */
    public static void setBuddyChanged(Context context, boolean isChanged) {
        ContentValues cv = new ContentValues();
        // Stored as the integer 1 or 0, the form the MetaDataModel cursor constructor compares
        // against.
        cv.put("buddy_changed", (isChanged ? 1 : 0));
        updateSyncMetaData(context, cv);
    }

    public static boolean getBuddyChanged(Context context) {
        MetaDataModel data = getModel(context);
        return data.mBuddyChanged;
    }

    /* Ranking my comment */
    public static void setRankingComment(Context context, String value) {
        ContentValues cv = new ContentValues();
        cv.put("my_comment", value);
        updateSyncMetaData(context, cv);
    }

    public static String getRankingComment(Context context) {
        MetaDataModel data = getModel(context);
        return data.mComment;
    }

    /* Set user Input stride length */
    public static void setStrideInCm(Context context, float stride) {
        ContentValues cv = new ContentValues();
        cv.put("my_stride", stride);
        updateSyncMetaData(context, cv);
    }

    /**
     * With rows present, updates with no selection, so every existing row receives the values. On
     * an empty table it inserts instead and adds buddy_changed = 1 to the caller's ContentValues.
     * Example: the first setStrideInCm(context, 170f) on an empty table inserts {my_stride=170.0,
     * buddy_changed=1}, and later setters update that row.
     */
    private static void updateSyncMetaData(Context context, ContentValues cv) {
        if (isDataExist(context)) {
            ContentResolver resolver = context.getContentResolver();
            resolver.update(BioDataContract.SyncMetaData.CONTENT_URI, cv, null, null);
        } else {
            ContentResolver resolver = context.getContentResolver();
            cv.put("buddy_changed", 1);
            resolver.insert(BioDataContract.SyncMetaData.CONTENT_URI, cv);
        }
    }

    /**
     * True when the provider query returns a cursor with at least one row; a null cursor or zero
     * rows give false.
     */
    private static boolean isDataExist(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor syncMetaCursor = null;
        try {
            syncMetaCursor = resolver.query(BioDataContract.SyncMetaData.CONTENT_URI, null, null,
                    null, null);
            if (syncMetaCursor != null && syncMetaCursor.getCount() > 0) {
                return true;
            }

        } finally {
            if (syncMetaCursor != null) {
                syncMetaCursor.close();
            }
        }

        return false;
    }

    /* Get user Input stride length */
    public static float getStrideInCm(Context context) {
        MetaDataModel data = getModel(context);
        return data.mStride;
    }

    /* Adding and removing debug string into Sync Metadata table */
    public static void addDebug(Context context, String deb) {
        // Appends "|" plus the tag only when the tag is non-empty and does not already occur
        // anywhere in the stored string. Example: "" then "A" gives "|A", then "B" gives "|A|B",
        // and adding "A" again changes nothing. Nothing is written when nothing is appended.
        StringBuilder sb = new StringBuilder();
        sb.append(getDebug(context));
        if (!TextUtils.isEmpty(deb) && sb.indexOf(deb) == -1) {
            sb.append("|").append(deb);
            setDebug(context, sb.toString());
        }
    }

    public static void removeDebug(Context context, String deb) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDebug(context));
        if (!TextUtils.isEmpty(deb)) {
            int i = sb.indexOf("|" + deb);
            if (i != -1) {
                // Deletes the "|" together with the tag. Example: for "|A|B" and tag "A", i is 0
                // and the range 0 to 2 is deleted, leaving "|B". Only the first match is removed.
                sb.delete(i, i + deb.length() + 1);
                setDebug(context, sb.toString());
            }
        }
    }

    private static void setDebug(Context context, String deb) {
        ContentValues cv = new ContentValues();
        cv.put("debug", deb);
        updateSyncMetaData(context, cv);
    }

    public static String getDebug(Context context) {
        MetaDataModel data = getModel(context);
        // A null debug column reads as "", so addDebug and removeDebug always start from a
        // non-null string.
        return (data.mDebug == null) ? "" : data.mDebug;
    }

    /* Ranking order type */
    public static void setRankingOrderType(Context context, String orderType) {
        ContentValues cv = new ContentValues();
        cv.put("order_type", orderType);
        DataLogger.info("[setOrderType] orderType = " + orderType);
        updateSyncMetaData(context, cv);
    }

    public static String getRankingOrderType(Context context) {
        MetaDataModel data = getModel(context);
        return data.mRankingOrderType;
    }

    /* Get/Set Phone Number */
    public static void setPhoneNumber(Context context, String phoneNumber) {
        ContentValues cv = new ContentValues();
        cv.put("phone_number", phoneNumber);
        // The number is written to the log only when Config.SECURITY is true.
        if (Config.SECURITY)
            DataLogger.info("[setPhoneNumber] phoneNumber = " + phoneNumber);
        updateSyncMetaData(context, cv);
    }

    public static String getPhoneNumber(Context context) {
        MetaDataModel data = getModel(context);
        // Returns "" when no row exists, but may return null when a row exists with a null
        // phone_number column.
        return data.mPhoneNumber;
    }

    /* Get/Set Serial Number */
    public static void setSerialNumber(Context context, String serialNumber) {
        ContentValues cv = new ContentValues();
        cv.put("serial_number", serialNumber);
        if (Config.SECURITY)
            DataLogger.info("[setSerialNumber] serialNumber = " + serialNumber);
        updateSyncMetaData(context, cv);
    }

    public static String getSerialNumber(Context context) {
        MetaDataModel data = getModel(context);
        return data.mSerialNumber;
    }
}
