/*
 * Shows a row of point-of-interest icons and turns taps into MapViewModel calls. The owner hands a
 * full list to setPoiIcons, which replaces the adapter's own list and redraws every row. Each
 * holder draws a bundled drawable or a file loaded by Glide, then a label and a check mark taken
 * from isSelected. Taps on category items toggle a filter for itineraryId, tracks switch show-all
 * mode, and static entries run a fixed action chosen by id.
 */
package app.itinerary.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.sync.PointOfInterest.PoiType
import app.itinerary4.PoiIcon
import app.maps.MapViewModel
import app.ui.binding.ItemPoiBottomMenuBinding
import com.bumptech.glide.Glide

class PoiIconAdapter(
    private val viewModel: MapViewModel,
    private val itineraryId: Long,
) : RecyclerView.Adapter<PoiIconAdapter.PoiIconViewHolder>() {

    /**
     * Only setPoiIcons fills this list, copying the given elements, so later changes to the
     * caller's list object don't reach the adapter.
     */
    private val poiIcons = mutableListOf<PoiIcon>()

    fun setPoiIcons(newPoiIcons: List<PoiIcon>) {
        poiIcons.clear()
        poiIcons.addAll(newPoiIcons)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PoiIconViewHolder, position: Int) {
        val poiIcon = poiIcons[position]
        holder.bind(poiIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiIconViewHolder {
        val binding = ItemPoiBottomMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoiIconViewHolder(binding)
    }

    override fun getItemCount(): Int = poiIcons.size

    inner class PoiIconViewHolder(val binding: ItemPoiBottomMenuBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiIcon: PoiIcon) {
            val context = binding.root.context

            when (poiIcon) {
                is PoiIcon.StaticIconItem -> {
                    binding.image.setImageResource(poiIcon.iconResId)
                }
                is PoiIcon.PoiIconItem -> {
                    Glide.with(context).load(poiIcon.localPath).into(binding.image)
                }
            }

            binding.label.text = when (poiIcon) {
                is PoiIcon.StaticIconItem -> context.getString(poiIcon.labelResId)
                is PoiIcon.PoiIconItem -> poiIcon.label
            }

            // The adapter never flips isSelected itself, so the check mark changes only after
            // setPoiIcons delivers updated items.
            binding.checkIcon.visibility = if (poiIcon.isSelected) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled holder always acts on the
            // item it currently shows.
            binding.root.setOnClickListener { handleClick(poiIcon, this@PoiIconAdapter, it) }
        }

        /**
         * Any static id other than -2 to -5 falls through with no action.
         */
        private fun handleClick(poiIcon: PoiIcon, adapter: PoiIconAdapter, view: View) {
            when(poiIcon) {
                is PoiIcon.PoiIconItem -> {
                    when (poiIcon.type) {
                        PoiType.TRACK -> adapter.viewModel.updateShowAllMode(poiIcon.id)
                        else -> adapter.viewModel.toggleCategoryFilter(adapter.itineraryId, poiIcon.id)
                    }
                }
                is PoiIcon.StaticIconItem -> {
                    // Static menu entries use fixed negative ids
                    when (poiIcon.id) {
                        -2 -> adapter.viewModel.toggleLocationLabels()
                        -3 -> adapter.viewModel.observeSatelliteState()
                        -4 -> adapter.viewModel.selectAllCategories(adapter.itineraryId)
                        -5 -> adapter.viewModel.resetTrackFilter(adapter.itineraryId)
                    }
                }
            }
        }
    }
}
