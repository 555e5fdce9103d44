/*
 * Shows an itinerary's main features as icons and ends the list with a "See all" item; tapping
 * that item passes the itinerary's id to the HotelLocationListener. The item list is built once,
 * at construction, so later changes to the itinerary's features do not show. When collapsible is
 * set, every item except the last gets view type 1 and is tinted white.
 */
package app.itinerary.features

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import app.mapmodel.Feature2 as Feature
import app.mapmodel.NestedItinerary
import app.ui.binding.MainFeatureItemBinding

open class FeaturesAdapter(private val viewModel: HotelLocationListener, private val nestedItinerary: NestedItinerary, private val collapsible: Boolean = false) : RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder>() {

    // Main features, followed by a "See all" entry when the itinerary has any features
    private val items: List<Feature> = nestedItinerary.features.run {
        // For five features of which two are main, items holds those two plus the See all entry,
        // three in all; an itinerary with features but none marked main still gets the See all
        // entry on its own.
        val filtered = filterTo(arrayListOf()) {
            it.isMain
        }
        if (this.isNotEmpty()) {
            filtered + Feature("See all", "See all", true)
        } else {
            filtered
        }
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(items[position], getItemViewType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = MainFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Whenever the list is non-empty, the last position is the See all entry, so it keeps
            // type 0 and gets no tint.
            collapsible && position != items.size - 1 -> 1
            else -> 0
        }
    }

    inner class FeatureViewHolder(private val binding: MainFeatureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ClickableViewAccessibility")
        fun bind(feature: Feature, position: Int) {
            with(binding.root) {
                if (position == 1) imageTintList = ColorStateList.valueOf(context.getColor(R.color.white))
                if (feature.iconPath == "See all") {
                    Glide.with(this).load(R.drawable.ic_next).into(binding.root)
                    setOnClickListener {
                        viewModel.onSeeAll(nestedItinerary.nestedItineraryId)
                    }
                    // Keeps the parent from intercepting touches on this item
                    setOnTouchListener { view, _ ->
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }
                } else {
                    // Holders are recycled, so the listeners set for the See all entry are removed
                    // before a plain feature is shown.
                    setOnClickListener(null)
                    isClickable = false
                    setOnTouchListener(null)
                    Glide.with(this).load(feature.iconPath).into(binding.root)
                }
            }
        }
    }
}
