/*
 * Holds one contact as it passes between the device contacts database, a local table and the sync
 * server. Setters cut names and phone numbers to a length limit, and the email setter keeps only a
 * single valid address. Rows come in through fromCursor and go out through toValues, and both use
 * the same eight column names that ContactList.toCursors uses, so all three must stay in step. The
 * transient fields (raw id, display name, thumbnail) are local-only and are left out of
 * serialization.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.regex.Pattern;

public class Contact {

    /**
     * The match has to cover the whole address, so trailing text fails. At least one dot-ended
     * domain label must come before the final alphabetic part.
     */
    private final static transient Pattern EMAIL_ADDRESS_PATTERN =
            Pattern.compile("[^\\s@]+@([^\\s@\\.]+\\.)+[a-zA-z][a-zA-Z][a-zA-Z]*");

    /**
     * Cap applied to given and family names by limitLength.
     */
    private static final int MAX_NAME_LENGTH = 50;

    /**
     * Cap applied to phone numbers by limitLength.
     */
    private static final int MAX_PHONE_NUMBER_LENGTH = 30;

    //Contacts db raw contact id
    private transient long rawContactId;

    //cloud server contact id (sync key)
    private String id;

    //first name
    private String firstName;

    //last name
    private String lastName;

    //from contacts
    private transient String displayName;

    //from contacts
    private transient String thumbnailUri;

    private String phone;

    private String email;

    /**
     * Only the raw id is set here, and every other field stays null until a setter or fromCursor
     * fills it.
     */
    public Contact(long rawId) {
        rawContactId = rawId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public void setSyncKey(String key) {
        this.id = key;
    }

    public String getSyncKey() {
        return this.id;
    }

    public void setEmail(String email) {
        // Tokenizing strips any display name or angle brackets and splits the input into separate
        // addresses. The address is kept only when there is exactly one token and it matches the
        // pattern. Otherwise the earlier email stays as it was, so a bad value never clears it.
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(email);
        if (tokens != null && tokens.length == 1) {
            if (isValidEmail(tokens[0].getAddress()))
                this.email = tokens[0].getAddress();
        }
    }

    private boolean isValidEmail(final CharSequence email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public String getEmail() {
        return this.email;
    }

    public void setPhoneNumber(String number) {
        // A 35-character number keeps its first 30 characters, and null is stored as null.
        this.phone = limitLength(number, MAX_PHONE_NUMBER_LENGTH);
    }

    public String getPhoneNumber() {
        return this.phone;
    }

    public void setFamilyName(String familyName) {
        lastName = limitLength(familyName, MAX_NAME_LENGTH);
    }

    public String getFamilyName() {
        return this.lastName;
    }

    public void setGivenName(String givenName) {
        this.firstName = limitLength(givenName, MAX_NAME_LENGTH);
    }

    public String getGivenName() {
        return this.firstName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getPhotoThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    /**
     * Returns the same string when it is null or within maxLength, and otherwise returns its first
     * maxLength characters.
     */
    private String limitLength(String string, int maxLength) {
        if (string != null && string.length() > maxLength)
            return string.substring(0, maxLength);
        return string;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("rawContactId", rawContactId)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("displayName", displayName)
                .add("phone", phone)
                .add("email", email)
                .add("thumbnailUri", thumbnailUri).toString();
    }

    @Override
    public boolean equals(Object o) {
        // Requires exactly the same class, so an instance of a subclass is never equal.
        if (o == null || this.getClass() != o.getClass())
            return false;
        Contact t = (Contact) o;
        // The sync key is not compared, so two contacts that differ only in sync key are equal.
        return Objects.equal(this.rawContactId, t.getRawContactId()) &&
                Objects.equal(this.firstName, t.getGivenName()) && Objects.equal(this.lastName, t.getFamilyName()) &&
                Objects.equal(this.displayName, t.getDisplayName()) && Objects.equal(this.phone, t.getPhoneNumber()) &&
                Objects.equal(this.email, t.getEmail()) && Objects.equal(this.thumbnailUri, t.getPhotoThumbnailUri());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares (display name is left out), so equal
        // contacts still get equal hashes.
        return Objects.hashCode(this.rawContactId, firstName, lastName, phone, email, thumbnailUri);
    }

    public ContentValues toValues() {
        final ContentValues values = new ContentValues();
        // These keys are the column names fromCursor reads, so values stored under them can be
        // read back by the same names.
        values.put("rawContactId", rawContactId);
        values.put("syncKey", id);
        values.put("lastName", lastName);
        values.put("givenName", firstName);
        values.put("displayName", displayName);
        values.put("email", email);
        values.put("phone", phone);
        values.put("thumbnailUri", thumbnailUri);
        return values;
    }

    public boolean sameServerItem(Contact contact) {
        // Compares only the four name, phone and email fields, ignoring raw id, sync key, display
        // name and thumbnail. TextUtils.equals treats two nulls as equal.
        return contact != null && TextUtils.equals(phone, contact.getPhoneNumber())
                && TextUtils.equals(email, contact.getEmail())
                && TextUtils.equals(lastName, contact.getFamilyName())
                && TextUtils.equals(firstName, contact.getGivenName());
    }

    public static Contact fromCursor(Cursor cursor) {
        final Contact contact;
        // A null cursor gives an empty contact with raw id -1 rather than null.
        if (cursor == null)
            contact = new Contact(-1);
        else {
            contact = new Contact(-1);
            // Fields are assigned directly, which skips the truncation and email check in the
            // setters. The -1 from the constructor is replaced here by the row's rawContactId.
            contact.rawContactId = cursor.getLong(cursor.getColumnIndex("rawContactId"));
            contact.id = cursor.getString(cursor.getColumnIndex("syncKey"));
            contact.lastName = cursor.getString(cursor.getColumnIndex("lastName"));
            contact.firstName = cursor.getString(cursor.getColumnIndex("givenName"));
            contact.displayName = cursor.getString(cursor.getColumnIndex("displayName"));
            contact.email = cursor.getString(cursor.getColumnIndex("email"));
            contact.phone = cursor.getString(cursor.getColumnIndex("phone"));
            contact.thumbnailUri = cursor.getString(cursor.getColumnIndex("thumbnailUri"));
        }
        return contact;
    }
}
