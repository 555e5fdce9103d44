package app.directories.adapter

import android.widget.ImageView
import app.ui.binding.DirectoryItemBinding

/** The arrow of a directory row (id directoryItemHasChildrenArrow) under its id's name. */
internal val DirectoryItemBinding.directoryItemHasChildrenArrow: ImageView get() = hasChildrenArrow
