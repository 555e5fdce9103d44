/*
 * Shows points of interest in a RecyclerView. The owner passes items to setPois, each row is
 * inflated from a view binding and filled by PoiViewHolder, and tapping a row forwards that item's
 * id to the shared PoiListViewModel through postLocationId.
 */
package app.poi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPoiListBinding
import com.bumptech.glide.Glide

class PoiAdapter(private val viewModel: PoiListViewModel) : RecyclerView.Adapter<PoiAdapter.PoiViewHolder>() {
    /**
     * Adapter-owned list. setPois copies the passed items into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val pois = mutableListOf<PoiListItem>()

    override fun getItemCount(): Int = pois.size

    fun setPois(poiList: List<PoiListItem>) {
        pois.clear()
        pois.addAll(poiList)
        // No per-item diff is computed, so every visible row is bound again after each
        // replacement.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val binding = ItemPoiListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        holder.bind(pois[position])
    }

    inner class PoiViewHolder(private val binding: ItemPoiListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poi: PoiListItem) {
            binding.title.text = poi.title
            with(binding.description) {
                text = poi.description
                // An empty or whitespace-only description collapses the view, so it takes no space
                // in the row.
                visibility = if (poi.description.isBlank()) View.GONE else View.VISIBLE
            }
            Glide.with(itemView).load(poi.iconPath).into(binding.icon)
            binding.distance.text = poi.distanceBasedOnUnit

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now rather than one it showed earlier.
            itemView.setOnClickListener {
                viewModel.postLocationId(poi.id)
            }
        }
    }
}
