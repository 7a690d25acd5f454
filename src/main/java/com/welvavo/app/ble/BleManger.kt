package com.welvavo.app.ble

import android.content.Context

class BleManger  private constructor(context: Context) {

    /**
     * Private constructor: instances come only through this companion, which is given ::BleManger
     * as its factory.
     */
    companion object : SingletonHolder<BleManger,Context>(::BleManger){

    }
}
