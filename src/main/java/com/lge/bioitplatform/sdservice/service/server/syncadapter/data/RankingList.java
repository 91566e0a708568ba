/*
 * Turns a server ranking response into a list of rows ready for the database. newInstanceWith
 * reads each ranking, skips those without a contact, scales calories and distance by 1000,
 * URL-decodes the comment and names, and marks the caller's own entry. It then fills displayName
 * from a buddy lookup in the database. The list is then sorted by phone and stripped of repeated
 * phones through removeDuplication, which relies on sort. toValuesArray finally turns each Item
 * into ContentValues in the current list order.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import android.content.ContentValues;

import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankingList {

    private static final String TAG = RankingList.class.getSimpleName() + "::";
    /**
     * Package-private, mutable backing list; add, sort and removeDuplication all change it in
     * place.
     */
    List<Item> list = new ArrayList<>();

    /**
     * Sorts by phone, then drops each entry whose phone matches the one before it, so the first of
     * each run stays. Entries with a null phone sort first and are all kept.
     */
    public void removeDuplication() {
        // Orders null phones before all others, so they form one run at the head, and compares
        // non-null phones as plain strings.
        sort(new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                if (lhs.getPhone() == null) {
                    return rhs.getPhone() == null ? 0 : -1;
                }
                if (rhs.getPhone() == null) {
                    return 1;
                }
                return lhs.getPhone().compareTo(rhs.getPhone());
            }
        });

        // Seeds the run check before the first entry. A null phone sets prevPhone to null, so the
        // next non-null phone never matches it and is kept.
        String prevPhone = "0";
        // Matches are gathered first and removed after the loop, because removing from list while
        // the for-each walks it would throw ConcurrentModificationException.
        List<Item> removeContacts = new ArrayList<>();
        for (Item c : list) {
            if (c.getPhone() != null && c.getPhone().equals(prevPhone)) {
                prevPhone = c.getPhone();
                removeContacts.add(c);
            } else {
                prevPhone = c.getPhone();
            }
        }
        // Item does not override equals, so remove matches by identity and drops exactly the
        // collected object. Example: phones [B, A, null, A] sort to [null, A, A, B], and the
        // second A is removed, leaving [null, A, B].
        for (Item c : removeContacts) {
            list.remove(c);
        }
    }


    /**
     * Collections.sort is stable, so entries with equal keys keep their arrival order;
     * removeDuplication therefore keeps the earliest-received entry for each phone.
     */
    public void sort(Comparator<Item> comparator) {
        Collections.sort(list, comparator);
    }

    /**
     * Logs each entry with a 1-based position, its phone, display name and first/last name, in the
     * current list order.
     */
    public void print() {
        int count = 1;
        for (Item c : list) {
            DataLogger.info(TAG + "[print] " + (count) + "- " +
                    "Phone:" + c.getPhone() + " " +
                    "display:" + c.getDisplayName() + " " +
                    "Name:" + c.getFirstName() + "/" + c.getLastName()
            );
            count++;
        }
    }

    /**
     * Returns an empty list, without sorting, when the response, its result or its rankings is
     * null. Otherwise every ranking with a contact becomes an Item before a single sort and
     * de-duplication pass runs. db supplies the display name for each entry.
     */
    public static RankingList newInstanceWith(RankingResponse response, Database db) {
        RankingList list = new RankingList();
        if (response != null && response.result != null && response.result.rankings != null) {
            for (RankingResponse.RankingTO r : response.result.rankings) {
                // Rankings without a contact are dropped before anything else is read from them.
                if (r.contact == null) {
                    continue;
                }

                Item ranking = new Item();
                ranking.syncKey = r.contact.id;
                // The server's order field becomes the stored rank unchanged.
                ranking.rank = r.order;
                ranking.steps = r.measurement.steps;
                // Calories and distance are multiplied by 1000 as they are copied; for example,
                // 1.5 becomes 1500.0.
                ranking.calories = r.measurement.calories * 1000;
                ranking.distance = r.measurement.distance * 1000;

                // URL Decoding for UTF-8 characters
                if (r.measurement.comment != null) {
                    try {
                        ranking.comments = URLDecoder.decode(r.measurement.comment, "UTF-8");
                    } catch (Exception e) {
                        ranking.comments = r.measurement.comment;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded comments: " + ranking.comments);
                    }
                } else {
                    // A missing comment becomes an empty string, while missing names below stay
                    // null.
                    ranking.comments = "";
                }

                // URL Decoding for a firstName with UTF-8 characters
                if (r.contact.firstName != null) {
                    try {
                        ranking.firstName = URLDecoder.decode(r.contact.firstName, "UTF-8");
                    } catch (Exception e) {
                        ranking.firstName = r.contact.firstName;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded firstName: " + ranking.firstName);
                    }
                } else {
                    ranking.firstName = null;
                }

                // URL Decoding for a lastName with UTF-8 characters
                if (r.contact.lastName != null) {
                    try {
                        ranking.lastName = URLDecoder.decode(r.contact.lastName, "UTF-8");
                    } catch (Exception e) {
                        ranking.lastName = r.contact.lastName;
                        DataLogger.info(TAG + "[newInstanceWith] Not encoded lastName: " + ranking.lastName);
                    }
                } else {
                    ranking.lastName = null;
                }

                ranking.email = r.contact.email;
                ranking.phone = r.contact.phone;
                // The entry counts as the caller's own when both creationTime and modifiedTime are
                // null; it is then 1, otherwise 0.
                ranking.isMyRank = (r.contact.creationTime == null && r.contact.modifiedTime == null) ? 1 : 0;

                // The decoded names and the own-rank flag go to the lookup. displayName stays null
                // when no buddy comes back.
                Buddy buddy = db.getBuddy(ranking.phone, ranking.firstName, ranking.lastName, (ranking.isMyRank == 1));
                if (buddy != null) {
                    ranking.displayName = buddy.getDisplayName();
                }
                list.add(ranking);
            }

            DataLogger.info(TAG + "[newInstanceWith] ranking list count: " + list.size());
            DataLogger.info(TAG + "[newInstanceWith] Sort and remove duplication");
            // Runs once, after all items are built, so repeated phones in the response leave only
            // the first one received.
            list.removeDuplication();
            DataLogger.info(TAG + "[newInstanceWith] ranking list count after remove duplication: " + list.size());
        }
        return list;

    }

    /**
     * Appends without sorting or de-duplication; call removeDuplication afterwards if repeated
     * phones must go.
     */
    public void add(Item item) {
        list.add(item);
    }

    public int size() {
        return list.size();
    }

    public Item get(int index) {
        // Throws IndexOutOfBoundsException for an index below 0 or at or above size().
        Preconditions.checkElementIndex(index, list.size());
        return list.get(index);
    }

    /**
     * Builds one ContentValues per Item in the current list order; an empty list yields an empty
     * array.
     */
    public ContentValues[] toValuesArray() {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        for (Item item : list) {
            valuesList.add(item.toValues());
        }
        return valuesList.toArray(new ContentValues[list.size()]);
    }

    /**
     * One ranking row: server key, rank, activity totals, decoded comment and names, the own-rank
     * flag, and contact details.
     */
    public static class Item {
        String syncKey;
        int rank;
        int steps;
        double distance;
        double calories;
        String comments;
        /**
         * Holds 1 for the caller's own entry and 0 otherwise, as set in newInstanceWith.
         */
        int isMyRank;
        String firstName;
        String lastName;
        String displayName;
        String phone;
        String email;

        public Item() {
        }

        public Item(String syncKey, int rank, int steps, double distance, double calories, String comments, int isMyRank, String firstName, String lastName, String displayName, String phone, String email) {
            this.syncKey = syncKey;
            this.rank = rank;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
            this.comments = comments;
            this.isMyRank = isMyRank;
            this.firstName = firstName;
            this.lastName = lastName;
            this.displayName = displayName;
            this.phone = phone;
            this.email = email;
        }

        /**
         * Column keys differ from some field names: steps is stored as "step", comments as
         * "comment" and isMyRank as "is_my_rank".
         */
        public ContentValues toValues() {
            ContentValues values = new ContentValues();
            values.put("syncKey", this.syncKey);
            values.put("rank", this.rank);
            values.put("step", this.steps);
            values.put("calories", this.calories);
            values.put("distance", this.distance);
            values.put("comment", this.comments);
            values.put("is_my_rank", this.isMyRank);
            values.put("firstName", this.firstName);
            values.put("lastName", this.lastName);
            values.put("displayName", this.displayName);
            values.put("email", this.email);
            values.put("phone", this.phone);
            // The stored measurement time is the device clock at the moment of conversion, not a
            // time taken from the server response.
            values.put("measurement_time", CalendarUtils.convertTimestampToString(System.currentTimeMillis()));
            return values;
        }

        /**
         * Any positive value counts as the caller's own rank.
         */
        public boolean isMyRank() {
            return isMyRank > 0;
        }

        public int getRank() {
            return rank;
        }

        public int getSteps() {
            return steps;
        }

        public double getDistance() {
            return distance;
        }

        public double getCalories() {
            return calories;
        }

        public String getComments() {
            return comments;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }


        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
