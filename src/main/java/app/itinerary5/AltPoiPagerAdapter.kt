/*
 * Uses PoiPagerAdapter's page building unchanged and adds no behaviour.
 */
package app.itinerary5

import androidx.fragment.app.FragmentActivity
import app.mapmodel.MapItem

class AltPoiPagerAdapter (
    activity: FragmentActivity,
    list: List<MapItem>
) : PoiPagerAdapter(activity, list)
