// Stand-in for the LG server behind SyncHandler, written for this project: the real server can't
// be had. A small in-memory HTTP + JSON server (the JDK's com.sun.net.httpserver) on a free
// localhost port, speaking the API SyncHandler uses:
//   POST /signatureKey            {"app_registration_id"}  -> {"result": {"signatureKey"}}
//   POST | PUT | GET | DELETE /user   the profile (UserTO); GET -> {"result": profile}
//   POST /<list> {"<list>": [items]}  stores the items (same key: replaced) -> {"result": {"<list>": stored}}
//   GET /<list>?field=value           -> {"result": {"<list>": [items whose fields match]}}
//   DELETE /<list> [{"<list>": [items]}]  removes those items, or all of the list
//   GET /ranking                      -> {"result": {"rankings": [{order, contact, measurement}]}}
// where <list> is a data kind's list field (activityList, trackDetailList, contacts, workoutList...).
// Everything is kept per user (the X-User-Id header); requests need an Authorization token and,
// but for /signatureKey, the signature key issued to that user. Errors are answered as
// {"errors": [{"errorCode", "message"}]} with HTTP 400.
package com.lge.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class LGServer {
    /** Fields that identify a data item when it has no id. */
    private static final String[] KEY_FIELDS = {"timestamp", "time", "startTimestamp", "date", "goalType", "dataSource", "phone"};

    private final Map<String, String> signatureKeys = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> lists = new HashMap<>();
    private String failNext;
    private HttpServer server;

    /** Starts on a free localhost port and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: the next request is answered with this error code (e.g. "TOKEN_EXPIRED"). */
    public synchronized void failNext(String errorCode) {
        failNext = errorCode;
    }

    /** What a user has stored in one list. */
    public synchronized List<JsonObject> items(String userId, String list) {
        return new ArrayList<>(list(userId, list));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            answer = answer(exchange);
        } catch (Failure f) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", f.code);
            error.addProperty("message", f.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(error);
            answer = new JsonObject();
            answer.add("errors", errors);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonObject answer(HttpExchange exchange) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        String user = exchange.getRequestHeaders().getFirst("X-User-Id");
        if (failNext != null) {
            String code = failNext;
            failNext = null;
            throw new Failure(code, "Failed as told");
        }
        if (user == null || exchange.getRequestHeaders().getFirst("Authorization") == null) {
            throw new Failure("TOKEN_EXPIRED", "No token");
        }
        if (path.equals("signatureKey")) {
            signatureKeys.put(user, UUID.randomUUID().toString());
            return result("signatureKey", new JsonPrimitive(signatureKeys.get(user)));
        }
        if (!Objects.equals(signatureKeys.get(user), exchange.getRequestHeaders().getFirst("X-Signature-Key"))) {
            throw new Failure("SIGNATURE_KEY_EXPIRED", "Signature key not valid");
        }
        if (path.equals("user") && method.equals("POST")) {
            if (profiles.containsKey(user)) {
                throw new Failure("USER_EXISTS", "User " + user + " exists");
            }
            profiles.put(user, new JsonObject());
        }
        JsonObject profile = profiles.get(user);
        if (profile == null) {
            throw new Failure("USER_NOT_FOUND", "No user " + user);
        }
        if (path.equals("user")) {
            switch (method) {
                case "GET":
                    JsonObject answer = new JsonObject();
                    answer.add("result", profile);
                    return answer;
                case "DELETE":
                    profiles.remove(user);
                    lists.remove(user);
                    return new JsonObject();
                default:
                    body.addProperty("id", user);
                    body.addProperty("creationTime", profile.has("creationTime") ? profile.get("creationTime").getAsString() : Instant.now().toString());
                    profiles.put(user, body);
                    return new JsonObject();
            }
        }
        if (path.equals("ranking")) {
            return ranking(user);
        }
        List<JsonObject> items = list(user, path);
        JsonArray answer = new JsonArray();
        switch (method) {
            case "GET":
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                for (JsonObject item : items) {
                    boolean match = true;
                    for (Map.Entry<String, String> e : query.entrySet()) {
                        match &= item.has(e.getKey()) && item.get(e.getKey()).getAsString().equals(e.getValue());
                    }
                    if (match) {
                        answer.add(item);
                    }
                }
                break;
            case "POST":
                for (JsonElement element : body.getAsJsonArray(path)) {
                    JsonObject item = element.getAsJsonObject();
                    int index = find(items, item);
                    if (index < 0) {
                        item.addProperty("id", UUID.randomUUID().toString());
                        item.addProperty("creationTime", Instant.now().toString());
                        items.add(item);
                    } else {
                        item.add("id", items.get(index).get("id"));
                        item.add("creationTime", items.get(index).get("creationTime"));
                        item.addProperty("modifiedTime", Instant.now().toString());
                        items.set(index, item);
                    }
                    answer.add(item);
                }
                break;
            case "DELETE":
                if (body == null) {
                    items.clear();
                } else {
                    for (JsonElement element : body.getAsJsonArray(path)) {
                        int index = find(items, element.getAsJsonObject());
                        if (index >= 0) {
                            items.remove(index);
                        }
                    }
                }
                break;
            default:
                throw new Failure("INTERNAL_ERROR", "No " + method + " for " + path);
        }
        return result(path, answer);
    }

    /**
     * The user and the buddies among the user's contacts (a contact whose phone is another user's
     * phone), each with the steps, calories, distance and comment of the last workout sent, in
     * order of steps. The user's own contact has no creation or modified time.
     */
    private JsonObject ranking(String user) {
        List<JsonObject> rankings = new ArrayList<>();
        JsonObject me = new JsonObject();
        for (String field : new String[] {"id", "firstName", "lastName", "email", "phone"}) {
            me.add(field, profiles.get(user).get(field));
        }
        addRanking(rankings, me, user);
        for (JsonObject contact : list(user, "contacts")) {
            for (Map.Entry<String, JsonObject> other : profiles.entrySet()) {
                if (!other.getKey().equals(user) && contact.has("phone") && contact.get("phone").equals(other.getValue().get("phone"))) {
                    addRanking(rankings, contact, other.getKey());
                }
            }
        }
        rankings.sort((a, b) -> b.getAsJsonObject("measurement").get("steps").getAsInt() - a.getAsJsonObject("measurement").get("steps").getAsInt());
        JsonArray answer = new JsonArray();
        for (JsonObject ranking : rankings) {
            ranking.addProperty("order", answer.size() + 1);
            answer.add(ranking);
        }
        return result("rankings", answer);
    }

    private void addRanking(List<JsonObject> rankings, JsonObject contact, String user) {
        List<JsonObject> workouts = list(user, "workoutList");
        if (workouts.isEmpty()) {
            return;
        }
        JsonObject measurement = workouts.get(workouts.size() - 1).deepCopy();
        measurement.add("measurementTime", measurement.remove("timestamp"));
        JsonObject ranking = new JsonObject();
        ranking.add("contact", contact);
        ranking.add("measurement", measurement);
        rankings.add(ranking);
    }

    private List<JsonObject> list(String user, String name) {
        return lists.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Index of the stored item with the same id, or for an item without id the same key fields. */
    private static int find(List<JsonObject> items, JsonObject item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.has("id") ? item.get("id").equals(items.get(i).get("id")) : key(item).equals(key(items.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String key(JsonObject item) {
        StringBuilder key = new StringBuilder();
        for (String field : KEY_FIELDS) {
            key.append(item.has(field) ? item.get(field).toString() : "").append('|');
        }
        return key.toString();
    }

    private static JsonObject result(String name, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(name, value);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
