/*
 * Carries a changed TubeLinkVo between parts of the app: sendFavorite puts it in a package-limited
 * broadcast, and a registered LikeReceiver reads it back and hands it to its OnFavChangedListener.
 * The action and extra key are private, so sendFavorite is the only way to build a matching
 * intent.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.veldeto.country.jp.data.model.vodata.TubeLinkVo
import com.veldeto.country.jp.listener.OnFavChangedListener

class LikeReceiver : BroadcastReceiver() {

    /**
     * Public, so it can be set directly as well as through setOnFavChangeListener; broadcasts
     * arriving while it is null are ignored.
     */
    var m_hOnFavChangedListener: OnFavChangedListener? = null

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_FAV_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setOnFavChangeListener(onFavChangedListener: OnFavChangedListener) {
        m_hOnFavChangedListener = onFavChangedListener
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action

        try {
            if (action == ACTION_FAV_CHANGED && m_hOnFavChangedListener != null) {
                // Needs the parcel written by sendFavorite under EXTRA_LINK_VO; if that extra is
                // missing or null, the callback is skipped.
                val hTubeLinkVo = intent.getParcelableExtra<TubeLinkVo>(EXTRA_LINK_VO)

                if (hTubeLinkVo != null) {
                    m_hOnFavChangedListener?.onFavoriteChangedListener(hTubeLinkVo)
                }
            }
        } catch (e: Exception) {

        }
    }

    companion object {
        private val ACTION_FAV_CHANGED = "com.veldeto.country.jp.FAV_CHANGED"
        private val EXTRA_LINK_VO = "EXTRA_LINK_VO"

        private val TAG = LikeReceiver::class.java.simpleName

        fun sendFavorite(context: Context, vo: TubeLinkVo) {
            val intent = Intent(ACTION_FAV_CHANGED)
            intent.putExtra(EXTRA_LINK_VO, vo)
            // Limits delivery to this app, matching the not-exported registration.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }
}
