/*
 * Takes commands through start intents. Each one is handled synchronously in onStartCommand, and
 * then the service stops, so every start is short-lived and nothing binds to it.
 */
package com.veldeto.country.jp.component.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.veldeto.country.jp.common.ComTime
import com.veldeto.country.jp.shared.AppPrefs

/**
 * Runs one command a start. CMD_HEARTBEAT records the attempt time that AppReceiver reads back;
 * the heartbeat request itself belongs to the app's server code, which is not in this project.
 */
class AppService : Service() {

    companion object {
        const val CMD_HEARTBEAT = 1
        const val EXTRA_CMD = "EXTRA_CMD"

        fun startHeartBeat(context: Context, nCmd: Int) {
            val intent = Intent(context, AppService::class.java)
            intent.putExtra(EXTRA_CMD, nCmd)
            context.startService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one without EXTRA_CMD, reads as 0. That matches no command, so the
        // start only stops the service.
        if (intent?.getIntExtra(EXTRA_CMD, 0) == CMD_HEARTBEAT) {
            AppPrefs.writeLastHeartbeatCheckTime(this, ComTime.getCurrentTime())
        }
        // With this startId, the service stops only if no later start has arrived meanwhile.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
