/*
 * Defines the Room table of features, each row tied by itineraryId to a DbNestedItinerary row, so
 * deleting that row deletes its features through the cascade.
 */
package app.db.itinerary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "DbFeature",
    foreignKeys = [
        ForeignKey(
            entity = DbNestedItinerary::class,
            parentColumns = arrayOf("itineraryId"),
            childColumns = arrayOf("itineraryId"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The id is generated locally, so backendId is stored separately and indexed, as is the
 * foreign-key column itineraryId.
 */
data class DbFeature(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,

    @ColumnInfo(index = true) val backendId: Long,
    @ColumnInfo(index = true) val itineraryId: Long,
    val iconId: Long,
    val name: String,
    val isFeatured: Boolean,
    val groupName: String
)
