/*
 * Registers the app's native parts with React Native: BleModule as the one native module JS calls,
 * and RnRoomView as the one view manager, whose views JS places.
 */
package com.welvavo.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.welvavo.app.view.RnRoomView;
import com.welvavo.app.wxapi.BleModule;

import java.util.Collections;
import java.util.List;

public class AppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module tied to the given context.
        return Collections.<NativeModule>singletonList(new BleModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new RnRoomView());
    }
}
