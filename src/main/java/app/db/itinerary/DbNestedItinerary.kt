/*
 * Defines the Room table linking a location to an itinerary, keyed by locationId instead of a
 * generated id, so each location has at most one row, removed when its DbLocation row is deleted.
 */
package app.db.itinerary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.db2.Location2 as DbLocation

@Entity(
    tableName = "DbNestedItinerary",
    foreignKeys = [
        ForeignKey(
            entity = DbLocation::class,
            parentColumns = arrayOf("locationId"),
            childColumns = arrayOf("locationId"),
            onDelete = ForeignKey.CASCADE
        )]
)
/**
 * The two descriptions and displayBookNow are nullable, so a row can be stored without them.
 */
data class DbNestedItinerary(
    @PrimaryKey(autoGenerate = false) val locationId: Long,
    @ColumnInfo(index = true) val itineraryId: Long,
    val nestedItineraryId: Long,
    val shortDescription: String?,
    val longDescription: String?,
    val displayBookNow: Boolean?
)
