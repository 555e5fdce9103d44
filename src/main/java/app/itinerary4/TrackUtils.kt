/*
 * Turns points of interest into UI items. Distances come from LatLng.distanceTo against an
 * optional current location, formatDistance renders them in the chosen unit, and the groupAndSort
 * helpers order items so that labels shared by more items come first. When no location is known,
 * distances stay null and the display text falls back to a dash.
 */
package app.itinerary4

import app.content.sync.PointOfInterest
import app.itinerary4.PoiIcon.PoiIconItem
import app.mapmodel.MapItem.PoiDetailItem
import app.mapmodel.toPoiDetailItem
import app.poi.PoiListItem
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

/**
 * Null when the current location is unknown.
 */
internal fun distanceTo( poi: PointOfInterest, currentLocation: LatLng?): Double? =
    currentLocation?.distanceTo( poi.toLatLng() )



internal fun List<PointOfInterest>.withDistances(currentLocation: LatLng?): List<PoiDetailItem> =
    map{ it.toPoiDetailItem( distance = distanceTo( it, currentLocation ) ) }


/**
 * A track counts as selected when any selected track shares its iconId. Other types count when
 * visibleIconLabels holds their iconId, and never when it is null. Tracks stay first in input
 * order, followed by the rest grouped by label. distinctBy keeps the first item per id, so a track
 * wins over a non-track with the same id.
 */
internal fun List<PointOfInterest>.buildTrackItems(
    visibleIconLabels: List<Int>?,
    selectedTracks: List<PointOfInterest> = emptyList(),
): List<PoiIconItem> =
    this.map{ poi ->

        val isSelected = when ( poi.type ) {
            PointOfInterest.PoiType.TRACK -> selectedTracks.any{ it.iconId == poi.iconId }
            else                          -> visibleIconLabels?.contains( poi.iconId ) ?: false
        }

        // A null or blank label becomes "Other" so that unlabelled icons group together.
        PoiIconItem(
            id = poi.iconId,
            label = poi.iconLabel.takeUnless { it.isNullOrBlank() } ?: "Other",
            localPath = poi.iconPath,
            isSelected = isSelected,
            type = poi.type,
        )
    }.let{ mappedIcons ->

        mappedIcons
            .filter{ it.type == PointOfInterest.PoiType.TRACK }
            .plus(
                mappedIcons
                    .filterNot{ it.type == PointOfInterest.PoiType.TRACK }
                    .groupAndSortTrackItems()
            )
            .distinctBy{ it.id }

    }


internal fun List<PointOfInterest>.toDistanceItems(
    currentLocation: LatLng?,
    distanceUnit: DistanceUnit,
): List<PoiListItem> =
    map{ poi ->

        val distanceMeters: Double? =
            distanceTo( poi, currentLocation )

        // Here only a null label becomes "Other"; a blank label is kept and forms its own group
        // when sorted.
        PoiListItem(
            id = poi.id,
            title = poi.infoLabel.orEmpty(),
            description = poi.longDescription.orEmpty(),
            iconId = poi.iconId,
            iconLabel = poi.iconLabel ?: "Other",
            iconPath = poi.iconPath,
            distance = distanceMeters,
            distanceBasedOnUnit = distanceMeters
                ?.let{ formatDistance( it, distanceUnit ) }
                ?: "—",
        )
    }


/**
 * Numbers use the default locale's decimal separator because format is called without a locale.
 * Example in kilometres: 1234 m gives "1.2 km" and 12345 m gives "12 km". NaN fails every
 * comparison and reaches else, which gives an empty string.
 */
internal fun formatDistance(
    meters: Double,
    distanceUnit: DistanceUnit,
): String {

    return when ( distanceUnit ) {
        DistanceUnit.KILOMETERS -> {
            when {
                meters < 0       -> ""
                meters < 1       -> "<1 m"
                meters < 1_000 ->{
                    "%.0f".format( meters ) + " m"
                }
                meters < 10_000 -> {
                    "%.1f".format( meters / 1_000 ) + " km"
                }
                meters < 500_000 -> {
                    "%.0f".format( meters / 1_000 ) + " km"
                }
                meters >= 500_000 -> ">500 km"

                else -> ""
            }
        }
        // The same bands apply in imperial units, using 0.3048 m per foot and 1609.344 m per mile:
        // 2000 m gives 2000 / 1609.344 ≈ 1.24, shown as "1.2 mi".
        DistanceUnit.MILES -> {

            when {
                meters < 0       -> ""
                // < 1 ft
                meters < 0.3048 -> "<1 ft"
                // < 1 mile => show feet
                meters < 1_609.344 -> {
                    "%.0f".format( meters / 0.3048 ) + " ft"
                }
                // < 10 miles => show 1 decimal
                meters < 16_093.44 -> {
                    "%.1f".format( meters / 1_609.344 ) + " mi"
                }
                // < 500 miles => show whole miles
                meters < 804_672.0 -> {
                    "%.0f".format( meters / 1_609.344 ) + " mi"
                }
                // >= 500 miles
                meters >= 804_672.0 -> ">500 mi"

                else -> ""
            }
        }
    }
}


/**
 * Counts items per iconLabel, then sorts by that count descending, then by label, then by name,
 * the last two case-insensitive. Example: labels A, B, B put both B items before A. getValue
 * cannot miss because the counts come from this same list.
 */
internal fun List<PoiDetailItem>.groupAndSortRoutes(): List<PoiDetailItem> =
    groupBy{ it.iconLabel }
        .mapValues{ entry -> entry.value.size }
        .let{ countsByRouteName ->

            this
                .map{ dto -> Pair( dto, countsByRouteName.getValue( dto.iconLabel ) ) }
                .sortedWith(
                    compareByDescending<Pair<PoiDetailItem, Int>> { it.second }
                        .thenBy{ it.first.iconLabel.lowercase( Locale.ROOT ) }
                        .thenBy{ it.first.name.lowercase( Locale.ROOT ) }
                )
                .map{ it.first }
        }


/**
 * Same ordering as groupAndSortRoutes, with title as the last tie-breaker.
 */
internal fun List<PoiListItem>.groupAndSortDistanceItems(): List<PoiListItem> =
    groupBy{ it.iconLabel }
        .mapValues{ it.value.size }
        .let{ countsByLabel ->

            this
                .map{ Pair( it, countsByLabel.getValue( it.iconLabel ) ) }
                .sortedWith(
                    compareByDescending<Pair<PoiListItem, Int>> { it.second }
                        .thenBy{ it.first.iconLabel.lowercase( Locale.ROOT ) }
                        .thenBy{ it.first.title.lowercase( Locale.ROOT ) }
                )
                .map{ it.first }
        }


/**
 * Orders by label frequency, then by label only; sortedWith is stable, so items with the same
 * label keep their input order.
 */
internal fun List<PoiIconItem>.groupAndSortTrackItems(): List<PoiIconItem> =
    groupBy{ it.label }
        .mapValues{ entry -> entry.value.size }
        .let{ countsByLabel ->

            this
                .map{ Pair( it, countsByLabel.getValue( it.label ) ) }
                .sortedWith(
                    compareByDescending<Pair<PoiIconItem, Int>> { it.second }
                        .thenBy{ it.first.label.lowercase( Locale.ROOT ) }
                )
                .map{ it.first }
        }
