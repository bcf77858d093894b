/*
 * Wires the Priviza-backed implementations of the domain contracts into one Koin module. Every
 * definition is a single, so the container builds one instance lazily on first request and reuses
 * it. Each data source and credentials service is registered under its concrete class and bound to
 * its domain interface, so injecting either type yields the same object. Constructor arguments
 * come from get(), so the modules that supply them must be loaded alongside this one, or
 * resolution fails at first use.
 */
package de.priviza.app.satellite.core.implementation

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenService
import de.priviza.app.satellite.core.implementation.priviza.PrivizaInboxEventDataSource
import de.priviza.app.satellite.core.implementation.priviza.auth.PrivizaTokenServiceImpl
import de.priviza.app.satellite.core.implementation.priviza.repository.PrivizaChannelDataSourceImpl
import de.priviza.app.satellite.core.implementation.priviza.repository.PrivizaOrganisationDataSourceImpl
import de.priviza.app.satellite.core.implementation.priviza.telephony.PrivizaSipCredentialsServiceImpl
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each call builds a new Module value; it defines nothing until passed to Koin.
 */
fun implementationPrivizaOnlyModule() = module {
    // The bind adds InboxEventDataSource as a second lookup type for this same single instance.
    single<PrivizaInboxEventDataSource> {
        PrivizaInboxEventDataSource(
            firestorePrivizaInboxEventDataSource = get(),
            privizaChannelFirestoreDataSource = get(),
            logger = get(),
        )
    } bind InboxEventDataSource::class

    single<PrivizaOrganisationDataSourceImpl> {
        PrivizaOrganisationDataSourceImpl(
            privizaChannelFirestoreDataSource = get(),
            privizaAccountFirestoreDataSource = get(),
            getLoginInformationUseCase = get(),
        )
    } bind OrganisationDataSource::class

    single<PrivizaSipCredentialsServiceImpl> {
        // The factory lambda delays the get call until the service invokes it, instead of
        // resolving once when this single is built.
        PrivizaSipCredentialsServiceImpl(
            sipCredentialsDataSource = get(),
            logger = get(),
            // The push service is resolved per token, passed on as a Koin parameter.
            mobileAppExtensionFactory = { refreshToken -> get { parametersOf(refreshToken) } },
        )
    } bind SipCredentialsService::class

    // Same pattern: one shared instance reachable as PrivizaChannelDataSourceImpl or
    // ChannelDataSource.
    single<PrivizaChannelDataSourceImpl> {
        PrivizaChannelDataSourceImpl(
            privizaChannelFirestoreDataSource = get(),
            getLoginInformationUseCase = get(),
            logger = get(),
        )
    } bind ChannelDataSource::class

    // Registered only under the interface, so asking Koin for PrivizaTokenServiceImpl itself finds
    // no definition. The dispatcher is picked by its qualifier, not by type.
    single<PrivizaTokenService> {
        // The qualified get only matches a definition declared with the same
        // named(Dispatcher.DEFAULT) qualifier.
        PrivizaTokenServiceImpl(
            privizaTokenRefreshClient = get(),
            privizaTokenDataSource = get(),
            loginInformationUseCase = get(),
            logger = get(),
            defaultDispatcher = get(named(Dispatcher.DEFAULT)),
        )
    }
}
