/*
 * Reacts to two system broadcasts. When the user unlocks the device, it may ask AppService to run
 * a heartbeat. After this app is updated, on API 21 and above, it asks ComJob to check the job
 * schedule. The heartbeat is throttled by two times read from AppPrefs, the last success and the
 * last attempt, and this receiver only reads them.
 */
package com.veldeto.country.jp.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.veldeto.country.jp.common.ComJob
import com.veldeto.country.jp.common.ComTime
import com.veldeto.country.jp.component.service.AppService
import com.veldeto.country.jp.shared.AppPrefs

class AppReceiver : BroadcastReceiver() {

    /**
     * The windows are 43,200,000 and 3,600,000 ms, so the stored times must be in milliseconds.
     * For example, a success 13 hours ago with the last call 2 hours ago starts a heartbeat, but a
     * last call 30 minutes ago skips it. A stored time of 0 turns that check off.
     */
    private fun sendHeartBeat(context: Context) {
        // heartbeat request
        val nCurrentTime = ComTime.getCurrentTime()
        val nLastTime = AppPrefs.readLastHeartbeatCheckTime(context)
        val nSuccessCallTime = AppPrefs.readLastHeartbeatSuccessTime(context)
        // 성공한 지 12시간 이내면 건너뜀
        if (nSuccessCallTime > 0 && nCurrentTime - nSuccessCallTime < (12 * 60 * 60 * 1000)) {
            return
        }
        // 호출한 지 1시간 이내면 건너뜀
        if (nLastTime > 0 && nCurrentTime - nLastTime < (60 * 60 * 1000)) {
            return
        }
        AppService.startHeartBeat(context, AppService.CMD_HEARTBEAT)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val nApiLevel = Build.VERSION.SDK_INT
        if (action == Intent.ACTION_USER_PRESENT) {
            sendHeartBeat(context)
        } else if (action == Intent.ACTION_MY_PACKAGE_REPLACED) { // 앱 업데이트시
            if (nApiLevel >= Build.VERSION_CODES.LOLLIPOP) { // 21 이상
                ComJob.checkJobSchedule(context)
            }
        }
    }
}
