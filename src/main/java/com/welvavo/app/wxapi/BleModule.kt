package com.welvavo.app.wxapi

import android.content.Context

import com.welvavo.app.ble.BleManger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class BleModule : ReactContextBaseJavaModule {
    constructor() : super()
    private var mcontext: Context? = null
    constructor(reactContext: ReactApplicationContext) : this() {
        this.mcontext = reactContext.getBaseContext()
    }

    override fun getName(): String {
        return "BleModule"
    }

    @ReactMethod
    fun startScanBluetooth() {
        // Skipped when mcontext is null, which it stays after the no-argument constructor;
        // otherwise it starts the scan through the BleManger instance.
        this.mcontext?.let { BleManger.getInstance(it).startScan() }
    }

}
