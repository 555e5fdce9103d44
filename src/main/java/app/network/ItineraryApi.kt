/*
 * Declares Retrofit endpoints for loading an itinerary and its attachment size, looking up an
 * operator's type, and posting form changes or confirmation downloads for a reference number.
 */
package app.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Observable
import galsatia.pgs.com.galsatia.components.network.model.AttachmentSizeResponse
import galsatia.pgs.com.galsatia.components.network.model.FormDetailsChangesRequest
import galsatia.pgs.com.galsatia.components.network.model.FormRequest
import galsatia.pgs.com.galsatia.components.network.model.GetItineraryPhase
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.OperatorTypeResponse
import retrofit2.http.Path
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body
import io.reactivex.Completable

interface ItineraryApi {

    /**
     * If only refNumber is given, the request goes out with phase set to
     * GetItineraryPhase.Initial's string value and with nested=false.
     */
    @GET("itineraries/{refNumber}")
    fun getItinerary(
        @Path("refNumber") refNumber: String,
        @Query("phase") phase: String = GetItineraryPhase.Initial.stringValue,
        @Query("nested") nested: Boolean = false
    ): Observable<Response<ItineraryResponse>>

    @GET("itineraries/operator_type/{operatorCode}")
    fun getOperatorType(
        @Path("operatorCode") operatorCode: String
    ): Single<Response<OperatorTypeResponse>>

    @POST("itineraries/{ref-num}/new_details")
    fun submitFormDetails(
        @Path("ref-num") referenceNumber: String,
        @Body details: FormDetailsChangesRequest
    ): Completable

    /**
     * Completable carries no response body; it completes only on a 2xx status and errors
     * otherwise.
     */
    @POST("itineraries/{ref-num}/download_confirmation")
    fun downloadConfirmation(
        @Path("ref-num") referenceNumber: String,
        @Body body: FormRequest
    ): Completable

    /**
     * Both parameters default to "android", so a call with no arguments requests
     * itineraries/android/size?device=android.
     */
    @GET("itineraries/{refNumber}/size")
    fun getAttachmentsSize(
        @Path("refNumber") refNumber: String = "android",
        @Query("device") device: String = "android"
    ): Observable<Response<AttachmentSizeResponse>>
}
