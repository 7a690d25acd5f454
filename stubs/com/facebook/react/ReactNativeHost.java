/* Stand-in for React Native, the host, which cannot run on a JVM. */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    /** The packages whose modules and view managers React Native creates. */
    public abstract List<ReactPackage> getPackages();
}
