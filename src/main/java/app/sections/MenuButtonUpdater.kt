/*
 * Maps the download progress of an itinerary's named sub-tasks onto the states of the bottom-menu
 * buttons in a ButtonAdapter, then redraws the list. updateMenuButtons picks sub-tasks according
 * to the current tab, finds the matching button by section type and mutates its state in place.
 * Map buttons consult both the map-offline and map-assets tasks through DownloadTaskManager, so
 * one task can leave the button's state untouched while the other is still active.
 */
package app.sections

import app.adapter.ButtonAdapter
import app.logging.Logger
import itinerary2.DownloadTaskManager
import ui.download.DownloadTask
import ui.download.isCompleted
import ui.download.isInProgress
import ui.download.isPending
import ui.download.isRunning
import ui.download.isWaitingForFirstRun
import ui.download.progress
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder

object MenuButtonUpdater {

  fun updateMenuButtons(itineraryHolder: ItineraryHolder,
    downloadTaskManager: DownloadTaskManager, menuType: Tab, adapter: ButtonAdapter) {
    // With no download task the error is logged, the buttons keep their states, and the adapter is
    // not notified.
    val task = itineraryHolder.getDownloadTask()

    if (task == null) {
      Logger.logException(Exception("no DownloadItineraryTask"))
      return
    }

    when (menuType) {
      Tab.MAIN -> {
        // The brief sub-task drives three sections at once: summary, gallery and daily.
        val briefTask = task.getTask("brief")
        findMenuButton(adapter, SectionType.SUMMARY)?.let { updateButtonState(briefTask, it) }
        findMenuButton(adapter, SectionType.GALLERY)?.let { updateButtonState(briefTask, it) }
        findMenuButton(adapter, SectionType.DAILY)?.let { updateButtonState(briefTask, it) }

        val travelTask = task.getTask("travel")
        findMenuButton(adapter, SectionType.TRAVEL)?.let { updateButtonState(travelTask, it) }

        val destinationTask = task.getTask("destination")
        findMenuButton(adapter, SectionType.DESTINATION)?.let { updateButtonState(destinationTask, it) }

        val importantContactsTask = task.getTask("inspiration")
        findMenuButton(adapter, SectionType.INSPIRATION)?.let { updateButtonState(importantContactsTask, it) }

        val directoryTask = task.getTask("directory")
        findMenuButton(adapter, SectionType.DIRECTORY)?.let { updateButtonState(directoryTask, it) }

        val vouchersTask = task.getTask("vouchers")
        findMenuButton(adapter, SectionType.VOUCHERS)?.let { updateButtonState(vouchersTask, it) }

        val agendaTask = task.getTask("activities")
        findMenuButton(adapter, SectionType.ACTIVITIES)?.let { updateButtonState(agendaTask, it) }
      }

      Tab.DAILY -> {
        val dailyTask = task.getTask("brief")
        findMenuButton(adapter, SectionType.ACCOMMODATION)?.let { updateButtonState(dailyTask, it) }

        // Every daily-documents button is updated here, whereas findMenuButton only returns the
        // first match.
        adapter.buttons.filterIsInstance<ButtonItem.BottomMenuButton>()
          .filter { it.type == SectionType.DAILY_DOCUMENTS }.forEach { button ->
            updateButtonState(dailyTask, button)
          }
      }

      // This tab updates no tab-specific buttons; only the shared updates below run.
      Tab.ACCOMMODATION -> {

      }

      Tab.DIRECTORY -> {
        val dailyTask = task.getTask("directory")
        findMenuButton(adapter, SectionType.DIRECTORY_ATTACHMENT)?.let { updateButtonState(dailyTask, it) }
      }

      Tab.VOUCHERS -> {
        val vouchersTask = task.getTask("vouchers")
        findMenuButton(adapter, SectionType.VOUCHER_ATTACHMENT)?.let { updateButtonState(vouchersTask, it) }
      }

      Tab.ACTIVITIES -> {
        val activitiesTask = task.getTask("activities")
        findMenuButton(adapter, SectionType.ACTIVITY_ATTACHMENT)?.let { updateButtonState(activitiesTask, it) }
      }
    }

    // The updates from here on run for every tab. The posts button shows Failure while the journal
    // task runs and Success otherwise; it never shows an in-progress state.
    val chatJournalTask = task.getTask("journal")
    findMenuButton(adapter, SectionType.POSTS)?.state =
      if (chatJournalTask.isRunning) ButtonState.Failure
      else ButtonState.Success

    // Both map updates target the same MAP button. The assets update runs second, so whenever it
    // assigns a state, that state overrides the offline result.
    val mapOfflineTask = task.getTask("mapOffline")
    findMenuButton(adapter, SectionType.MAP)?.let { updateMapOfflineState(itineraryHolder, downloadTaskManager, mapOfflineTask, it) }

    val mapAssetsTask = task.getTask("mapAssets")
    findMenuButton(adapter, SectionType.MAP)?.let { updateMapAssetsState(itineraryHolder, downloadTaskManager, mapAssetsTask.progress, it) }

    val weatherTask = task.getTask("weather")
    findMenuButton(adapter, SectionType.WEATHER)?.let { updateButtonState(weatherTask, it) }

    val flightTask = task.getTask("flights")
    findMenuButton(adapter, SectionType.FLIGHTS)?.let { updateButtonState(flightTask, it) }

    // Buttons were changed in place, so a full refresh is what makes the list redraw them.
    adapter.notifyDataSetChanged()
  }

