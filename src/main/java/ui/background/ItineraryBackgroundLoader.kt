/*
 * Builds Glide requests for an itinerary's background image from the asset stored in the database,
 * with an optional blur-and-overlay variant. observeBackground finds the asset and checks that it
 * has a local path. The asset comes from assetHolder if an earlier lookup cached it, otherwise
 * from the asset DAO. It then hands the path to loadImage, which applies transforms, priority and
 * a signature key. The signature field feeds that key, and setSignature drops the cached asset
 * when the signature changes, so the next observeBackground call reads the database again. The
 * caller still has to attach each returned RequestBuilder to a target.
 */
package ui.background

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import assets.Asset
import util.Optional
import util.OptionalFactory
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import vl.BlurTransformation
import vl.OverlayTransformation
import app.logging.Logger

class ItineraryBackgroundLoader(private val itineraryId: Long, private var signature: Long, private val database: GalsatiaDatabase) {

    /**
     * Holds the last background asset that had a local path. It is read and written from inside Rx
     * map steps, so its accessors are synchronized.
     */
    private val assetHolder = BackgroundAssetHolder()

    // The signature is part of the key, so a new signature bypasses the cached image
    fun createCacheKey(blur: Boolean): Key {
        // Example: itineraryId 7, signature 3 and blur true give "BLUR_BACKGROUND#7#3". The key is
        // logged at debug level each time it is built.
        return ObjectKey(
            (if (blur) "BLUR_BACKGROUND#$itineraryId#$signature" else "BACKGROUND#$itineraryId#$signature")
                .also { Logger.logDebug(ItineraryBackgroundLoader::class.java, it) }
        )
    }

    fun loadImage(filePath: String, blur: Boolean, context: Context): RequestBuilder<Drawable> {
        // The blur variant center-crops before the blur and overlay transforms. The memory cache
        // is skipped, so any reuse comes from Glide's disk cache under this signature.
        val options = RequestOptions()
                .apply {
                    if (blur) {
                        transform(CenterCrop(), BlurTransformation.DEFAULT, OverlayTransformation.DEFAULT)
                    } else {
                        transform(CenterCrop())
                    }
                }
                .priority(Priority.IMMEDIATE)
                .skipMemoryCache(true)
                .signature(createCacheKey(blur))
        val file = File(filePath)

        // The listener only logs failures and lets Glide deliver the result to the target as
        // usual.
        return Glide.with(context)
                .load(file)
                .apply(options)
                .listener(BackgroundLoadListener(filePath))
    }

    fun observeBackground(blur: Boolean, context: Context): Observable<RequestBuilder<Drawable>> {
        // Emits one value: the cached asset wrapped by OptionalFactory if one is held, otherwise
        // the DAO lookup for this itinerary's BACKGROUND_IMAGE. A missing asset or local path
        // makes requireBackgroundAsset throw, and Rx delivers that as onError.
        return (assetHolder.asset
                ?.let { Observable.just(OptionalFactory.of(it)) }
                ?: database.assetDao()
                        .getAsset(itineraryId, Asset.AssetType.BACKGROUND_IMAGE)
                        .toObservable())
                .map { requireBackgroundAsset(assetOptional = it) }
                .map { loadImageFromPath(filePath = it, blur = blur, context = context) }
    }

    private fun requireBackgroundAsset(assetOptional: Optional<Asset>): String {
        return assetOptional
                .let {
                    // The asset is cached only when it has a local path, so a result without a
                    // path is looked up again on the next call.
                    val asset: Asset? = it.toNullable() as Asset?
                    asset?.localPath?.also {
                        assetHolder.asset = assetOptional.toNullable() as Asset?
                    }
                }
                ?: error("No background asset found: $itineraryId, ${assetOptional.toNullable()}")
    }

    private fun loadImageFromPath(filePath: String, blur: Boolean, context: Context): RequestBuilder<Drawable> =
        loadImage(filePath = filePath, blur = blur, context = context)

    fun setSignature(newSignature: Long) {
        // Only a changed signature clears the cached asset. Passing the same value again keeps it,
        // and every later cache key uses the new value.
        if (signature != newSignature) {
            assetHolder.asset = null
        }

        signature = newSignature
    }

    fun getItineraryId(): Long = itineraryId

    fun observeLogo(): Single<Optional<Asset>> = database.assetDao().getAsset(itineraryId, Asset.AssetType.LOGO_IMAGE)

    private class BackgroundAssetHolder {

        var asset: Asset? = null
            @Synchronized set
            @Synchronized get
    }

    private class BackgroundLoadListener(private val filePath: String) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            if (e != null) {
                Logger.logException(e)
            } else {
                Logger.logException(Exception("background image load exception [$filePath]"))
            }

            // Returning false lets Glide still run the target's own failure handling.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}
