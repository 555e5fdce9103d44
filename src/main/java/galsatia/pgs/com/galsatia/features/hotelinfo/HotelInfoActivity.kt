/*
 * Shows a hotel's details screen. onCreate inflates the view binding and styles the toolbar, then
 * registers LiveData observers before asking the HotelViewModel to subscribe to screen and hotel
 * data. Each HotelInfo emission is bound to text views and to click handlers for the map, phone,
 * mail, web and social links. A features list is also shown when both features and an itinerary id
 * exist. A header image is loaded with RxJava off the main thread; its subscription is kept in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package galsatia.pgs.com.galsatia.features.hotelinfo

import app.hotel.HotelViewModel
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import androidx.core.view.WindowCompat
import javax.inject.Inject
import app.mapmodel.NestedItinerary
import observers.SimpleSingleObserver
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.schedulers.Schedulers
import app.ui.binding.HotelInfoActivityBinding
import app.itinerary.features.FeaturesAdapter
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.screens.Screen
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.ui.base.WindowBaseActivity
import app.hotel.HotelInfo
import app.ui2.ToolbarStyler
import app.ui2.ShareHelper
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import app.links.openUrl
import app.logging.Logger

class HotelInfoActivity : WindowBaseActivity() {
    @Inject
    internal lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<HotelViewModel>
    /**
     * Resolved on first access from this activity's ViewModelStore using the injected factory, so
     * the factory must be set before viewModel is first read.
     */
    private val viewModel: HotelViewModel by ViewModelLazy(
        HotelViewModel::class,
        { viewModelStore },
        { viewModelInjectionFactory }
    )
    /**
     * Created in onCreate and disposed in onDestroy; holds the header image subscription so its
     * result is not delivered after the activity is destroyed.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var binding: HotelInfoActivityBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HotelInfoActivity::class.java))
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar!!)
        // Pads the content by the status and navigation bar insets; this is needed because
        // onCreate turns off decor fitting, so content would otherwise draw behind the system
        // bars.
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) { padding() }
        }
    }

    private fun observeViewModel() {
        viewModel.title.observe(this@HotelInfoActivity) { setTitle(it) }
        viewModel.hotelInfo.observe(this@HotelInfoActivity) { bindHotelInfo(it) }
        // Each error event is destructured into a string resource id and a throwable: the user
        // sees the message as a short toast, while the throwable goes to the logger.
        viewModel.errors.observe(this@HotelInfoActivity, EventObserver { (errorStringResId, error) ->
            Toast.makeText(this@HotelInfoActivity, getString(errorStringResId), Toast.LENGTH_SHORT).show()

            Logger.logException(error)
        })
        viewModel.locationId.observe(this@HotelInfoActivity, EventObserver {
            FeaturesActivity.start(this@HotelInfoActivity, it)
        })
    }

    private fun bindSocialIcon(
        v: ImageView,
        socialUrl: String?
    ) {
        // A null, empty or whitespace-only URL hides the icon. For example, "  " gives isNotBlank
        // false, so the icon is invisible and no click listener is set.
        v.isVisible = socialUrl?.isNotBlank() ?: false
        if (socialUrl?.isNotBlank() == true) {
            v.setOnClickListener {
                openUrl(
                    this@HotelInfoActivity,
                    socialUrl
                )
            }
        }
    }

    private fun bindHotelInfo(hotelInfo: HotelInfo) {
        Glide.with(this@HotelInfoActivity).load(hotelInfo.logoImagePath).into(binding.logo.rootImage)
        binding.hotelInfoIntro.text = hotelInfo.intro
        binding.hotelInfoAddress.text = hotelInfo.address
        // The address gets a map click handler only when a location id exists; otherwise no
        // listener is attached here and the address is plain text.
        hotelInfo.locationId?.let { locationId ->
            binding.hotelInfoAddress.setOnClickListener {
                MapActivity.start(
                    this,
                    locationId
                )
            }
        }
        // A null phone leaves this view's text and listener unchanged. Otherwise a tap builds a
        // tel: URI, so "+3612345" becomes "tel:+3612345", and passes it to an ACTION_VIEW intent.
        hotelInfo.phoneNumber?.let { phone ->
            binding.hotelInfoPhone.text = phone
            binding.hotelInfoPhone.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone")))
            }
        }
        // Same pattern as the phone, using a mailto: URI.
        hotelInfo.email?.let { email ->
            binding.hotelInfoEmail.text = email
            binding.hotelInfoEmail.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$email")))
            }
        }
        binding.hotelInfoWebsite.apply {
            // A null or blank website leaves the view untouched. Only the displayed text is
            // trimmed; the click opens the unmodified website value.
            if (hotelInfo.website.isNullOrBlank().not()) {
                // Shown without the http(s):// scheme
                text = hotelInfo.website?.replace("^(http[s]?://)".toRegex(), "")
                setOnClickListener {
                    openUrl(
                        this@HotelInfoActivity,
                        hotelInfo.website
                    )
                }
            }
        }
        bindSocialIcon(binding.hotelInfoFacebook, hotelInfo.facebookUrl)
        bindSocialIcon(binding.hotelInfoInstagram, hotelInfo.instagramUrl)
        bindSocialIcon(binding.hotelInfoTwitter, hotelInfo.twitterUrl)

        val features = hotelInfo.features
        val itineraryId = hotelInfo.itineraryId

        // The features list is built only when both features and an itinerary id are present;
        // otherwise the adapter and the nested description are never set.
        if (features != null && itineraryId != null) {
            val nestedItinerary = NestedItinerary(
                itineraryId,
                null,
                hotelInfo.nestedFullDescription,
                emptyList(),
                features
            )
            binding.hotelInfoFeatures.adapter = FeaturesAdapter(viewModel, nestedItinerary, true)
            // Hides the description view when there is no nested description, so an empty view
            // takes no space.
            binding.hotelInfoNestedLongDescription.isGone = hotelInfo.nestedFullDescription == null
            binding.hotelInfoNestedLongDescription.text = hotelInfo.nestedFullDescription
        }
    }

    /**
     * Opens the share flow with the hotel_info string, then reports a share event. The lambda
     * picks leadName from whatever object trackEvent passes to it.
     */
    private fun shareHotelInfo() {
        val shareText = getString(R.string.hotel_info)
        ShareHelper.shareActivityContent(this@HotelInfoActivity, shareText)
        viewModel.trackEvent(
            R.string.ga_event_category_share,
            R.string.ga_event_action_share_hotel_info
        ) { it.leadName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars; the insetter set up in setupToolbar adds
        // the matching padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = HotelInfoActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupToolbar()

        compositeDisposable = CompositeDisposable()
        observeViewModel()
        loadHeaderImage()
        viewModel.subscribeScreen(Screen.HOTEL_INFO)
        viewModel.subscribeHotelInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the share menu; its action_share item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                shareHotelInfo()
                // Returning true marks the share item as consumed; any other item goes to the
                // superclass.
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is tracked again.
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_hotel_info_activity_name)
    }

    private fun loadHeaderImage() {
        // The image source is subscribed on the io scheduler and its result is delivered on the
        // main thread, where Glide's into() touches the background view.
        itineraryHolder.getImage().observeBackground(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<RequestBuilder<Drawable>>() {
                override fun onSubscribe(d: Disposable) {
                    // Adding the disposable lets onDestroy cancel a load that is still in flight.
                    compositeDisposable.add(d)
                }

                override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(binding.hotelInfoBackground)
                }
            })
    }
}
