/*
 * Makes lazily built, process-wide singletons that need one argument to build.
 */
package com.welvavo.app.ble

/**
 * Base for a companion object that creates its class once, on the first getInstance, from the
 * argument of that call; later calls return the same instance whatever their argument.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {

    @Volatile
    private var instance: T? = null

    /**
     * The unlocked read skips the lock once set. The second check inside stops two threads both
     * running creator.
     */
    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
