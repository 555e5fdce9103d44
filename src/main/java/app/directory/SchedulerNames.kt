/*
 * Gives SchedulerProvider's IO and main schedulers the names io() and ui().
 */
package app.directory

import app.util.SchedulerProvider

// The scheduler names the directory view models use.

internal fun SchedulerProvider.io() = ioScheduler

internal fun SchedulerProvider.ui() = mainScheduler
