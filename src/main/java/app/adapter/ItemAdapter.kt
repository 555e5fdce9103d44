/*
 * Feeds a RecyclerView of itinerary cards, binding each card's title, logo, background image and a
 * timer view from a CarouselItinerary. Images load through Glide into the card's image views. The
 * timer is shown only for itineraries without a nesting configuration. The view holder can also
 * return its background, card, logo and text views paired with transition names from string
 * resources, for use in a shared-element transition.
 */
package app.adapter

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselItinerary
import app.ui.binding.ViewCarouselItemBinding
import com.appex.smoothred.R
import com.bumptech.glide.Glide

class ItemAdapter(
    val items: List<CarouselItinerary>
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    /**
     * The item id is the row position, so it changes whenever items before it move.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ViewCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ItemViewHolder(private val binding: ViewCarouselItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CarouselItinerary) {
            // The title comes from the itinerary's own getDisplayTitle.
            binding.itemText.text = item.itinerary.getDisplayTitle()
            // Without a logo or background path the image is cleared, so a recycled view does not
            // keep the previous item's image.
            item.logoPath?.let { url ->
                Glide.with(binding.itemLogoImage)
                    .load(url)
                    .into(binding.itemLogoImage)
            } ?: Glide.with(binding.itemLogoImage).clear(binding.itemLogoImage)
            item.backgroundPath?.let { url ->
                Glide.with(binding.itemBackgroundImage)
                    .load(url)
                    .into(binding.itemBackgroundImage)
            } ?: Glide.with(binding.itemBackgroundImage).clear(binding.itemBackgroundImage)
            // Itineraries with a nesting configuration get no timer, and the timer is hidden and
            // not just left empty.
            if (item.itinerary.hasNestingConfiguration()) {
                binding.itemTimer.isVisible = false
            } else {
                binding.itemTimer.apply {
                    // The visibility is set again on each bind because a recycled view may come
                    // from a row where the timer was hidden.
                    isVisible = true
                    setItinerary(item.itinerary)
                }
            }
        }

        /**
         * Each view is paired with a transition name read from string resources, so the matching
         * views on the target screen must use the same names.
         */
        fun sharedElements(context: Context) = arrayOf(
            Pair.create<View, String>(binding.itemBackgroundImage, context.getString(R.string.transition_name_background)),
            Pair.create<View, String>(binding.itemCard, context.getString(R.string.transition_name_container)),
            Pair.create<View, String>(binding.itemLogoImage, context.getString(R.string.transition_name_logo)),
            Pair.create<View, String>(binding.itemText, context.getString(R.string.transition_name_text))
        )
    }
}
