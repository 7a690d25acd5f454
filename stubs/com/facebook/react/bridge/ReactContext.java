/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    /** There is no JS runtime here: a host that receives events overrides this. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // React Native returns a proxy for the JS module instead, once its instance is set up.
        throw new IllegalStateException("No JS runtime for " + jsInterface.getName());
    }
}
