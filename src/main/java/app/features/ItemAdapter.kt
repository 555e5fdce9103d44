package app.features

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mapmodel.Feature2
import app.ui.binding.ItemFeatureBinding
import com.bumptech.glide.Glide

/**
 * An adapter which shows the features of a section, each with its name and icon
 */
class ItemAdapter(private val items: List<Feature2>): RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    /**
     * The binding is inflated without attaching, because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Create the binding
        val binding: ItemFeatureBinding =
            ItemFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Wrap the binding and return
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * A simple view holder for binding an item
     */
    class ItemViewHolder(private val binding: ItemFeatureBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Called for every rebind, so both name and icon are overwritten each time and a recycled
         * holder shows no stale data.
         */
        fun bindItem(item: Feature2) {
            binding.featureName.text = item.name
            // Glide is tied to the item view, so the icon load follows that view's lifecycle.
            Glide.with(itemView)
                .load(item.iconPath)
                .into(binding.featureIcon)
        }
    }
}
