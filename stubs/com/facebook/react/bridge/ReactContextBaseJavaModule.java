/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

/**
 * React Native's version takes the ReactApplicationContext in its constructor; this one keeps no
 * context.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
}
