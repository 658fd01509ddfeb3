/*
 * Watches wired headset plug events and reports them to one listener as true for connected and
 * false for removed. A caller sets the listener, registers with a context, and unregisters with
 * the same context when done.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

class EarphoneConnectReceiver :BroadcastReceiver() {

    internal val TAG = EarphoneConnectReceiver::class.java.simpleName

    interface OnEarPhoneConnectListener {
        fun onEarPhoneConnectListener(bConnected: Boolean)
    }

    var m_hEarhPhoneConnectListener: OnEarPhoneConnectListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (AudioManager.ACTION_HEADSET_PLUG != action) {
            return
        }

        // The "state" extra is 0 for unplugged and 1 for plugged. The default of -1 and any other
        // value reach neither branch.
        val nState = intent .getIntExtra("state", -1)

        when (nState) {
            0 -> { // 이어폰 제거시
                if (m_hEarhPhoneConnectListener != null) m_hEarhPhoneConnectListener!!.onEarPhoneConnectListener(false)
            }
            1 -> { // 이어폰 연결시
                if (m_hEarhPhoneConnectListener != null) m_hEarhPhoneConnectListener!!.onEarPhoneConnectListener(true)
            }
        }
    }

    fun registerReceiver(context: Context) {
        val intFilter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering can deliver the current plug
        // state at once. The listener should be set before this call to receive it.
        context.registerReceiver(this, intFilter)
    }

    fun setOnEarPhoneConnectListener(listener: OnEarPhoneConnectListener) {
        m_hEarhPhoneConnectListener = listener
    }

    internal fun unregisterReceiver(context: Context)
    {
        // Clearing the listener first means no callback reaches the caller after this point.
        m_hEarhPhoneConnectListener = null
        context.unregisterReceiver(this)
    }

}
