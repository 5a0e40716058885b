// Stand-in for LeanCloud's AVObject (the LeanCloud SDK is not served): a row of a cloud class,
// held in memory as named columns; nothing is sent to a server.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVObject {
    private final Map<String, Object> columns = new HashMap<>();

    public void put(String key, Object value) {
        columns.put(key, value);
    }

    public Object get(String key) {
        return columns.get(key);
    }

    public String getString(String key) {
        Object value = columns.get(key);
        return value == null ? null : value.toString();
    }
}
