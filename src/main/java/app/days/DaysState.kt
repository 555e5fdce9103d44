package app.days

/**
 * Each nested family is posted on its own LiveData.
 */
sealed class DaysState {
    /**
     * States for the loading of the [Day] list
     */
    sealed class DaysResult : DaysState() {
        data class Success(
                val days: List<Day>,
                val hideDayNumbers: Boolean
        ) : DaysResult()

        data class Error(val exception: Throwable) : DaysResult()
    }

    /**
     * States for loading the day list page label
     */
    sealed class LabelState : DaysState() {
        data class Success(val label: String) : LabelState()

        data class Error(val exception: Throwable) : LabelState()
    }

    /**
     * Carries hideDayNumber so the details screen matches the list's setting.
     */
    sealed class DayDetailsState : DaysState() {
        data class ShowDayDetails(
                val day: Day,
                val hideDayNumber: Boolean
        ) : DayDetailsState()
    }
}
