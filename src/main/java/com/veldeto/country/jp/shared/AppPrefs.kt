/*
 * Reads and writes the heartbeat timestamps in one private preferences file. Here only the check
 * time has a writer, which AppService calls; both times can be read.
 */
package com.veldeto.country.jp.shared

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences. Heartbeat times are milliseconds; 0 means never.
 */
object AppPrefs {
    const val PREF_NAME = "AppPrefs"
    const val KEY_LAST_HEARTBEAT_CHECK_TIME = "LAST_HEARTBEAT_CHECK_TIME"
    const val KEY_LAST_HEARTBEAT_SUCCESS_TIME = "LAST_HEARTBEAT_SUCCESS_TIME"

    /**
     * The file is fetched on every call rather than cached, so callers need no setup step.
     */
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun readLastHeartbeatCheckTime(context: Context): Long =
        getPrefs(context).getLong(KEY_LAST_HEARTBEAT_CHECK_TIME, 0)

    fun writeLastHeartbeatCheckTime(context: Context, nTime: Long) {
        // apply writes to disk asynchronously, but later reads in the same process see the new
        // value at once.
        getPrefs(context).edit().putLong(KEY_LAST_HEARTBEAT_CHECK_TIME, nTime).apply()
    }

    fun readLastHeartbeatSuccessTime(context: Context): Long =
        getPrefs(context).getLong(KEY_LAST_HEARTBEAT_SUCCESS_TIME, 0)
}
