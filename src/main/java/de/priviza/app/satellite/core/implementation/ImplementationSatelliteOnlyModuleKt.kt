/*
 * Builds a Koin module that binds satellite-specific classes to the push token registration,
 * organisation, channel and SIP credentials contracts, so anything resolving those interfaces gets
 * these classes. The Logger, both Firebase sources, the login use case and the user account source
 * are fetched with get, so another loaded module must define them before any of these is first
 * requested.
 */
package de.priviza.app.satellite.core.implementation

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.SatelliteFirebaseChannelDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.SatelliteOrganisationFirebaseDataSource
import de.priviza.app.satellite.core.implementation.repository.SatelliteChannelDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.SatelliteOrganisationDataSourceImpl
import de.priviza.app.satellite.core.implementation.repository.SatellitePushTokenRegistrationDataSourceImpl
import de.priviza.app.satellite.core.implementation.telephony.SatelliteSipCredentialsServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

public fun implementationSatelliteOnlyModule(): Module = module {
    // singleOf creates one shared instance the first time it is requested and fills its
    // constructor parameters from the container.
    singleOf(::SatellitePushTokenRegistrationDataSourceImpl) bind PushTokenRegistrationDataSource::class
    // Arguments are passed explicitly, and each get resolves its type only when this singleton is
    // first created.
    single {
        SatelliteOrganisationDataSourceImpl(
            get<Logger>(),
            get<SatelliteOrganisationFirebaseDataSource>(),
            get<SatelliteFirebaseChannelDataSource>(),
            get<GetLoginInformationUseCase>()
        )
    } bind OrganisationDataSource::class
    // Uses the same Firebase channel source type as the organisation implementation, plus the user
    // account source.
    single {
        SatelliteChannelDataSourceImpl(
            get<Logger>(),
            get<SatelliteFirebaseChannelDataSource>(),
            get<UserAccountInformationDataSource>(),
            get<GetLoginInformationUseCase>()
        )
    } bind ChannelDataSource::class
    // factoryOf builds a new instance on every request instead of sharing one.
    factoryOf(::SatelliteSipCredentialsServiceImpl) bind SipCredentialsService::class
}
