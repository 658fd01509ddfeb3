/*
 * Relays an app-internal touch broadcast to a callback: sendTouchReceiver broadcasts to this
 * package only, and a registered instance passes each delivery to its listener. Set the listener
 * before broadcasts arrive, since deliveries without one are dropped.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class HeadsetBtnReceiver : BroadcastReceiver() {

    private var m_hEarPhoneTouchListener: OnEarphoneTouchListener? = null

    interface OnEarphoneTouchListener {
        fun onEarphoneTouchListener(bTouched: Boolean)
    }

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_EARPHONE_TOUCH)
        // From API 33 the flag keeps other apps from delivering here; earlier releases use the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnEarPhoneTouchListener(listener: OnEarphoneTouchListener) {
        m_hEarPhoneTouchListener = listener
    }

    fun unregisterReceiver(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not registered on the
        // context.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        m_hEarPhoneTouchListener?.let {
            // Stays false for any action other than ACTION_EARPHONE_TOUCH.
            var bTouched = false
            if (intent.action == ACTION_EARPHONE_TOUCH)
                bTouched = true

            it.onEarphoneTouchListener(bTouched)
        }
    }

    companion object {
        val ACTION_EARPHONE_TOUCH = "com.veldeto.country.jp.EARPHONE_TOUCH"

        internal val TAG = HeadsetBtnReceiver::class.java.simpleName

        fun sendTouchReceiver(context: Context) {
            val intent = Intent(ACTION_EARPHONE_TOUCH)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }
}
