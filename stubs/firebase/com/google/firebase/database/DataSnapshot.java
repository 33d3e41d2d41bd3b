/*
 * Stand-in for Firebase Realtime Database's snapshot (see FirebaseDatabase): the value at a path.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Fills a new bean of the class through its setters, one per key (String and int values);
     * null where the path has no data.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            JSONObject object = (JSONObject) value;
            T bean = valueType.newInstance();
            // Only setters taking int or String are filled; Firebase also maps public fields and
            // other types such as long, boolean and nested objects.
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || method.getParameterTypes().length != 1) {
                    continue;
                }
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!object.has(key)) {
                    continue;
                }
                if (method.getParameterTypes()[0] == int.class) {
                    method.invoke(bean, object.getInt(key));
                } else {
                    method.invoke(bean, object.getString(key));
                }
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Could not convert to " + valueType.getName(), e);
        }
    }
}
