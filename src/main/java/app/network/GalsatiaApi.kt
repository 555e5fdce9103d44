/*
 * Declares the Retrofit endpoints for an itinerary, mostly keyed by its reference number in the
 * path: fetching it, updating clients and do-not-disturb settings, icons, journal entries, device
 * removal and flight alerts. Calls that return Response give the caller the status code and
 * headers. Completable and bare-body Single calls only emit success or an error, which the RxJava
 * adapter raises for non-2xx replies.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import io.reactivex.Observable
import galsatia.pgs.com.galsatia.components.network.model.ClientHolder
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDCancelRequestBody
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDRequestBody
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightsJsonResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalRequestBody
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalsResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.PostJournalResponse
import retrofit2.http.Path
import retrofit2.http.Body
import io.reactivex.Completable
import retrofit2.http.POST
import io.reactivex.Single
import retrofit2.http.DELETE

interface GalsatiaApi {
    /**
     * Kotlin callers may leave out nested, which is then sent as false; phase has no default here
     * and must always be passed.
     */
    @GET("itineraries/{refNumber}")
    fun getItinerary(
        @Path("refNumber") refNumber: String,
        @Query("phase") phase: String,
        @Query("nested") nested: Boolean = false
    ): Observable<Response<ItineraryResponse>>

    @PUT("itineraries/{refNumber}/clients")
    fun updateClients(
        @Path("refNumber") refNumber: String,
        @Body clients: ClientHolder
    ): Completable

    @POST("itineraries/{refNumber}/do_not_disturb_time")
    fun updateDoNotDisturbTime(
        @Path("refNumber") refNumber: String,
        @Body body: DNDRequestBody
    ): Completable

    @POST("itineraries/{refNumber}/do_not_disturb_cancellation")
    fun cancelDoNotDisturb(
        @Path("refNumber") refNumber: String,
        @Body body: DNDCancelRequestBody
    ): Completable

    /**
     * The version query is fixed in the path, and lastModified is sent as the If-Modified-Since
     * header, so the wrapped Response can carry a 304 status when nothing has changed.
     */
    @GET("icons?version=android")
    fun getIcons(@Header("If-Modified-Since") lastModified: String): Single<Response<ResponseBody>>

    @POST("itineraries/{refNumber}/journal")
    fun postJournal(
        @Path("refNumber") reference: String,
        @Body body: JournalRequestBody
    ): Single<PostJournalResponse>

    @GET("itineraries/{refNumber}/journal")
    fun getJournals(@Path("refNumber") reference: String): Single<JournalsResponse>

    @DELETE("itineraries/{refNumber}/journal/{uuid}")
    fun deleteJournal(
        @Path("refNumber") reference: String,
        @Path("uuid") uuid: String,
        @Query("fullname") fullname: String?
    ): Single<ResponseBody>

    @DELETE("devices/{deviceToken}")
    fun deleteDevice(
        @Path("deviceToken") deviceToken: String,
        @Query("referenceNumber") referenceNumber: String
    ): Single<ResponseBody>

    @GET("flight_alerts/{ref-num}")
    fun getFlightAlerts(@Path("ref-num") reference: String): Single<Response<FlightsJsonResponse>>

}
