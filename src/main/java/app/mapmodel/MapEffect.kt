/*
 * Closed set of outputs from the map. NavigationEffect opens a PDF or a web page, and MapCommand
 * changes which POIs and tracks the map displays, so a when over MapEffect can be exhaustive.
 */
package app.mapmodel

import app.content.sync.PointOfInterest
import assets.Asset

sealed class MapEffect {

	sealed class NavigationEffect : MapEffect() {
		/**
		 * asset may be null.
		 */
		data class MainPdf(val title: String, val asset: Asset?, val itineraryId: Long) : NavigationEffect()
		data class WebView(val webUrl: String, val title: String) : NavigationEffect()
	}

	sealed class MapCommand : MapEffect() {
		data class ShowSelected(val poiIconIds: List<Int>, val selectedTracks: List<PointOfInterest>) : MapCommand()
		data class ShowForSelectedDetailOnly(val poiId: Long) : MapCommand()
		data class ChangeVisibility(val isVisible: Boolean, val poiIconId: Int, val selectedTracks: List<PointOfInterest>) : MapCommand()
		object ShowAll : MapCommand()
		object HideAll : MapCommand()
	}
}
