/*
 * Shows the weather forecasts of the current itinerary in a list, first from the forecast list
 * passed in the intent and then from the view model's live data. Opening the screen calls refresh,
 * which starts WeatherService when the network is up. The WeatherRefreshed handler then reloads
 * the itinerary and asks the view model for forecasts. Each live update runs the outdated check,
 * which stops the footer spinner and may offer another refresh. RxJava subscriptions are gathered
 * in compositeDisposable, which onCreate creates before the footer and list setup and onDestroy
 * clears.
 */
package galsatia.pgs.com.galsatia.features.weather.view.activity

import app.weather.forecast.WeatherPointsListAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import app.ui.base.WindowBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.WeatherBinding
import app.ui.binding.WeatherListFooterBinding
import dev.chrisbanes.insetter.applyInsetter
import ui.dialog.ProgressDialogHelper
import app.db2.DbItinerary
import app.weather.WeatherDataCopy as WeatherData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import config.FeatureFlags
import observers.BaseObserver
import observers.BaseSingleObserver
import org.greenrobot.eventbus.Subscribe
import services.ServiceStarter
import app.screens.Screen
import app.ui2.ShareHelper
import app.ui2.ToolbarStyler
import galsatia.pgs.com.galsatia.features.weather.service.WeatherService
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.weather.viewmodel.TemperatureUnit as TemperatureScale
import app.weather.viewmodel.WeatherViewModel
import app.ui.ext.bindItineraryTitle
import java.util.ArrayList

class WeatherActivity : WindowBaseActivity() {

    companion object {

        /**
         * Start activity with intent
         *
         * @param context    Context
         * @param forecasts  ArrayList<WeatherData>
         * @param uom        String
         */
        fun start(
                context: Context,
                forecasts: ArrayList<out app.weather.WeatherData>,
                uom: String?
        ) = with(android.content.Intent(context, WeatherActivity::class.java)) {
            // The list goes in as a Serializable and the unit as a plain string, which may be
            // null; readIntentExtras reads both back under the same two keys declared at the
            // bottom of the file.
            val bundle = Bundle().apply {
                putSerializable(FORECASTS_INTENT_EXTRA, forecasts)
                putString(TEMP_SCALE_INTENT_EXTRA, uom)
            }
            putExtras(bundle)
            context.startActivity(this)
        }
    }

    /**
     * The viewModels delegate is lazy, so this factory is only read on the first access of
     * viewModel, which happens in onCreate after super.onCreate.
     */
    @javax.inject.Inject lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<WeatherViewModel>
    @javax.inject.Inject lateinit var serviceStarter: ServiceStarter

    private val viewModel: WeatherViewModel by viewModels { viewModelInjectionFactory }
    /**
     * Backing list shared with the adapter. It is refilled in place with clear and addAll so the
     * adapter keeps the same reference, and each refill is followed by notifyDataSetChanged.
     */
    private val forecast = arrayListOf<WeatherData>()
    /**
     * Null until setupList runs, so the safe calls on it skip the redraw if data arrives before
     * the list exists.
     */
    private var adapter: WeatherPointsListAdapter? = null
    /**
     * Must be created before setupFooter and setupList, because both add subscriptions to it.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var binding: WeatherBinding
    private lateinit var footerBinding: WeatherListFooterBinding

    private fun openForecastDetail(position: Int) {
        // Footer rows share the position space with the forecasts. The empty spacer footer is
        // clickable, so with 3 forecasts a tap on it reports position 3 and is rejected here.
        if (forecast.isEmpty() || position >= forecast.size) {

            Logger.logError(Exception("no points or position is bigger than amount of points"))
            return
        }

        // Only the tapped forecast's fetch time and city name are passed on, not the whole record.
        WeatherItemActivity.start(
                this,
                forecast[position].fetchedAt,
                forecast[position].cityName)
    }

    /**
     * Setup list view
     */
    private fun setupList() {
        // Loads the itinerary background off the main thread and applies each emitted image
        // request to the background view on the main thread.
        itineraryHolder.getImage().observeBackground(true, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<RequestBuilder<Drawable>>() {
                    override fun onNext(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                        fileDrawableRequestBuilder.into(binding.weatherBackground)
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }
                })

        // Passes force = true, so a manual tap while offline also shows the network error toast.
        footerBinding.footerListRefreshIconView.setRefreshIconClickListener { refresh(true) }
        adapter = WeatherPointsListAdapter(
                this,
                R.layout.item_weather_locations_list_element,
                forecast,
                viewModel
        )
        binding.forecastsListView.adapter = adapter
        binding.temperatureSwitchView.setViewModel(viewModel)
        binding.forecastsListView.setOnItemClickListener { _, _, position, _ -> openForecastDetail(position) }
    }

