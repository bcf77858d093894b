/*
 * Exposes a signed-in user's account data as flows read from two Realtime Database nodes, both
 * under a path built from the login information's user id: the userDetails child and the whole
 * account node. Each parsed model is mapped into one flow per property, such as names, address,
 * email and verification state. The userDetails stream is shared with one replayed value, so its
 * derived flows reuse one upstream collection. The account node stream is collected separately by
 * each flow derived from it.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.datetime.LocalDate

/**
 * Maps the stored email verification state to the domain enum. A missing value (null) counts as
 * NONE, so an absent field and an explicit NONE look the same to callers.
 */
internal fun EmailVerificationStateModel?.toDomain(): EmailVerificationState = when (this) {
  EmailVerificationStateModel.VERIFIED -> EmailVerificationState.VERIFIED
  EmailVerificationStateModel.PENDING -> EmailVerificationState.PENDING
  EmailVerificationStateModel.BOUNDS -> EmailVerificationState.BOUNDS
  EmailVerificationStateModel.NONE -> EmailVerificationState.NONE
  null -> EmailVerificationState.NONE
}

class SatelliteUserAccountInformationDataSource(
    private val database: DefaultDatabase,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    internal val logger: Logger,
    applicationScope: CoroutineScope,
) : UserAccountInformationDataSource, SipCredentialsDataSource {
    /**
     * Parsed userDetails node, shared with replay = 1. A late collector gets the latest parse at
     * once instead of waiting for the next database change, and every property flow built on it
     * shares one upstream collection.
     */
    private val userDetails = getLoginInformationUseCase
        .safeReference { loginInformation ->
            database.instance.getReference("users/${loginInformation.userId.id}/account/userDetails")
        }
        .flatMapWithDefault(null, UserDetailsFlowFactory(true, logger, null))
        .also { logger.d("FirebaseUserAccountInformationDataSource: parsed $it") }
        .shareIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            replay = 1,
        )

    /**
     * Parsed account node. It is not passed through shareIn, so each flow derived from it (phone
     * number, account state, origin, SIP credentials) runs its own callbackFlow on the reference
     * when it is collected.
     */
    private val accountInformation = getLoginInformationUseCase
        .safeReference { loginInformation ->
            database.instance.getReference("users/${loginInformation.userId.id}/account")
        }
        .flatMapWithDefault(null) { reference ->
            callbackFlow<AccountInformation?>(AccountInformationCallbackBlock(reference, true, logger, reference, null))
        }

    override val firstname = userDetails.map { it?.firstname }
    override val lastname: Flow<String?> = LastnameFlow(userDetails)

    // Starts with null so collectors get a value before the first database update.
    override val firstAndLastname = userDetails
        .map { details -> details?.let { listOfNotNull(it.firstname, it.lastname).joinToString(" ") } }
        .onStart { emit(null) }
    override val address: Flow<Address?> = AddressFlow(userDetails, this)
    val dateOfBirth: Flow<String?> = DateOfBirthFlow(userDetails)
    /**
     * Derived from the raw dob string flow rather than from userDetails directly, so it follows
     * whatever dateOfBirth emits.
     */
    override val dateOfBirthLocalDate: Flow<LocalDate?> = DateOfBirthLocalDateFlow(dateOfBirth)
    override val primaryPhoneNumber: Flow<CallerId.PhoneNumber?> = PrimaryPhoneNumberFlow(accountInformation)
        .onStart { emit(null) }
    override val email: Flow<String?> = EmailFlow(userDetails)
    override val emailVerificationState: Flow<EmailVerificationState?> = VerifyEmailStateFlow(userDetails)
    override val accountState = accountInformation.map { it?.state?.toDomain() }
    /**
     * Shared eagerly: collection starts at construction in applicationScope and does not stop. The
     * verification state is therefore kept current, and userDetails keeps at least this
     * subscriber, for as long as that scope lives.
     */
    override val accountVerificationState = VerifyStateFlow(userDetails)
        .shareIn(
            scope = applicationScope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )
    override val accountVerificationStartDate: Flow<String?> = VerifyStartDateFlow(userDetails)
    override val accountOrigin: Flow<AccountOrigin?> = AccountOriginFlow(accountInformation)
    override val sipCredentials: Flow<SipCredentials?> = SipCredentialsFlow(accountInformation)

    override suspend fun upsertSipCredentials(credentials: SipCredentials) {
        logger.w("upsertSipCredentials not implemented for satellite accounts.")
    }
}
