/*
 * Builds and drives a RecyclerView list of up to five days of weather forecasts, where each day is
 * a header row whose forecasts are either shown inline as one row of six time-slot columns or held
 * hidden in the header's next field. The init block groups future forecasts by weekday text in the
 * forecast's time zone. It shows the first day's row inline and parks the other days' rows, then
 * appends a spacer and a last-update footer, so the footer is always the final row. Clicking a
 * header or a forecast row moves that row between items and the header's next field and notifies
 * the adapter. The footer's refresh button either asks the activity to reload or, when offline,
 * restores the last update time after a short delay.
 */
package app.weather.forecast

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import config.FeatureFlags
import app.itinerary4.TemperatureFormatter.toFahrenheit
import app.logging.Logger
import org.joda.time.format.DateTimeFormat
import app.ui.binding.WeatherListElementBinding
import app.ui.binding.WeatherListFooterBinding
import app.ui.binding.WeatherListGroupElementBinding
import app.ui.binding.WeatherListSpacerBinding
import app.weather.DayForecast
import app.weather.WeatherData
import app.weather.viewmodel.TemperatureUnit
import app.weather.viewmodel.WeatherViewModel
import com.appex.smoothred.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherItemActivity
import java.util.Locale
import java.util.TimeZone

/**
 * The forecast data is read only in init; requestTime is the timestamp the footer shows, and being
 * a var it can be replaced before the next footer bind.
 */
