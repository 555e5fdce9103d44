/*
 * Lets dagger.android inject an OverlayFragment through a per-instance subcomponent.
 */
package app.di;

import app.overlay2.OverlayFragment;
import dagger.android.AndroidInjector;

public interface OverlayFragmentSubcomponent extends AndroidInjector<OverlayFragment> {
    interface Builder extends AndroidInjector.Factory<OverlayFragment> {
    }
}
