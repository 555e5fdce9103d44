/*
 * Stateless composable: everything it shows comes from its parameters, and every tap goes out
 * through a callback. The caller therefore owns the open flag, the selection and the show-all
 * state, and must recompose with new values.
 */
package tracks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mapmodel.TrackItem
import com.appex.smoothred.R

/**
 * The map's tracks sheet: while open, one row per track with a check box that shows or hides it,
 * a "show all" entry and a button that closes the sheet.
 */
@Composable
fun trackSheet(
    isSheetOpen: Boolean,
    onTrackToggle: (Long) -> Unit,
    onShowAllToggle: () -> Unit,
    onReset: () -> Unit,
    tracks: List<TrackItem>,
    isShowAll: Boolean
) {
    // A closed sheet emits nothing at all, not even the Surface.
    if (!isSheetOpen) return
    Surface(elevation = 8.dp, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The new checked value is ignored and onShowAllToggle is called, so the caller
                // decides the next state.
                Checkbox(checked = !isShowAll, onCheckedChange = { onShowAllToggle() })
                Text(stringResource(R.string.maps_show_all_icon_title), modifier = Modifier.weight(1f))
                // The clear button only calls onReset and changes no state here.
                TextButton(onClick = onReset) { Text(stringResource(R.string.clear)) }
            }
            // Rows follow the list order; without keys, they are matched by position.
            tracks.forEach { item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The box reflects item.selected, so the tick moves only when the caller
                    // supplies an updated list.
                    Checkbox(checked = item.selected, onCheckedChange = { onTrackToggle(item.track.id) })
                    // A track with no label shows an empty text.
                    Text(item.track.infoLabel.orEmpty())
                }
            }
        }
    }
}
