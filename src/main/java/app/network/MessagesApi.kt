/*
 * Declares the Retrofit endpoints for posting a message and fetching messages. Both are addressed
 * by the same four path segments: operator code, reference code, app id and notification id.
 */
package app.network

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.network.model.messaging.MessagesResponse
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessageData
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessageResponse
import retrofit2.http.Path
import retrofit2.http.Body
import retrofit2.Response

interface MessagesApi {

    @POST("messages/{operator_code}/{reference_code}/{app_id}/{notification_id}")
    fun postMessage(
        @Path("operator_code") operatorCode: String,
        @Path("reference_code") referenceCode: String,
        @Path("app_id") appId: String,
        @Path("notification_id") notificationId: String,
        @Body data: PostMessageData
    ): Single<Response<PostMessageResponse>>

    /**
     * A null since leaves out the query parameter; otherwise its Long value is appended, e.g.
     * since=42.
     */
    @GET("messages/{operator_code}/{reference_code}/{app_id}/{notification_id}")
    fun getMessages(
        @Path("operator_code") operatorCode: String,
        @Path("reference_code") referenceCode: String,
        @Path("app_id") appId: String,
        @Path("notification_id") notificationId: String,
        @Query("since") since: Long?
    ): Single<Response<MessagesResponse>>

}
