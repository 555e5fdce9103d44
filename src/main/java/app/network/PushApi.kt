package app.network

import gf.e0_2
import mg.a_2
import mg.o_2
import tc.s_2
import galsatia.pgs.com.galsatia.components.network.model.gcm.DeviceData

interface PushApi {

    /**
     * Sends the device data in the request body to register for push delivery.
     */
    @o_2("api/androidpn")
    fun registerDevice(@a_2 deviceData: DeviceData): s_2<hg.s_2<e0_2>>

}
