/*
 * Bridges the job scheduler to AppService. Each periodic run hands off a heartbeat start and
 * returns false, meaning no work is left running, so the scheduler releases the job at once.
 */
package com.veldeto.country.jp.component.service

import android.app.job.JobParameters
import android.app.job.JobService

/**
 * The periodic job that ComJob schedules: it starts the heartbeat and is done at once.
 */
class HeartbeatJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        AppService.startHeartBeat(this, AppService.CMD_HEARTBEAT)
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
