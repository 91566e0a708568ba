/*
 * Builds the user profile from device data. Name, phone and email come from the contact profile,
 * the measurement preference is fixed to metric, and the time zone is the device default. Gender,
 * birth year, weight and height come from the stored person record, which can also lower a saved
 * profile start timestamp.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.Contact;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.TimeZone;

/**
 * Transfer object holding the user's profile info.
 */
public class UserTO {

    String applicationRegistrationId;
    String email;
    String firstName;
    String lastName;
    String measurementPreference;
    String timeZone;

    String creationTime;
    public String phone;
    String modifiedTime;
    String gender;
    int birthYear;
    double height;
    double weight;

    static transient final String DEFAULT_MEASURE_TYPE = "Metric";

    /**
     * Instantiates a new user to.
     */
    public UserTO(Context context) {
        initParameters(context);
    }

    /**
     * Inits the parameters.
     */
    private void initParameters(Context context) {
        // Only the database is null-checked; the contact profile's getters are called directly, so
        // the profile must not be null.
        Database mDB = Database.getInstance(context);

        Contact profile = ContactUtils.createUserProfile(context);
        firstName = profile.getGivenName();
        lastName = profile.getFamilyName();
        phone = profile.getPhoneNumber();
        email = profile.getEmail();
         measurementPreference = DEFAULT_MEASURE_TYPE;
        timeZone = TimeZone.getDefault().getID();

        // default values
        gender = "";
        birthYear = 0;

        if (mDB != null) {
            Person person = mDB.getPersonInfo();
            if (person != null) {
                // Gender code 0 maps to male and 1 to female; any other code leaves the empty
                // string.
                if (person.getGender() == 0) {
                    gender = "male";
                } else if (person.getGender() == 1) {
                    gender = "female";
                }
                birthYear = person.getBirthYear();
                weight = person.getWeight();
                height = person.getHeight();

                // keep the earliest known profile start time
                long stTS = person.getStartTimestamp();
                // A missing saved value defaults to now, so any past person timestamp is saved;
                // with 1000 saved, a person timestamp of 800 saves 800, while 1200 keeps 1000.
                long preferenceStTS = Preference.getLong(context, "profile_start_timestamp", System.currentTimeMillis());
                if (stTS < preferenceStTS) {
                    Preference.putLong(context, "profile_start_timestamp", stTS);
                }
            }
        }
    }
}
