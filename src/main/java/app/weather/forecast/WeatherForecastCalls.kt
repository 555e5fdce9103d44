/*
 * Exposes forecast extension functions as plain top-level calls. Each only forwards its arguments
 * to the receiver form.
 */
package app.weather.forecast

import android.content.Context
import app.itinerary4.TemperatureFormatter
import app.weather.DayForecast
import org.joda.time.DateTimeZone

// The forecast helpers of WeatherForecastUtils.kt in the plain-call form the forecast adapter uses.

fun toDateTime(forecast: DayForecast, dateTimeZone: DateTimeZone) = forecast.toDateTime(dateTimeZone)

fun findNextForecast(forecasts: List<DayForecast>, dateTimeZone: DateTimeZone) = forecasts.findNextForecast(dateTimeZone)

fun findFirstAfternoonForecast(forecasts: List<DayForecast>, dateTimeZone: DateTimeZone) = forecasts.findFirstAfternoonForecast(dateTimeZone)

/**
 * dateHours and the icon name are passed through unchanged, and the icon id comes from the Context
 * extension.
 */
fun getWeatherIconId(context: Context, dateHours: Int, icon: String) = context.getWeatherIconId(dateHours, icon)

/**
 * The receiver is passed as the argument, so 20.toFahrenheit() equals
 * TemperatureFormatter.toFahrenheit(20).
 */
internal fun Int.toFahrenheit() = TemperatureFormatter.toFahrenheit(this)

/** Whole degrees, as the forecasts store them. */
internal fun TemperatureFormatter.formatTemperature(temperature: Int) = formatTemperature(temperature.toFloat())
