/*
 * Registers the Firebase-backed data sources with Koin as singletons, each built on first request
 * and then shared, and exposes them under the domain contract types that other modules inject.
 * Constructor arguments are resolved by type through get(), so every parameter type must have a
 * definition in some loaded module. The qualifiers Dispatcher.DEFAULT, Dispatcher.IO and
 * "channelDb" pick one of several registered instances of the same type.
 */
package de.priviza.app.satellite.core.firebase

import org.koin.core.qualifier.named

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingFunctions
import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.common.storage.LogFileUploaderImpl
import de.priviza.app.satellite.core.firebase.common.storage.LogStorageBackend
import de.priviza.app.satellite.core.firebase.satellite.authentication.SatelliteFirebaseAuthentication
import de.priviza.app.satellite.core.firebase.satellite.firestore.event.SatelliteInboxEventDataSource
import de.priviza.app.satellite.core.firebase.satellite.firestore.message.SatelliteMarketingMessageDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.functions.NumberPortingFunctionsImpl
import de.priviza.app.satellite.core.firebase.satellite.push.SatelliteFirebasePushTokenDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.SatelliteFirebaseChannelDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.FeatureToggleDataSourceSatelliteImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.SatelitteSubscriptionDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.SatelliteContingentDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.SatellitePortingDataSourceImpl
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.SatelliteUserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.satellite.storage.SatelliteLogStorageBackend

import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf

fun firebaseSatelliteOnlyModule() = module {
    // The bind inside the singleOf block adds AuthenticationTokenDataSource as a second lookup
    // type, so both it and the concrete class return the same instance.
    singleOf(::SatelliteFirebaseAuthentication) { bind<AuthenticationTokenDataSource>() }

    // Without a bind, this instance can only be injected by its concrete class.
    singleOf(::SatelliteFirebasePushTokenDataSource)

    // The infix bind has the same effect as the block form above: one instance under two types.
    singleOf(::FeatureToggleDataSourceSatelliteImpl) bind FeatureToggleDataSource::class

    // single<InboxEventDataSource> registers only the interface type, so asking for
    // SatelliteInboxEventDataSource directly finds no definition. The get() calls are positional,
    // and the third must stay the DEFAULT dispatcher.
    single<InboxEventDataSource> {
        SatelliteInboxEventDataSource(get(), get(), get(named(Dispatcher.DEFAULT)), get())
    }

    single {
        // The second argument needs the "channelDb" qualifier, because a plain get() resolves only
        // the unqualified definition of that type.
        SatelliteFirebaseChannelDataSource(get(), get(named("channelDb")))
    }

    single<MarketingMessageDataSource> {
        // The DEFAULT and IO dispatchers are both CoroutineDispatcher-typed named instances, so
        // swapping the two lines hands each parameter the other pool without any compile error.
        SatelliteMarketingMessageDataSourceImpl(
            get(),
            get(),
            get(named(Dispatcher.DEFAULT)),
            get(named(Dispatcher.IO)),
            get()
        )
    }

    // A single instance serves both interfaces, so any state it holds is shared between their
    // callers.
    singleOf(::SatelliteUserAccountInformationDataSource) binds arrayOf(
        UserAccountInformationDataSource::class,
        SipCredentialsDataSource::class
    )

    single<PortingDataSource> {
        SatellitePortingDataSourceImpl(get(), get(), get(), get(), get())
    }

    single<ContingentDataSource> {
        SatelliteContingentDataSourceImpl(get(), get(), get())
    }

    single<SubscriptionDataSource> {
        SatelitteSubscriptionDataSourceImpl(get(), get(), get(), get())
    }

    single<LogStorageBackend> {
        SatelliteLogStorageBackend(get(), get())
    }

    single<LogFileUploader> {
        // The IO dispatcher goes to the first constructor parameter.
        LogFileUploaderImpl(get(named(Dispatcher.IO)), get(), get())
    }

    single<NumberPortingFunctions> {
        NumberPortingFunctionsImpl(get(), get(), get(named(Dispatcher.IO)))
    }
}
