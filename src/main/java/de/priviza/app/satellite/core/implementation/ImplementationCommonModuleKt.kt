/*
 * Builds a Koin module that maps domain-layer contracts onto their implementation classes. Every
 * definition is a single, so Koin creates each instance once, on first request, and gives the same
 * object to every later consumer. Each factory lambda pulls its dependencies from the container
 * with get, including loggers, DAOs, Firebase sources and qualified dispatchers, so those must be
 * declared in modules loaded into the same Koin application. Most definitions register the
 * concrete class and add the contract through bind, so callers can ask for either type.
 */
package de.priviza.app.satellite.core.implementation

import de.priviza.app.satellite.core.android.contacts.LocalContactDataSource
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.database.application.ApplicationDatabase
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.call.transfer.contract.RecentTransfersDataSource
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.contract.LogoutAppRestartDataSource
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfAllOrganisationsUseCase
import de.priviza.app.satellite.core.domain.other.contract.UserDataDeletionService
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenRefreshClient
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenService
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailCache
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.CallInformationFirebaseDataSource
import de.priviza.app.satellite.core.implementation.repository.CallInformationDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.ConfigurationDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.ContactRepositoryImpl
import de.priviza.app.satellite.core.implementation.repository.LogoutAppRestartDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.PortingRequestFormDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.RecentTransfersDataSourceImpl
import de.priviza.app.satellite.core.implementation.service.CallerIdFormatterImpl
import de.priviza.app.satellite.core.implementation.service.UserDataDeletionServiceImpl
import de.priviza.app.satellite.core.implementation.priviza.auth.PrivizaTokenServiceImpl
import de.priviza.app.satellite.core.implementation.voicemail.VoicemailCacheImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Provides the bindings of domain-layer services to their implementations.
 */
fun implementationCommonModule() = module {
    // The singleton is keyed by RecentTransfersDataSourceImpl, and the trailing bind adds
    // RecentTransfersDataSource as a second key for it, so both lookups return one object.
    single<RecentTransfersDataSourceImpl> {
        val logger = get<Logger>()
        val recentTransfersDao = get<TransferHistoryDao>()
        // Arguments are positional, with the logger first and the DAO second, matching the
        // constructor.
        RecentTransfersDataSourceImpl(logger, recentTransfersDao)
    } bind RecentTransfersDataSource::class

    // All six dependencies are resolved only when the service is first requested, not when the
    // module loads, so a missing definition surfaces at that moment rather than at startup.
    single<UserDataDeletionServiceImpl> {
        val applicationDatabase = get<ApplicationDatabase>()
        val appRatingInformationDataSource = get<AppRatingInformationDataSource>()
        val selectedChannelRepository = get<SelectedChannelRepository>()
        val lastCallMetadataDataSource = get<LastCallMetadataDataSource>()
        val contactsPreferencesDataSource = get<ContactsPreferencesDataSource>()
        val lastCalledPhoneNumberDataSource = get<LastCalledPhoneNumberDataSource>()
        UserDataDeletionServiceImpl(
            applicationDatabase,
            appRatingInformationDataSource,
            selectedChannelRepository,
            lastCallMetadataDataSource,
            contactsPreferencesDataSource,
            lastCalledPhoneNumberDataSource
        )
    } bind UserDataDeletionService::class

    // Requests for CallInformationDataSource and for CallInformationDataSourceImpl both yield this
    // one instance, which wraps the Firebase-backed call source.
    single<CallInformationDataSourceImpl> {
        val callInformationFirebaseDataSource = get<CallInformationFirebaseDataSource>()
        CallInformationDataSourceImpl(callInformationFirebaseDataSource)
    } bind CallInformationDataSource::class

    single<ConfigurationDataSourceImpl> {
        val remoteConfigDataSource = get<RemoteConfigDataSource>()
        val logger = get<Logger>()
        // Here the logger is passed second, while the transfers source takes it first; each call
        // follows its own constructor's order.
        ConfigurationDataSourceImpl(remoteConfigDataSource, logger)
    } bind ConfigurationDataSource::class

    // Declared with the contract as its type and no bind, so only ContactRepository resolves, and
    // a request for ContactRepositoryImpl finds no definition.
    single<ContactRepository> {
        val localContactDataSource = get<LocalContactDataSource>()
        // The named qualifier selects the dispatcher registered under Dispatcher.DEFAULT; an
        // unqualified get would look for a different definition.
        val dispatcher = get<CoroutineDispatcher>(named(Dispatcher.DEFAULT))
        val coroutineScope = get<CoroutineScope>()
        val logger = get<Logger>()
        val getContactsOfAllOrganisationsUseCase = get<GetContactsOfAllOrganisationsUseCase>()
        // The use case is fetched last but passed second, so the constructor's parameter order,
        // not the order of the get calls above, decides how arguments are placed.
        ContactRepositoryImpl(
            localContactDataSource,
            getContactsOfAllOrganisationsUseCase,
            dispatcher,
            coroutineScope,
            logger
        )
    }

    // A bare get() infers its type from the constructor parameter, so the requested type follows
    // whatever CallerIdFormatterImpl declares.
    single<CallerIdFormatterImpl> { CallerIdFormatterImpl(get()) } bind CallerIdFormatter::class
    // The function-call form of bind has the same effect as the infix form used by the
    // neighbouring definitions.
    single<PortingRequestFormDataSourceImpl> { PortingRequestFormDataSourceImpl(get()) }
        .bind(PortingRequestFormDataSource::class)

    single<LogoutAppRestartDataSourceImpl> {
        // The single dependency is resolved by the constructor's parameter type.
        LogoutAppRestartDataSourceImpl(get())
    } bind LogoutAppRestartDataSource::class

    // binds registers this one singleton under both VoicemailCache and MutableVoicemailCache, so
    // writes made through the mutable contract are seen by readers of the read-only one.
    single<VoicemailCacheImpl> {
        // The middle argument asks for the dispatcher qualified with Dispatcher.IO, unlike the
        // DEFAULT dispatcher used for contacts and tokens; the other two are resolved by parameter
        // type.
        VoicemailCacheImpl(
            get(),
            get(named(Dispatcher.IO)),
            get(),
        )
    } binds arrayOf(VoicemailCache::class, MutableVoicemailCache::class)

    // Registered under the interface type only, like ContactRepository, so PrivizaTokenServiceImpl
    // itself cannot be injected.
    single<PrivizaTokenService> {
        // The refresh client is fetched first but passed second, since the constructor takes the
        // token data source first.
        val tokenRefreshClient = get<PrivizaTokenRefreshClient>()
        val tokenDataSource = get<PrivizaTokenDataSource>()
        val getLoginInformationUseCase = get<GetLoginInformationUseCase>()
        val logger = get<Logger>()
        // Uses the same DEFAULT qualifier as the contact repository, so both resolve the same
        // dispatcher definition.
        val dispatcher = get<CoroutineDispatcher>(named(Dispatcher.DEFAULT))
        PrivizaTokenServiceImpl(
            tokenDataSource,
            tokenRefreshClient,
            getLoginInformationUseCase,
            dispatcher,
            logger
        )
    }
}
