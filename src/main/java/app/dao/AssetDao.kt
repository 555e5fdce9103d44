/*
 * Declares the lookups and writes for stored assets and adds convenience methods over them.
 * Several default methods are plain aliases of findById, insert or getByItineraryAndType, and the
 * Single-returning ones run their query only when subscribed.
 */
package app.dao

import assets.Asset
import io.reactivex.Single
import util.Optional
import util.optional

/**
 * The `asset` table: the files of an itinerary (images, documents, maps) and where they were
 * downloaded to.
 */
interface AssetDao : BaseRepository<Asset> {

    /**
     * Returns how many rows were removed, which is 0 when no row has the asset's id.
     */
    fun delete(asset: Asset): Int

    fun deleteByItineraryId(itineraryId: Long)

    fun findById(id: Long): Asset?

    fun findByItineraryIdAndType(itineraryId: Long, type: Asset.AssetType): Asset?

    fun getByItineraryAndType(itineraryId: Long, type: Asset.AssetType): List<Asset>

    fun findAssets(itineraryId: Long, type1: Asset.AssetType, type2: Asset.AssetType): List<Asset>

    /**
     * An inspiration's assets are stored under its id in itineraryId.
     */
    fun getInspirationAssets(inspirationId: Long): List<Asset>

    /**
     * Returns the row id that insert reports.
     */
    fun save(asset: Asset): Long = insert(asset)

    fun getById(id: Long): Asset? = findById(id)

    fun getAssetById(id: Long): Asset? = findById(id)

    fun getAsset(id: Long): Asset? = findById(id)

    fun findAssetByItineraryIdAndType(itineraryId: Long, type: Asset.AssetType): Single<Optional<Asset>> =
        getAsset(itineraryId, type)

    /**
     * The lookup runs on subscription. Its nullable result is wrapped with optional() because a
     * Single cannot emit null, so a missing asset arrives as an empty Optional.
     */
    fun getAsset(itineraryId: Long, type: Asset.AssetType): Single<Optional<Asset>> =
        Single.fromCallable { findByItineraryIdAndType(itineraryId, type).optional() }

    fun getAssetsByType(itineraryId: Long, type: Asset.AssetType): List<Asset> =
        getByItineraryAndType(itineraryId, type)

    fun getAssetsForItinerary(itineraryId: Long, type: Asset.AssetType): List<Asset> =
        getByItineraryAndType(itineraryId, type)

    /**
     * Runs findById lazily, only when the Single is subscribed.
     */
    fun observeMapAsset(id: Long): Single<Asset> = Single.fromCallable { findById(id) }
}
