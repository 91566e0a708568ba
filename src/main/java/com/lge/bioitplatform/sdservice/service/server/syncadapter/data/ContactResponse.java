/*
 * Holds a server list of contacts. In each Item, the names and the creation and modified times are
 * package-private, while id, email and phone are public.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class ContactResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> contacts;
    }

    public static class Item {
        String firstName;
        String lastName;
        String modifiedTime;
        String creationTime;
        public String id;
        public String email;
        public String phone;
    }
}
