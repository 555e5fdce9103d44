/*
 * Fills a grid of picture thumbnails and passes taps to the shared view model. setPictures swaps
 * the whole list and redraws it. Each bound cell loads its image through Glide and, when tapped,
 * hands its picture to selectPicture.
 */
package app.gallery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.Image
import app.ui.binding.GalleryGridItemBinding
import app.viewmodels.DetailsViewModel as PictureViewModel
import com.bumptech.glide.Glide

class PictureAdapter(private val viewModel: PictureViewModel) : RecyclerView.Adapter<PictureAdapter.PictureHolder>() {

    /**
     * Only setPictures writes this list.
     */
    private val pictures = mutableListOf<Image>()

    inner class PictureHolder(private val binding: GalleryGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindPicture(picture: Image) {
            binding.root.apply {
                Glide.with(binding.root).load(picture.imageUrl).into(binding.galleryGridImage)

                // The listener is set again on every bind, so a recycled cell reports the picture
                // it now shows.
                setOnClickListener {
                    onPictureClick(picture, it)
                }
            }
        }

        private fun onPictureClick(picture: Image, v: View) {
            viewModel.selectPicture(picture)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPictures(newPictures: List<Image>) {
        pictures.clear()
        pictures.addAll(newPictures)
        // Every cell is redrawn, because no per-item changes are computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
        val binding = GalleryGridItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PictureHolder(binding)
    }

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        holder.bindPicture( pictures[position])
    }

    override fun getItemCount(): Int {
        return pictures.size
    }
}
