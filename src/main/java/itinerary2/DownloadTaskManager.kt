/*
 * Keeps the download state of each itinerary as a DownloadItineraryTask holding DownloadTask
 * entries by type, persisted as JSON in SharedPreferences. The list is loaded once in the
 * constructor and written back after changes. Progress changes go out as local broadcasts carrying
 * the itinerary id, which ProgressReceiver subclasses filter on, and failures are posted to the
 * default EventBus as DownloadFailure events. The state-changing methods are @Synchronized on the
 * manager and call findTask and updateTaskProgress while holding that lock, which works because
 * the JVM monitor is reentrant; the short wrapper methods delegate to them.
 */
package itinerary2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import download.error.DownloadFailure
import org.greenrobot.eventbus.EventBus
import ui.download.DownloadItineraryTask
import ui.download.DownloadTask
import ui.download.error
import ui.download.isCanceled
import ui.download.isDownloadCompletedAtLeastOnce
import ui.download.isFailed
import ui.download.isInProgress
import ui.download.isRunning
import ui.download.itineraryId
import ui.download.progress
import ui.download.tasks
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse

class DownloadTaskManager(private val preferences: SharedPreferences,
                          private val gson: Gson,
                          private val localBroadcastManager: LocalBroadcastManager) {

    companion object {
        val progressFilter = IntentFilter("ACTION_PROGRESS")

        /**
         * A broadcast without the extra reads as -1.
         */
        fun getItineraryId(intent: Intent): Long {
            return intent.getLongExtra("EXTRA_ITINERARY_ID", -1)
        }

        /**
         * Returns the same shared filter instance as Factory.create.
         */
        fun progressIntentFilter(): IntentFilter = progressFilter
    }

    /** Makes the filter of the progress broadcasts, as the screens register their receivers. */
    object Factory {
        fun create(): IntentFilter = progressFilter
    }

    /** A [ProgressReceiver] under the name the detail screens use. */
    abstract class ProgressChangeReceiver : ProgressReceiver()

    /**
     * Receives every progress broadcast and calls onProgress only when the broadcast's itinerary
     * id matches itineraryId; subclasses supply both.
     */
    abstract class ProgressReceiver : BroadcastReceiver() {
        abstract val itineraryId: Long
        abstract fun onProgress()

        override fun onReceive(context: Context, intent: Intent) {
            if (getItineraryId(intent) == itineraryId) {
                onProgress()
            }
        }
    }

    val itineraryTasks: ArrayList<DownloadItineraryTask> = arrayListOf()

    init {
        load()
    }

    /**
     * Sends the progress broadcast on every call, then posts a failure event only if the task has
     * failed and isEnqueued is false. Callers pass the task's isInProgress or the isRunning flag
     * as isEnqueued. A failed task that is also cancelled is reported as a NETWORK error, any
     * other failed task as GENERAL.
     */
    private fun broadcastProgress(task: DownloadTask, itineraryId: Long, isEnqueued: Boolean) {
        val intent = Intent("ACTION_PROGRESS")
        intent.putExtra("EXTRA_ITINERARY_ID", itineraryId)

        localBroadcastManager.sendBroadcast(intent)

        Logger.logDebug(DownloadTaskManager::class.java, "DIT#${itineraryId} ${task.toString()}")

        if (task.isFailed && !isEnqueued) {
            val failure = if (task.isCanceled) {
                DownloadFailure(DownloadFailure.ErrorType.NETWORK, task.type, task.error?.message)
            } else {
                DownloadFailure(DownloadFailure.ErrorType.GENERAL, task.type, task.error?.message)
            }
            EventBus.getDefault().post(failure)
        }
    }

    /**
     * Linear search that returns the first task with this itinerary id, or null.
     */
    @Synchronized
    fun findTask(itineraryId: Long) : DownloadItineraryTask? {
        itineraryTasks.forEach {
            if (itineraryId == it.itineraryId) {
                return it
            }
        }

        return null
    }

    @Synchronized
    fun getTask(itineraryId: Long, type: String) : DownloadTask? {
        return findTask(itineraryId)?.getTask(type)
    }

    /**
     * Appends the stored tasks to the list; with no stored string the list stays empty.
     */
    private fun load() {

        val jsonList = preferences.getString("serialized_task_list_key", null)

        jsonList?.let {
            val type = object : TypeToken<ArrayList<DownloadItineraryTask>>() {}.type

            val tasks = gson.fromJson<ArrayList<DownloadItineraryTask>>(jsonList, type)

            itineraryTasks.addAll(tasks)

            Logger.logDebug(DownloadTaskManager::class.java, "initialized with $jsonList")
        }
    }

    private fun save() {
        val jsonList = gson.toJson(itineraryTasks)

        jsonList?.let {
            // apply() writes to disk asynchronously, so within the running process the in-memory
            // list is the current state.
            preferences.edit().putString("serialized_task_list_key", jsonList).apply()
        }
    }

    @Synchronized
    fun ensureTask(itineraryId: Long) {

        val existingTask = findTask(itineraryId)

        if (existingTask == null) {

            val task = DownloadItineraryTask.create(itineraryId)
            itineraryTasks.add(task)
        } else {

            itineraryTasks[itineraryTasks.indexOf(existingTask)] = DownloadItineraryTask.create(itineraryId)
        }

        save()
    }

    @SuppressLint("Range")
    @Synchronized
    fun updateTaskProgress(itineraryId: Long, taskType: String, state: Int, error: Throwable? = null) {
        val existingTask = findTask(itineraryId)

        if (existingTask == null) {
            Logger.logException(java.lang.Exception("itineraryTask does not exist $taskType"))
            return
        }

        val task = existingTask.getTask(taskType)

        if (error != null) {
            task.error = error
        }

        if (task.progress != state) {
            if (taskType == "mapOffline" && state == 100) { //check if it is a successful completion
                task.isDownloadCompletedAtLeastOnce = true
            }

            if ((taskType == "destination")    //for these task types a state below -1 ends the task with progress 100
                || (taskType == "journal")
                || (taskType == "travel")
                || (taskType == "mapAssets")
                || (taskType == "weather")
            ) {

                // failures of the weather task are not posted
                if (!task.isDownloadCompletedAtLeastOnce
                    && (state < -1 || state == 100)
                ) {
                    // Once this flag is true this block is skipped, so while it stays set this
                    // code posts no further failure for the task.
                    task.isDownloadCompletedAtLeastOnce = true
                    if (state < -1
                        && taskType != "weather"
                    ) {
                        EventBus.getDefault().post(
                            DownloadFailure(
                                DownloadFailure.ErrorType.GENERAL, taskType, error?.message
                            )
                        )
                    }
                }

                if (state < -1) {
                    task.progress = 100
                } else {
                    task.progress = state
                }
            } else {
                task.progress = state
            }

            // Written back through replaceTask before the broadcast, so receivers that read the
            // manager see the new progress.
            existingTask.replaceTask(task)

            // isInProgress is passed as isEnqueued, so a failed task that is still in progress
            // posts no failure from broadcastProgress.
            broadcastProgress(task, itineraryId, task.isInProgress)

            save()
        }
    }

    @Synchronized
    fun updateTaskEnabled(itineraryId: Long, taskType: String, isInProgress: Boolean) {
        val existingTask = findTask(itineraryId)

        if (existingTask != null) {
            val task = existingTask.getTask(taskType)

            task.isRunning = isInProgress
            existingTask.replaceTask(task)

            broadcastProgress(task, itineraryId, isInProgress)

            save()
        } else {
            Logger.logException(java.lang.Exception("itineraryTask does not exist $taskType"))
        }
    }

    fun cancelTask(itineraryId: Long, taskType: String) {
        // State -1 is not below -1, so even for the destination group of types it is stored as -1,
        // and updateTaskProgress posts no failure for it.
        updateTaskProgress(itineraryId, taskType, -1)
    }

    fun startTask(itineraryId: Long, taskType: String) {
        // Progress 0; like any updateTaskProgress call it does nothing when progress is already 0.
        updateTaskProgress(itineraryId, taskType, 0)
    }

    @Synchronized
    fun setTaskFlags(itineraryId: Long, destinationDownloaded: Boolean, travelDownloaded: Boolean, mapOfflineDownloaded: Boolean) {
        val existingTask = findTask(itineraryId)

        if (existingTask == null) {
            val task =
                DownloadItineraryTask.create(itineraryId, destinationDownloaded, travelDownloaded, mapOfflineDownloaded)

            itineraryTasks.add(task)
        } else {
            itineraryTasks[itineraryTasks.indexOf(existingTask)] =
                DownloadItineraryTask.create(
                    itineraryId,
                    destinationDownloaded,
                    travelDownloaded,
                    mapOfflineDownloaded
                )
        }

        save()
    }

    @Synchronized
    fun updateFromResponse(itineraryResponse: ItineraryResponse) {
        val existingTask = findTask(itineraryResponse.id)
        val currentTask: DownloadItineraryTask

        if (existingTask == null) {
            val task = DownloadItineraryTask.createFromResponse(itineraryResponse)
            currentTask = task
            itineraryTasks.add(task)
        } else {
            val task = DownloadItineraryTask.createFromResponse(itineraryResponse)
            currentTask = task
            itineraryTasks[itineraryTasks.indexOf(existingTask)] = task
        }

        currentTask.tasks!!.forEach {
            broadcastProgress(it, itineraryResponse.id, it.isInProgress)
        }

        save()
    }

    // The names the app's callers use ----------------------------------------------------------

    fun findTask(itineraryId: Long, type: String): DownloadTask? = getTask(itineraryId, type)

    fun setProgress(itineraryId: Long, taskType: String, state: Int) = updateTaskProgress(itineraryId, taskType, state)

    /**
     * setRunning and setInProgress both set the task's isRunning flag through updateTaskEnabled.
     */
    fun setRunning(itineraryId: Long, taskType: String, isRunning: Boolean) = updateTaskEnabled(itineraryId, taskType, isRunning)

    fun setInProgress(itineraryId: Long, taskType: String, isInProgress: Boolean) = updateTaskEnabled(itineraryId, taskType, isInProgress)

    /** The tasks of an itinerary the legacy database had already downloaded (or not). */
    fun scheduleMigrationDownloads(itineraryId: Long, destinationDownloaded: Boolean, travelDownloaded: Boolean, mapOfflineDownloaded: Boolean) =
        setTaskFlags(itineraryId, destinationDownloaded, travelDownloaded, mapOfflineDownloaded)

    /** A task with nothing to download is complete. */
    fun markEmpty(itineraryId: Long, taskType: String) = updateTaskProgress(itineraryId, taskType, 100)

    /** The task's files changed: it waits for its worker to run again. */
    @Synchronized
    fun markChanged(itineraryId: Long, taskType: String) {
        val existingTask = findTask(itineraryId) ?: return
        val task = existingTask.getTask(taskType)
        task.setWaitingForFirstRun(true)
        existingTask.replaceTask(task)
        // updateTaskProgress saves only when progress changes, so the save below is needed to
        // persist the waiting flag when progress was already -1.
        updateTaskProgress(itineraryId, taskType, -1)
        save()
    }

    /** The task has new files to download: it starts again (ServiceStarter enqueues its worker). */
    fun refreshAssets(itineraryId: Long, taskType: String) = startTask(itineraryId, taskType)

    /** Forgets the itinerary's tasks (its [taskType] task first, cancelled), e.g. when it is removed. */
    @Synchronized
    fun removeTasks(itineraryId: Long, taskType: String) {
        val existingTask = findTask(itineraryId) ?: return
        // Cancelling first lets receivers get a -1 broadcast, when progress was not already -1,
        // before the task is removed from the list.
        cancelTask(itineraryId, taskType)
        itineraryTasks.remove(existingTask)
        save()
    }
}
