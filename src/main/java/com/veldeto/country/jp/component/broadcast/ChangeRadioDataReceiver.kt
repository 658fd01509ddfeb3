/*
 * Passes a changed radio entry (a TubeLinkVo) around inside the app. sendChangeRadioData
 * broadcasts it as an extra limited to this package. A registered instance reads the extra back
 * and hands it to its single listener. The instance is registered with RECEIVER_NOT_EXPORTED and
 * must be unregistered with the same context.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.veldeto.country.jp.data.model.vodata.TubeLinkVo

class ChangeRadioDataReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = ChangeRadioDataReceiver::class.java.simpleName
        public const val ACTION_RADIO_DATA_CHANGED: String = "com.veldeto.country.jp.CHAT_RADIO_CHANGED"
        public const val  EXTRA_RADIO_DATA: String = "com.veldeto.country.jp.EXTRA_RADIO_DATA"

        fun sendChangeRadioData(context: Context, _voRadio: TubeLinkVo) {
            // -------------
            // 데이터 변경 보냄.
            // -------------
            val intent = Intent(ChangeRadioDataReceiver.ACTION_RADIO_DATA_CHANGED)
            // The value travels as a Parcelable, which is how onReceive reads it back.
            intent.putExtra(ChangeRadioDataReceiver.EXTRA_RADIO_DATA, _voRadio)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    interface OnChangeRadioDataListener {
        fun onChangeRadioData(_voRadio: TubeLinkVo)
    }

    /**
     * Only one listener is kept, and setting another, or null, replaces it.
     */
    var m_hOnChangeRadioDataListener: OnChangeRadioDataListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ChangeRadioDataReceiver.ACTION_RADIO_DATA_CHANGED) {
            // A missing extra, or one of another type, yields null, and then no callback runs.
            val voRadio: TubeLinkVo? = intent.getParcelableExtra<TubeLinkVo>(ChangeRadioDataReceiver.EXTRA_RADIO_DATA)
            if (voRadio != null) {
                m_hOnChangeRadioDataListener?.onChangeRadioData(voRadio)
            }
        }
    }

    fun registerReceiver(context: Context) {
        val intFilter = IntentFilter(ChangeRadioDataReceiver.ACTION_RADIO_DATA_CHANGED)
        ContextCompat.registerReceiver(context, this, intFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    public fun setOnDataChangeListener(listener: ChangeRadioDataReceiver.OnChangeRadioDataListener?) {
        m_hOnChangeRadioDataListener = listener
    }
}
