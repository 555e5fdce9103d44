/*
 * Injector for PdfViewerActivity: the Builder makes a subcomponent that populates the activity.
 */
package app.di;

import dagger.android.AndroidInjector;
import galsatia.pgs.com.galsatia.features.documents.activity.PdfViewerActivity;

public interface PdfViewerActivitySubcomponent extends AndroidInjector<PdfViewerActivity> {
    interface Builder extends AndroidInjector.Factory<PdfViewerActivity> {
    }
}
