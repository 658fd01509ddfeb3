/*
 * Reports a destroyed radio through an app-internal broadcast: sendRadioDestroyed attaches a
 * Boolean result, and a registered receiver forwards it to
 * OnRadioDestroyedListener.RadioDestroyed. The listener field is public and may be assigned
 * directly or through setOnRadioDestroyedListener.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.veldeto.country.jp.listener.OnRadioDestroyedListener

class RadioDestroyedReceiver : BroadcastReceiver() {
    /**
     * While this is null, received broadcasts are ignored.
     */
    var m_hOnRadioDestroyedListener: OnRadioDestroyedListener? = null

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_RADIO_DESTORYED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnRadioDestroyedListener(listener: OnRadioDestroyedListener) {
        m_hOnRadioDestroyedListener = listener
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        try {
            if (action == ACTION_RADIO_DESTORYED) {
                // An intent without the extra reports false, the same as sendRadioDestroyed(ctx,
                // false).
                m_hOnRadioDestroyedListener?.RadioDestroyed(intent.getBooleanExtra(EXTRA_RADIO_DESTROYED, false))
            }
        } catch (e: Exception) {
            // Exceptions, including any from the listener, are printed to standard output and not
            // rethrown.
            println(e.message)
        }
    }

    companion object {
        val ACTION_RADIO_DESTORYED = "com.veldeto.country.jp.RADIO_DESTORYED"
        val EXTRA_RADIO_DESTROYED = "EXTRA_RADIO_DESTROYED"
        val TAG = RadioDestroyedReceiver::class.java.simpleName

        fun sendRadioDestroyed(context: Context, bResult: Boolean) {
            val intent = Intent(ACTION_RADIO_DESTORYED)
            intent.putExtra(EXTRA_RADIO_DESTROYED, bResult)
            // Restricting the intent to this package lets the broadcast reach the not-exported
            // registration on API 33 and later.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }
}
