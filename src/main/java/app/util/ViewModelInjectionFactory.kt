package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy

/**
 * Factory that always returns the view model supplied by [viewModel],
 * whatever model class is requested.
 *
 * @param viewModel provider of the view model to hand out
 */
class ViewModelInjectionFactory<VM : ViewModel>(private val viewModel: Lazy<VM>) :
    ViewModelProvider.Factory {

    /**
     * The requested modelClass is ignored; a mismatched type fails at the caller's cast, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel.get() as T

}
