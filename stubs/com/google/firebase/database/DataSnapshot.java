/* Database stand-in (see FirebaseDatabase): a node's key and value. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final String key;
    /** A JSONObject for a node with children, a leaf's value, or null where there is none. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Builds the model with its no-argument constructor and fills its public fields from the children. */
    public <T> T getValue(Class<T> valueType) {
        try {
            // Builds a model even for a node with no data, where the real getValue gives null, and
            // fills fields only, never setters.
            T model = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object fieldValue = child(field.getName()).value;
                if (fieldValue != null) {
                    field.set(model, fieldValue);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e);
        }
    }

    DataSnapshot child(String childKey) {
        return new DataSnapshot(childKey, value instanceof JSONObject ? ((JSONObject) value).opt(childKey) : null);
    }

    /** The children in key order, as the server gives them. */
    List<DataSnapshot> getChildren() {
        TreeSet<String> keys = new TreeSet<>();
        if (value instanceof JSONObject) {
            ((JSONObject) value).keys().forEachRemaining(keys::add);
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            children.add(child(childKey));
        }
        return children;
    }
}
