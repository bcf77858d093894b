/*
 * Registers Koin singletons that wire Firebase-backed data sources, storage and log upload into
 * the app. Each definition builds its object once, on first lookup, and every later lookup of its
 * type or bound interface returns that same instance. Several definitions pull named Firestore,
 * auth, login-information and IO-dispatcher instances from the container, so creation fails if
 * nothing is registered under that name. Log uploading forms a chain: LogFileUploader needs
 * LogStorageBackend, which needs the named storage defined first here.
 */
package de.priviza.app.satellite.core.firebase

import com.google.firebase.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storage
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenDataSource
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.common.storage.LogFileUploaderImpl
import de.priviza.app.satellite.core.firebase.common.storage.LogStorageBackend
import de.priviza.app.satellite.core.firebase.satellite.rtdb.user.FeatureToggleDataSourcePrivizaImpl
import de.priviza.app.satellite.core.firebase.priviza.authentication.PrivizaFirebaseAuthentication
import de.priviza.app.satellite.core.firebase.priviza.firestore.account.PrivizaAccountFirestoreDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.PrivizaChannelFirestoreDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.FirestorePrivizaInboxEventDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.user.PrivizaFirestoreUserDataSource
import de.priviza.app.satellite.core.firebase.priviza.message.PrivizaMarketingMessageDataSourceImpl
import de.priviza.app.satellite.core.firebase.priviza.storage.PrivizaLogStorageBackend
import de.priviza.app.satellite.core.firebase.priviza.user.PrivizaContingentDataSourceImpl
import de.priviza.app.satellite.core.firebase.priviza.user.PrivizaPortingDataSourceImpl
import de.priviza.app.satellite.core.firebase.priviza.user.PrivizaSubscriptionDataSourceImpl
import de.priviza.app.satellite.core.firebase.priviza.user.PrivizaUserAccountInformationDataSource
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Qualifier strings such as "firestorePriviza" are matched exactly and resolved only when a
 * definition is first created. A misspelt name therefore fails at that first lookup, not when the
 * module loads.
 */
fun firebasePrivizaOnlyModule() = module {
    // This is the default Firebase app's storage, registered under a name.
    // PrivizaLogStorageBackend looks it up by that exact name.
    single<FirebaseStorage>(qualifier = named("firebaseStoragePriviza")) {
        // Firebase.storage uses the default Firebase app, so that app must be initialized before
        // the first lookup of this qualifier.
        Firebase.storage
    }
    // The bind lets one singleton answer both PrivizaFirebaseAuthentication and
    // AuthenticationTokenDataSource lookups.
    single<PrivizaFirebaseAuthentication> {
        PrivizaFirebaseAuthentication(
            firestore = get(qualifier = named("firestorePriviza")),
            firebaseAuthPriviza = get(qualifier = named("firebaseAuthPriviza")),
            accountFeatureFlagsDataSource = get(),
            logger = get(),
            applicationScope = get()
        )
    } bind AuthenticationTokenDataSource::class

    // singleOf resolves every constructor parameter by type alone, with no qualifier, so it only
    // fits constructors that need no named values; the definitions with named arguments use
    // explicit lambdas instead.
    singleOf(::FeatureToggleDataSourcePrivizaImpl) bind FeatureToggleDataSource::class

    single<FirestorePrivizaInboxEventDataSource> {
        // These arguments are positional, so their order must follow the constructor's parameter
        // order; the first one is resolved by type only.
        FirestorePrivizaInboxEventDataSource(
            get(),
            get(qualifier = named("privizaLoginInformationDataSource")),
            get(qualifier = named("firestorePriviza"))
        )
    }

    // The primary type here is the interface, so a lookup by PrivizaMarketingMessageDataSourceImpl
    // itself finds no definition; the same holds for LogStorageBackend and LogFileUploader below.
    single<MarketingMessageDataSource> {
        PrivizaMarketingMessageDataSourceImpl(
            logger = get()
        )
    }

    single<PrivizaChannelFirestoreDataSource> {
        // The applicationScope is resolved by type, so this source shares one scope with the
        // authentication and user-account sources.
        PrivizaChannelFirestoreDataSource(
            logger = get(),
            firestore = get(qualifier = named("firestorePriviza")),
            loginInformationDataSource = get(qualifier = named("privizaLoginInformationDataSource")),
            applicationScope = get()
        )
    }

    single<PrivizaAccountFirestoreDataSource> {
        PrivizaAccountFirestoreDataSource(
            logger = get(),
            firestore = get(qualifier = named("firestorePriviza"))
        )
    }

    // One instance answers three lookups: its own class, UserAccountInformationDataSource and
    // SipCredentialsDataSource. Its last argument resolves by type to the
    // PrivizaFirestoreUserDataSource singleton defined further down; this works because resolution
    // happens at creation, not in declaration order.
    single<PrivizaUserAccountInformationDataSource> {
        PrivizaUserAccountInformationDataSource(
            firestore = get(qualifier = named("firestorePriviza")),
            loginInformationDataSource = get(qualifier = named("privizaLoginInformationDataSource")),
            logger = get(),
            applicationScope = get(),
            privizaFirestoreUserDataSource = get()
        )
    } binds arrayOf(UserAccountInformationDataSource::class, SipCredentialsDataSource::class)

    // With singleOf the implementation class is the primary type and bind adds the interface, so
    // each of these three sources can be looked up either way.
    singleOf(::PrivizaPortingDataSourceImpl) bind PortingDataSource::class

    singleOf(::PrivizaContingentDataSourceImpl) bind ContingentDataSource::class

    singleOf(::PrivizaSubscriptionDataSourceImpl) bind SubscriptionDataSource::class

    // A one-element binds array acts like bind, adding PrivizaTokenDataSource as a second type for
    // this same instance. The dispatcher comes from the qualifier built from Dispatcher.IO.
    single<PrivizaFirestoreUserDataSource> {
        PrivizaFirestoreUserDataSource(
            get(qualifier = named("firestorePriviza")),
            get(),
            get(named(Dispatcher.IO))
        )
    } binds arrayOf(PrivizaTokenDataSource::class)

    // Both named lookups must match the strings used elsewhere in this module exactly, such as the
    // storage registered above under firebaseStoragePriviza.
    single<LogStorageBackend> {
        PrivizaLogStorageBackend(
            storage = get(qualifier = named("firebaseStoragePriviza")),
            loginInformationDataSource = get(named("privizaLoginInformationDataSource"))
        )
    }

    // Resolving this also creates the LogStorageBackend and, through it, the named storage if they
    // do not exist yet. It shares the Dispatcher.IO qualifier with PrivizaFirestoreUserDataSource.
    single<LogFileUploader> {
        LogFileUploaderImpl(
            ioDispatcher = get(named(Dispatcher.IO)),
            logStorageBackend = get(),
            logger = get()
        )
    }
}
