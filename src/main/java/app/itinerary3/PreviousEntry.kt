package app.itinerary3

/**
 * Describes what the previous entry was.
 */
sealed class PreviousEntry {
    /**
     * Carries no reference code or itinerary id.
     */
    object BlankEntry : PreviousEntry()

    /**
     * Previous entry was an inspiration, identified by its reference code.
     */
    data class PreviousEntryIsInspiration(val refCode: String) : PreviousEntry()

    /**
     * Previous entry was an itinerary, identified by its id.
     */
    data class PreviousEntryIsItinerary(val itineraryId: Long) : PreviousEntry()

    /**
     * Carries no data, like BlankEntry and NewEntry.
     */
    object ResetEntry : PreviousEntry()

    /**
     * Carries no data.
     */
    object NewEntry : PreviousEntry()

}
