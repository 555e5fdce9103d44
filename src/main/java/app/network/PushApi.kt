/*
 * Posts DeviceData to api/androidpn to register the device and returns the raw Response, so
 * callers can check the status code.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.network.model.gcm.DeviceData
import retrofit2.Response

interface PushApi {

    @POST("api/androidpn")
    fun registerDevice(@Body deviceData: DeviceData): Single<Response<ResponseBody>>

}
