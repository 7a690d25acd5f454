/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

import java.util.TreeMap;

/** A map of strings; toString shows its entries. */
public class WritableNativeMap extends TreeMap<String, String> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public String getString(String name) {
        return get(name);
    }
}
