/*
 * Injects each subclass's fields from the application's injector as the fragment attaches.
 */
package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import di.android.AndroidInjection
import di.android.HasAndroidInjector

/**
 * Base of the app's injected fragments: injects the fragment's fields when it is attached.
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        // Runs before super.onAttach; if the application is not a HasAndroidInjector, the cast
        // throws.
        AndroidInjection.injectObject(this, requireActivity().application as HasAndroidInjector)
        super.onAttach(context)
    }
}
