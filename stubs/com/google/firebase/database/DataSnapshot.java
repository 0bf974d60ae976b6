// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the local tree as it was
// read, handed out as the service hands it out.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (node == null) return null;
        // Only String, Long, Double and Integer get converted. String turns any node into its
        // toString, and the number types give null for a node that is not a number, where
        // Firebase's class mapper throws DatabaseException. Any other class is only cast, so a
        // bean class fails with ClassCastException instead of being filled from the node's fields.
        if (valueType == String.class) return (T) node.toString();
        if (valueType == Long.class) return node instanceof Number ? (T) Long.valueOf(((Number) node).longValue()) : null;
        if (valueType == Double.class) return node instanceof Number ? (T) Double.valueOf(((Number) node).doubleValue()) : null;
        if (valueType == Integer.class) return node instanceof Number ? (T) Integer.valueOf(((Number) node).intValue()) : null;
        return valueType.cast(copy(node));
    }

    public DataSnapshot child(String path) {
        Object value = node;
        for (String key : FirebaseDatabase.splitPath(path)) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return new DataSnapshot(ref.child(path), value);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    // In the service's order: keys that are whole numbers first, by value, then the others.
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (node instanceof Map) for (Object k : ((Map<?, ?>) node).keySet()) keys.add(k.toString());
        keys.sort(Comparator.<String, Boolean>comparing(k -> !k.matches("-?\\d{1,18}"))
                .thenComparing(k -> k.matches("-?\\d{1,18}") ? Long.parseLong(k) : 0L)
                .thenComparing(k -> k));
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : keys) children.add(child(k));
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(e.getKey().toString(), copy(e.getValue()));
        return map;
    }
}
