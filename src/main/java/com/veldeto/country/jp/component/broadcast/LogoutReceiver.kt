/*
 * Signals logout across the app: send broadcasts the logout action to this package, and each
 * registered LogoutReceiver calls its OnLogOutListener. Every registered instance gets the
 * broadcast, so several screens can react to one send call.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

class LogoutReceiver : BroadcastReceiver() {

    /**
     * Null until setOnLogoutListener is called; logouts received before then are dropped.
     */
    private var m_hOnLogoutListener: OnLogOutListener? = null

    interface OnLogOutListener {
        fun onLogoutListener()
    }

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_STATE_LOG_OUT)
        // API 33 and later accept the not-exported flag; older releases register with the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnLogoutListener(listener: OnLogOutListener) {
        m_hOnLogoutListener = listener
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == ACTION_STATE_LOG_OUT) {
            // Only exceptions thrown by the listener are caught here, and they are logged under
            // TAG rather than propagated.
            try {
                m_hOnLogoutListener?.onLogoutListener()
            } catch (e: Exception) {
                Log.e(TAG, "state_action exception : " + e.message)
            }

        }
    }

    companion object {
        val ACTION_STATE_LOG_OUT = "com.veldeto.country.jp.LOG_OUT"

        val TAG = LogoutReceiver::class.java.simpleName

        fun send(context: Context) {
            val intent = Intent(ACTION_STATE_LOG_OUT)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }
}
