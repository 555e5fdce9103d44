/*
 * Builds carousel entries for an itinerary's family. loadRelatedItineraries finds the parent or
 * the children through the DAOs, and loadCarousel then pairs each result with its background and
 * logo image paths. Those DAO lookups run as soon as loadRelatedItineraries is called, before
 * anything subscribes; only the asset lookups are deferred inside the returned Single.
 */
package app.itinerary4

import assets.Asset
import app.carousel.CarouselItinerary
import app.db.itinerary.DbNestedItinerary
import app.db2.DbItinerary
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

class ItineraryCarouselLoader(
    private val database: GalsatiaDatabase,
) {


    fun loadCarousel( currentItinerary: DbItinerary ): Single<List<CarouselItinerary>> {

        return loadRelatedItineraries( currentItinerary )
            .flatMap{ mapItineraries( it ) }

    }


    private fun mapItineraries( itineraries: List<DbItinerary> ): Single<List<CarouselItinerary>> {
        // flatMap merges the per-itinerary Singles as they emit, so the list follows completion
        // order, which need not match input order.
        return Observable.fromIterable( itineraries )
            .flatMap{ zipItineraryImages( it ).toObservable() }
            .toList()
    }


    private fun zipItineraryImages( itinerary: DbItinerary ): Single<CarouselItinerary> {

        // A missing asset gives a null path; if either lookup fails, the zipped Single fails.
        return Single.zip(
            database.assetDao().findAssetByItineraryIdAndType( itinerary.id, Asset.AssetType.BACKGROUND_IMAGE ),
            database.assetDao().findAssetByItineraryIdAndType( itinerary.id, Asset.AssetType.LOGO_IMAGE ),
            BiFunction { background, logo ->

                CarouselItinerary(
                    itinerary,
                    background.orNull()?.path,
                    logo.orNull()?.path,
                )
            }
        )
    }


    fun findItineraries(
        itineraryId: Long,
        maxResults: Int? = null,
    ): List<DbItinerary> {

        // Location ids of the itinerary, cut to maxResults when a cap is given; the same capped
        // list is used below to skip duplicates.
        val nestingConfigId: List<Long> = database.locationDao().findLocationsByItineraryId( itineraryId )
            .map{ it.id }
            .let{ elements ->
                maxResults?.let{ elements.take( maxResults ) }
                    ?: elements
            }

        val locationNestedItineraries: List<DbNestedItinerary> = nestingConfigId
            .mapNotNull{ locationId ->
                database.nestedItineraryDao().findNestedItinerary( locationId )
            }

        // The itinerary's own nested records are appended only while under the cap. Example: with
        // cap 3 and locations 10, 11 and 12, where only 10 and 12 have nested records, there are 2
        // items, so records whose locationId is not 10, 11 or 12 fill the rest.
        val rootNestedItineraries: List<DbNestedItinerary> =
            if( maxResults == null || locationNestedItineraries.size < maxResults ) {

                database.nestedItineraryDao().findNestedItinerariesByItineraryId( itineraryId )
                    .filter{ it.locationId !in nestingConfigId }
                    .let{ elements ->
                        locationNestedItineraries + elements
                    }
            } else {
                locationNestedItineraries
            }


        // The list is capped again. Each nested record is then resolved to its target itinerary
        // and tagged with the location it came from; ids that do not resolve are dropped.
        return rootNestedItineraries
            .let{ elements ->
                maxResults?.let{ elements.take( maxResults ) }
                    ?: elements
            }
            .mapNotNull{ nestedItinerary ->

                database.itineraryDao().findItinerary( nestedItinerary.nestedItineraryId )
                    ?.also{ nested ->
                        nested.currentNestingConfiguration = nestedItinerary.locationId
                    }
            }
    }


    fun findItinerary( locationId: Long ): DbItinerary? {

        // Returns the itinerary that owns the nested record at this location, which is the parent,
        // not the nested one.
        return database.nestedItineraryDao().findNestedItinerary( locationId )
            ?.let{ location ->
                database.itineraryDao().findItinerary( location.itineraryId )
            }
    }


    fun loadRelatedItineraries(
        currentItinerary: DbItinerary,
    ): Single<List<DbItinerary>> {

        // A nested itinerary yields its parent's children plus the parent, or an empty list when
        // no parent is found. That empty list is non-null, so the fallback runs only when
        // currentNestingConfiguration is null.
        val relatedItineraries = currentItinerary.currentNestingConfiguration
            ?.let{ locationId ->

                findItinerary( locationId )
                    ?.let{ parent ->

                        findItineraries( parent.id )
                            .toList()
                            .plus( parent )
                    }
                    ?: emptyList()
            }

            ?: findItineraries( currentItinerary.id )
                .let{ children ->

                    if( children.any() ) {

                        children
                            .toList()
                            .plus( currentItinerary )

                    } else {

                        emptyList()
                    }
                }

        return Single.just( relatedItineraries )
    }
}
