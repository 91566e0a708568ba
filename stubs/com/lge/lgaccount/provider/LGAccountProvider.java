// Stand-in for the LG account apps' provider, written for this project: the sign-in service itself
// can't be had. Registered for content://com.lge.lgaccount.provider (phone account) and
// content://com.lge.wlgaccount.provider (watch account), it answers the tables LGAccountIF and
// WLGAccountIF read (SETTINGS, AUTHAPPS, SIGNIN, ACCOUNT, TOKEN) with one row whose one column is a
// serialized HashMap<String, String>: enabled, the app authorized, signed in as userId, and a token
// whose APIENDPOINT is apiEndpoint (the host sets it to the local server's address).
package com.lge.lgaccount.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class LGAccountProvider extends ContentProvider {
    public static final String PHONE = "com.lge.lgaccount.provider";
    public static final String WATCH = "com.lge.wlgaccount.provider";

    /** Server address the token names. */
    public static String apiEndpoint;
    /** The signed-in user; the token is made from it. */
    public static String userId = "user1";
    /** Authorities whose account is signed in: remove one to sign that account out. */
    public static final Set<String> signedIn = new HashSet<>(Arrays.asList(PHONE, WATCH));

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String appId = PHONE.equals(uri.getAuthority()) ? LGAccountIF.getPhoneAppId() : WLGAccountIF.getWatchAppId();
        HashMap<String, String> dataset = new HashMap<>();
        switch (uri.getLastPathSegment()) {
            case "SETTINGS":
                dataset.put("ENABLED", "true");
                break;
            case "AUTHAPPS":
                dataset.put(appId, "true");
                break;
            case "SIGNIN":
                if (signedIn.contains(uri.getAuthority())) {
                    dataset.put(appId, userId);
                }
                break;
            case "ACCOUNT":
                dataset.put("USERID", userId);
                dataset.put("DISPLAYNAME", userId);
                break;
            case "TOKEN":
                dataset.put("TOKEN", "token-" + userId);
                dataset.put("APIENDPOINT", apiEndpoint);
                break;
            default:
                return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(dataset);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"DATASET"});
        cursor.addRow(new Object[] {bytes.toByteArray()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
