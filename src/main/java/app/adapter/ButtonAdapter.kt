/*
 * Shows a list of menu buttons in a RecyclerView, where each row gets its icon loaded through
 * Glide, its label and a click handler that calls the item's onClick. Bottom-menu buttons then
 * take their look from their state through applyState, while messaging buttons show an
 * unread-count badge. updateProgress changes the count on the first messaging button and asks the
 * list to rebind only that row. applyState drives the progress wheel, the label's enabled flag and
 * a gray icon tint, and setWheelProgress turns a percentage into a wheel angle.
 */
package app.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.sections.ButtonItem
import app.sections.ButtonState
import app.ui.binding.BottomMenuButtonBinding
import com.bumptech.glide.Glide
import com.todddavies.components.progressbar.ProgressWheel

class ButtonAdapter(
    var buttons: List<ButtonItem>
) : RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        // viewType is not used, so rows of both kinds inflate the same layout and differ only in
        // how bind fills them.
        val binding = BottomMenuButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ButtonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.bind(buttons[position])
    }

    override fun getItemCount() = buttons.size

    override fun getItemViewType(position: Int): Int {
        // The values 1 and 2 only tell the two button kinds apart for recycling; the created view
        // holders are the same either way.
        return when (buttons[position]) {
            is ButtonItem.BottomMenuButton -> 1
            is ButtonItem.MessagingButton -> 2
        }
    }

    /**
     * Returns null when the list has no messaging button, so nothing is changed or redrawn in that
     * case.
     */
    fun updateProgress(progress: Int): Unit? {
        val progressButton = buttons.filterIsInstance<ButtonItem.MessagingButton>().firstOrNull()
        return progressButton?.let {
            it.unreadMessagesCount = progress
            // indexOf finds the row of the mutated item, so notifyItemChanged rebinds just that
            // row and its badge shows the new count.
            notifyItemChanged(buttons.indexOf(it))
        }
    }

    inner class ButtonViewHolder(private val binding: BottomMenuButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(button: ButtonItem) {
            with(binding) {
                root.setOnClickListener { button.onClick() }

                Glide.with(root)
                    .load(button.iconPath)
                    .into(bottomMenuButtonImage)

                bottomMenuButtonText.text = button.label

                when (button) {
                    is ButtonItem.BottomMenuButton -> {
                        applyState(binding, button.state)
                    }
                    is ButtonItem.MessagingButton -> {
                        bottomMenuButtonMessagingBadge.apply {
                            text = button.unreadMessagesCount.toString()
                            // A count of zero or below hides the badge, and GONE also frees the
                            // space it would take.
                            visibility = if (button.unreadMessagesCount > 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }

        /**
         * A state that none of the branches match leaves the views as they are, and Failure only
         * shows and spins the wheel while leaving the label and icon tint untouched.
         */
        fun applyState(binding: BottomMenuButtonBinding, state: ButtonState) {
            when {
                state == ButtonState.Success -> {
                    binding.bottomMenuButtonProgress.apply {
                        if (isSpinning) {
                            stopSpinning()
                        }
                        visibility = View.INVISIBLE
                    }
                    binding.bottomMenuButtonText.isEnabled = true
                    binding.bottomMenuButtonImage.clearColorFilter()
                }

                state == ButtonState.Idle -> {
                    binding.bottomMenuButtonProgress.apply {
                        if (isSpinning) {
                            stopSpinning()
                        }
                        visibility = View.INVISIBLE
                    }
                    binding.bottomMenuButtonText.isEnabled = false
                    binding.bottomMenuButtonImage.colorFilter = grayFilter(binding.root.context)
                }

                state is ButtonState.InProgress -> {
                    binding.bottomMenuButtonProgress.apply {
                        // Any spin is stopped before a fixed progress is set, so the wheel shows
                        // the percentage and not an endless spin.
                        if (isSpinning) {
                            stopSpinning()
                        }
                        setWheelProgress(this, state.percentage)
                        if (!this.isShown) {
                            visibility = View.VISIBLE
                        }
                    }
                    binding.bottomMenuButtonText.apply {
                        if (this.isEnabled) {
                            isEnabled = false
                        }
                    }
                    binding.bottomMenuButtonImage.apply {
                        if (this.colorFilter == null) {
                            colorFilter = grayFilter(context)
                        }
                    }
                }

                state == ButtonState.Failure -> {
                    binding.bottomMenuButtonProgress.apply {
                        if (!this.isShown) {
                            visibility = View.VISIBLE
                        }
                        spin()
                    }
                }
            }
        }
    }

    /**
     * The percentage becomes an angle on the wheel: 50 gives 0.5 * 360 = 180; 100 gives 360, which
     * is capped at 359; -10 gives 0.
     */
    private fun setWheelProgress(progressBar: ProgressWheel, percentage: Int) {
        val angle = percentage * 1f / 100 * 360
        progressBar.setProgress(
            when {
                percentage > 100 || angle > 359f -> 359
                percentage <= 0 -> 0
                else -> angle.toInt()
            }
        )
    }

    /**
     * SRC_IN keeps the icon's alpha shape but replaces all its colors with the system dark gray.
     */
    private fun grayFilter(context: Context) = PorterDuffColorFilter(
        ContextCompat.getColor(context, android.R.color.darker_gray),
        PorterDuff.Mode.SRC_IN
    )

    companion object {
        const val spacing = 8
    }
}
