/*
 * Pages through itinerary locations, giving each page its own NestedItineraryFragment that
 * receives the location as a parcelable argument. Touches inside any page are passed on to the
 * adapter's clickListener.
 */
package app.itinerary5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mapmodel.MapItem

class NestedItineraryPagerAdapter(
    activity: FragmentActivity,
    list: List<MapItem>
) : FragmentStateAdapter(activity) {

    /**
     * Every item must be a LocationItem; any other MapItem throws ClassCastException here or in
     * setItems.
     */
    var items: List<MapItem.LocationItem> = list.map { item -> item as MapItem.LocationItem }
        private set

    var clickListener: ((v: View) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<MapItem>) {
        this.items = list.map { item -> item as MapItem.LocationItem }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val fragment = NestedItineraryFragment()
        fragment.setOnTouchCallback {
            // Reads the adapter's listener at touch time, so a listener set after the page was
            // created still gets the touch.
            clickListener?.invoke(it)
        }
        fragment.arguments = Bundle().apply {
            putParcelable("NESTED_ITINERARY_ARGS", item)
        }
        return fragment
    }
}
