/*
 * Reads the EXTRA_URI string that start put in and loads it with Glide into the zoomable image
 * view. A loading text shows only while that request is pending.
 */
package galsatia.pgs.com.galsatia.features.journals.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.ui.base.NotificationBaseActivity
import app.ui.binding.ImagePreviewBinding
import app.ui2.ToolbarStyler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows one journal photo over the whole screen; the user can zoom and move it. */
class ImagePreviewActivity : NotificationBaseActivity() {

    private lateinit var binding: ImagePreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)
        // An empty title leaves the toolbar with only the back arrow.
        title = ""

        // Shown before the request starts. Both listener callbacks below hide it, so it goes away
        // whether the load succeeds or fails.
        binding.loadingText.visibility = View.VISIBLE
        Glide.with(this)
            .load(intent.getStringExtra(EXTRA_URI))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.loadingText.visibility = View.GONE
                    // Returning false lets Glide carry on as usual and set its error drawable, if
                    // one is given, on the target.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.loadingText.visibility = View.GONE
                    // Returning false lets Glide put the loaded image into the touch view itself.
                    return false
                }
            })
            .into(binding.touchImageView)
    }

    companion object {
        /**
         * The key under which start stores the photo string and onCreate reads it back.
         */
        const val EXTRA_URI = "EXTRA_URI"

        /** Opens the photo at [uri] (a file path or a link). */
        fun start(context: Context, uri: String) {
            context.startActivity(Intent(context, ImagePreviewActivity::class.java).putExtra(EXTRA_URI, uri))
        }
    }
}
