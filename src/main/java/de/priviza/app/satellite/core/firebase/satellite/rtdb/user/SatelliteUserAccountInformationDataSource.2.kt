package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithNullableDefault
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

/**
 * Exposes the logged-in user's profile and account fields from the realtime database as flows.
 */
class SatelliteUserAccountInformationDataSource(
    private val database: DefaultDatabase,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val logger: Logger,
    applicationScope: CoroutineScope,
) : UserAccountInformationDataSource, SipCredentialsDataSource {
    /**
     * Shared with replay 1 so the many flows derived below reuse one upstream collection, and a
     * late collector gets the latest details at once. Reads users/{userId}/account/userDetails for
     * the logged-in user.
     */
    private val userDetails = getLoginInformationUseCase
        .safeReference { loginInformation ->
            database.instance.getReference("users/${loginInformation.userId}/account/userDetails")
        }
        .subscribeWithNullableDefault<UserDetails>(logger = logger)
        .also { logger.d("FirebaseUserAccountInformationDataSource: parsed $it") }
        .shareIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            replay = 1,
        )

    /**
     * Reads the whole users/{userId}/account node. It is not shared, so each flow derived from it
     * collects upstream on its own.
     */
    private val accountInformation = getLoginInformationUseCase
        .safeReference { loginInformation ->
            database.instance.getReference("users/${loginInformation.userId}/account")
        }
        .subscribeWithNullableDefault<AccountInformation>(logger = logger)

    override val firstname = userDetails.map { it?.firstname }
    override val lastname = userDetails.map { it?.lastname }

    // Starts with null so collectors get a value before the first database update.
    override val firstAndLastname = userDetails
        .map { details -> details?.let { listOfNotNull(it.firstname, it.lastname).joinToString(" ") } }
        .onStart { emit(null) }
    override val address = userDetails.map { it?.address?.toDomain(logger) }
    val dateOfBirth = userDetails.map { it?.dateOfBirth }
    override val dateOfBirthLocalDate = dateOfBirth.map { it?.toLocalDate() }
    /**
     * Emits null first, like firstAndLastname, so collectors have a value before the account node
     * loads.
     */
    override val primaryPhoneNumber = accountInformation
        .map { it?.primaryPhoneNumber?.toDomain() }
        .onStart { emit(null) }
    override val email = userDetails.map { it?.email }
    override val emailVerificationState = userDetails.map { it?.emailVerificationState?.toDomain() }
    override val accountState = accountInformation.map { it?.state?.toDomain() }
    /**
     * Shared on its own with replay 1, so collectors get the last verification state without a new
     * upstream collection for each.
     */
    override val accountVerificationState = userDetails
        .map { it?.accountVerificationState?.toDomain() }
        .shareIn(
            scope = applicationScope,
            started = SharingStarted.c(),
            replay = 1,
        )
    private val accountVerificationStartDate = userDetails.map { it?.accountVerificationStartDate }
    override val accountOrigin = accountInformation.map { it?.origin?.toDomain() }
    override val sipCredentials = accountInformation.map { it?.sipCredentials?.toDomain() }

    override suspend fun upsertSipCredentials(credentials: SipCredentials) {
        logger.w("upsertSipCredentials not implemented for satellite accounts.")
    }
}
