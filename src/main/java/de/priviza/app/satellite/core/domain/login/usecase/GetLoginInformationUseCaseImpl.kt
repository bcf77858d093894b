/*
 * Merges a satellite and a priviza LoginInformationDataSource into one view of the user id, login
 * information and login type. Each member combines the matching flows of both sources and picks
 * the first non-null value in satellite-then-priviza order. The three properties are hot, lazily
 * started shared flows. mapUserIdOrNull returns a new cold flow on every call.
 */
package de.priviza.app.satellite.core.domain.login.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.UserId

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

/**
 * Merges the satellite and priviza sources. When both hold a value, the satellite one always wins.
 */
class GetLoginInformationUseCaseImpl(
    private val satelliteLoginInformationDataSource: LoginInformationDataSource,
    private val privizaLoginInformationDataSource: LoginInformationDataSource,
    private val logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : GetLoginInformationUseCase {
    /**
     * combine emits only after both sources have emitted once, then re-runs on each emission from
     * either source. Lazily starts the upstream with the first subscriber and keeps it running in
     * this scope afterwards. replay = 1 gives late subscribers the latest pick.
     */
    override val userId: Flow<UserId?> =
        combine(
                satelliteLoginInformationDataSource.userId,
                privizaLoginInformationDataSource.userId,
            ) { satelliteId, privizaId ->
                when {
                    // Checked first, so a satellite id hides any priviza id.
                    satelliteId != null -> {
                        logger.i("GetLoginInformationUseCase: Found satellite user id. Emitting.")
                        satelliteId
                    }
                    // Reached only when the satellite id is null, so satellite null and priviza
                    // set emits the priviza id.
                    privizaId != null -> {
                        logger.i("GetLoginInformationUseCase: Found priviza user id. Emitting.")
                        privizaId
                    }
                    else -> {
                        // Both ids null replaces the replayed value with null.
                        logger.i("GetLoginInformationUseCase: No userId found. Emitting null.")
                        null
                    }
                }
            }
            .shareIn(CoroutineScope(ioDispatcher), SharingStarted.Lazily, replay = 1)

    /**
     * Same rule as userId, but applied to the sources' loginInformation flows, with its own shared
     * upstream.
     */
    override val loginInformation: Flow<LoginInformation?> =
        combine(
                satelliteLoginInformationDataSource.loginInformation,
                privizaLoginInformationDataSource.loginInformation,
            ) { satelliteInformation, privizaInformation ->
                when {
                    satelliteInformation != null -> {
                        logger.i(
                            "GetLoginInformationUseCase: Found satellite loginInformation. Emitting."
                        )
                        satelliteInformation
                    }
                    privizaInformation != null -> {
                        logger.i(
                            "GetLoginInformationUseCase: Found priviza loginInformation. Emitting."
                        )
                        privizaInformation
                    }
                    else -> {
                        logger.i(
                            "GetLoginInformationUseCase: No loginInformation found. Emitting null."
                        )
                        null
                    }
                }
            }
            .shareIn(CoroutineScope(ioDispatcher), SharingStarted.Lazily, replay = 1)

    /**
     * The type is derived from the userId flows. onStart emits UNKNOWN before both sources have
     * emitted. Afterwards replay = 1 gives new subscribers only the latest resolved type.
     */
    override val loginType =
        combine(
                satelliteLoginInformationDataSource.userId,
                privizaLoginInformationDataSource.userId,
            ) { satelliteId, privizaId ->
                when {
                    // Satellite set gives SATELLITE whatever priviza holds, and both null gives
                    // LOGGED_OUT.
                    satelliteId != null -> LoginType.SATELLITE
                    privizaId != null -> LoginType.PRIVIZA
                    else -> LoginType.LOGGED_OUT
                }
            }
            .onStart { emit(LoginType.UNKNOWN) }
            .shareIn(CoroutineScope(ioDispatcher), SharingStarted.Lazily, replay = 1)

    /**
     * Nothing here is shared, so each collector of each returned flow subscribes to both sources
     * anew. reference runs on every combined emission with the chosen information, for example to
     * build a DatabaseReference.
     */
    override fun <T> mapUserIdOrNull(reference: (LoginInformation) -> T): Flow<T?> =
        combine(
            satelliteLoginInformationDataSource.loginInformation,
            privizaLoginInformationDataSource.loginInformation,
        ) { satelliteInformation, privizaLoginInformation ->
            when {
                satelliteInformation != null -> reference(satelliteInformation)
                privizaLoginInformation != null -> reference(privizaLoginInformation)
                else -> {
                    // When both sources are null, reference is skipped and null is emitted.
                    logger.i("No loginInformation found. Returning null.")
                    null
                }
            }
        }
}
