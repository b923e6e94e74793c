package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a realtime database snapshot: getChildren() gives its children in stored order,
 * getValue(Class) maps its value onto the class's public fields and, like the real client, throws
 * where a stored value does not fit a field's type (a number for a String, text for an int).
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(((JSONArray) value).opt(i)));
            }
        } else if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T object = type.newInstance();
            for (Field field : type.getFields()) {
                Object stored = ((JSONObject) value).opt(field.getName());
                if (stored == null || stored == JSONObject.NULL || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (field.getType() == String.class && stored instanceof String) {
                    field.set(object, stored);
                } else if (field.getType() == int.class && stored instanceof Number) {
                    field.setInt(object, ((Number) stored).intValue());
                } else {
                    throw new IllegalStateException("Failed to convert value of type "
                            + stored.getClass().getName() + " to " + field.getType().getName());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
