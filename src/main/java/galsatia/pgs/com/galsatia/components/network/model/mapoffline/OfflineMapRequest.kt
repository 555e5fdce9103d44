/*
 * Retrofit call that posts an OfflineMapBody to map/ and emits the single reply or an error
 * through an RxJava Single.
 */
package galsatia.pgs.com.galsatia.components.network.model.mapoffline

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface OfflineMapRequest {
    @POST("map/")
    fun postMap(@Body body: OfflineMapBody): Single<OfflineMapResponse>
}
