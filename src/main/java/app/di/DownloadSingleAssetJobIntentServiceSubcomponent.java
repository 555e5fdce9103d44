/*
 * Lets dagger.android inject a DownloadSingleAssetJobIntentService; the Builder creates the
 * subcomponent for one service, and inject sets its fields.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadSingleAssetJobIntentService;

public interface DownloadSingleAssetJobIntentServiceSubcomponent extends AndroidInjector<DownloadSingleAssetJobIntentService> {
    interface Builder extends AndroidInjector.Factory<DownloadSingleAssetJobIntentService> {
    }
}
