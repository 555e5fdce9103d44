package galsatia.pgs.com.galsatia.features.maps.view.mapdetail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.MapDetailViewBinding

// The names the detail sheet gives the views of its layout (map_detail_view).

internal val MapDetailViewBinding.mapDetailPrevious: ImageView get() = previous
internal val MapDetailViewBinding.mapDetailNext: ImageView get() = next
internal val MapDetailViewBinding.mapDetailButton: TextView get() = button
internal val MapDetailViewBinding.mapDetailBottomSheet: LinearLayout get() = bottomSheet
internal val MapDetailViewBinding.mapDetailBottomGradient: View get() = bottomGradient
internal val MapDetailViewBinding.mapDetailName: TextView get() = name
