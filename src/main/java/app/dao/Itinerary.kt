/*
 * Stores screen labels per itinerary and screen name on top of BaseRepository. Its batch save
 * decides, label by label, whether the row is updated or inserted.
 */
package app.dao

import app.db2.DbScreenLabel
import io.reactivex.Single

interface Itinerary : BaseRepository<DbScreenLabel> {

    fun hasScreenLabel(itineraryId: Long, screen: String): Boolean

    fun saveScreenLabels(screenLabels: List<DbScreenLabel>): Single<Unit> {
        return Single.fromCallable {
            screenLabels.forEach {
                // Checks storage one label at a time. If the list holds two labels with the same
                // itinerary and screen, the first is inserted and the second then updates it.
                if (hasScreenLabel(it.itineraryId, it.screen)) {
                    update(it)
                } else {
                    insert(it)
                }
            }
        }
    }

    fun getLabel(itineraryId: Long, screen: String): String?

    fun deleteScreenLabels(itineraryId: Long)
}
