/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
}
