// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served):
// one JSON tree per app, kept in memory and in a file under the app's data dir so that a restart
// finds it. No server: the tree is this device's own. Only the members the app calls.
package com.google.firebase.database;

import app.grass.AppConfig;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private File file;
    private Object root;
    // The app the tree was read for; a new FirebaseApp (a new start of the app) reads the file anew.
    private FirebaseApp openedFor;

    private FirebaseDatabase() {
    }

    // The app may take the instance before it initialises FirebaseApp; the file under the app's
    // data dir is opened at the first read or write (and again for a new FirebaseApp).
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    private void open() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == openedFor) return;
        openedFor = app;
        file = new File(app.getApplicationContext().getFilesDir(), "firebase-database.json");
        root = load(file);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, splitPath(path));
    }

    synchronized Object read(List<String> path) {
        open();
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    // A null or empty value removes the node and any parent left empty, as the service does.
    synchronized void write(List<String> path, Object value) {
        open();
        if (value instanceof ServerValue.Increment) {
            Object stored = read(path);
            value = (stored instanceof Number ? ((Number) stored).longValue() : 0L) + ((ServerValue.Increment) value).delta;
        }
        root = put(root, path, 0, normalize(value));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((root == null ? "{}" : toJson(root).toString()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DatabaseException("Could not save the database: " + e.getMessage());
        }
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put(e.getKey().toString(), e.getValue());
        }
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    static List<String> splitPath(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        return parts;
    }

    // Values as the service stores them: maps with string keys, whole numbers as Long, other
    // numbers as Double, lists as maps keyed by index.
    static Object normalize(Object value) {
        if (value == null) return null;
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) map.put(e.getKey().toString(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) map.put(String.valueOf(i), list.get(i));
            return normalize(map);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d % 1.0 == 0.0 && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof String || value instanceof Long || value instanceof Boolean) return value;
        return value.toString();
    }

    private static Object toJson(Object value) {
        if (!(value instanceof Map)) return value;
        JSONObject o = new JSONObject();
        try {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) o.put(e.getKey().toString(), toJson(e.getValue()));
        } catch (JSONException e) {
            throw new DatabaseException(e.getMessage());
        }
        return o;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject o = (JSONObject) value;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(o.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    // What the service's database holds before any user: the boards with three empty places each
    // (a score must beat a place to enter), an empty longest-lock place for each app that the app
    // knows (AppConfig.appDomains; the app only raises a place that is there), and the user count.
    // The guest account's password is whatever the data file holds under guest_password: none is made here.
    static final String SEED = "{\"leaderboard\": {\"most_touches\": \"0|-|-,0|-|-,0|-|-\", "
            + "\"most_streaks\": \"0|-|-,0|-|-,0|-|-\", \"longest_locked\": {}}, \"3day_data\": {\"userCount\": 0}}";

    /** SEED with the longest-lock places of AppConfig.appDomains' apps, under their keys on the board (dots as "@"). */
    private static JSONObject seed() throws JSONException {
        JSONObject seed = new JSONObject(SEED);
        JSONObject places = seed.getJSONObject("leaderboard").getJSONObject("longest_locked");
        for (Object app : AppConfig.appDomains.keySet()) places.put(app.toString().replace('.', '@'), "0,-,-");
        return seed;
    }

    private static Object load(File file) {
        try {
            boolean fresh = !file.exists() || file.length() == 0;
            JSONObject json = fresh ? seed() : new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return normalize(fromJson(json));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Could not read the database: " + e.getMessage());
        }
    }
}
