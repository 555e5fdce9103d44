/*
 * Builds one page per point-of-interest item and picks a web page, a PDF or a description page
 * from the item's flags. Each page's clickListener forwards to this adapter's clickListener, read
 * at call time, so the host can set or change it at any point. setItems replaces the list and
 * rebuilds every page.
 */
package app.itinerary5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mapmodel.MapItem

abstract class PoiPagerAdapter(
    activity: FragmentActivity,
    list: List<MapItem>
) : FragmentStateAdapter(activity) {

    /**
     * The constructor list must hold only PoiDetailItem values, or the cast throws.
     */
    var items: List<MapItem.PoiDetailItem> = list.map { item -> item as MapItem.PoiDetailItem }
        private set

    var clickListener: ((v: View) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<MapItem.PoiDetailItem>) {
        this.items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        // Branches are checked in order, and any item with a description gets a
        // DescriptionFragment. A web page item that also has a description therefore shows its
        // text instead of the page.
        return when {
            item.hasWebpageUrl && !item.hasDescription -> {
                WebPageFragment().apply {
                    clickListener = { v ->
                        this@PoiPagerAdapter.clickListener?.invoke(v)
                    }
                    arguments = Bundle().apply {
                        putString(WebPageFragment.WEBPAGE_URL_KEY, item.webpageUrl)
                    }
                }
            }
            item.isNotPoiImage && !item.hasDescription -> {
                PdfFragment().apply {
                    clickListener = { v ->
                        this@PoiPagerAdapter.clickListener?.invoke(v)
                    }
                    arguments = Bundle().apply {
                        // A missing local path stores null, and PdfFragment then loads nothing.
                        putString(PdfFragment.FILE_URL_KEY, item.dbAsset?.localPath)
                    }
                }
            }
            else -> {
                DescriptionFragment().apply {
                    clickListener = { v ->
                        this@PoiPagerAdapter.clickListener?.invoke(v)
                    }
                    arguments = Bundle().apply {
                        // An image is passed only for image assets that have a local path;
                        // otherwise no image is shown.
                        if (item.isPoiImage) {
                            item.dbAsset?.localPath?.let { path ->
                                putString(DescriptionFragment.IMAGE_PATH_KEY, path)
                            }
                        }
                        item.description?.let { description ->
                            putString(DescriptionFragment.DESCRIPTION_KEY, description)
                        }
                    }
                }
            }
        }
    }
}
