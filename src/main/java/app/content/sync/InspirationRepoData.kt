/*
 * Bundles an optional Inspiration record with its overlays and optional screen label.
 */
package app.content.sync

import app.overlay.Overlay
import inspiration.Inspiration

data class InspirationRepoData(
    val dbInspiration: Inspiration?,
    val overlays: List<Overlay>,
    val screenLabel: String?,
)