    /**
     * Offers a refresh when the weather data is older than one day
     */
    private fun checkWeatherOutdated() {
        // No schedulers are set here, which is why the spinner is stopped through runOnUiThread
        // rather than directly.
        itineraryHolder.itinerary().subscribe(object : BaseSingleObserver<DbItinerary>() {
            override fun onSuccess(itinerary: DbItinerary) {
                // 86400000 ms is 24 hours: data updated at time T triggers the dialog once the
                // clock passes T + 86,400,000. A timestamp of 0 always counts as outdated.
                if (System.currentTimeMillis() > itinerary.weatherUpdatedAt + 86400000L) {
                    showOutdatedDialog()
                }
                // The spinner stops whether or not the dialog is shown; this is the success-path
                // stop for refreshForecasts.
                stopLoadingOnUiThread()
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }
        })
    }

    private fun updateLastUpdated() {
        itineraryHolder.itinerary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<DbItinerary>() {
                    override fun onSuccess(itinerary: DbItinerary) {
                        // A timestamp of 0 means the weather was never fetched, so the current
                        // time is shown instead.
                        footerBinding.footerListRefreshIconView.setLastUpdated(
                                if (itinerary.weatherUpdatedAt == 0L) System.currentTimeMillis()
                                else itinerary.weatherUpdatedAt
                        )
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }
                })
    }

    /**
     * Reads data from intent extras
     */
    private fun readIntentExtras() {
        val intent = intent

        // The unit is set even when the extra is missing, in which case null is passed.
        viewModel.setUom(intent.getStringExtra(TEMP_SCALE_INTENT_EXTRA))

        val bundle = intent.extras
        // The cast is unchecked, so the element type is not verified here. A missing extra or a
        // non-ArrayList gives null, and then the list and the footer stay unchanged.
        @Suppress("UNCHECKED_CAST")
        val receivedForecast =
                bundle?.getSerializable(FORECASTS_INTENT_EXTRA) as? ArrayList<WeatherData>

        if (receivedForecast != null) {
            forecast.clear()
            forecast.addAll(receivedForecast)
            // In onCreate this runs after setupList, so the adapter already exists at that point.
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
            }
            updateLastUpdated()
        }
    }

    /**
     * Reloads the itinerary and its forecasts after the weather service finished
     */
    private fun refreshForecasts() {
        // On success the spinner is not stopped here. It stops later in checkWeatherOutdated,
        // after viewModel.live delivers the loaded forecasts.
        startLoadingOnUiThread()
        itineraryHolder.itinerary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<DbItinerary>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        stopLoadingOnUiThread()
                    }

                    override fun onSuccess(itinerary: DbItinerary) {
                        footerBinding.footerListRefreshIconView.setLastUpdated(
                                if (itinerary.weatherUpdatedAt == 0L) System.currentTimeMillis()
                                else itinerary.weatherUpdatedAt
                        )
                        // The unit comes from the stored itinerary, which overrides any unit read
                        // from the intent.
                        viewModel.setUom(itinerary.temperatureScale)
                        // The results arrive through the viewModel.live observer registered in
                        // onCreate.
                        viewModel.loadForecasts(itinerary.id)
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }
                })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // The action bar was set on the previous line, so the non-null assertion holds.
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)

        // The decor no longer fits system windows (see onCreate), so the content is padded by the
        // status and navigation bar insets.
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    /**
     * Starts a weather refresh, or reports the missing connection when offline
     */
    private fun refresh(force: Boolean) {
        // The spinner starts in both branches. When offline, it stops again after 200 ms.
        footerBinding.footerListRefreshIconView.startLoading()
        if (FeatureFlags.isNetworkAvailable()) {

            startWeatherService()
        } else {
            footerBinding.footerListRefreshIconView
                    .postDelayed({
                        footerBinding.footerListRefreshIconView.stopLoading()
                        // Only a forced refresh, from the footer icon or the outdated dialog,
                        // shows the toast; the silent refresh on open does not.
                        if (force) {
                            Toast.makeText(
                                    applicationContext,
                                    resources.getString(R.string.error_network),
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }, 200)
        }
    }

    /**
     * Asks the user to refresh outdated weather data
     */
    private fun showOutdatedDialog() {
        // Confirming starts a forced refresh; no extra action is set for the third argument.
        ProgressDialogHelper.getInstance().showAlert(
                resources.getString(R.string.weather_title),
                resources.getString(R.string.weather_outdated_message),
                null,
                object : ProgressDialogHelper.Callback {
                    override fun onConfirm() {
                        refresh(true)
                    }
                },
                this
        )
    }

    /**
     * Shows loading and starts the weather service
     */
    private fun startWeatherService() {
        // The service gets the current itinerary id. Completion comes back through
        // onWeatherRefreshEvent.
        startLoadingOnUiThread()
        // start service
        serviceStarter.start(WeatherService::class.java, 242424, itineraryHolder.itineraryId())
    }

    /**
     * Setup footer
     */
    private fun setupFooter() {
        // This empty spacer footer stays selectable, so its position, equal to forecast.size,
        // reaches the click listener.
        binding.forecastsListView.addFooterView(View(this))

        footerBinding = WeatherListFooterBinding.inflate(layoutInflater)

        // The real footer is added as not selectable, so taps on it do not reach
        // openForecastDetail.
        binding.forecastsListView.addFooterView(
                footerBinding.root,
                null,
                false
        )

        val footerItemPaddingVertical =
                resources.getDimension(R.dimen.weather_activity_footer_padding).toInt()
        val footerItemPaddingHorizontal =
                resources.getDimension(R.dimen.activity_horizontal_margin).toInt()

        footerBinding.root.setPadding(
                footerItemPaddingHorizontal,
                footerItemPaddingVertical,
                0,
                footerItemPaddingVertical
        )

        // The title subscription is added to compositeDisposable, so that field must already be
        // created.
        bindItineraryTitle(
                itineraryHolder,
                galsatiaDatabase.screenLabelDao(),
                Screen.WEATHER,
                compositeDisposable
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = WeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Each update carries the scale and a changed flag. The switch always reflects the scale,
        // but rows are only redrawn when the unit actually changed.
        viewModel.temperatureUnit.observe(this) { (scale, changed) ->
            binding.temperatureSwitchView.setCelsiusSelected(scale == TemperatureScale.CELSIUS)
            if (changed) {
                adapter?.notifyDataSetChanged()
            }
        }
        // Replacing the list also runs the outdated check, which ends any loading started by
        // refreshForecasts.
        viewModel.live.observe(this) { forecasts ->
            forecast.clear()
            forecast.addAll(forecasts)
            adapter?.notifyDataSetChanged()
            checkWeatherOutdated()
        }
        // A failed load only logs and stops the spinner; the list keeps its previous contents.
        viewModel.errorLive.observe(this, EventObserver {
            Logger.logError(it)

            stopLoadingOnUiThread()
        })

        // LiveData observers only receive values once the activity is started, so the observers
        // above cannot reach compositeDisposable before this line.
        compositeDisposable = CompositeDisposable()


        setupFooter()
        setupList()
        // Intent data is read after setupList so the adapter is notified. refresh then runs
        // unforced, so being offline at open gives no toast.
        readIntentExtras()
        refresh(false)

        // Tracked only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            firebaseManager.trackItineraryEventWithLabel(
                    R.string.ga_event_category_weather,
                    R.string.ga_event_action_weather_list_opened,
                    { itinerary: DbItinerary? -> itinerary?.getDisplayTitle() }
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription gathered in this activity.
        compositeDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // The up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_share -> {
                ShareHelper.shareActivityContent(this, getString(R.string.weather))
                // The label is the itinerary's display title, or null when there is no itinerary.
                firebaseManager.trackItineraryEventWithLabel(
                        R.string.ga_event_category_share,
                        R.string.ga_event_action_share_weather_list,
                        { itinerary: DbItinerary? -> itinerary?.getDisplayTitle() }
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_weather_activity_name, null)

        viewModel.onResume()
    }

    /*****************
     * EVENTHANDLING *
     *****************/

    /**
     * Called when the weather service finished a refresh
     *
     * @param event Event
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onWeatherRefreshEvent(event: WeatherService.WeatherRefreshed) {
        Logger.logDebug(WeatherActivity::class.java, "refreshItinerary weather received")

        // Reloads from the stored itinerary rather than using any data from the event itself.
        refreshForecasts()
    }
    /*****************************
     * PRIVATE METHODS
     */

    /**
     * Stops loading on ui thread
     */
    private fun stopLoadingOnUiThread() {
        // runOnUiThread runs at once on the main thread and posts from any other thread, so both
        // helpers are usable from Rx callbacks.
        runOnUiThread { footerBinding.footerListRefreshIconView.stopLoading() }
    }

    /**
     * Starts loading on ui thread
     */
    private fun startLoadingOnUiThread() {
        runOnUiThread { footerBinding.footerListRefreshIconView.startLoading() }
    }
}

/**
 * Intent keys shared by start and readIntentExtras.
 */
private const val TEMP_SCALE_INTENT_EXTRA = "TEMP_SCALE_INTENT_EXTRA"
private const val FORECASTS_INTENT_EXTRA = "forecastsIntentExtra"