  /**
   * Returns the first bottom-menu button of the given type, skipping messaging buttons, or null
   * when there is none.
   */
  fun findMenuButton(adapter: ButtonAdapter, type: SectionType): ButtonItem.BottomMenuButton? {
    return adapter.buttons.filterIsInstance<ButtonItem.BottomMenuButton>()
      .firstOrNull { it.type == type }
  }

  fun updateMapAssetsState(itineraryHolder: ItineraryHolder, downloadTaskManager: DownloadTaskManager,
    progress: Int, button: ButtonItem.BottomMenuButton) {
    // Progress 40 gives InProgress(40). Progress 100 or -1 gives Success only when the map-offline
    // task exists and is completed or pending; otherwise the method returns and the earlier state
    // stays.
    button.state = when (progress) {
      -4 -> ButtonState.Idle
      100, -1 -> {
        val mapOfflineTask = downloadTaskManager.getTask(itineraryHolder.getItineraryId(),
          "mapOffline")
        if (mapOfflineTask != null && (mapOfflineTask.isCompleted || mapOfflineTask.isPending)) {
          ButtonState.Success
        } else {
          return
        }
      }
      -2 -> ButtonState.Idle
      else -> ButtonState.InProgress(progress)
    }
  }

  fun updateMapOfflineState(itineraryHolder: ItineraryHolder, downloadTaskManager: DownloadTaskManager,
    task: DownloadTask, button: ButtonItem.BottomMenuButton) {

    val progress = task.progress
    val mapAssetsTask = downloadTaskManager.getTask(itineraryHolder.getItineraryId(),
      "mapAssets")

    // Any of the codes -4, 100, -2 or -1 gives Success, unless the map-assets task is in progress,
    // in which case the state is left alone. Any other value, such as 50, shows Failure.
    button.state = when(progress) {
      -4,
      100,
      -2,
      -1 -> {
        if (mapAssetsTask != null && mapAssetsTask.isInProgress) {
          return
        } else {
          ButtonState.Success
        }
      }
      else -> ButtonState.Failure
    }
  }

  /**
   * Turns one task's progress into a state. -4 and -2 give Success for the daily, summary,
   * accommodation and daily-documents sections and Idle for the others. 100 gives Success. -1
   * gives InProgress(-1) while the task runs and Success otherwise.
   */
  fun updateButtonState(task: DownloadTask, button: ButtonItem.BottomMenuButton) {
    // -4, 100, -2 and -1 are special progress codes
    button.state = when (val progress = task.progress) {
      -4 -> {
        if (button.type in listOf(SectionType.DAILY,
            SectionType.SUMMARY, SectionType.ACCOMMODATION,
            SectionType.DAILY_DOCUMENTS)) {
          ButtonState.Success
        } else {
          ButtonState.Idle
        }
      }
      100 -> ButtonState.Success
      -2 -> {
        if (button.type in listOf(SectionType.DAILY, SectionType.SUMMARY,
            SectionType.ACCOMMODATION, SectionType.DAILY_DOCUMENTS)) {
          ButtonState.Success
        } else {
          ButtonState.Idle
        }
      }
      -1 -> {
        if (task.isRunning) {
          ButtonState.InProgress(progress)
        } else {
          ButtonState.Success
        }
      }
      else -> {
        // Ordinary progress, say 30, shows InProgress(30) while the task runs or waits for its
        // first run, and Idle otherwise.
        if (!task.isRunning && !task.isWaitingForFirstRun) {
          ButtonState.Idle
        } else {
          ButtonState.InProgress(progress)
        }
      }
    }
  }

}
