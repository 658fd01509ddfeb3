/*
 * Relays search events (select, delete, cancel) inside the app to a single SearchSelectListener.
 * The companion's send functions build intents restricted to the app's own package, carrying a
 * SearchVo, an Int size or a cancel flag. onReceive reads back the extra that matches the action
 * and calls the listener. The listener must be set with setCallback or the public field before
 * events arrive, or they are silently dropped. registerReceiver must run before
 * unregisterReceiver, since the platform rejects unregistering a receiver it never registered.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.veldeto.country.jp.data.model.vodata.SearchVo
import com.veldeto.country.jp.listener.SearchSelectListener

class SearchReceiver : BroadcastReceiver() {
    /**
     * Only one listener is held; a later setCallback replaces the earlier one.
     */
    var searchSelectListener: SearchSelectListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        try {
            when {
                action == ACTION_SEARCH_SELECT -> {
                    if (searchSelectListener != null) {
                        // If the extra is missing, casting null to SearchVo throws; the catch
                        // below logs it and the event is dropped.
                        val vo = intent.getSerializableExtra(EXTRA_SEARCH_VO) as SearchVo
                        searchSelectListener!!.SearchSelected(vo)
                    }
                }

                action == ACTION_SEARCH_DELETE -> {
                    if (searchSelectListener != null) {
                        // Falls back to 0 when the intent carries no size extra.
                        val searchSize = intent.getIntExtra(EXTRA_SEARCH_SIZE, 0)
                        searchSelectListener!!.SearchDeleted(searchSize)
                    }
                }
                action == ACTION_SEARCH_CANCEL -> {
                    if (searchSelectListener != null) {
                        // The default is true, so a cancel intent without the extra still triggers
                        // SearchCanceled. Only an explicit false suppresses it. sendSearchClose
                        // always puts true.
                        val bClose = intent.getBooleanExtra(EXTRA_SEARCH_CANCEL, true)
                        if (bClose)
                            searchSelectListener!!.SearchCanceled()
                    }
                }
            }
        } catch (e: Exception) {
            // Log.d needs a non-null message, so a null exception message is logged as an empty
            // string.
            Log.d(TAG, e.message ?: "");
        }
    }

    fun registerReceiver(context: Context) {
        val filter = IntentFilter(ACTION_SEARCH_SELECT)
        filter.addAction(ACTION_SEARCH_DELETE)
        filter.addAction(ACTION_SEARCH_CANCEL)
        // From API 33 (TIRAMISU), registration takes an export flag. RECEIVER_NOT_EXPORTED stops
        // other apps' broadcasts from reaching these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun setCallback(searchSelectListener: SearchSelectListener) {
        this.searchSelectListener = searchSelectListener
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    companion object {
        internal val TAG = SearchReceiver::class.java.simpleName
        val ACTION_SEARCH_SELECT = "com.veldeto.country.jp.SEARCH_SELECT"
        val ACTION_SEARCH_DELETE = "com.veldeto.country.jp.SEARCH_DELETE"
        val ACTION_SEARCH_CANCEL = "com.veldeto.country.jp.SEARCH_CANCEL"

        val EXTRA_SEARCH_VO = "SEARCH_VO"
        val EXTRA_SEARCH_SIZE = "SEARCH_SIZE"
        val EXTRA_SEARCH_CANCEL = "SEARCH_CANCEL"


        fun sendSearchSelect(context: Context, vo: SearchVo) {
            val intent = Intent(ACTION_SEARCH_SELECT)
            // setPackage limits delivery to receivers in this app's package.
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_SEARCH_VO, vo)
            context.sendBroadcast(intent)
        }

        fun sendSearchDelete(context: Context, size: Int) {
            val intent = Intent(ACTION_SEARCH_DELETE)
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_SEARCH_SIZE, size)
            context.sendBroadcast(intent)
        }

        fun sendSearchClose(context: Context) {
            val intent = Intent(ACTION_SEARCH_CANCEL)
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_SEARCH_CANCEL, true)
            context.sendBroadcast(intent)
        }
    }


}
