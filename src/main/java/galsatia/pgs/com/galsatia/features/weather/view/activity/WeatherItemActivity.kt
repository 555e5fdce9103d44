/*
 * Shows the weather forecast for one location, passed in as a location id, a city name and an
 * optional background image URL. onCreate reads these, sets up the toolbar and views, then calls
 * loadWeather(0). That fetches WeatherData from the repository and then the itinerary, whose
 * temperature scale and update date are used to build the forecast adapter. refreshWeather starts
 * WeatherService, and the WeatherRefreshed event it posts triggers loadWeather(1), which updates
 * the existing adapter in place. Every Rx subscription is added to compositeDisposable, which
 * onDestroy clears.
 */
package galsatia.pgs.com.galsatia.features.weather.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.WindowBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.WeatherItemBinding
import dev.chrisbanes.insetter.applyInsetter
import config.FeatureFlags
import app.weather.forecast.WeatherForecastAdapter
import app.util.ViewModelInjectionFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.db2.DbItinerary
import javax.inject.Inject
import app.logging.Logger
import observers.SimpleObserver
import observers.SimpleSingleObserver
import org.greenrobot.eventbus.Subscribe
import app.prefs.MapPreferences
import app.itinerary3.WeatherRepository
import services.ServiceStarter
import transformations.BackgroundTransformations
import transformations.BrightnessTransformations
import app.ui2.ShareHelper
import app.ui2.ToolbarStyler
import galsatia.pgs.com.galsatia.features.weather.service.WeatherService
import app.weather.viewmodel.TemperatureUnit
import app.weather.viewmodel.WeatherViewModel
import app.weather.WeatherData

class WeatherItemActivity : WindowBaseActivity() {
    private lateinit var binding: WeatherItemBinding

    @Inject
    lateinit var weatherObservables: WeatherRepository

    @Inject
    lateinit var mapPreferences: MapPreferences

    @Inject
    lateinit var serviceStarter: ServiceStarter

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<WeatherViewModel>
    /**
     * Created on first access through the injected factory, so it must not be read before
     * viewModelInjectionFactory has been injected.
     */
    private val viewModel: WeatherViewModel by ViewModelLazy(WeatherViewModel::class, { viewModelStore }, { viewModelInjectionFactory })

    /**
     * Set by loadWeather's success callback just before loadItinerary runs; mode 0 of
     * loadItinerary dereferences it with !!.
     */
    var weatherData: WeatherData? = null
    var weatherAdapter: WeatherForecastAdapter? = null
    private var cityName: String? = null
    /**
     * 0 is treated as "no location": loadWeather does nothing while it is 0 or cityName is null.
     */
    private var locationId: Long = 0
    /**
     * Assigned in onCreate only after the extras check passes; every subscription in this class
     * adds its Disposable here.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * A null or empty value makes setupViews fall back to the image stream from itineraryHolder.
     */
    private var backgroundImage: String? = null

