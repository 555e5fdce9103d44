/*
 * Stores per-itinerary user data on top of BaseRepository. The defaults wrap reads in
 * Optional-bearing Singles, derive a TripSearch from the stored row, and turn an update into a
 * deferred Completable. Saving goes only through updateUserFields and never inserts. The remaining
 * defaults are aliases.
 */
package app.dao

import app.db2.DbUserData
import app.trip.TripSearch
import app.trip.toTripSearch
import io.reactivex.Completable
import io.reactivex.Single
import util.Optional
import util.optional

interface UserDataRepository : BaseRepository<DbUserData> {

    fun getUserDataOptional(itineraryId: Long): Single<Optional<DbUserData>> {
        // A null row becomes an empty Optional, which avoids emitting null from the Single.
        return Single.fromCallable { getUserData(itineraryId).optional() }
    }

    fun getUserData(itineraryId: Long): DbUserData?

    fun insertUserData(dbUserData: DbUserData): Single<Long>

    fun deleteUserData(itineraryId: Long)

    fun updateUserData(dbUserData: DbUserData): Completable {
        return Completable.fromCallable {
            with(dbUserData) {
                // Inside with, itineraryId is the row's own field and is passed as the id. Only
                // the name, the email and the two timestamps are written, and nothing runs until
                // subscription.
                updateUserFields(itineraryId, name, email, startTimestamp, endTimestamp)
            }
        }
    }

    fun updateUserFields(id: Long, name: String?, email: String?, startTimestamp: Long?, endTimestamp: Long?)

    fun getTripSearchOptional(itineraryId: Long): Single<Optional<TripSearch>> {
        // The nullable row goes to toTripSearch unchanged, and the result is then wrapped in an
        // Optional.
        return Single.fromCallable { getUserData(itineraryId).toTripSearch().optional() }
    }

    fun insertAsync(userData: DbUserData): Single<Long>

    fun updateByItinerary(itineraryId: Long, name: String?, email: String?, startTimestamp: Long?, endTimestamp: Long?)

    fun delete(userData: DbUserData): Int

    fun findByItinerary(itineraryId: Long): DbUserData?

    fun deleteByItinerary(itineraryId: Long)

    /**
     * Goes through updateUserData, so a row that is not stored yet is not inserted here.
     */
    fun saveUserData(data: DbUserData): Completable = updateUserData(data)

    fun observeUserDataByItinerary(itineraryId: Long): Single<Optional<DbUserData>> = getUserDataOptional(itineraryId)

    fun observeItineraryDetails(itineraryId: Long): Single<Optional<TripSearch>> = getTripSearchOptional(itineraryId)

    fun findByItineraryId(itineraryId: Long): DbUserData? = findByItinerary(itineraryId)
}
