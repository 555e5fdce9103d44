/*
 * Supplies one ViewPager2 page per itinerary item, choosing the fragment class from the item's
 * video, directory and list flags. newInstance is called without arguments, so the item decides
 * only which fragment is built.
 */
package app.directories.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.directory.ui.DirectoryItemFragment
import app.directory.ui.DirectoryVideoFragment
import app.directory.ui.ListSheetFragment
import directoryitem.ItineraryItem

class DirectoryPagerAdapter(fa: FragmentActivity, private val list: MutableList<ItineraryItem> = mutableListOf()) :
    FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment {
        val item = list[position]

        // Video items get the video fragment, and a directory that is a list gets the list sheet;
        // every other non-video item gets the item fragment.
        return when {
            !item.isVideo && !item.isDirectory -> DirectoryItemFragment.newInstance()
            !item.isVideo && item.isDirectory -> when (item.isList) {
                true -> ListSheetFragment.newInstance()
                else -> DirectoryItemFragment.newInstance()
            }

            else -> DirectoryVideoFragment.newInstance()
        }
    }

    fun setItems(items: List<ItineraryItem>) {
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size
}
