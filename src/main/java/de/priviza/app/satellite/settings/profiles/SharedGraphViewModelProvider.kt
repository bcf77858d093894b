package de.priviza.app.satellite.settings.profiles

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Utility function needed to properly scope Fragment ViewModels to a specific Navigation Graph.
 * The ViewModel is resolved through Koin from the back stack entry of the graph.
 */
@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> Fragment.sharedGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy {
    // Runs on first access of the lazy value. It throws IllegalArgumentException if navGraphId is
    // not on the back stack, so read it only once the fragment is inside that graph.
    val backStackEntry = findNavController().getBackStackEntry(navGraphId)
    val owner: () -> ViewModelStoreOwner = { backStackEntry }
    // Stored in the graph entry's store, so all fragments of the graph share one instance until
    // the graph is popped.
    resolveViewModel(
        vmClass = T::class,
        viewModelStore = owner().viewModelStore,
        extras = defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