    companion object {
        private const val EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID"
        private const val EXTRA_CITY_NAME = "EXTRA_CITY_NAME"
        private const val EXTRA_BG_IMAGE = "EXTRA_BG_IMAGE"

        /**
         * Omits EXTRA_BG_IMAGE, so backgroundImage stays null and the itinerary image is used.
         */
        fun start(
            context: Context,
            locationId: Long,
            cityName: String?
        ) {
            val intent = Intent(context, WeatherItemActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            context.startActivity(intent)
        }

        fun startWithBackground(
            context: Context,
            locationId: Long,
            cityName: String?,
            backgroundImage: String?
        ) {
            val intent = Intent(context, WeatherItemActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            intent.putExtra(EXTRA_BG_IMAGE, backgroundImage)
            context.startActivity(intent)
        }
    }

    // one: 0 creates the adapter, 1 refreshes the existing one
    private fun loadItinerary(one: Int) {
        // The itinerary is read on the io scheduler and delivered on the main thread.
        // viewModel.loadCity always gets the itinerary's temperature scale before the adapter is
        // built or refreshed. Any value of one other than 0 or 1 only runs loadCity.
        itineraryHolder.getItinerary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<DbItinerary>() {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(itinerary: DbItinerary) {
                    val temperatureScale = itinerary.temperatureScale
                    viewModel.loadCity(temperatureScale)
                    when (one) {
                        0 -> {
                            // Relies on weatherData having been stored by loadWeather, which is
                            // the only caller and sets it first.
                            weatherAdapter = WeatherForecastAdapter(this@WeatherItemActivity, viewModel, weatherData!!, itinerary.weatherUpdateDate)
                            binding.recyclerView.adapter = weatherAdapter
                        }
                        1 -> {
                            // If mode 0 has not yet created the adapter, these null-checked calls
                            // do nothing and the first build happens later with fresh data.
                            weatherAdapter?.isRefreshing = false
                            weatherAdapter?.requestTime = itinerary.weatherUpdateDate
                            weatherAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    private fun loadWeather(one: Int) {
        // For example, a start with locationId 0 leaves both the header and the list empty.
        if (locationId != 0L && cityName != null) {
            val selectedCityWeather: TextView = findViewById(R.id.headerText)
            // loadWeather is also reached from onWeatherRefreshEvent. @Subscribe with no thread
            // mode delivers on the posting thread, so the text update is posted to the UI thread.
            runOnUiThread {
                selectedCityWeather.text = cityName
            }

            weatherObservables.getWeather(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleSingleObserver<WeatherData>() {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(weatherForecast: WeatherData) {
                        // Stored before chaining so that loadItinerary's adapter construction sees
                        // the new forecast.
                        weatherData = weatherForecast
                        loadItinerary(one)
                    }
                })
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)
        // onCreate turns off decor fitting, so the status and navigation bar insets are applied
        // here as padding on the content container.
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    /**
     * With a network connection, it starts WeatherService for the current itinerary id; the result
     * comes back only through onWeatherRefreshEvent. Offline, a toast appears only for manual
     * refreshes, so the automatic call from onCreate stays silent.
     */
    fun refreshWeather(isManual: Boolean) {
        if (FeatureFlags.isNetworkAvailable()) {
            serviceStarter.start(WeatherService::class.java, 242424, itineraryHolder.getItineraryId())
        } else {
            if (isManual) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.error_network),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // When called from onCreate, the adapter is still null, because it is created only
            // after two asynchronous loads delivered later on the main thread.
            weatherAdapter?.resetRefreshState()
        }
    }

    @SuppressLint("CheckResult")
    private fun setupViews() {
        binding.temperatureSwitchView.setViewModel(viewModel)
        // The observed pair is destructured: the unit always syncs the switch, while only a scale
        // change forces the adapter to rebind all rows.
        viewModel.temperatureUnit.observe(this) { (unitChanged, scaleChanged) ->
            binding.temperatureSwitchView.setCelsiusSelected(unitChanged == TemperatureUnit.CELSIUS)
            if (scaleChanged) {
                weatherAdapter?.notifyDataSetChanged()
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (backgroundImage.isNullOrEmpty()) {
            // Each emitted request builder is loaded into the same view, so a later emission
            // replaces the earlier image.
            itineraryHolder.getImage().observeBackground(true, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<RequestBuilder<Drawable>>() {

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                        fileDrawableRequestBuilder.into(binding.weatherItemBackground)
                    }
                })
        } else {
            // An explicit URL is loaded directly with Glide, with the background and brightness
            // transformations applied in that order.
            val options = RequestOptions().transform(BackgroundTransformations.backgroundTransformation, BrightnessTransformations.brightnessTransformation)
            Glide.with(this).load(backgroundImage).apply(options).into(binding.weatherItemBackground)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars; setupToolbar's insetter keeps the content clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = WeatherItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        // Read before setupViews, which chooses the background source from it.
        backgroundImage = intent.getStringExtra(EXTRA_BG_IMAGE)

        val extras = intent.extras
        if (extras != null) {
            // An empty bundle logs and returns before compositeDisposable is assigned or anything
            // is loaded, hence the isInitialized guard in onDestroy. A null bundle instead
            // continues with locationId 0, so loadWeather skips.
            if (extras.isEmpty) {
                Logger.logException(Exception("Extras was empty"))
                return
            }

            locationId = extras.getLong(EXTRA_LOCATION_ID)
            cityName = extras.getString(EXTRA_CITY_NAME)
        }

        // Must come before setupViews and loadWeather, whose subscriptions add into it.
        compositeDisposable = CompositeDisposable()
        setupViews()
        // Mode 0 builds the adapter from cached data. The service started next reports back
        // through the refresh event, which reloads with mode 1.
        loadWeather(0)
        refreshWeather(false)

        // Tracked only on the first creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            firebaseManager.trackItineraryEventWithLabel(
                R.string.ga_event_category_weather,
                R.string.ga_event_action_weather_details_opened,
                { itinerary -> itinerary?.refNumberPrefix + ", $cityName" },
                locationId
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes all pending loads so that their callbacks cannot touch the destroyed views.
        if (::compositeDisposable.isInitialized) compositeDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_share -> {
                val title = getString(R.string.forecast)
                ShareHelper.shareActivityContent(this, title)
                // The label lambda returns null when cityName is null, instead of a string
                // containing "null".
                firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_share, R.string.ga_event_action_share_weather_location, label = { itinerary -> if (cityName != null) "${itinerary?.refNumberPrefix}, $cityName" else null })
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_forecast_activity_name, null)
    }

    @Subscribe
    fun onWeatherRefreshEvent(event: WeatherService.WeatherRefreshed) {
        Logger.log(this.javaClass, "refreshItinerary weather received")
        loadWeather(1)
    }
}
