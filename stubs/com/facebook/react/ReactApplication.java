/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
