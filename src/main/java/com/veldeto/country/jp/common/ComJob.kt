/*
 * Keeps one periodic job scheduled that targets HeartbeatJobService every twelve hours. Calling
 * checkJobSchedule repeatedly still leaves a single job.
 */
package com.veldeto.country.jp.common

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.veldeto.country.jp.component.service.HeartbeatJobService

object ComJob {
    const val JOB_ID_HEARTBEAT = 1000
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, twelve hours, the period passed to setPeriodic.
     */
    private const val HEARTBEAT_INTERVAL = 12 * 60 * 60 * 1000L

    // Schedules the periodic heartbeat job unless the scheduler already holds it.
    fun checkJobSchedule(context: Context) {
        val hScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The match is on id alone, so a pending job with this id keeps its old interval and
        // target even if these values change.
        if (hScheduler.allPendingJobs.any { it.id == JOB_ID_HEARTBEAT }) {
            return
        }
        val hJob = JobInfo.Builder(JOB_ID_HEARTBEAT, ComponentName(context, HeartbeatJobService::class.java))
            .setPeriodic(HEARTBEAT_INTERVAL)
            .build()
        hScheduler.schedule(hJob)
    }
}
