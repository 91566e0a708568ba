/*
 * Diffs a local cursor (left) against a remote one (right) with CursorJoiner and sorts each
 * contact into one of four lists. Rows found only on the left are queued for deletion and rows
 * found only on the right for addition. Rows on both sides that differ by Contact.equals go either
 * to both update lists or to a delete plus an add. The lists build up across calls to compare and
 * the getters return them directly.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.database.Cursor;
import android.database.CursorJoiner;
import android.text.TextUtils;

public class ContactsComparator {

    /**
     * These lists are never cleared, so a second compare appends to the results of the first.
     */
    private ContactList mDeleted = new ContactList();
    private ContactList mAdded = new ContactList();
    private ContactList mRemoteUpdated = new ContactList();
    private ContactList mLocalUpdated = new ContactList();

    public ContactsComparator(){}

    /**
     * columns names the join key in both cursors, and each cursor must be sorted ascending on it,
     * as CursorJoiner requires.
     */
    public void compare(final Cursor left, final Cursor right, final String[] columns){
        final CursorJoiner joiner = new CursorJoiner(left, columns, right, columns);
        for(CursorJoiner.Result joinerResult : joiner) {
            switch (joinerResult) {
                case LEFT:
                    delete(Contact.fromCursor(left));
                    break;
                case RIGHT:
                    add(Contact.fromCursor(right));
                    break;
                case BOTH:
                    final Contact localBuddy = Contact.fromCursor(left);
                    final Contact remoteBuddy = Contact.fromCursor(right);
                    if(!localBuddy.equals(remoteBuddy)){
                        // This compares the phone numbers as text. The else
                        // branch takes the same action whenever the raw ids match, so only a
                        // mismatch of both phone and raw id reaches delete-plus-add.
                        if(TextUtils.equals(remoteBuddy.getPhoneNumber(), localBuddy.getPhoneNumber())){
                            // The remote contact takes the local sync key, and the same object is
                            // queued for both the remote and the local update.
                            remoteBuddy.setSyncKey(localBuddy.getSyncKey());
                            remoteUpdate(remoteBuddy);
                            localUpdate(remoteBuddy);
                        }else if(remoteBuddy.getRawContactId() != localBuddy.getRawContactId()){
                            delete(localBuddy);
                            add(remoteBuddy);
                        }else{
                            remoteBuddy.setSyncKey(localBuddy.getSyncKey());
                            remoteUpdate(remoteBuddy);
                            localUpdate(remoteBuddy);
                        }
                    }
                    break;
            }
        }
    }

    private void remoteUpdate(final Contact remoteBuddy){
        mRemoteUpdated.add(remoteBuddy);
    }

    private void localUpdate(final Contact localContact){
        mLocalUpdated.add(localContact);
    }

    private void add(final Contact remoteBuddy){
        mAdded.add(remoteBuddy);
    }

    private void delete(final Contact user){
        mDeleted.add(user);
    }

    public ContactList addedList(){
        return mAdded;
    }

    public ContactList deletedList(){
        return mDeleted;
    }

    public ContactList remoteUpdatedList(){
        return mRemoteUpdated;
    }

    public ContactList localUpdatedList(){
        return mLocalUpdated;
    }
}
