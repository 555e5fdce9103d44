package app.features

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.sync.FeaturesSection
import app.ui.binding.ItemFeaturesSectionBinding

/**
 * An adapter which shows the features sections, each with a header and a nested list of its features.
 * The nested lists share one recycled view pool.
 */
class SectionAdapter: RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    private val sections = mutableListOf<FeaturesSection>()
    /**
     * One pool for every nested list, so feature rows can be reused across sections instead of
     * each section inflating its own.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Replaces the whole list rather than merging; an empty list clears every section.
     */
    fun setSections(featuresSections: List<FeaturesSection>) {
        // Update the backing model data
        sections.clear()
        // The caller's list is copied into this adapter's own list, so later changes to the
        // caller's list are not seen.
        sections.addAll(featuresSections)
        // Notify that items have changed
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // Create the binding
        val binding: ItemFeaturesSectionBinding =
            ItemFeaturesSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Wrap the binding and return
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun getItemCount(): Int = sections.size

    /**
     * A simple view holder for binding a section
     */
    inner class SectionViewHolder(private val binding: ItemFeaturesSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind creates a fresh ItemAdapter for the section's features, so a recycled holder
         * never keeps the previous section's items.
         */
        fun bind(item: FeaturesSection) {
            binding.featuresSectionHeader.text = item.title
            binding.featuresSectionItems.apply {
                adapter = ItemAdapter(item.features)
                setRecycledViewPool(this@SectionAdapter.recycledViewPool)
            }
        }
    }
}
