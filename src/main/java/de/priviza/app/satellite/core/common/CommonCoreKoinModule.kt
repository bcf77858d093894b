/*
 * Builds a Koin module that registers the clock, locale and timezone implementations as
 * singletons. Each is bound to its interface, so consumers resolve them by the interface type.
 */
package de.priviza.app.satellite.core.common

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.locale.LocaleProviderImpl
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.ClockProviderImpl
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.common.time.TimezoneProviderImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun commonCoreKoinModule() = module {
    // singleOf creates the instance once and fills its constructor parameters from Koin.
    singleOf(::ClockProviderImpl) bind ClockProvider::class

    singleOf(::LocaleProviderImpl) bind LocaleProvider::class

    singleOf(::TimezoneProviderImpl) bind TimezoneProvider::class
}
