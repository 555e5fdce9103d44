/*
 * Gives Kotlin code property syntax over the getter and setter pairs of DownloadTask and
 * DownloadItineraryTask. Every property only forwards to its Java method, so reading or writing it
 * behaves exactly as that call would.
 */
package ui.download

// The accessors of DownloadTask and DownloadItineraryTask in the property form their callers use.

var DownloadTask.progress: Int
    get() = getProgress()
    set(value) = setProgress(value)

var DownloadTask.error: Throwable?
    get() = getError()
    set(value) = setError(value)

var DownloadTask.isRunning: Boolean
    get() = isRunning()
    set(value) = setRunning(value)

var DownloadTask.isDownloadCompletedAtLeastOnce: Boolean
    get() = isDownloadCompletedAtLeastOnce()
    set(value) = setDownloadCompletedAtLeastOnce(value)

var DownloadTask.isWaitingForFirstRun: Boolean
    get() = isWaitingForFirstRun()
    set(value) = setWaitingForFirstRun(value)

/**
 * The status flags from here on have no setter to forward to, so they can only be read through
 * these properties.
 */
val DownloadTask.isFailed: Boolean get() = isFailed()

val DownloadTask.isPending: Boolean get() = isPending()

val DownloadTask.isCanceled: Boolean get() = isCanceled()

val DownloadTask.isCompleted: Boolean get() = isCompleted()

val DownloadTask.isInProgress: Boolean get() = isInProgress()

/**
 * A null task list stays null here, so callers must check it before iterating.
 */
val DownloadItineraryTask.itineraryId: Long get() = getItineraryId()

val DownloadItineraryTask.tasks: ArrayList<DownloadTask>? get() = getTasks()
