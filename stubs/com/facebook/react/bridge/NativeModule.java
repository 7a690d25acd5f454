/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

public interface NativeModule {
    /** The name under which JS reaches the module. */
    String getName();
}
