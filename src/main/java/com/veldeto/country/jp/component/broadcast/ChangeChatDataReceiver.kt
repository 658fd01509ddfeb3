/*
 * Carries chat events inside the app. The companion's send methods broadcast one of two actions
 * limited to this package, and a registered instance passes each action to its single listener. A
 * caller creates an instance, sets the listener, calls registerReceiver, and later calls
 * unregisterReceiver with the same context. No data rides on these intents, so listeners must
 * reload what they need.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

class ChangeChatDataReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = ChangeChatDataReceiver::class.java.simpleName
        public const val ACTION_CHAT_DATA_CHANGED: String = "com.veldeto.country.jp.CHAT_DATA_CHANGED"
        public const val ACTION_CHAT_CONNECT_CANCEL: String = "com.veldeto.country.jp.CHAT_CONNECTION_CANCEL"

        fun sendChatData(context: Context) {
            // -------------
            // 데이터 변경 보냄.
            // -------------
            val intent = Intent(ChangeChatDataReceiver.ACTION_CHAT_DATA_CHANGED)
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }

        fun sendChatConnectionCancel(context: Context) {
            // -------------
            // 접속 취소 알림 보냄.
            // -------------
            val intent = Intent(ChangeChatDataReceiver.ACTION_CHAT_CONNECT_CANCEL)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    public interface OnChatDataListener {
        fun onChangeData()
        fun onCancel()
    }

    /**
     * Only one listener is kept, and setting another replaces it. With null, received events are
     * dropped.
     */
    var m_hOnChatDataListener: OnChatDataListener? = null

    /**
     * Each intent carries one action, so at most one of these callbacks runs per broadcast.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ChangeChatDataReceiver.ACTION_CHAT_DATA_CHANGED) {
            m_hOnChatDataListener?.onChangeData()
        }
        if (intent.action == ChangeChatDataReceiver.ACTION_CHAT_CONNECT_CANCEL) {
            m_hOnChatDataListener?.onCancel()
        }
    }

    fun registerReceiver(context: Context) {
        val intFilter = IntentFilter(ChangeChatDataReceiver.ACTION_CHAT_DATA_CHANGED)
        intFilter.addAction(ChangeChatDataReceiver.ACTION_CHAT_CONNECT_CANCEL)
        // RECEIVER_NOT_EXPORTED stops other apps from reaching this receiver, and ContextCompat
        // applies the flag in a way that also works on older API levels.
        ContextCompat.registerReceiver(context, this, intFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver(context: Context) {
        // Android throws IllegalArgumentException if this instance is not registered on that
        // context.
        context.unregisterReceiver(this)
    }

    public fun setOnDataChangeListener(listener: ChangeChatDataReceiver.OnChatDataListener?) {
        m_hOnChatDataListener = listener
    }
}
