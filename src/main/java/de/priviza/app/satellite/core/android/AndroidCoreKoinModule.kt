/*
 * Builds a Koin module that registers Android-backed implementations of core domain contracts as
 * singletons, each created on first request and then shared. Constructor arguments come from the
 * graph through get(), and coroutine dispatchers are picked by Dispatcher qualifiers. Each call
 * returns a new module instance.
 */
package de.priviza.app.satellite.core.android

import de.priviza.app.satellite.core.android.contacts.LocalContactDataSource
import de.priviza.app.satellite.core.android.installation.DeviceManufacturerDataSourceImpl
import de.priviza.app.satellite.core.android.installation.InstallationSourceServiceImpl
import de.priviza.app.satellite.core.android.language.UserLanguageRepository
import de.priviza.app.satellite.core.android.license.LicenseDataSourceImpl
import de.priviza.app.satellite.core.android.permission.PermissionDataSourceImpl
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.installation.contract.DeviceManufacturerDataSource
import de.priviza.app.satellite.core.domain.installation.contract.InstallationSourceService
import de.priviza.app.satellite.core.domain.language.UserLanguage
import de.priviza.app.satellite.core.domain.license.contract.LicenseDataSource
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun androidCoreKoinModule() = module {
    // Written out by hand because the second argument must be the IO-qualified dispatcher, which
    // singleOf cannot supply.
    single<PermissionDataSource> {
        PermissionDataSourceImpl(
            get(),
            get(qualifier = named(Dispatcher.IO)),
            get(),
        )
    }
    // singleOf resolves every constructor parameter by type, and bind also exposes the instance
    // under the interface.
    singleOf(::LicenseDataSourceImpl) bind LicenseDataSource::class
    single<UserLanguage> {
        UserLanguageRepository(
            context = get(),
            logger = get(),
        )
    }
    singleOf(::InstallationSourceServiceImpl) bind InstallationSourceService::class
    // Registered only under its own class, with named arguments keeping each dispatcher qualifier
    // on the matching parameter.
    single {
        LocalContactDataSource(
            context = get(),
            defaultDispatcher = get(qualifier = named(Dispatcher.DEFAULT)),
            ioDispatcher = get(qualifier = named(Dispatcher.IO)),
            permissionDataSource = get(),
            callerIdFormatter = get(),
            logger = get(),
        )
    }
    singleOf(::DeviceManufacturerDataSourceImpl) bind DeviceManufacturerDataSource::class
}
