/*
 * Pairs a title with the list of Feature2 entries grouped under it.
 */
package app.content.sync

import app.mapmodel.Feature2

data class FeaturesSection(
    val title: String,
    val features: List<Feature2>
)
