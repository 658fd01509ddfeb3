/*
 * Turns a media button key press into one call to HeadsetBtnReceiver.sendTouchReceiver. onReceive
 * ignores other actions and any event that is not ACTION_DOWN. A press that sends both down and up
 * therefore triggers a single call.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent

class SystemHeadsetBtnReceiver : BroadcastReceiver() {
    internal val TAG = SystemHeadsetBtnReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) {
            return
        }
        try {
            // A missing extra gives a null event, so action stays null and nothing is sent.
            val event = intent.getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
            val action = event?.action
            if (action != null) {
                if (action == KeyEvent.ACTION_DOWN)
                    HeadsetBtnReceiver.sendTouchReceiver(context)
            }
        } catch (ex: Exception) {
        }

    }

    fun registerReceiver(context: Context?) {
        val filter = IntentFilter(Intent.ACTION_MEDIA_BUTTON)
        // For ordered broadcasts, receivers with higher priority get the intent earlier.
        filter.priority = 1000
        context?.registerReceiver(this, filter)
    }

    internal fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
