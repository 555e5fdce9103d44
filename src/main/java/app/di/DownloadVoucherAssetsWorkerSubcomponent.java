/*
 * Lets dagger.android inject a DownloadVoucherAssetsWorker; its Builder makes the subcomponent for
 * one given worker instance.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.directories.vouchers.service.DownloadVoucherAssetsWorker;

public interface DownloadVoucherAssetsWorkerSubcomponent extends AndroidInjector<DownloadVoucherAssetsWorker> {
    interface Builder extends AndroidInjector.Factory<DownloadVoucherAssetsWorker> {
    }
}
