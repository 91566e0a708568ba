/*
 * Response shape for the user profile: result holds the profile values directly, the same fields
 * UserTO has plus an id, on top of SimpleResponse's own content.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class UserResponse extends SimpleResponse {
    public Result result;
    public static class Result {
        public int birthYear;
        public String creationTime;
        public String firstName;
        public String gender;
        public double height;
        public String id;
        public String phone;
        public String timeZone;
        public double weight;

        String applicationRegistrationId;
        String email;
        String lastName;
        String measurementPreference;
        String modifiedTime;
    }
}
