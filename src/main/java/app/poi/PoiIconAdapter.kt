/*
 * Shows the icon filter menu for one itinerary. setIcons loads PoiIconItem rows, and each row
 * shows an image, a label and a check mark when the icon is selected. A tap asks
 * PoiListViewModel.toggleIcon to flip that icon for the itinerary given at construction. The
 * adapter never changes selection itself; new state appears only when the owner passes a fresh
 * list to setIcons.
 */
package app.poi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.itinerary4.PoiIcon.PoiIconItem
import app.ui.binding.ItemPoiBottomMenuBinding
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat

class PoiIconAdapter(private val poiListViewModel: PoiListViewModel, private val itineraryId: Long) : RecyclerView.Adapter<PoiIconAdapter.PoiIconViewHolder>() {
    private val icons = mutableListOf<PoiIconItem>()

    override fun getItemCount(): Int = icons.size

    fun setIcons(newPoiIcons: List<PoiIconItem>) {
        icons.clear()
        icons.addAll(newPoiIcons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypes: Int): PoiIconViewHolder {
        val binding = ItemPoiBottomMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoiIconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PoiIconViewHolder, position: Int) {
        holder.bind(icons[position])
    }

    inner class PoiIconViewHolder(private val binding: ItemPoiBottomMenuBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiIcon: PoiIconItem) {
            val context = binding.root.context
            // ContextCompat.getColor resolves the resource to an ARGB int, which both the image
            // tint and the label text color take.
            val colorId = ContextCompat.getColor(context, android.R.color.white)
            // The tint and text color are applied on every bind, so recycled rows always show
            // white.
            binding.image.setColorFilter(colorId)
            binding.label.setTextColor(colorId)

            Glide.with(context).load(poiIcon.localPath).into(binding.image)
            binding.label.text = poiIcon.label
            // GONE removes the check mark from the layout for unselected icons instead of only
            // hiding it.
            binding.checkIcon.visibility = if (poiIcon.isSelected) View.VISIBLE else View.GONE

            // Sends the itineraryId held by the adapter together with this icon's id.
            binding.root.setOnClickListener {
                poiListViewModel.toggleIcon(itineraryId, poiIcon.id)
            }
        }
    }
}