class WeatherForecastAdapter(
    private val activity: WeatherItemActivity,
    private val weatherViewModel: WeatherViewModel,
    weatherForecast: WeatherData,
    var requestTime: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat row list backing the adapter; a day's forecast row is present here only while expanded,
     * otherwise it lives in its header's next field.
     */
    val items: MutableList<ListItem> = ArrayList()
    /**
     * Set by the first bind of position 0, so only that bind hides the header summary
     * unconditionally; later binds of position 0 follow the next-field rule.
     */
    private var firstHeaderHidden = false
    /**
     * Kept so the delayed offline callback and the refresh branch can reach the footer after the
     * click.
     */
    private var lastUpdateHolder: LastUpdateViewHolder? = null
    /**
     * True from a refresh click until it is cleared; while true, a footer bind keeps the loading
     * state instead of the last update time.
     */
    var isRefreshing = false
    private val zone: DateTimeZone
    /**
     * Weekday texts already seen, in order; its size caps the list at five days.
     */
    private val days = ArrayList<String>()

    init {
        // If the forecast has no label, offsets are taken from the device time zone. The zone's
        // full rules, daylight saving time included, are applied to each time.
        zone = DateTimeZone.forTimeZone(weatherForecast.label?.let { TimeZone.getTimeZone(it) }
            ?: TimeZone.getDefault())
        // Index of the current day among the groups, -1 before the first; because the first day's
        // row sits at position 1, the header of day k (k ≥ 1) is at items[k + 1].
        var itemId = -1
        // Forecasts at or before this instant are skipped, so the list starts at the next future
        // slot.
        val now = DateTime.now(zone)
        var dayItems = ArrayList<DayForecast>()
        var day: String? = null
        // forecasts must be non-null (the !! throws otherwise) and are expected in time order,
        // since a day text seen earlier is appended to the current day's list, not to its own.
        for (forecast in weatherForecast.forecasts!!) {
            if (toDateTime(forecast, zone) <= now) continue
            // day key of the forecast, also shown as the group header text
            val dt = toDateTime(forecast, zone).dayOfWeek().getAsText()
            if (days.contains(dt)) {
                dayItems.add(forecast)
            } else {
                // A sixth distinct day stops the scan, so at most five groups are built.
                if (days.size >= 5) break
                days.add(dt)
                if (day != null) {
                    // Only when the second day starts (itemId 0) is the first day's list inserted
                    // as a visible row after its header: with Mon, Tue, Wed the list begins Mon
                    // header, Mon row, Tue header.
                    if (itemId == 0) {
                        items.add(ListItem(TYPE_ITEMS, day, dayItems))
                    }
                }
                items.add(ListItem(TYPE_GROUP, dt))
                if (day != null) {
                    // Later days' finished lists are parked in their header's next: starting Wed
                    // with itemId 1 sets items[2], the Tue header, .next.
                    if (itemId > 0) {
                        val groupItem = ListItem(TYPE_ITEMS, day, dayItems)
                        items[itemId + 1].next = groupItem
                    }
                }
                dayItems = ArrayList()
                itemId++
                dayItems.add(forecast)
                day = dt
            }
        }
        // The final day's list is never closed by a new day, so it is attached to the last row,
        // which is that day's header; with only one day this parks even the first day's rows.
        if (dayItems.isNotEmpty()) {
            val item = items[items.size - 1]
            item.next = ListItem(TYPE_ITEMS, day!!, dayItems)
        }
        // drop the last day when it has no forecast from 7 o'clock on
        if (items.size > 1) {
            // With two or more days items[itemId + 1] is the last day's header; its parked list is
            // checked for any forecast at hour 7 or later.
            val item = items[itemId + 1]
            var found = false
            for (forecast in item.next!!.forecasts!!) {
                val time = toDateTime(forecast, zone)
                if (time.hourOfDay >= 7) {
                    found = true
                    break
                }
            }
            if (!found) {
                // Removing the last row drops that header together with its parked forecasts, e.g.
                // a last day holding only 0:00 to 6:00 slots.
                items.removeAt(items.size - 1)
            }
        }
        items.add(ListItem(TYPE_FOOTER, null)) // spacer
        // Must stay last: resetRefreshState notifies position items.size - 1 to rebind this
        // footer.
        items.add(ListItem(TYPE_LAST_UPDATE, null))
    }

    /**
     * Moves the inline forecast row after the holder's header into listItem.next, notifies the
     * removal and rebinds the header so it shows its summary again; nothing happens when no
     * forecast row follows.
     */
    private fun expandFromHolder(holder: GroupViewHolder, listItem: ListItem) {
        synchronized(LOCK) {
            val nextItemIdx = items.indexOf(holder.item) + 1
            if (items.size > nextItemIdx && items[nextItemIdx].type == TYPE_ITEMS) {
                listItem.next = items.removeAt(nextItemIdx)
                notifyItemRangeRemoved(nextItemIdx, 1)
                notifyItemChanged(nextItemIdx - 1)
            }
        }
    }

    /**
     * Same move as expandFromHolder but by position, guarded by the shared LOCK.
     */
    private fun expandSynchronized(listItem: ListItem, index: Int) {
        synchronized(LOCK) {
            expandAt(listItem, index)
        }
    }

    /**
     * index is the header's position; the row at index + 1 is taken into item.next only if it is a
     * TYPE_ITEMS row, so calling this on an already collapsed header changes nothing.
     */
    private fun expandAt(item: ListItem, index: Int) {
        if (items.size > index + 1 && items[index + 1].type == TYPE_ITEMS) {
            item.next = items.removeAt(index + 1)
            notifyItemRangeRemoved(index + 1, 1)
            notifyItemChanged(index)
        }
    }

    /**
     * Maps an hour to the hour printed for its column, using the same buckets as childViewsFor: 0
     * to 8 gives 7, 14 gives 13, 21 to 23 give 22.
     */
    private fun slotHour(hour: Int): Int = when {
        hour < 9 -> 7
        hour in 9..11 -> 10
        hour in 12..14 -> 13
        hour in 15..17 -> 16
        hour in 18..20 -> 19
        else    -> 22
    }

    /**
     * Rebinds the footer, the last row, so it shows the last update time instead of the loading
     * state; an empty list has no footer to rebind.
     */
    fun resetRefreshState() {
        if (items.isEmpty()) return
        isRefreshing = false
        notifyItemChanged(items.size - 1)
    }

    @Synchronized
    fun showDetail(groupViewHolder: GroupViewHolder, item: ListItem) {
        // collapse
        for (i in 0..items.size - 2) {
            if (items[i].type == TYPE_ITEMS) {
                expandAt(items[i - 1], i - 1)
            }
        }

        // expand
        val pos = items.indexOf(groupViewHolder.item)
        val itemIndex = pos + 1
        // The parked row is reinserted right after the header and next is cleared, which marks the
        // header as expanded for binding and clicks.
        if (item.next != null) {
            items.add(itemIndex, item.next!!)
        }
        item.next = null
        notifyItemRangeInserted(itemIndex, 1)
        notifyItemChanged(itemIndex)
    }

    /**
     * Picks one of six columns by hour; forecasts in the same bucket share a column, so 9:00 and
     * 11:00 both land in column 2 and the one bound later wins.
     */
    private fun childViewsFor(forecastViewHolder: ForecastViewHolder, hour: Int): ChildViews = when {
        hour < 9 -> ChildViews(forecastViewHolder.tempView1, forecastViewHolder.hourView1, forecastViewHolder.iconView1, forecastViewHolder.forecastLayout1)
        hour in 9..11 -> ChildViews(forecastViewHolder.tempView2, forecastViewHolder.hourView2, forecastViewHolder.iconView2, forecastViewHolder.forecastLayout2)
        hour in 12..14 -> ChildViews(forecastViewHolder.tempView3, forecastViewHolder.hourView3, forecastViewHolder.iconView3, forecastViewHolder.forecastLayout3)
        hour in 15..17 -> ChildViews(forecastViewHolder.tempView4, forecastViewHolder.hourView4, forecastViewHolder.iconView4, forecastViewHolder.forecastLayout4)
        hour in 18..20 -> ChildViews(forecastViewHolder.tempView5, forecastViewHolder.hourView5, forecastViewHolder.iconView5, forecastViewHolder.forecastLayout5)
        else -> ChildViews(forecastViewHolder.tempView6, forecastViewHolder.hourView6, forecastViewHolder.iconView6, forecastViewHolder.forecastLayout6)
    }

    /**
     * Called with INVISIBLE before binding, so columns with no forecast for this day stay blank
     * instead of keeping values from a recycled row.
     */
    private fun setItemVisibility(itemHolder: ForecastViewHolder, visibility: Int) {
        itemHolder.forecastLayout1.visibility = visibility
        itemHolder.forecastLayout2.visibility = visibility
        itemHolder.forecastLayout3.visibility = visibility
        itemHolder.forecastLayout4.visibility = visibility
        itemHolder.forecastLayout5.visibility = visibility
        itemHolder.forecastLayout6.visibility = visibility
    }

    /**
     * temp is already in the display unit; the hour label shows the bucket's slot hour, so a 14:00
     * forecast reads 13, or 1 PM in 12-hour mode.
     */
    private fun bindForecastItem(itemHolder: ForecastViewHolder, temp: Int, hour: Int, forecast: DayForecast) {
        val childs: ChildViews = childViewsFor(itemHolder, hour)
        childs.tempView.text = String.format(Locale.getDefault(), "%s%s", temp.toString(), '\u00b0')

        val is24hFormat = DateFormat.is24HourFormat(childs.hourView.context)
        // Follows the device 24-hour setting: "H" prints 13, "h a" prints 1 PM in the default
        // locale.
        val hourStr = DateTimeFormat.forPattern(if (is24hFormat) "H" else "h a")
                .withLocale(Locale.getDefault())
                .print(LocalTime(slotHour(hour), 0))
        childs.hourView.text = hourStr
        val iconCode = forecast.icon
        if (iconCode != null) {
            // The icon resource is looked up from the forecast hour as well as its code; a missing
            // code clears any icon left from a recycled view.
            val id = getWeatherIconId(childs.iconView.context, hour, iconCode)
            childs.iconView.setImageResource(id)
        } else {
            childs.iconView.setImageDrawable(null)
        }

        childs.forecastView.visibility = View.VISIBLE
    }

    /**
     * temp is in Celsius and is converted here with toFahrenheit unless Celsius is selected,
     * whereas bindForecastItem's caller converts before the call.
     */
    private fun setGroupTemperature(groupViewHolder: GroupViewHolder, temp: Int, isTemperatureCelsius: Boolean) {
        groupViewHolder.tempView.text = String.format(Locale.getDefault(), "%d%s", if (isTemperatureCelsius) temp else temp.toFahrenheit(), '\u00b0')
    }

    /**
     * INVISIBLE, not GONE, so the header keeps its layout size whether or not the summary shows.
     */
    private fun hideGroupViews(groupViewHolder: GroupViewHolder) {
        groupViewHolder.iconGroup.visibility = View.INVISIBLE
        groupViewHolder.tempView.visibility = View.INVISIBLE
    }

    private fun showGroupViews(groupViewHolder: GroupViewHolder) {
        groupViewHolder.iconGroup.visibility = View.VISIBLE
        groupViewHolder.tempView.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val unitViewModel = weatherViewModel.temperatureUnit.value
        // A null unit value compares unequal to CELSIUS, so everything is shown in Fahrenheit
        // until the unit is set.
        val isCelsius = unitViewModel?.first == TemperatureUnit.CELSIUS

        when (item.type) {
            TYPE_GROUP -> {
                val groupViewHolder = holder as GroupViewHolder
                groupViewHolder.item = item
                groupViewHolder.dayView.text = item.text
                // The summary icon and temperature show only on a collapsed header (next set); an
                // expanded header hides them because its row is visible below, and the first bind
                // of position 0 hides them in either state.
                when {
                    position == 0 && !firstHeaderHidden -> {
                        hideGroupViews(groupViewHolder)
                        firstHeaderHidden = true
                    }
                    item.next == null -> {
                        hideGroupViews(groupViewHolder)
                    }
                    else -> {
                        showGroupViews(groupViewHolder)
                    }
                }
                // next == null means expanded, so the click collapses this day and shows its
                // summary; otherwise it collapses any open day and expands this one.
                groupViewHolder.itemView.setOnClickListener {
                    if (item.next == null) {
                        showGroupViews(groupViewHolder)
                        expandFromHolder(groupViewHolder, item)
                    } else {
                        hideGroupViews(groupViewHolder)
                        showDetail(groupViewHolder, item)
                    }
                }
                // On a collapsed header the forecasts come from next; on an expanded one next!!
                // throws and the list is read from the following row when that is a forecast row.
                var forecasts: List<DayForecast>? = null
                try {
                    forecasts = items[position].next!!.forecasts
                } catch (ignore: Exception) {
                    if (items[position + 1].type == TYPE_ITEMS) {
                        forecasts = items[position + 1].forecasts
                    }
                }
                if (forecasts != null) {
                    var showed = false
                    // The top header uses findNextForecast and every other header uses
                    // findFirstAfternoonForecast; if that yields null the middle forecast is used
                    // instead.
                    val forecast = when (position) {
                            0 -> findNextForecast(forecasts, zone)
                            else -> findFirstAfternoonForecast(forecasts, zone)
                        }
                    if (forecast != null) {
                        setGroupTemperature(groupViewHolder, forecast.temp, isCelsius)
                        if (forecast.icon != null) {
                            val hour = toDateTime(forecast, zone).hourOfDay
                            val iconCode = forecast.icon!!
                            val id = getWeatherIconId(groupViewHolder.iconGroup.context, hour, iconCode)
                            groupViewHolder.iconGroup.setImageResource(id)
                        }
                        showed = true
                    }
                    if (!showed) {
                        // Middle element of the day's list, e.g. index 2 of 5 or of 4; each list
                        // built in init holds at least one forecast, since a day is only opened
                        // together with its first forecast.
                        val firstForecast = forecasts[forecasts.size / 2]
                        val hour = toDateTime(firstForecast, zone).hourOfDay
                        val temp = firstForecast.temp
                        if (firstForecast.icon != null) {
                            val iconCode = firstForecast.icon!!
                            val id = getWeatherIconId(groupViewHolder.iconGroup.context, hour, iconCode)
                            groupViewHolder.iconGroup.setImageResource(id)
                        }
                        setGroupTemperature(groupViewHolder, temp, isCelsius)
                    }
                }
            }
            TYPE_ITEMS -> {
                val itemHolder = holder as ForecastViewHolder
                itemHolder.item = item
                // The row above a forecast row is its header, so a click collapses the day;
                // position is the one captured at this bind, and a failure is only logged.
                itemHolder.itemView.setOnClickListener {
                    try {
                        expandSynchronized(items[position - 1], position - 1)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
                setItemVisibility(itemHolder, View.INVISIBLE)
                // Each forecast fills the column for its hour, converted to Fahrenheit here when
                // Celsius is not selected.
                item.forecasts?.forEach {
                    val temp = if (isCelsius) it.temp else (it.temp).toFahrenheit()
                    val hour = toDateTime(it, zone).hourOfDay
                    bindForecastItem(itemHolder, temp, hour, it)
                }
            }
            TYPE_LAST_UPDATE -> {
                lastUpdateHolder = holder as LastUpdateViewHolder
                lastUpdateHolder?.lastUpdateView?.setRefreshIconClickListener(null)
                // With a network the loading state stays and isRefreshing remains true until
                // resetRefreshState or another path clears it; offline, after 200 ms the flag is
                // cleared, requestTime is shown again and an error toast appears.
                lastUpdateHolder?.lastUpdateView?.setRefreshIconClickListener(View.OnClickListener {
                    isRefreshing = true
                    startRefreshing(lastUpdateHolder!!)
                    if (FeatureFlags.isNetworkAvailable()) {
                        activity.refreshWeather(true)
                        return@OnClickListener
                    }
                    lastUpdateHolder!!.lastUpdateView.postDelayed({
                        isRefreshing = false
                        loadWeather(lastUpdateHolder!!, requestTime)

                        Toast.makeText(activity.applicationContext,
                                lastUpdateHolder!!.lastUpdateView.context.resources.getString(R.string.error_network),
                                Toast.LENGTH_SHORT).show()
                    }, 200)
                })

                // A rebind during a refresh keeps the loading state instead of showing the old
                // time.
                if (!isRefreshing) {
                    loadWeather(lastUpdateHolder!!, requestTime)
                } else {
                    startRefreshing(lastUpdateHolder!!)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than group, footer and spacer, which in this list means TYPE_ITEMS,
        // gets the six-column forecast holder.
        return when (viewType) {
            TYPE_GROUP -> GroupViewHolder(WeatherListGroupElementBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_LAST_UPDATE -> LastUpdateViewHolder(WeatherListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_FOOTER -> FooterViewHolder(WeatherListSpacerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> ForecastViewHolder(WeatherListElementBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Hides the loading state and shows the given timestamp; every caller here passes requestTime.
     */
    private fun loadWeather(holder: LastUpdateViewHolder, lastUpdate: Long) {
        holder.lastUpdateView.hideLoading()
        holder.lastUpdateView.setLastUpdated(lastUpdate)
    }

    private fun startRefreshing(holder: LastUpdateViewHolder) {
        holder.lastUpdateView.showLoading()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * type is one of the TYPE_ constants; text is the weekday for headers and forecast rows and
     * null for the spacer and footer; forecasts is set only on forecast rows.
     */
    class ListItem(val type: Int, val text: String?, var forecasts: List<DayForecast>? = null) {
        /**
         * On a header, holds its forecast row while collapsed and is null while expanded;
         * showDetail and the collapse methods move the row between here and items.
         */
        var next: ListItem? = null
    }

    class LastUpdateViewHolder constructor(private val binding: WeatherListFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        val lastUpdateView = binding.updateView
    }

    class FooterViewHolder constructor(private val binding: WeatherListSpacerBinding) : RecyclerView.ViewHolder(binding.root)

    class GroupViewHolder constructor(private val binding: WeatherListGroupElementBinding) : RecyclerView.ViewHolder(binding.root) {
        val tempView: TextView = binding.tempText
        val dayView: TextView = binding.dayText
        val iconGroup: ImageView = binding.iconView
        var item: ListItem? = null
    }

    /**
     * Columns 1 to 6 match the hour buckets of childViewsFor: up to 8, 9 to 11, 12 to 14, 15 to
     * 17, 18 to 20, 21 and later.
     */
    class ForecastViewHolder(private val binding: WeatherListElementBinding) : RecyclerView.ViewHolder(binding.root) {
        val tempView1: TextView = binding.temp1
        val tempView2: TextView = binding.temp2
        val tempView3: TextView = binding.temp3
        val tempView4: TextView = binding.temp4
        val tempView5: TextView = binding.temp5
        val tempView6: TextView = binding.temp6
        val hourView1: TextView = binding.hour1
        val hourView2: TextView = binding.hour2
        val hourView3: TextView = binding.hour3
        val hourView4: TextView = binding.hour4
        val hourView5: TextView = binding.hour5
        val hourView6: TextView = binding.hour6
        val iconView1: ImageView = binding.icon1
        val iconView2: ImageView = binding.icon2
        val iconView3: ImageView = binding.icon3
        val iconView4: ImageView = binding.icon4
        val iconView5: ImageView = binding.icon5
        val iconView6: ImageView = binding.icon6
        val forecastLayout1: LinearLayout = binding.forecast1
        val forecastLayout2: LinearLayout = binding.forecast2
        val forecastLayout3: LinearLayout = binding.forecast3
        val forecastLayout4: LinearLayout = binding.forecast4
        val forecastLayout5: LinearLayout = binding.forecast5
        val forecastLayout6: LinearLayout = binding.forecast6
        var item: ListItem? = null
    }

    data class ChildViews(val tempView: TextView, val hourView: TextView, val iconView: ImageView, val forecastView: LinearLayout)

    /**
     * View type ids returned by getItemViewType and used by onCreateViewHolder to choose the
     * holder.
     */
    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_ITEMS = 1
        const val TYPE_FOOTER = 2
        const val TYPE_LAST_UPDATE = 3

        const val GROUP_LIMIT: Int = 8
        private val LOCK = Any()
    }
}
