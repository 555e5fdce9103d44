/*
 * Adds horizontal spacing to bottom-menu items, measured against the system display's pixel width
 * rather than the RecyclerView's width. When all items fit, the leftover width is split evenly
 * between them. Otherwise the spacing comes from fitting as many whole items as the screen allows.
 */
package app.sections

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import kotlin.math.floor

class BottomMenuItemDecoration() : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    val screenWidth = getScreenWidth()
    var itemCount = parent.adapter?.itemCount ?: 0
    val itemWidth = parent.context.resources.getDimension(R.dimen.bottom_menu_item_width)
    val itemsWidth = itemCount * itemWidth

    // With a 1080-pixel screen and 200-pixel items: 4 items (800) fit, so each side gets (280/4)/2
    // = 35. With 7 items (1400): 5 fit per screen, (80/5)/2 = 8 per side.
    if (itemsWidth >= screenWidth) {
      val itemsPerScreen = floor(screenWidth / itemWidth.toDouble())
      var remainder = screenWidth - itemWidth * itemsPerScreen
      remainder /= itemsPerScreen
      outRect.left = remainder.toInt() / 2
      outRect.right = remainder.toInt() / 2
    } else {
      val itemGapWidth = ((screenWidth - itemsWidth) / itemCount).toInt() / 2
      outRect.left = itemGapWidth
      outRect.right = itemGapWidth
    }
  }

  private fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
  }
}
