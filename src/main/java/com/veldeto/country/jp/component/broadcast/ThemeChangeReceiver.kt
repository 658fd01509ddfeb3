/*
 * Broadcasts a theme type integer within the app and hands it to one registered
 * OnChangeThemeListener. send stores the value under a private extra and restricts the intent to
 * the app's package. onReceive reads the value back and passes it to the listener set through
 * setOnChangeThemeListener. Broadcasts that arrive before a listener is set are ignored.
 * Exceptions thrown by the listener are caught and logged, not propagated.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

class ThemeChangeReceiver : BroadcastReceiver() {

    interface OnChangeThemeListener {
        fun onChangeThemeListener(nThemeType: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        try {
            if (action == ACTION_THEME_CHANGE) {
                if (themeListener != null) {
                    // A theme intent without the extra reports type 1.
                    themeListener!!.onChangeThemeListener(intent.getIntExtra(EXTRA_THEME_TYPE, 1))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "state_action exception : " + e.message)
        }

    }

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_THEME_CHANGE)
        // On API 33 and later, the receiver is registered as not exported, so only broadcasts from
        // this app match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnChangeThemeListener(listener: OnChangeThemeListener) {
        themeListener = listener
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Null until setOnChangeThemeListener runs; a later call replaces the earlier listener.
     */
    private var themeListener: OnChangeThemeListener? = null

    companion object {
        private val TAG = ThemeChangeReceiver::class.java.simpleName
        /**
         * The action and extra names are private, so code outside this class builds matching
         * intents through send.
         */
        private val ACTION_THEME_CHANGE = "com.veldeto.country.jp.THEMECHANGED"

        private val EXTRA_THEME_TYPE = "EXTRA_THEME_TYPE"

        fun send(context: Context, nThemeType: Int) {
            val intent = Intent(ACTION_THEME_CHANGE)
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_THEME_TYPE, nThemeType)
            context.sendBroadcast(intent)
        }
    }
}
