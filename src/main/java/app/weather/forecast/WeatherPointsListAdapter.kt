/*
 * Fills each list row with a WeatherDataCopy's city name, the temperature of its next forecast and
 * a day or night weather icon. getView reuses recycled rows through the PointViewHolder stored in
 * the view's tag and clears the row before filling it. It then resolves a time zone from the
 * item's label and picks a forecast with findNextForecast. The temperature is formatted in the
 * unit held by weatherViewModel, and getWeatherIconId chooses the icon from that forecast's local
 * hour.
 */
package app.weather.forecast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.appex.smoothred.R
import app.itinerary4.TemperatureFormatter
import app.weather.WeatherDataCopy
import app.weather.viewmodel.TemperatureUnit
import app.weather.viewmodel.WeatherViewModel
import java.util.TimeZone
import org.joda.time.DateTimeZone

class WeatherPointsListAdapter(
        private val _context: Context,
        resource: Int,
        forecasts: ArrayList<WeatherDataCopy>,
        val weatherViewModel: WeatherViewModel
) : ArrayAdapter<WeatherDataCopy>(_context, resource, forecasts) {

    private val inflater: LayoutInflater = LayoutInflater.from(_context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: PointViewHolder
        // Inflation and view lookups happen only for new rows; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_weather_locations_list_element, parent, false)

            viewHolder = PointViewHolder()
            viewHolder.pointNameView = view.findViewById(R.id.pointName)
            viewHolder.tempView = view.findViewById(R.id.tempPoints)
            viewHolder.iconView = view.findViewById(R.id.iconPoints)
            view.tag = viewHolder
        } else {
            view = convertView;
            viewHolder = convertView.tag as PointViewHolder
        }

        val item = getItem(position)
        // Rows whose item has no forecasts are shown with empty text and no icon.
        viewHolder.pointNameView!!.text = ""
        viewHolder.tempView!!.text = ""
        viewHolder.iconView!!.setImageDrawable(null)
        if (item?.forecasts != null) {

            viewHolder.pointNameView!!.text = item.cityName

            // The label is used as a time zone ID, and the device's default zone is used without
            // one; Java's TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
            val dateTimeZone = item.label?.let { DateTimeZone.forTimeZone(TimeZone.getTimeZone(it)) }
                    ?: DateTimeZone.getDefault()

            item.forecasts?.let { weatherForecast ->

                val nextDayForecastArray = weatherForecast.findNextForecast(dateTimeZone)

                nextDayForecastArray?.let {
                    // While temperatureUnit has no value, null does not equal CELSIUS, so the
                    // Fahrenheit branch is taken.
                    viewHolder.tempView!!.text = if (weatherViewModel.temperatureUnit.value?.first == TemperatureUnit.CELSIUS)
                        TemperatureFormatter.formatTemperature(it.temp)
                    else
                        TemperatureFormatter.formatTemperature(TemperatureFormatter.toFahrenheit(it.temp))

                    it.icon?.let { iconCode ->
                        viewHolder.iconView!!.setImageResource(_context.getWeatherIconId(it.toDateTime(dateTimeZone).hourOfDay, iconCode))
                    }
                }
            }
        }
        return view;
    }

    class PointViewHolder {
        var pointNameView: TextView? = null
        var tempView: TextView? = null
        var iconView: ImageView? = null
    }
}
