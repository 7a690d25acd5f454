/*
 * Application entry point that gives React Native its packages and starts the libraries the app
 * uses before any screen runs.
 */
package com.welvavo.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

import aicare.net.cn.iweightlibrary.AiFitSDK;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public List<ReactPackage> getPackages() {
            // AppPackage is the only package this host lists.
            return Collections.<ReactPackage>singletonList(new AppPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LitePal must be initialized before any model query, such as those StoredMeasurementsTest
        // runs. The scale SDK is started after it.
        LitePal.initialize(this);
        AiFitSDK.getInstance().init(this);
    }
}
