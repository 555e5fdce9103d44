/*
 * Supplies the inspirations pager with one page per overlay, and updateOverlays replaces the whole
 * list at once. Page keys come from each overlay's hashCode. getItemId and containsItem must
 * compute them the same way, because FragmentStateAdapter uses them to decide which existing
 * fragments it keeps.
 */
package app.overlay2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.overlay.Overlay

/**
 * Pages of the inspirations screen: one OverlayFragment per overlay, in list order.
 */
class OverlayPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var overlays: List<Overlay> = emptyList()

    /**
     * Replaces every page; a page whose overlay changed gets a new fragment, since item ids follow
     * the overlay's content.
     */
    fun updateOverlays(list: List<Overlay>) {
        // Copies the given list, so later changes to the caller's list do not change the pages
        // until the next call.
        overlays = list.toList()
        notifyDataSetChanged()
    }

    /**
     * getOrNull returns null for a position outside the list instead of throwing.
     */
    fun getOverlay(position: Int): Overlay? = overlays.getOrNull(position)

    /**
     * The names bar reports a section index: the first page of that section, or the first page
     * when no overlay has it.
     */
    fun findPositionById(id: Int): Int = overlays.indexOfFirst { it.sectionIndex == id }.coerceAtLeast(0)

    override fun getItemCount(): Int = overlays.size

    override fun createFragment(position: Int): Fragment = OverlayFragment.newInstance(overlays[position])

    // Overlay ids are not unique (text-only rows all have id 0), so pages are keyed by content.
    override fun getItemId(position: Int): Long = overlays[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = overlays.any { it.hashCode().toLong() == itemId }
}
