/*
 * Keeps app state in SharedPreferences: an onboarding progress Int used as a set of bit flags, a
 * counter, a permission-asked flag, and per-conversation draft text and sync timestamps.
 * Onboarding, counter and flag methods read and write at once, while per-conversation values go
 * through getPreference and editPreferences, whose RxJava sources touch the preferences only when
 * subscribed.
 */
package app.prefs

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import util.Optional
import util.optional

class AppPreferences(
        private val preferences: SharedPreferences) {

    /**
     * Keys ending in an underscore are prefixes with the conversation id appended, so conversation
     * 42 uses MESSAGE_INPUT_KEY_42.
     */
    companion object {
        private const val ONBOARDING_BITS_VALUE_KEY = "ONBOARDING_BITS_VALUE"
        private const val ASKED_FOR_BACKGROUND_LOCATION_PERMISSION_KEY = "ASKED_FOR_BACKGROUND_LOCATION_PERMISSION"
        private const val MESSAGE_INPUT_KEY = "MESSAGE_INPUT_KEY_"
        private const val MESSAGES_SYNC_TIMESTAMP_KEY = "MESSAGES_SYNC_TIMESTAMP_KEY_"
        private const val AUTO_REFRESH_COUNT = "AUTO_REFRESH_COUNT"

        /**
         * Each constant is a distinct power of two, so all four flags fit in the one stored Int,
         * tested with and and set with or.
         */
        private const val BIT_ONE = 1
        private const val BIT_TWO = 2
        private const val BIT_THREE = 4
        private const val BIT_FOUR = 8
    }

    /**
     * Sets at most one flag per call and nothing once BIT_FOUR is set: from 0 it stores 1, after
     * markOnboardingBitTwo turns 1 into 3 it stores 7, and at 7 it changes nothing.
     */
    fun advanceOnboarding() {
        val value = onboardingBitsValue()
        if (value and BIT_FOUR != BIT_FOUR) {
            if (value and BIT_THREE != BIT_THREE && value and BIT_TWO == BIT_TWO) {
                preferences.edit().putInt(ONBOARDING_BITS_VALUE_KEY, value or BIT_THREE).apply()
            } else {
                if (value and BIT_ONE == 0) preferences.edit().putInt(ONBOARDING_BITS_VALUE_KEY, value or BIT_ONE)
                        .apply()
            }
        }
    }

    /**
     * Moves only from a value with BIT_ONE set and BIT_TWO clear, for example 1 to 3; any other
     * value stays as stored.
     */
    fun markOnboardingBitTwo() {
        val value = onboardingBitsValue()

        if (value and BIT_ONE == BIT_ONE && value and BIT_TWO != BIT_TWO) {
            preferences.edit().putInt(ONBOARDING_BITS_VALUE_KEY, value or BIT_TWO).apply()
        }
    }

    fun incrementAutoRefreshCount() {
        // A missing key counts as 0, so the first call stores 1.
        val value = preferences.getInt(AUTO_REFRESH_COUNT, 0)
        preferences.edit().putInt(AUTO_REFRESH_COUNT, value + 1).apply()
    }

    fun getMessageInput(conversationId: Long): Single<Optional<String>> {
        // getString falls back to an empty string, so a missing draft is read as "" before the
        // Optional wrap.
        return getPreference { it.getString("$MESSAGE_INPUT_KEY$conversationId", "") }
    }

    val autoRefreshCount: Int get() {
        return preferences.getInt(AUTO_REFRESH_COUNT, 0)
    }

    fun clearOnboardingBitThree() {
        val value = onboardingBitsValue()
        // Clears only the BIT_THREE flag, so 7 becomes 3 and the other flags stay as stored.
        preferences.edit().putInt(ONBOARDING_BITS_VALUE_KEY, value and BIT_THREE.inv()).apply()
    }

    fun markOnboardingDone() {
        val value = onboardingBitsValue()
        preferences.edit().putInt(ONBOARDING_BITS_VALUE_KEY, value or BIT_FOUR).apply()
    }

    fun getMessagesSyncTimestamp(conversationId: Long): Single<Optional<Long>> {
        return getPreference { it.getLong("$MESSAGES_SYNC_TIMESTAMP_KEY$conversationId", -1) }
    }

    fun hasAskedForBackgroundLocation(): Boolean {
        return preferences.getBoolean(ASKED_FOR_BACKGROUND_LOCATION_PERMISSION_KEY, false)
    }

    fun hasAskedForBackgroundLocationPermission(): Boolean = hasAskedForBackgroundLocation()

    private fun onboardingBitsValue() = preferences.getInt(ONBOARDING_BITS_VALUE_KEY, 0)

    /**
     * True only while BIT_THREE is set and BIT_FOUR is not: 7 gives true, 15 gives false.
     */
    fun isOnboardingStepThreeDone(): Boolean {
        val value = onboardingBitsValue()

        return value and BIT_FOUR == 0 && value and BIT_THREE == BIT_THREE
    }

    fun editPreferences(newValue: SharedPreferences.Editor.() -> Unit): Completable {
        return Completable.fromCallable { preferences.edit().apply(newValue).apply() }
    }

    fun <T> getPreference(getValue: (SharedPreferences) -> T?): Single<Optional<T>> {
        // optional() turns the nullable result into the Optional carried by the Single, and the
        // read happens on each subscription.
        return Single.fromCallable { getValue(preferences).optional() }
    }

    fun setMessageInput(conversationId: Long, message: String): Completable {
        return editPreferences { putString("$MESSAGE_INPUT_KEY$conversationId", message).apply() }
    }

    fun setMessagesSyncTimestamp(conversationId: Long, timestamp: Long): Completable {
        return editPreferences { putLong("$MESSAGES_SYNC_TIMESTAMP_KEY$conversationId", timestamp) }
    }

    fun isOnboardingInProgress(): Boolean {
        return onboardingBitsValue() and BIT_FOUR != BIT_FOUR
    }

    fun setAskedForBackgroundLocation() {
        preferences.edit().putBoolean(ASKED_FOR_BACKGROUND_LOCATION_PERMISSION_KEY, true).apply()
    }

    fun resetAutoRefreshCount() {
        preferences.edit().putInt(AUTO_REFRESH_COUNT, 0).apply()
    }
}
