/*
 * Wraps an ordered, mutable list of Contact objects. It offers lookups by phone and email,
 * duplicate removal by phone number, slicing, and conversion to ContentValues or a MatrixCursor.
 * toCursors writes the same column names that Contact.fromCursor reads, so each cursor row can be
 * turned back into a contact.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactList {

    private static final String TAG = ContactList.class.getSimpleName();

    List<Contact> contacts = new ArrayList<Contact>();

    public static final ContactList EMPTY_LIST = new ContactList();

    public ContactList() {

    }

    /**
     * Copies the elements, so the subList view passed in by sublist does not stay tied to the
     * source list.
     */
    public ContactList(List<Contact> contacts) {
        this();
        this.contacts.addAll(contacts);
    }


    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("count", contacts.size())
                .add("list", Arrays.toString(contacts.toArray()))
                .toString();
    }

    public int size() {
        return contacts.size();
    }

    /**
     * Returns the first contact whose email and phone both match, or null. A null argument matches
     * only a null field.
     */
    public Contact find(String email, String phone) {
        for(Contact contact : contacts) {
            if(TextUtils.equals(email, contact.getEmail()) && TextUtils.equals(phone, contact.getPhoneNumber()))
                return contact;
        }
        return null;
    }

    /**
     * Returns the first contact with an equal phone number, or null, ignoring email.
     */
    public Contact find(String phone) {
        for(Contact contact : contacts) {
            if(TextUtils.equals(phone, contact.getPhoneNumber()))
                return contact;

        }

        return null;

    }

    public ContentValues[] toValues() {
        final List<ContentValues> valuesArray = new ArrayList<ContentValues>();
        for(Contact contact : contacts) {
            // Contacts with a null or empty sync key are left out.
            if(!TextUtils.isEmpty(contact.getSyncKey())) valuesArray.add(contact.toValues());
        }
        // Returns null rather than an empty array when no contact qualifies. The size-1 array only
        // sets the element type, and toArray allocates a larger one when needed.
        return valuesArray.size() == 0 ? null : valuesArray.toArray(new ContentValues[1]);
    }

    public Contact get(int location) {
        return contacts.get(location);
    }

    public void add(Contact contact) {
        contacts.add(contact);
    }

    public void sort(Comparator<Contact> comparator) {
        Collections.sort(contacts, comparator);
    }

    public void removeDuplication() {
        sort(new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                // Sorting puts equal numbers next to each other, so a single pass only has to
                // compare each number with the one before it. Every contact needs a non-null phone
                // here, since compareTo is called on it.
                return lhs.getPhoneNumber().compareTo(rhs.getPhoneNumber());
            }
        });

        // Holds the previous contact's phone number. For sorted phones A, B, B, B, the first B is
        // kept and the other two are collected.
        String prevId = "0";

        List<Contact> removeContacts = new ArrayList<Contact>();
        for(Contact contact : contacts) {
            if(prevId.equals(contact.getPhoneNumber())) {
                prevId = contact.getPhoneNumber();
                removeContacts.add(contact);
            } else {
                prevId = contact.getPhoneNumber();
            }
        }

        // Removal waits until after the loop, because changing the list during the for-each would
        // throw ConcurrentModificationException.
        for(Contact removeContact : removeContacts) {
            remove(removeContact);
        }
    }

    public void print() {

        int count=1;
        for(Contact contact : contacts) {
            DataLogger.info(TAG+"[print] "+count+"- Phone:"+contact.getPhoneNumber()+" display:"+contact.getDisplayName()+" Name:"+contact.getFamilyName()+"/"+contact.getGivenName());

            count++;
        }

    }

    public ContactList sublist(int start, int end) {
        // An end past the size is clipped, so sublist(20, 50) on 30 contacts returns items 20 to
        // 29. start is not clipped.
        if(end >= contacts.size()) end = contacts.size();
        return new ContactList(contacts.subList(start, end));
    }

    public boolean contains(Contact value) {
        for(Contact contact : contacts) {
            // Compares phone numbers ignoring case. Both the listed contact and value need a
            // non-null phone.
            if(contact.getPhoneNumber().equalsIgnoreCase(value.getPhoneNumber())) return true;
        }
        return false;
    }

    public void remove(Contact value) {
        // Removes the first element that is equal under Contact.equals, so the sync key is not
        // taken into account.
        contacts.remove(value);
    }

    public Cursor toCursors() {
        // The column order must match the order of values in each addRow array below.
        String[] mColumnNames = { "rawContactId", "syncKey", "lastName", "givenName", "displayName", "email", "phone", "thumbnailUri" };

        MatrixCursor cursor = new MatrixCursor(mColumnNames);

        for (Contact contact : contacts) {
            // The sync key column carries the contact's own sync key.
            cursor.addRow(new Object[] { contact.getRawContactId(), contact.getSyncKey(), contact.getFamilyName(),
                    contact.getGivenName(), contact.getDisplayName(),
                    contact.getEmail(), contact.getPhoneNumber(),
                    contact.getPhotoThumbnailUri() });
        }

        return cursor;
    }
}
