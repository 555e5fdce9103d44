package app.db.itinerary

import galsatia.pgs.com.galsatia.components.network.model.nesting.FeatureResponse

/**
 * Mapper function mapping an instance of [FeatureResponse]
 * into an instance of [DbFeature] for use with Room persistence.
 */
fun FeatureResponse.toDbFeature(itineraryId: Long): DbFeature {
    // The local id is left at 0 so Room assigns a new one on insert.
    return DbFeature(
        backendId = backendId,
        itineraryId = itineraryId,
        iconId = iconId,
        name = name!!,
        isFeatured = isFeatured,
        groupName = groupName!!
    )
}
