package galsatia.pgs.com.galsatia.features.home.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.base.WindowBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.ActivityMainBinding
import app.db2.DbItinerary
import insets.InsetsApplier
import insets.TypeBuilder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import observers.BaseSingleObserver
import app.trips.TripsViewModel
import app.util.ViewModelInjectionFactory
import app.itinerary.event.ItineraryViewModel

internal class MainActivity : WindowBaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var mainViewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>

    @Inject
    lateinit var savedTripsViewModelInjectionFactory: ViewModelInjectionFactory<TripsViewModel>

    private val itineraryViewModel by viewModels<ItineraryViewModel> { mainViewModelInjectionFactory }
    private val savedTripsViewModel by viewModels<TripsViewModel> { savedTripsViewModelInjectionFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        compositeDisposable = CompositeDisposable()
    }

    private fun stayOnCurrentTab(showDailyByDefault: Boolean) {
        // Keeps the fragment matching the bottom menu's selected position, using MODE_STAY and no
        // extra argument.
        binding.frameContainer.setFragmentIndex(
            binding.bottomMenu.selectedItemPosition,
            MODE_STAY,
            null
        )
        showDaily(get = showDailyByDefault)
    }

    // Enables the positive button only while the entered text is not blank.
    private class PositiveButtonWatcher(
        private val dialog: AlertDialog,
        private val activity: MainActivity
    ) : TextWatcher {
        /**
         * The button is looked up on every change, so this watcher must be attached only after the
         * dialog is shown, when its buttons exist.
         */
        override fun afterTextChanged(s: Editable) {
            // Characters at or below the space code count as blank, so text made only of spaces or
            // control characters keeps the button disabled.
            if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.accent_color))
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private class ResetTranslationListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            // Clears the horizontal offset once the animation ends, so the view returns to its
            // resting position.
            view.translationX = 0.0f
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    private class ThumbnailSizeObserver(
        private val activity: MainActivity
    ) : BaseSingleObserver<RequestBuilder<Drawable>>() {
        override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
            // Sizes the image request to the bottom menu's current width and height, which are
            // zero if the menu has not been laid out.
            fileDrawableRequestBuilder
                .override(activity.binding.bottomMenu.width, activity.binding.bottomMenu.height)
        }

        override fun onSubscribe(d: Disposable) {
            // The subscription is added to the activity's disposables so it can be disposed
            // together with the others.
            activity.compositeDisposable.add(d)
        }
    }

    internal class StayOrNavigateAction(
        private val item: DbItinerary,
        private val activity: MainActivity
    ) : () -> Unit {
        fun run() {
            // A STAY itinerary keeps the current tab and shows the daily view; every other type
            // reloads the dailies instead.
            if (item.type == DbItinerary.ItineraryType.STAY) activity.stayOnCurrentTab(true) else {
                activity.itineraryViewModel.loadDailies(true)
            }
        }

        /**
         * Lets the action be passed wherever a () -> Unit is expected, running the same logic as
         * run().
         */
        override fun invoke(): Unit = run()
    }

    private class SystemBarsInsetsConfig : (InsetsApplier) -> Unit {
        override fun invoke(p1: InsetsApplier) {
            // Only the second and third flags are set, the same pattern used for the IME insets
            // below.
            p1.type(
                false,
                true,
                true,
                false,
                false,
                false,
                false, false, SystemBarsTypeConfig()
            )
        }
    }

    private class SystemBarsTypeConfig : (TypeBuilder) -> Unit {
        override fun invoke(p1: TypeBuilder) {
            p1.sides()
        }

    }

    private class ImeInsetsConfig : (InsetsApplier) -> Unit {
        override fun invoke(p1: InsetsApplier) {
            p1.type(
                false,
                true, true, false, false, false, false, false, ImeTypeConfig()
            )
        }
    }

    private class ImeTypeConfig : (TypeBuilder) -> Unit {
        override fun invoke(p1: TypeBuilder) {
            p1.sides()
        }

    }

}
