/*
 * Activity-level helpers that hide the soft keyboard, route a finished login result, and show a
 * screen label as the activity title. The launcher from loadNewRequestResult has to be registered
 * before the activity reaches STARTED, as registerForActivityResult requires, and every result it
 * receives goes through handleActivityResult. That routing opens the inspirations screen, the main
 * screen or login again. bindItineraryTitle loads the itinerary, looks up its label off the main
 * thread and sets the title on the main thread. Its subscription goes into the caller's
 * CompositeDisposable, so the caller decides when it ends.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.dao.Itinerary
import app.db2.DbItinerary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import util.Optional
import util.OptionalFactory
import observers.SimpleObserver
import app.screens.Screen
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity

/**
 * Returns null when no view has focus; otherwise returns whether the input method manager reports
 * that it hid the keyboard.
 */
fun AppCompatActivity.hideKeyboard(): Boolean? {
    currentFocus?.let { view ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    return null
}

fun ComponentActivity.loadNewRequestResult(doOnLogout: () -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(
            doOnLogout,
            it
        )
    }
}

/**
 * Does nothing unless the result is RESULT_OK and carries data. In those cases the activity always
 * finishes after routing.
 */
private fun ComponentActivity.handleActivityResult(doOnLogout: () -> Unit, result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
        val data = result.data
        if (data != null) {
            if (LoginActivity.isInspiration(data)) {
                // If no ref code is present, nothing opens, but the activity still finishes below.
                LoginActivity.getInspirationRefCode(data)?.let {
                    InspirationsActivity.openAsMain(this, it)
                    Logger.info("OPENED FROM ACTIVITY RESULT")
                }
            } else {
                val itineraryId = LoginActivity.getItineraryId(data)

                // An itinerary id of -1 counts as missing, so doOnLogout runs and login starts
                // again instead of the main screen.
                if (itineraryId != -1L) {
                    val isFirstLogin = LoginActivity.isFirstLoad(data)
                    MainActivity.openAfterLogin(
                        this,
                        isFirstLogin,
                        false, data.getStringExtra("AUTOOPENING_REF_CODE")
                    )
                } else {
                    doOnLogout()
                    Logger.warn(localClassName, "wrong itineraryId, starting login activity")
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // Runs after every branch above, including the missing ref code and the relaunch of
            // login.
            finish()
        }
    }
}

fun AppCompatActivity.bindItineraryTitle(
    itineraryHolder: ItineraryHolder, screenLabelsDao: Itinerary, screen: Screen, compositeDisposable: CompositeDisposable
) {
    // Work upstream is subscribed on the io scheduler, and results are delivered on the main
    // thread, where setTitle may be called.
    itineraryHolder.itineraryOrLoad
        .map { loadScreenLabel(screenLabelsDao, screen, it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SimpleObserver<Optional<String>>() {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onValue(title: Optional<String>) {
                // An empty Optional leaves the current title unchanged.
                title.value?.let(this@bindItineraryTitle::setTitle)
            }
        })
}

/**
 * Looks up the label by the itinerary's id and the screen's key, then wraps it for the observer
 * above.
 */
private fun loadScreenLabel(screenLabelsDao: Itinerary, screen: Screen, it: DbItinerary): Optional<String> {
    return OptionalFactory.of(screenLabelsDao.getLabel(it.id, screen.key))
}
