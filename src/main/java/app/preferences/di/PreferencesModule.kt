/*
 * Registers the preference-backed data sources with Koin, each as a lazily built singleton that
 * consumers look up by its domain contract rather than by its implementation class. Every
 * implementation is built from the same two dependencies, a Context and a Logger, which the
 * container must already hold from another loaded module; otherwise resolving any contract throws
 * at first use. The core module type reaches these registrations only through the extension at the
 * end, which just returns a freshly built module.
 */
package app.preferences.di

import android.content.Context
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.inbox.contract.CarouselViewTracker
import de.priviza.app.satellite.core.domain.inbox.contract.InboxPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.other.contract.UserDialogAcknowledgementDataSource
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePreferencesDataSource
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.core.preferences.AppRatingInformationDataSourceImpl
import de.priviza.app.satellite.core.preferences.CarouselViewTrackerImpl
import de.priviza.app.satellite.core.preferences.ContactsPreferencesDataSourceImpl
import de.priviza.app.satellite.core.preferences.InboxPreferencesDataSourceImpl
import de.priviza.app.satellite.core.preferences.LastCallMetadataDataSourceImpl
import de.priviza.app.satellite.core.preferences.LastCalledPhoneNumberDataSourceImpl
import de.priviza.app.satellite.core.preferences.LoginPreferencesDataSourceImpl
import de.priviza.app.satellite.core.preferences.MasterSipIdPreferencesDataSourceImpl
import de.priviza.app.satellite.core.preferences.PreferencesCoreKoinModule
import de.priviza.app.satellite.core.preferences.RingtonePreferencesDataSourceImpl
import de.priviza.app.satellite.core.preferences.SelectedChannelPreferencesImpl
import de.priviza.app.satellite.core.preferences.UserDialogAcknowledgementDataSourceImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Builds a new Module on each call; loading it creates no instances until a contract is first
 * requested, since single definitions are lazy by default.
 */
fun preferencesModule(): Module {
    // Each single yields one instance per Koin container, and bind adds the contract as a second
    // type that instance answers to, so injecting either the interface or the Impl class returns
    // the same shared object.
    return module {
        // Implementations
        single { _ -> LoginPreferencesDataSourceImpl(get<Context>(), get<Logger>()) } bind LoginPreferencesDataSource::class
        // From here on the constructors take Logger before Context, except the app rating source.
        // The explicit type arguments keep each get() tied to its parameter when arguments are
        // reordered.
        single { _ -> LastCalledPhoneNumberDataSourceImpl(get<Logger>(), get<Context>()) } bind LastCalledPhoneNumberDataSource::class
        single { _ -> SelectedChannelPreferencesImpl(get<Logger>(), get<Context>()) } bind SelectedChannelRepository::class
        // Because each get names its type, passing the arguments in the wrong order for this
        // Context-first constructor fails to compile instead of injecting the wrong object.
        single { _ -> AppRatingInformationDataSourceImpl(get<Context>(), get<Logger>()) } bind AppRatingInformationDataSource::class
        single { _ -> MasterSipIdPreferencesDataSourceImpl(get<Logger>(), get<Context>()) } bind MasterSipIdPreferencesDataSource::class
        single { _ -> ContactsPreferencesDataSourceImpl(get<Logger>(), get<Context>()) } bind ContactsPreferencesDataSource::class
        single { _ -> UserDialogAcknowledgementDataSourceImpl(get<Logger>(), get<Context>()) } bind UserDialogAcknowledgementDataSource::class
        single { _ -> LastCallMetadataDataSourceImpl(get<Logger>(), get<Context>()) } bind LastCallMetadataDataSource::class
        single { _ -> InboxPreferencesDataSourceImpl(get<Logger>(), get<Context>()) } bind InboxPreferencesDataSource::class
        single { _ -> RingtonePreferencesDataSourceImpl(get<Logger>(), get<Context>()) } bind RingtonePreferencesDataSource::class
        // The lambda parameter is ignored, so none of these definitions use runtime parameters
        // passed through get or inject.
        single { _ -> CarouselViewTrackerImpl(get<Logger>(), get<Context>()) } bind CarouselViewTracker::class
    }
}

/**
 * Delegates entirely to preferencesModule, so the core module type exposes exactly the same
 * registrations, again as a separate Module instance per call.
 */
fun PreferencesCoreKoinModule.providePreferencesModule(): Module {
    return preferencesModule()
}
