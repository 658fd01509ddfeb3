/*
 * Passes playback state and title updates, each tagged with a sequence number, through
 * package-limited broadcasts: send and sendTitle build the intents, and a registered receiver
 * unpacks the extras and calls the matching OnRadioChangeListener method. One receiver object is
 * registered for two actions, so a single unregisterReceiver call removes both filters. Missing
 * extras fall back to defaults instead of failing.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

class PlayStateReceiver : BroadcastReceiver() {

    private var m_hOnRadioChangeListener: OnRadioChangeListener? = null

    interface OnRadioChangeListener {
        fun onStateChanged(nSeq: Int, nState: Int)
        fun onTitleChanged(nSeq: Int, strTitle: String)
    }

    fun registerReceiver(context: Context) {
        // These are two separate registrations of the same object; registering only one filter
        // would silently drop the other action's broadcasts.
        registerNotExported(context, IntentFilter(ACTION_STATE_CHANGED))
        registerNotExported(context, IntentFilter(ACTION_TITLE_CHANGED))
    }

    private fun registerNotExported(context: Context, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnRadioChangeListener(listener: OnRadioChangeListener) {
        m_hOnRadioChangeListener = listener
    }

    fun unregisterReceiver(context: Context) {
        // Android removes every filter registered for this receiver, covering both actions at
        // once.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action

        try {
            if (action == ACTION_STATE_CHANGED) {
                val nSeq = intent.getIntExtra(EXTRA_SEQ, 0)
                // With no extras, a state broadcast reports sequence 0 and state 2.
                val nState = intent.getIntExtra(EXTRA_STATE, 2)

                // Listener failures are caught per action and logged with the action's label, so
                // one bad callback does not escape onReceive.
                try {
                    m_hOnRadioChangeListener?.onStateChanged(nSeq, nState)
                } catch (e: Exception) {
                    Log.e(TAG, "state_action exception : " + e.message)
                }
            } else if (action == ACTION_TITLE_CHANGED) {
                val nSeq = intent.getIntExtra(EXTRA_SEQ, 0)
                // getStringExtra returns null when the extra is absent; that becomes an empty
                // string before the callback.
                val strTitle = intent.getStringExtra(EXTRA_TITLE)

                try {
                    m_hOnRadioChangeListener?.onTitleChanged(nSeq, strTitle ?: "")
                } catch (e: Exception) {
                    Log.e(TAG, "title_action exception : " + e.message)
                }
            }
        } catch (e: Exception) {

        }
    }

    companion object {
        val ACTION_STATE_CHANGED = "com.veldeto.country.jp.STATE_CHANGED"
        val ACTION_TITLE_CHANGED = "com.veldeto.country.jp.TITLE_CHANGED"
        val EXTRA_SEQ = "SEQ"
        val EXTRA_STATE = "STATE"
        val EXTRA_TITLE = "TITLE"
        val TAG = PlayStateReceiver::class.java.simpleName

        /**
         * Pairs with onStateChanged: nSeq and nState arrive unchanged, e.g. send(ctx, 3, 1) yields
         * onStateChanged(3, 1).
         */
        fun send(context: Context, nSeq: Int, nState: Int) {
            val intent = Intent(ACTION_STATE_CHANGED)
            intent.putExtra(EXTRA_SEQ, nSeq)
            intent.putExtra(EXTRA_STATE, nState)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }

        fun sendTitle(context: Context, nSeq: Int, strTitle: String) {
            val intent = Intent(ACTION_TITLE_CHANGED)
            intent.putExtra(EXTRA_SEQ, nSeq)
            intent.putExtra(EXTRA_TITLE, strTitle)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }
}
