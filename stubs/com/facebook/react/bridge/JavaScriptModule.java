/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

/** A JS-side module that native code calls through ReactContext.getJSModule. */
public interface JavaScriptModule {
}
