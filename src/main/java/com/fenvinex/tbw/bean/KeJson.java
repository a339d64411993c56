/*
 * Collects key-value pairs in a HashMap and turns them into a JSON object string with Gson.
 */
package com.fenvinex.tbw.bean;

import com.google.gson.Gson;

import java.util.HashMap;

public class KeJson {
    private Gson mGson;
    private HashMap<String, Object> mHashMap;

    public KeJson() {
        mGson = new Gson();
        mHashMap = new HashMap<>();
    }

    public static KeJson newKeJson() {
        return new KeJson();
    }

    /**
     * A repeated key replaces the earlier value, and because HashMap keeps no key order, the key
     * order in toJson output is unspecified.
     */
    public void put(String key, Object value) {
        mHashMap.put(key, value);
    }

    public Object get(String key){
        return mHashMap.get(key);
    }

    public String toJson() {
        return mGson.toJson(mHashMap);
    }

    public boolean isEmpty() {
        return mHashMap.isEmpty();
    }
}
