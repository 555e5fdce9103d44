/*
 * Checks that services created under Robolectric are injected from the application component. Each
 * service must get the component's own instances, not fresh ones.
 */
package com.appex.smoothred

import galsatia.pgs.com.galsatia.components.services.RemoveTokensJobIntentService
import galsatia.pgs.com.galsatia.components.services.UpdateTokensJobIntentService
import galsatia.pgs.com.galsatia.features.journals.service.SyncJournalService
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService
import notification.BaseApp
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A service, when created, gets its fields through AndroidInjection from the application component. */
@RunWith(RobolectricTestRunner::class)
class ServiceInjectionTest {

    @Test
    fun createdServicesGetTheComponentsObjects() {
        val component = BaseApp.appComponent
        // create() runs only onCreate, so each assertion checks what the fields hold right after
        // creation, before any intent is delivered.
        val sync = Robolectric.buildService(SyncJournalService::class.java).create().get()
        // assertSame demands the component's own object, so an equal but separate instance would
        // fail.
        assertSame(component.journalObservables, sync.journalObservables)
        assertSame(component.networkManager, sync.systemNotificationHelper)
        val offlineMaps = Robolectric.buildService(OfflineMapsDownloadService::class.java).create().get()
        assertSame(component.offlineMapRequest, offlineMaps.offlineMapRequest)
        assertSame(component.mapStorePaths, offlineMaps.mapStorePaths)
        // The two JobIntentService subclasses are checked the same way, each for one injected
        // field.
        val updateTokens = Robolectric.buildService(UpdateTokensJobIntentService::class.java).create().get()
        assertSame(component.fcmRegistrar, updateTokens.firebaseManager)
        val removeTokens = Robolectric.buildService(RemoveTokensJobIntentService::class.java).create().get()
        assertSame(component.referenceHistoryService, removeTokens.referenceHistoryService)
    }
}
