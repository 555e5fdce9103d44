/*
 * Converts a network OperatorInfoResponse into a DbOperatorInfo row for an itinerary, copying the
 * contact and social fields one to one.
 */
package app.dao

import app.db2.DbOperatorInfo
import galsatia.pgs.com.galsatia.components.network.model.OperatorInfoResponse

/**
 * Leaves id at the DbOperatorInfo default and is used for inserts.
 */
fun OperatorInfoResponse.toDbOperatorInfo(itineraryId: Long) = DbOperatorInfo(
    itineraryId = itineraryId,
    intro = intro,
    name = name,
    address = address,
    phoneNumber = phoneNumber,
    email = email,
    website = website,
    facebookUrl = facebookUrl,
    twitterUrl = twitterUrl,
    instagramUrl = instagramUrl
)

/**
 * Sets the id of the stored row, so that saveOperatorInfo's update targets the existing row.
 */
fun OperatorInfoResponse.toDbOperatorInfo(itineraryId: Long, id: Long) = DbOperatorInfo(
    id = id,
    itineraryId = itineraryId,
    intro = intro,
    name = name,
    address = address,
    phoneNumber = phoneNumber,
    email = email,
    website = website,
    facebookUrl = facebookUrl,
    twitterUrl = twitterUrl,
    instagramUrl = instagramUrl
)
