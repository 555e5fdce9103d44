/*
 * Supplies the given activity's ViewModelStore on demand, letting ViewModelLazy scope view models
 * to that activity.
 */
package galsatia.pgs.com.galsatia.features.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
