/*
 * Gives the weather screen's bindings, its update view and the itinerary a second set of names
 * through extensions. Each one only forwards to an existing property or method, so nothing is
 * stored.
 */
package galsatia.pgs.com.galsatia.features.weather.view.activity

import android.widget.ListView
import app.db2.DbItinerary
import app.ui.binding.WeatherBinding
import app.ui.binding.WeatherListFooterBinding
import galsatia.pgs.com.galsatia.utils.android.ui.LastUpdateView

// The names the weather list screen uses for its views and for the itinerary's weather date.

val WeatherBinding.forecastsListView: ListView get() = pointsList

val WeatherListFooterBinding.footerListRefreshIconView: LastUpdateView get() = updateView

fun LastUpdateView.startLoading() = showLoading()

fun LastUpdateView.stopLoading() = hideLoading()

val DbItinerary.weatherUpdatedAt: Long get() = weatherUpdateDate
