/*
 * Lists the injector entries for the journal, gallery and messaging screens and the FCM listener
 * service as an extension on AppComponent. Screens that use the same view model type call the same
 * private builder. Each factory therefore builds its own instance from the component's shared
 * objects when it is first asked. Apart from the push service, every activity entry starts with
 * injectNotificationBase and then adds its own fields. JournalsFragment gets only the itinerary
 * holder and no view model factory.
 */
package app.di

import app.itinerary6.ItineraryViewModel
import app.journal.JournalViewModel
import app.viewmodels.DetailsViewModel
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryActivity
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryGridActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.AddOrEditJournalActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.ImagePreviewActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.JournalActivity
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import galsatia.pgs.com.galsatia.features.messages.threads.MessagingThreadsActivity
import galsatia.pgs.com.galsatia.features.notifications.fcm.MyFcmListenerService
import journals.JournalsFragment

/** The journals, gallery and messaging screens' and the push service's injector entries. */
internal fun AppComponent.journalMessagingInjectors(): List<InjectorEntry> = listOf(
    entry(JournalActivity::class.java, JournalActivitySubcomponent.Builder {
        // JournalActivity is given dailyRepository directly, besides the view model factory.
        JournalActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { journalViewModel() }
            it.dailyRepository = dailyRepository
        }
    }),
    injector<AddOrEditJournalActivity> {
        // Made with injector(), so it has no subcomponent, but it uses the same journalViewModel
        // builder as JournalActivity.
        injectNotificationBase(it)
        it.viewModelInjectionFactory = viewModelFactory { journalViewModel() }
    },
    entry(ImagePreviewActivity::class.java, ImagePreviewActivitySubcomponent.Builder {
        ImagePreviewActivitySubcomponent { injectNotificationBase(it) }
    }),
    injector<JournalsFragment> { it.itineraryHolder = itineraryHolder },
    entry(GalleryActivity::class.java, GalleryActivitySubcomponent.Builder {
        GalleryActivitySubcomponent {
            injectNotificationBase(it)
            // GalleryActivity and GalleryGridActivity each build their own DetailsViewModel from
            // the same two inputs.
            it.viewModelInjectionFactory = viewModelFactory { DetailsViewModel(schedulerProvider, itineraryRepository) }
        }
    }),
    entry(GalleryGridActivity::class.java, GalleryGridActivitySubcomponent.Builder {
        GalleryGridActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { DetailsViewModel(schedulerProvider, itineraryRepository) }
        }
    }),
    entry(MessagesActivity::class.java, MessagesActivitySubcomponent.Builder {
        MessagesActivitySubcomponent {
            injectNotificationBase(it)
            // Both messaging screens use messagingViewModel, which is the app.itinerary6
            // ItineraryViewModel and not the home screen's class of the same name.
            it.viewModelInjectionFactory = viewModelFactory { messagingViewModel() }
        }
    }),
    entry(MessagingThreadsActivity::class.java, MessagingThreadsActivitySubcomponent.Builder {
        MessagingThreadsActivitySubcomponent {
            injectNotificationBase(it)
            it.viewModelInjectionFactory = viewModelFactory { messagingViewModel() }
        }
    }),
    entry(MyFcmListenerService::class.java, MyFcmListenerServiceSubcomponent.Builder {
        MyFcmListenerServiceSubcomponent {
            // As a service it gets no injectNotificationBase and no view model; its fields are
            // assigned directly.
            it.galsatiaDatabase = galsatiaDatabase
            it.systemNotificationHelper = networkManager
            it.firebaseManager = fcmRegistrar
            it.serviceStarter = serviceStarter
            it.lastLoggedHolder = lastLoggedRefStore
        }
    }),
)

/**
 * Gets journalObservables, so the first journal view model builds the API Retrofit and the
 * download client.
 */
private fun AppComponent.journalViewModel() = JournalViewModel(journalObservables, galsatiaDatabase, itineraryHolder, schedulerProvider)

private fun AppComponent.messagingViewModel() =
    ItineraryViewModel(galsatiaDatabase, itineraryHolder, messagesApi, fcmRegistrar, schedulerProvider, context.packageName)
