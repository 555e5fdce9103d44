/*
 * Shows a list of pictures as full items, each with its image loaded through Glide and an optional
 * caption below it. setPictures replaces the whole backing list and redraws every row, and each
 * holder reads that same list by position when it is bound. The sheet flag decides whether the
 * caption view is set up as a bottom sheet.
 */
package app.gallery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.media.Image
import app.ui.binding.GalleryPictureItemBinding
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CaptionAdapter(val sheet: Boolean = false) : RecyclerView.Adapter<CaptionAdapter.CaptionHolder>() {

    /**
     * Backing list shared by the holders and getPicture; only setPictures changes it.
     */
    private val pictures = mutableListOf<Image>()

    inner class CaptionHolder(private val binding: GalleryPictureItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(position: Int) {
            val picture = pictures[position]
            Glide.with(binding.root).load(picture.imageUrl).into(binding.galleryImage)
            // Skipped entirely when the inflated layout has no caption view.
            binding.galleryDescription?.let { descriptionView ->
                if(!sheet) {
                    // When sheet is false, the caption view must be a child of a CoordinatorLayout
                    // that has a bottom sheet behavior, or from() throws.
                    val bottomSheetBehavior = BottomSheetBehavior.from(descriptionView)
                    bottomSheetBehavior.setPeekHeight(
                        descriptionView.resources.getDimensionPixelSize(
                            R.dimen.gallery_view_bottom_sheet_peek_height
                        )
                    )
                }

                val pictureDescription = picture.description
                // A null or empty description hides the caption.
                descriptionView.isVisible = !pictureDescription.isNullOrEmpty()
                descriptionView.text = picture.description
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPictures(list: List<Image>) {
        pictures.clear()
        pictures.addAll(list)
        notifyDataSetChanged()
    }

    fun getPicture(position: Int) = pictures[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionHolder {
        val binding = GalleryPictureItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return CaptionHolder(binding)
    }

    override fun onBindViewHolder(holder: CaptionHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun getItemCount(): Int {
        return pictures.size
    }
}
