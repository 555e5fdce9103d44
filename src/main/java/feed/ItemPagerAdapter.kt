/*
 * Supplies a ViewPager2 with one ItemListFragment page per key in itemsMap, and replaceItems swaps
 * the whole map so the pager rebuilds its pages.
 */
package feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.ItemListFragment
import directoryitem.ItineraryActivity

class ItemPagerAdapter(
    activity: FragmentActivity,
    private val itemsMap: MutableMap<Int, List<ItineraryActivity>> = mutableMapOf()
) : FragmentStateAdapter(activity) {

    fun replaceItems(items: HashMap<Int, List<ItineraryActivity>>) {
        itemsMap.clear()
        itemsMap.putAll(items)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // The page receives only its position, not the list stored for it.
        return ItemListFragment.newInstance(position)
    }

    override fun getItemCount(): Int = itemsMap.size
}
