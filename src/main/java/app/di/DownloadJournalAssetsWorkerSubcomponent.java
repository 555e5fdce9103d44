/*
 * Lets dagger.android populate a DownloadJournalAssetsWorker; its Builder creates the subcomponent
 * for the passed worker instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.journals.service.DownloadJournalAssetsWorker;

public interface DownloadJournalAssetsWorkerSubcomponent extends AndroidInjector<DownloadJournalAssetsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadJournalAssetsWorker> {
    }
}
