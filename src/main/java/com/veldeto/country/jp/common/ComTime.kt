/*
 * Gives one call point for the wall clock that AppService uses to stamp heartbeat checks.
 */
package com.veldeto.country.jp.common

object ComTime {

    // Milliseconds since the epoch, the unit that the heartbeat times are stored in.
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
