package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Registers one singleton dispatcher for each Dispatcher qualifier.
fun coroutineDispatchersModule(): Module = module {
    // The definitions ignore the scope and the parameters, so each instance depends only on
    // Dispatchers and not on any resolution context.
    // All three beans share the type CoroutineDispatcher; only the qualifier tells them apart, so
    // each one must use a different Dispatcher value.
    single<CoroutineDispatcher>(named(Dispatcher.IO)) { Dispatchers.IO }

    // Same as the IO definition; only the qualifier and the dispatcher differ.
    single<CoroutineDispatcher>(named(Dispatcher.MAIN)) { Dispatchers.Main }

    single<CoroutineDispatcher>(named(Dispatcher.DEFAULT)) { Dispatchers.Default }
}
