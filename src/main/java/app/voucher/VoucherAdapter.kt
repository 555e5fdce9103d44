/*
 * Shows a list of vouchers in a RecyclerView, binding the title, the description and an optional
 * image loaded from a local file. replaceVouchers swaps the whole backing list and refreshes every
 * row, and tapping a row hands its voucher to the view model. The adapter keeps its own copy of
 * the items, so later changes to the caller's list do not appear until replaceVouchers is called
 * again.
 */
package app.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.ui.binding.ItemVouchersListItemBinding
import app.voucher2.VoucherViewModel
import com.bumptech.glide.Glide
import directoryitem.Voucher
import java.io.File

class VoucherAdapter(private val viewModel: VoucherViewModel) : RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {
    private val vouchers = mutableListOf<Voucher>()
    /**
     * Holds only the binding inflated most recently; each row uses the binding in its own holder.
     */
    private lateinit var binding: ItemVouchersListItemBinding

    inner class VoucherViewHolder(val binding: ItemVouchersListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Voucher) {
            val itemRoot = itemView
            binding.apply {
                title.text = item.title
                description.text = item.description
                Logger.log("VOUCHER: $item")

                // Without an image, a recycled row's previous picture and any pending load are
                // cleared here.
                if (item.hasImage()) {
                    // centerCrop fills the image view and crops whatever overflows its edges.
                    Glide.with(itemRoot.context)
                        .load(File(item.imagePath))
                        .centerCrop()
                        .into(backgroundImage)
                } else {
                    Glide.with(itemRoot.context).clear(backgroundImage)
                    backgroundImage.setImageDrawable(null)
                }
            }

            // The listener is set again on every bind, so a recycled row sends the voucher it now
            // shows.
            itemRoot.setOnClickListener {
                viewModel.loadVoucher(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        binding = ItemVouchersListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VoucherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(vouchers[position])
    }

    override fun getItemCount(): Int = vouchers.size

    fun replaceVouchers(vouchers: List<Voucher>) {
        this.vouchers.clear()
        this.vouchers.addAll(vouchers)
        // notifyDataSetChanged rebinds every row, because no per-item difference is computed.
        notifyDataSetChanged()
    }
}
