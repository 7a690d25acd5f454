/*
 * Forwards scan requests to ElinkManger, after initializing it with the Context passed at
 * construction.
 */
package com.welvavo.app.ble

import android.content.Context

class BleManger  private constructor(context: Context) {

    init {
        ElinkManger.getInstance().init(context)
    }

    fun startScan() {
        ElinkManger.getInstance().startScan()
    }

    /**
     * The constructor is private, so instances come only through this companion's
     * getInstance(context).
     */
    companion object : SingletonHolder<BleManger,Context>(::BleManger){

    }
}
