/*
 * Declares an existence check, deletion and bulk insert by itinerary. saveAll passes its list
 * unchanged to saveScreenLabels and returns that call's Single.
 */
package app.dao

import app.db2.DbScreenLabel
import io.reactivex.Single

/**
 * The `screen_label` table: the titles an itinerary gives its screens. The app passes it around
 * as Itinerary, whose names it adds to.
 */
interface ScreenLabelDao : Itinerary {

    fun existsByItineraryIdAndScreen(itineraryId: Long, screen: String): Boolean

    fun deleteByItineraryId(itineraryId: Long)

    fun insertAll(entries: List<@JvmWildcard DbScreenLabel>): Single<List<Long>>

    fun saveAll(entries: List<DbScreenLabel>): Single<Unit> = saveScreenLabels(entries)
}
