/*
 * Concrete PoiPagerAdapter; all page building is inherited unchanged.
 */
package app.itinerary5

import androidx.fragment.app.FragmentActivity
import app.mapmodel.MapItem

class PoiItemPagerAdapter(
    activity: FragmentActivity,
    list: List<MapItem>
) : PoiPagerAdapter(activity, list)
