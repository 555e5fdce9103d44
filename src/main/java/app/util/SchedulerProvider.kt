package app.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds the scheduler for background work and the scheduler for the main thread.
 */

class SchedulerProvider {

    /**
     * Each provider instance fetches its schedulers once and reuses them.
     */
    private val _ioScheduler: Scheduler = Schedulers.io()
    val ioScheduler: Scheduler
        get() = _ioScheduler

    private val _mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    val mainScheduler: Scheduler
        get() = _mainScheduler
}
