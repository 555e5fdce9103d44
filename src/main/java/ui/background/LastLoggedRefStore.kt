/*
 * Stores the last logged reference code and an inspiration flag in SharedPreferences. It writes
 * synchronously with commit, so callers get a success result.
 */
package ui.background

import android.annotation.SuppressLint
import android.content.SharedPreferences

class LastLoggedRefStore(private val preferences: SharedPreferences) {

    /**
     * Wipes every key in the given preferences, not only the two written here.
     */
    fun clear() = preferences.edit().clear().commit()

    @SuppressLint("ApplySharedPref")
    fun saveLastLogged(
        lastLoggedRefCode: String,
        inspiration: Boolean,
    ): Boolean = preferences
        .edit()
        .putString(LAST_LOGGED_REF_CODE_KEY, lastLoggedRefCode)
        .putBoolean(INSPIRATION_KEY, inspiration)
        .commit()

    /**
     * Null when nothing was saved or after clear.
     */
    fun getLastLoggedRefCode(): String? = preferences.getString(LAST_LOGGED_REF_CODE_KEY, null)

    companion object {

        private const val LAST_LOGGED_REF_CODE_KEY = "LAST_LOGG"
        private const val INSPIRATION_KEY = "INSPIR"
    }
}
