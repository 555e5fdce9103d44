package app.util

/**
 * Holds the scheduler for background work and the scheduler for the main thread.
 */

class SchedulerProvider {

    /**
     * Each provider instance fetches its schedulers once and reuses them.
     */
    private val _ioScheduler: tc.r_2 = sd.a_2.c()
    val ioScheduler: tc.r_2
        get() = _ioScheduler

    private val _mainScheduler: tc.r_2 = wc.a_2.a()
    val mainScheduler: tc.r_2
        get() = _mainScheduler
}
