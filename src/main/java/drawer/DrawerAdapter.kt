/*
 * Feeds the navigation drawer list from an in-memory list of DrawerItemModel entries. The
 * constructor picks a short four-entry menu or a longer one with icons and dividers. updateItems
 * splices caller-supplied entries into that list and notifies observers, and getView picks one of
 * three layouts for each entry: divider, entry with an id, or plain menu entry.
 */
package drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.DrawerDividerBinding
import app.ui.binding.DrawerItemBinding
import app.ui.binding.DrawerItineraryItemBinding
import com.appex.smoothred.R

class DrawerAdapter(context: Context, isBasicMenu: Boolean) : BaseAdapter() {
    /**
     * An id of -1, the default, marks a fixed menu entry; any other id makes getView show label
     * instead of the text resource, and any non-null nestingConfiguration tints that entry's
     * background.
     */
    data class DrawerItemModel(
        @StringRes val textResId: Int,
        @DrawableRes val imageResId: Int? = null,
        val id: Long = -1L,
        val refCode: String? = null,
        val label: String? = null,
        val nestingConfiguration: Long? = null,
    )

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * These elements are used to draw each item in the navigation drawer.
     */
    private val items = if (isBasicMenu) {
        /**
         * Basic menu: the four information entries only, with no icons and no dividers.
         */
        arrayListOf (
            DrawerItemModel(R.string.menu_faq),
            DrawerItemModel(R.string.menu_terms),
            DrawerItemModel(R.string.menu_privacy_policy),
            DrawerItemModel(R.string.menu_about_us)
        )
    } else {
        // Full menu: index 0 refresh, 1 settings, 2 divider, 3 load-new, 4 view-all, so entries
        // added at index 4 land between load-new and view-all.
        arrayListOf (
            DrawerItemModel(R.string.menu_refresh, R.drawable.ic_refresh),
            DrawerItemModel(R.string.menu_settings, R.drawable.ic_settings),
            DrawerItemModel(R.string.divider),
            DrawerItemModel(R.string.menu_load_new, R.drawable.ic_home),
            DrawerItemModel(R.string.menu_view_all),
            DrawerItemModel(R.string.divider),
            DrawerItemModel(R.string.menu_faq),
            DrawerItemModel(R.string.menu_terms),
            DrawerItemModel(R.string.menu_privacy_policy),
            DrawerItemModel(R.string.menu_about_us)
        )
    }

    /**
     * Only entries whose textResId is menu_previous_itinerary are removed, so passed-in entries
     * with another text id remain across later calls. In the basic menu index 4 equals the size,
     * so the new entries are appended at the end.
     */
    fun updateItems(list: List<DrawerItemModel>) {
        items.retainAll {
            // drop the previous itinerary entries before inserting the new ones
            it.textResId != R.string.menu_previous_itinerary
        }
        if (list.isEmpty()) {
            // with no new items the view-all entry is dropped as well
            items.retainAll { it.textResId != R.string.menu_view_all }
        }

        // the new items are inserted at position 4
        items.addAll(4, list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)

        return when {

            item.textResId == R.string.divider -> {
                // a horizontal view to separate the items
                DrawerDividerBinding.inflate(layoutInflater, parent, false).root
            }
            // Entries with an id show their label, which may be null, and their textResId and
            // imageResId are not shown.
            item.id != -1L -> {
                DrawerItineraryItemBinding.inflate(layoutInflater, parent, false).run {
                    drawerItemTitle.text = item.label
                    item.nestingConfiguration?.let {
                        drawerItemBackground.setBackgroundColor(root.context.getColor(R.color.drawer_itinerary_background_nested))
                    }
                    root
                }
            }
            else -> {
                DrawerItemBinding.inflate(layoutInflater, parent, false).run {
                    drawerItemTitle.setText(item.textResId)

                    // the drawer item image is hidden when the item has none
                    if (item.imageResId != null) {
                        drawerItemImage.setImageResource(item.imageResId)
                    } else {
                        drawerItemImage.visibility = View.GONE
                    }

                    root
                }
            }
        }
    }



    override fun getItem(position: Int): DrawerItemModel = items[position]

    /**
     * Entries sharing a text resource, such as the two dividers, report the same id.
     */
    override fun getItemId(position: Int) = getItem(position).textResId.toLong()

    override fun getCount() = items.size



    /**
     * Divider rows can't be selected or clicked.
     */
    override fun isEnabled(position: Int) = getItem(position).textResId != R.string.divider

}
