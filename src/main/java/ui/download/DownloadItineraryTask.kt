/*
 * Tracks a list of DownloadTask entries for one itinerary, keyed by type string, and is serialized
 * both with Java serialization and Gson field names. Factories in the companion build the twelve
 * standard tasks in a chosen state: all pending, partly completed from flags, or flagged
 * waitingForFirstRun from an ItineraryResponse. Callers then read live task objects through
 * getTask and swap updated ones in with replaceTask or updateTask. DownloadTask equality is by
 * type only, so every lookup and deduplication here matches on type and ignores progress.
 */
package ui.download

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import app.logging.Logger

class DownloadItineraryTask(
    @SerializedName("itineraryId") private val itineraryId: Long,
) : Serializable {

    /**
     * getTask recreates this list when it is null. addTask, updateTask and replaceTask use !! and
     * throw NullPointerException in that case, and only addTask catches it.
     */
    @SerializedName("tasks") private var tasks: ArrayList<DownloadTask>? = ArrayList(12)

    /**
     * Adds the twelve standard types once each. addTask skips types already in the list, so
     * calling this twice adds nothing.
     */
    fun addDefaultTasks() {
        addTask("travel")
        addTask("brief")
        addTask("destination")
        addTask("mapAssets")
        addTask("journal")
        addTask("mapOffline")
        addTask("weather")
        addTask("inspiration")
        addTask("directory")
        addTask("vouchers")
        addTask("activities")
        addTask("flights")
    }

    fun addTask(type: String) {
        try {
            val task = DownloadTask.create(type)

            // Offline maps start out pending
            if (type == "mapOffline") {
                task.setProgress(-1)
            }

            // indexOf compares by type, so a second task of the same type is dropped and the
            // existing one keeps its progress.
            if (tasks!!.indexOf(task) == -1) {
                tasks!!.add(task)

                Logger.logError(TAG, "[$itineraryId] added $task")
            }
        } catch (e: NullPointerException) {
            Logger.logException(Exception("Could not create task for: $type"))
        }
    }

    fun updateTask(task: DownloadTask) {
        // Works as an upsert by type. An existing entry is replaced by the given object,
        // discarding its old progress and flags; otherwise the task is appended.
        val existingIndex = tasks!!.indexOf(task)

        if (existingIndex > -1) {
            tasks!![existingIndex] = task

            Logger.logError(TAG, "[$itineraryId] updated $task")
        } else {
            tasks!!.add(task)

            Logger.logError(TAG, "[$itineraryId] updated $task")
        }
    }

    @Synchronized
    fun getTask(downloadTaskType: String): DownloadTask {
        // Under the instance lock, a null or empty list is first filled with the default tasks, so
        // the first lookup on a freshly constructed object sees all twelve.
        if (tasks == null) {
            tasks = ArrayList(12)
        }

        if (tasks!!.isEmpty()) {
            addDefaultTasks()
        }

        // The new task only serves as a probe for indexOf. When a match is found, the stored
        // instance is returned, so changes the caller makes to it are changes to this list.
        // Example: getTask("foo") on the default list finds no match, appends a new pending task
        // with progress -1 and returns it.
        var task = DownloadTask.create(downloadTaskType)
        val index = tasks!!.indexOf(task)

        if (index == -1) {
            updateTask(task)

            Logger.logError(TAG, "[$itineraryId] tried to create $task once again")
        } else {
            task = tasks!![index]
        }

        return task
    }

    @Synchronized
    fun replaceTask(downloadTask: DownloadTask) {
        // Unlike updateTask, this only replaces a type that is already present; an unknown type
        // throws IllegalStateException.
        val index = tasks!!.indexOf(downloadTask)

        if (index > -1) {
            tasks!![index] = downloadTask
        } else {
            error("Task should created only inside this manager")
        }
    }

    fun getItineraryId(): Long = itineraryId

    /**
     * Returns the backing list itself, so edits made by the caller change this object.
     */
    fun getTasks(): ArrayList<DownloadTask>? = tasks

    override fun toString(): String =
        "DownloadItineraryTask{" + "mItineraryId=" + itineraryId + ",tasks=" + tasks + "}"

    companion object {

        private val TAG = DownloadItineraryTask::class.java.simpleName

        private fun updateTaskOf(itinerary: DownloadItineraryTask, task: DownloadTask) {
            itinerary.updateTask(task)
        }

        fun createFullItinerary(
            itineraryId: Long,
            destinationDownloaded: Boolean,
            travelDownloaded: Boolean,
            mapOfflineDownloaded: Boolean
        ): DownloadItineraryTask {
            // Completed types get progress 100, which setProgress also marks as not running.
            // Travel, destination and mapOffline get 100 when their flag is true and -1 (pending)
            // when it is false.
            return DownloadItineraryTask(itineraryId)
                .apply {
                    updateTaskOf(this, DownloadTask
                            .create("travel")
                            .apply { setProgress(if (travelDownloaded) 100 else -1) })
                    updateTaskOf(this, DownloadTask
                            .create("destination")
                            .apply { setProgress(if (destinationDownloaded) 100 else -1) })
                    updateTaskOf(this, DownloadTask
                            .create("inspiration")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("brief")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("journal")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("mapAssets")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("weather")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("mapOffline")
                            .apply { setProgress(if (mapOfflineDownloaded) 100 else -1) })
                    updateTaskOf(this, DownloadTask
                            .create("directory")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("vouchers")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("activities")
                            .apply { setProgress(100) })
                    updateTaskOf(this, DownloadTask
                            .create("flights")
                            .apply { setProgress(100) })
                    Logger.logError(TAG, "created completed $this")
                }
        }

        fun createEmptyItinerary(itineraryId: Long): DownloadItineraryTask {
            return DownloadItineraryTask(itineraryId)
                .apply {
                    // Every task keeps its default progress of -1, so all twelve start pending.
                    updateTaskOf(this, DownloadTask.create("travel"))
                    updateTaskOf(this, DownloadTask.create("inspiration"))
                    updateTaskOf(this, DownloadTask.create("brief"))
                    updateTaskOf(this, DownloadTask.create("destination"))
                    updateTaskOf(this, DownloadTask.create("mapAssets"))
                    updateTaskOf(this, DownloadTask.create("journal"))
                    updateTaskOf(this, DownloadTask
                            .create("mapOffline")
                            .apply { setProgress(-1) })
                    updateTaskOf(this, DownloadTask.create("weather"))
                    updateTaskOf(this, DownloadTask.create("directory"))
                    updateTaskOf(this, DownloadTask.create("vouchers"))
                    updateTaskOf(this, DownloadTask.create("activities"))
                    updateTaskOf(this, DownloadTask.create("flights"))
                    Logger.logError(TAG, "created empty: $this")
                }
        }

        fun createFromResponse(itineraryResponse: ItineraryResponse): DownloadItineraryTask {
            val itineraryId = itineraryResponse.id

            return DownloadItineraryTask(itineraryId)
                .apply {
                    val documentTask = DownloadTask.create("travel")
                    val dailiesDownloadTask = DownloadTask.create("brief")
                    val destinationDownloadTask = DownloadTask.create("destination")

                    // At most one of travel and brief waits for a first run. Travel waits when
                    // isOperatorUserFeatureSbi is false and travelDocuments is non-empty; brief
                    // waits when it is true and dailies is non-empty. Example: flag true, two
                    // travel documents and three dailies means only brief waits.
                    if (!itineraryResponse.isOperatorUserFeatureSbi && !itineraryResponse.travelDocuments.isEmpty()) {
                        documentTask.setWaitingForFirstRun(true)
                    }

                    if (itineraryResponse.isOperatorUserFeatureSbi && !itineraryResponse.dailies.isEmpty()) {
                        dailiesDownloadTask.setWaitingForFirstRun(true)
                    }

                    // Destination waits whenever destinationDocuments is non-empty, whatever the
                    // flag.
                    if (!itineraryResponse.destinationDocuments.isEmpty()) {
                        destinationDownloadTask.setWaitingForFirstRun(true)
                    }

                    updateTaskOf(this, documentTask)
                    updateTaskOf(this, dailiesDownloadTask)
                    updateTaskOf(this, destinationDownloadTask)
                    updateTaskOf(this, DownloadTask.create("mapAssets"))
                    updateTaskOf(this, DownloadTask.create("journal"))
                    updateTaskOf(this, DownloadTask
                            .create("mapOffline")
                            .apply { setProgress(-1) })
                    updateTaskOf(this, DownloadTask.create("weather"))
                    updateTaskOf(this, DownloadTask.create("directory"))
                    updateTaskOf(this, DownloadTask.create("vouchers"))
                    updateTaskOf(this, DownloadTask.create("activities"))
                    updateTaskOf(this, DownloadTask.create("flights"))
                    updateTaskOf(this, DownloadTask.create("inspiration"))
                    Logger.logError(TAG, "created new $this")
                }
        }

        val tag: String get() = TAG

        /**
         * The single-argument form gives the all-pending list of createEmptyItinerary.
         */
        fun create(itineraryId: Long): DownloadItineraryTask = createEmptyItinerary(itineraryId)

        /** A task whose downloads are already done or pending, as setTaskFlags passes the flags. */
        fun create(itineraryId: Long, destinationDownloaded: Boolean, travelDownloaded: Boolean, mapOfflineDownloaded: Boolean): DownloadItineraryTask =
            createFullItinerary(itineraryId, destinationDownloaded, travelDownloaded, mapOfflineDownloaded)
    }
}
