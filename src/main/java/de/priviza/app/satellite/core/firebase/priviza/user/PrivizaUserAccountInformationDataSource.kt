/*
 * Exposes account data for a user signed in with a Priviza login, and reads and writes that user's
 * SIP credentials. The name and email flows all come from one subscription to the user's Firestore
 * document, which follows login changes. Most other account fields are constant flows. SIP
 * credentials are read and written through PrivizaFirestoreUserDataSource, keyed by the Firebase
 * user ID from the login; reads follow login changes, while the upsert uses the login present at
 * call time.
 */
package de.priviza.app.satellite.core.firebase.priviza.user

import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.datetime.LocalDate

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.getPrivizaInformationOrNull
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.firebase.common.contract.SipCredentialsDataSource
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeDocument
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithNullableDefault
import de.priviza.app.satellite.core.firebase.priviza.firestore.user.PrivizaFirestoreUserDataSource
import de.priviza.app.satellite.core.firebase.priviza.user.model.PrivizaUserDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Serves both UserAccountInformationDataSource and SipCredentialsDataSource. applicationScope is
 * used only to share accountVerificationState, so it is not kept as a field.
 */
class PrivizaUserAccountInformationDataSource(
    private val firestore: FirebaseFirestore,
    private val loginInformationDataSource: LoginInformationDataSource,
    private val logger: Logger,
    private val privizaFirestoreUserDataSource: PrivizaFirestoreUserDataSource,
    applicationScope: CoroutineScope
) : UserAccountInformationDataSource, SipCredentialsDataSource {

    /**
     * Follows the login flow and subscribes to the Firestore document
     * users/<privizaFirebaseUserID> for the current Priviza login, with null passed to
     * flatMapWithDefault as the default when there is no such login.
     */
    private val userDetails = loginInformationDataSource.loginInformation.getPrivizaInformationOrNull()
        .safeDocument(logger) { firestore.collection("users").document(it.privizaFirebaseUserID.id) }
        .flatMapWithDefault(null, subscribeWithNullableDefault<PrivizaUserDetails>(logger))

    /**
     * A constant flow: each collector gets PRIVIZA_ACCOUNT once, and then the flow completes.
     */
    override val accountOrigin: Flow<AccountOrigin?> = flowOf(AccountOrigin.PRIVIZA_ACCOUNT)

    /**
     * Emits null whenever userDetails emits its null default, which happens when there is no
     * Priviza login.
     */
    override val firstname: Flow<String?> = userDetails.map { it?.firstName }

    override val lastname: Flow<String?> = userDetails.map { it?.lastName }

    /**
     * The two names are joined with one space, so "Jane" and "Doe" give "Jane Doe". The whole
     * value is null only when userDetails emits null.
     */
    override val firstAndLastname: Flow<String?> = userDetails.map { it?.let { data -> "${data.firstName} ${data.lastName}" } }

    override val address: Flow<Address?> = flowOf(null)

    private val dateOfBirth: Flow<String?> = flowOf(null)
    /**
     * Always emits a single null, whatever the login.
     */
    override val dateOfBirthLocalDate: Flow<LocalDate?> = flowOf(null)

    // Fixed placeholder number
    override val primaryPhoneNumber: Flow<CallerId.PhoneNumber?> = flowOf(CallerId.PhoneNumber.of("123123"))

    /**
     * Follows the same document subscription as the name flows, so it changes whenever that
     * document changes.
     */
    override val email: Flow<String?> = userDetails.map { it?.email }

    /**
     * A constant NONE that does not depend on any stored verification data.
     */
    override val emailVerificationState: Flow<EmailVerificationState?> = flowOf(EmailVerificationState.NONE)

    /**
     * A constant PRIVIZA for every login.
     */
    override val accountState: Flow<AccountState?> = flowOf(AccountState.PRIVIZA)

    /**
     * SharingStarted.Eagerly starts collection at construction in applicationScope. A replay of 1
     * keeps the single null, so collectors that arrive after the upstream completes still receive
     * it.
     */
    override val accountVerificationState = flowOf<AccountVerificationState?>(null)
        .shareIn(applicationScope, SharingStarted.Eagerly, 1)

    override val accountVerificationStartDate: Flow<String?> = flowOf(null)

    /**
     * flatMapLatest cancels the previous user's credential subscription when the login changes, so
     * an old user's credentials stop being emitted after a switch; logins that are not
     * LoginInformation.Priviza yield null.
     */
    override val sipCredentials: Flow<SipCredentials?> =
        loginInformationDataSource.loginInformation
            .flatMapLatest { loginInformation ->
                if (loginInformation is LoginInformation.Priviza) {
                    // Keyed by the same privizaFirebaseUserID.id string that userDetails uses for
                    // its users document.
                    privizaFirestoreUserDataSource.getSipCredentials(loginInformation.privizaFirebaseUserID.id)
                } else {
                    flowOf(null)
                }
            }

    override suspend fun upsertSipCredentials(credentials: SipCredentials) {
        // Takes only the current login snapshot; without Priviza information the call returns
        // without writing anything.
        val privizaInformation = loginInformationDataSource.loginInformation.getPrivizaInformationOrNull().first() ?: return
        // Writes under the same user ID that sipCredentials reads from, so a successful upsert can
        // appear on that flow while the login stays the same.
        privizaFirestoreUserDataSource.upsertSipCredentials(privizaInformation.privizaFirebaseUserID.id, credentials)
    }
}
