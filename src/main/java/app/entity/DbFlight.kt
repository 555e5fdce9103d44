/*
 * Holds one flight of an itinerary and lets it travel inside a Parcel, for example in an Intent
 * extra. Many read-only aliases expose the four timestamps and two offsets under the names the
 * flight screens use, and they all return the stored values unchanged. writeToParcel and
 * CREATOR.createFromParcel handle the 27 fields in the same order and with matching types.
 * Nullable Longs use writeValue and readValue so that null survives the round trip.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of `db_flight`: one flight of an itinerary, with its departure and arrival, as the backend
 * sends it. Times are epoch milliseconds; the time offsets are the airports' hours from UTC.
 */
data class DbFlight(
    val id: Long,
    val lastUpdate: Long,
    val status: String?,
    val airlineCode: String?,
    val flightNumber: String,
    val airlineName: String,
    val mapLastUpdate: Long?,
    val mapUrl: String?,
    val departureAirportCode: String,
    val departureAirportName: String,
    val departureCityName: String,
    val departureScheduledTimestamp: Long,
    val departureEstimatedTimestamp: Long,
    val departureAirportTimeOffset: Double,
    val departureTerminal: String,
    val departureGate: String,
    val arrivalAirportCode: String,
    val arrivalAirportName: String,
    val arrivalCityName: String,
    val arrivalScheduledTimestamp: Long,
    val arrivalEstimatedTimestamp: Long,
    val arrivalAirportTimeOffset: Double,
    val arrivalTerminal: String,
    val arrivalGate: String,
    val dailyId: Long?,
    val itineraryId: Long,
    var mapAssetId: Long?
) : Parcelable {

    /** "DEP - ARR": the two airport codes. */
    fun getRoute(): String = "$departureAirportCode - $arrivalAirportCode"

    // The names the flight screens read the times under.
    val departureOffset: Double get() = departureAirportTimeOffset
    /**
     * Both offset names return the same stored hours; for example, an airport at UTC+2 gives 2.0
     * for each.
     */
    val departureUtcOffset: Double get() = departureAirportTimeOffset
    val arrivalOffset: Double get() = arrivalAirportTimeOffset
    val arrivalUtcOffset: Double get() = arrivalAirportTimeOffset
    val departureScheduled: Long get() = departureScheduledTimestamp
    val scheduledDepartureTime: Long get() = departureScheduledTimestamp
    val departureTime: Long get() = departureScheduledTimestamp
    /**
     * The "actual" names return the estimated timestamps, not the scheduled ones.
     */
    val actualDepartureTime: Long get() = departureEstimatedTimestamp
    val arrivalScheduled: Long get() = arrivalScheduledTimestamp
    val scheduledArrivalTime: Long get() = arrivalScheduledTimestamp
    val arrivalTime: Long get() = arrivalScheduledTimestamp
    /**
     * Epoch milliseconds do not depend on a time zone, so this UTC name returns the scheduled
     * arrival value unchanged.
     */
    val arrivalTimeUtc: Long get() = arrivalScheduledTimestamp
    val arrivalActual: Long get() = arrivalEstimatedTimestamp
    val actualArrivalTime: Long get() = arrivalEstimatedTimestamp
    /** The flight's own id, which the screens re-read it by. */
    val referenceCode: Long get() = id

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcels are read by position, so any field added or moved here must be moved to the same
     * place in createFromParcel. Otherwise every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(lastUpdate)
        // writeString accepts null, and these two are read back as nullable String.
        parcel.writeString(status)
        parcel.writeString(airlineCode)
        // This and the other non-null strings are read back with !!. Because the Kotlin types
        // never allow null, a null is never written for them.
        parcel.writeString(flightNumber)
        parcel.writeString(airlineName)
        // writeValue records a type tag before the value, so a null mapLastUpdate is read back as
        // null rather than 0.
        parcel.writeValue(mapLastUpdate)
        parcel.writeString(mapUrl)
        parcel.writeString(departureAirportCode)
        parcel.writeString(departureAirportName)
        parcel.writeString(departureCityName)
        parcel.writeLong(departureScheduledTimestamp)
        parcel.writeLong(departureEstimatedTimestamp)
        // The offset is written as a raw double and read back with readDouble at the same
        // position.
        parcel.writeDouble(departureAirportTimeOffset)
        parcel.writeString(departureTerminal)
        parcel.writeString(departureGate)
        parcel.writeString(arrivalAirportCode)
        parcel.writeString(arrivalAirportName)
        parcel.writeString(arrivalCityName)
        parcel.writeLong(arrivalScheduledTimestamp)
        parcel.writeLong(arrivalEstimatedTimestamp)
        parcel.writeDouble(arrivalAirportTimeOffset)
        parcel.writeString(arrivalTerminal)
        parcel.writeString(arrivalGate)
        parcel.writeValue(dailyId)
        parcel.writeLong(itineraryId)
        parcel.writeValue(mapAssetId)
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Parcelable requires on
     * the class.
     */
    companion object CREATOR : Parcelable.Creator<DbFlight> {
        override fun createFromParcel(parcel: Parcel): DbFlight = DbFlight(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readLong(),
            parcel.readValue(Long::class.java.classLoader) as Long?
        )

        /**
         * Returns an array of nulls of the requested size, which the parcel then fills.
         */
        override fun newArray(size: Int): Array<DbFlight?> = arrayOfNulls(size)
    }
}
