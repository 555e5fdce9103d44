/*
 * Fills a RecyclerView with settings rows built from a SettingsData: a fixed header and section
 * title, one radio row per location, and a final kilometers/miles selector. setSettingsData
 * rebuilds the item list. getItemViewType reports each item's viewType, onCreateViewHolder
 * inflates the binding for that type, and bind casts the binding back according to the item's
 * class. Clicks go to the listener: a location row reports its id, and a unit button restyles both
 * buttons before reporting the chosen unit.
 */
package app.poi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.itinerary4.DistanceUnit
import app.ui.binding.DrawerDividerBinding
import app.ui.binding.PoiListSettingsItemBinding
import app.ui.binding.PoiListSettingsLengthUnitBinding
import app.ui.binding.PoiListSettingsSortDistanceBinding
import app.ui.binding.PoiListSettingsTitleBinding
import com.appex.smoothred.R

class PoiSettingsAdapter(private val listener: OnSettingsItemClickListener) : RecyclerView.Adapter<PoiSettingsAdapter.SettingsViewHolder>() {


    companion object

    private val items = ArrayList<SettingsItem>()

    /**
     * A selected button gets the accent background with white text, and an unselected one gets the
     * reverse, so the two buttons always show opposite styles.
     */
    private fun styleButton(button: Button, isSelected: Boolean) {
        val context = button.context
        button.setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.accent_color else R.color.white))
        button.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.accent_color))
    }

    /**
     * Only KILOMETERS and MILES restyle; any other unit leaves both buttons as they are, so a
     * recycled holder keeps whatever styling it had before.
     */
    private fun updateDistanceButtons(binding: PoiListSettingsLengthUnitBinding, unit: DistanceUnit) {
        when (unit) {
            DistanceUnit.KILOMETERS -> {
                styleButton(binding.poiListSettingsKm, true)
                styleButton(binding.poiListSettingsMiles, false)
            }
            DistanceUnit.MILES -> {
                styleButton(binding.poiListSettingsKm, false)
                styleButton(binding.poiListSettingsMiles, true)
            }
            else -> {
                // Nothing to do here
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This mapping must agree with the casts in bind: TYPE_LOCATION must yield
        // PoiListSettingsItemBinding and TYPE_LENGTH_UNIT PoiListSettingsLengthUnitBinding, or the
        // cast throws. Any unlisted type inflates a divider.
        val binding = when (viewType) {
            SettingsItem.TYPE_HEADER -> PoiListSettingsTitleBinding.inflate(inflater, parent, false)
            SettingsItem.TYPE_SECTION_TITLE -> PoiListSettingsSortDistanceBinding.inflate(inflater, parent, false)
            SettingsItem.TYPE_LOCATION -> PoiListSettingsItemBinding.inflate(inflater, parent, false);
            SettingsItem.TYPE_LENGTH_UNIT -> PoiListSettingsLengthUnitBinding.inflate(inflater, parent, false);
            else -> DrawerDividerBinding.inflate(inflater, parent, false);
        }
        return SettingsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    /**
     * Each item carries its own type, so header, section, two locations and the unit row give the
     * types 1, 2, 3, 3, 4.
     */
    override fun getItemViewType(position: Int) = items[position].viewType


    inner class SettingsViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Header and section items match neither branch and keep their layouts as inflated.
         */
        fun bind(item: SettingsItem) {
            if (item is SettingsItem.LocationItem) {
                val radioButton = (binding as PoiListSettingsItemBinding).radioButton
                radioButton.text = item.location.name
                // Other rows are not unchecked by this adapter after a click; their checked state
                // changes only through a later setSettingsData.
                radioButton.isChecked = item.isChecked

                // The listener is set again on every bind, so a recycled holder reports the id of
                // the item now bound, not of an earlier one.
                radioButton.setOnClickListener {
                    listener.onLocationClick(item.location.locationId)
                }

            } else if (item is SettingsItem.LengthUnit) {
                val lengthUnitBinding = binding as PoiListSettingsLengthUnitBinding
                updateDistanceButtons(lengthUnitBinding, item.selectedDistanceUnit)

                lengthUnitBinding.poiListSettingsKm.setOnClickListener {
                    onKilometersClick(lengthUnitBinding)
                }
                lengthUnitBinding.poiListSettingsMiles.setOnClickListener {
                    onMilesClick(lengthUnitBinding)
                }
            }
        }

        /**
         * The buttons restyle at once, but the LengthUnit item keeps its old unit until
         * setSettingsData runs again, so a rebind before that shows the old selection.
         */
        private fun onKilometersClick(binding: PoiListSettingsLengthUnitBinding) {
            val selectedUnit = DistanceUnit.KILOMETERS
            updateDistanceButtons(binding, selectedUnit)
            listener.onUnitChanged(selectedUnit)
        }

        private fun onMilesClick(binding: PoiListSettingsLengthUnitBinding) {
            val selectedUnit = DistanceUnit.MILES
            updateDistanceButtons(binding, selectedUnit)
            listener.onUnitChanged(selectedUnit)
        }
    }


    /**
     * Example: two locations with selectedLocationId equal to the second give five items, and only
     * position 3 is checked. If no id matches, no row is checked.
     */
    fun setSettingsData(settingsData: SettingsData) {
        items.clear()
        items.add(SettingsItem.HeaderItem)
        items.add(SettingsItem.SectionItem)
        items.addAll(settingsData.locations.map { location ->
            SettingsItem.LocationItem(location, settingsData.selectedLocationId == location.locationId) })
        items.add(SettingsItem.LengthUnit(settingsData.selectedDistanceUnit))
        // The whole list is rebuilt, so every row is redrawn.
        notifyDataSetChanged()
    }


    interface OnSettingsItemClickListener {

        fun onLocationClick(locationId: Long)

        fun onUnitChanged(unit: DistanceUnit)
    }


    /**
     * Ties each item kind to one view type; the header and section items are singletons with no
     * data.
     */
    sealed class SettingsItem(val viewType: Int) {

        object HeaderItem : SettingsItem(TYPE_HEADER)

        object SectionItem : SettingsItem(TYPE_SECTION_TITLE)

        data class LocationItem(val location:LocationData, val isChecked: Boolean) : SettingsItem(TYPE_LOCATION)

        data class LengthUnit(val selectedDistanceUnit:DistanceUnit) : SettingsItem(TYPE_LENGTH_UNIT)

        companion object {

            const val TYPE_HEADER = 1

            const val TYPE_SECTION_TITLE = 2

            const val TYPE_LOCATION = 3

            const val TYPE_LENGTH_UNIT = 4
        }
    }
}
