/*
 * Renders the track sheet and routes its toggle and reset callbacks to the activity's view model.
 * The sheet is fed the current visibility, the show-all flag and the track list. The State values
 * are read inside invoke, so Compose recomposes when they change.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import tracks.trackSheet

class TracksSheetContent(
    private val activity: MapActivity,
    private val isSheetVisible: State<Boolean>,
    private val isShowAll: State<Boolean>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        trackSheet(
            isSheetOpen = isSheetVisible.value,
            onTrackToggle = activity.viewModel::toggleTrack,
            onShowAllToggle = activity.viewModel::onAllTracksClick,
            onReset = activity.viewModel::hideTracksDialog,
            tracks = activity.viewModel.tracksLiveData.observeAsState(
                initial = emptyList()
            ).value,
            isShowAll = isShowAll.value
        )
    }
}
