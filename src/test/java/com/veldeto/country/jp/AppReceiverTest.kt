/*
 * Drives the app's manifest-registered receiver under Robolectric by sending real broadcasts. Each
 * test then checks which AppService start, if any, followed, and which jobs ended up pending.
 * Robolectric gives every test fresh preferences, so a test seeds the heartbeat times itself,
 * either through writeTimes or by running the started service.
 */
package com.veldeto.country.jp

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper

import com.veldeto.country.jp.common.ComJob
import com.veldeto.country.jp.component.service.AppService
import com.veldeto.country.jp.component.service.HeartbeatJobService
import com.veldeto.country.jp.shared.AppPrefs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * AppReceiver reached through the manifest, as the system reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class AppReceiverTest {

    private val m_app: Application = RuntimeEnvironment.getApplication()

    // The command of the AppService start that the broadcast led to, or null when none started.
    private fun heartbeatCmdAfter(strAction: String): Int? {
        m_app.sendBroadcast(Intent(strAction))
        // Broadcasts are delivered on the main looper. Idling it runs the receiver before the
        // started services are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedService removes and returns the oldest recorded start, so each call looks at
        // one start. Null means the broadcast started nothing.
        return shadowOf(m_app).nextStartedService?.getIntExtra(AppService.EXTRA_CMD, 0)
    }

    /**
     * Stores both heartbeat times as offsets back from now, using AppPrefs' file and keys. commit
     * writes synchronously, so the next broadcast sees the values.
     */
    private fun writeTimes(nSuccessAgo: Long, nCheckAgo: Long) {
        val nNow = System.currentTimeMillis()
        m_app.getSharedPreferences(AppPrefs.PREF_NAME, Context.MODE_PRIVATE).edit()
            .putLong(AppPrefs.KEY_LAST_HEARTBEAT_SUCCESS_TIME, nNow - nSuccessAgo)
            .putLong(AppPrefs.KEY_LAST_HEARTBEAT_CHECK_TIME, nNow - nCheckAgo)
            .commit()
    }

    @Test
    fun unlockStartsTheHeartbeatThenNotAgainWithinTheHour() {
        m_app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(m_app).nextStartedService
        assertEquals(AppService::class.java.name, intent.component!!.className)
        assertEquals(AppService.CMD_HEARTBEAT, intent.getIntExtra(AppService.EXTRA_CMD, 0))

        // Running the started command records now as the check time, which the second unlock is
        // expected to respect by starting nothing.
        Robolectric.buildService(AppService::class.java, intent).create().startCommand(0, 1)
        assertNull(heartbeatCmdAfter(Intent.ACTION_USER_PRESENT))
    }

    @Test
    fun heartbeatTimeWindows() {
        val nHour = 60 * 60 * 1000L
        // Success 11 hours ago and check 2 hours ago: nothing should start.
        writeTimes(11 * nHour, 2 * nHour)
        assertNull(heartbeatCmdAfter(Intent.ACTION_USER_PRESENT))
        // Only the success age changes, from 11 to 13 hours, and that alone is expected to lead to
        // a heartbeat start.
        writeTimes(13 * nHour, 2 * nHour)
        assertEquals(AppService.CMD_HEARTBEAT, heartbeatCmdAfter(Intent.ACTION_USER_PRESENT))
    }

    @Test
    fun packageReplacedLeavesOneHeartbeatJobThatStartsTheHeartbeat() {
        // Two replacement broadcasts in a row show that rescheduling does not add a second job.
        heartbeatCmdAfter(Intent.ACTION_MY_PACKAGE_REPLACED)
        heartbeatCmdAfter(Intent.ACTION_MY_PACKAGE_REPLACED)
        val arrJob = (m_app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // Exactly one pending job is expected, and its id must be the heartbeat id.
        assertEquals(listOf(ComJob.JOB_ID_HEARTBEAT), arrJob.map { it.id })
        assertEquals(12 * 60 * 60 * 1000L, arrJob[0].intervalMillis)
        assertEquals(HeartbeatJobService::class.java.name, arrJob[0].service.className)

        // Runs the job directly, as the scheduler would. The params are null because onStartJob
        // does not read them.
        Robolectric.buildService(HeartbeatJobService::class.java).create().get().onStartJob(null)
        assertEquals(AppService.CMD_HEARTBEAT, shadowOf(m_app).nextStartedService.getIntExtra(AppService.EXTRA_CMD, 0))
    }
}
