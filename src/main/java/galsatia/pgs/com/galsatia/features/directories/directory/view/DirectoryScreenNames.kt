/*
 * Extension properties and functions that give the directory screens short names for view-model
 * getters and for the itinerary background loader. Each one forwards straight to the underlying
 * call, so every read calls the getter again and nothing is cached.
 */
package galsatia.pgs.com.galsatia.features.directories.directory.view

import android.content.Context
import app.directory.DirectoryViewModel
import app.directory.ItineraryDetailViewModel
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import ui.background.ItineraryBackgroundLoader

// The names the directory screens read their view models' state under.

internal val ItineraryDetailViewModel.currentItemData get() = getCurrentItemData()
internal val ItineraryDetailViewModel.errorData get() = getErrorData()
internal val ItineraryDetailViewModel.loadingData get() = getLoadingData()
internal val ItineraryDetailViewModel.savingData get() = getSavingData()
internal val ItineraryDetailViewModel.offlineData get() = getOfflineData()
internal val DirectoryViewModel.buttonsData get() = getButtonsData()
internal val DirectoryViewModel.titleData get() = getTitleData()
internal val DirectoryViewModel.infoData get() = getInfoData()
internal val DirectoryViewModel.errorData get() = getErrorData()
/**
 * Both string resource ids are passed to trackEvent unchanged and in the same order, category
 * first and then name.
 */
internal fun DirectoryViewModel.trackGa(categoryRes: Int, nameRes: Int) = trackEvent(categoryRes, nameRes)

// The itinerary background under the names the directory screens load it by.
internal val ItineraryHolder.imageLoader: ItineraryBackgroundLoader get() = getImage()
/**
 * Forwards blur and context straight to observeBackground and returns its result as is.
 * GalleryGridActivity makes the same call directly, with blur set to true.
 */
internal fun <T> ItineraryBackgroundLoader.loadBackground(blur: Boolean, context: Context) = observeBackground(blur, context)
