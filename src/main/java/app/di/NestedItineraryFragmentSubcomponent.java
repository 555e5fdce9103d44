/*
 * Injector for NestedItineraryFragment: the Builder creates a subcomponent that fills the
 * fragment.
 */
package app.di;

import app.itinerary5.NestedItineraryFragment;
import dagger.android.AndroidInjector;

public interface NestedItineraryFragmentSubcomponent extends AndroidInjector<NestedItineraryFragment> {
    interface Builder extends AndroidInjector.Factory<NestedItineraryFragment> {
    }
}
