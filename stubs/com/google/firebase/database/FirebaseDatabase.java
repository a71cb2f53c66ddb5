/*
 * Stand-in for the Firebase realtime database client: a small working database kept in memory as
 * one JSON tree (Gson). What it answers is what was stored with setValue.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private JsonElement root;

    /**
     * Unlike the real client, which throws when no default FirebaseApp has been set up, this hands
     * out its single instance without any setup.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String part : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node;
    }

    synchronized void write(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            root = value;
            return;
        }
        if (root == null || !root.isJsonObject()) {
            root = new JsonObject();
        }
        JsonObject node = root.getAsJsonObject();
        for (String part : path.subList(0, path.size() - 1)) {
            if (node.get(part) == null || !node.get(part).isJsonObject()) {
                node.add(part, new JsonObject());
            }
            node = node.getAsJsonObject(part);
        }
        String last = path.get(path.size() - 1);
        if (value.isJsonNull()) {
            node.remove(last);
        } else {
            node.add(last, value);
        }
    }
}
