package de.priviza.app.satellite.core.domain.user.contract

import kotlinx.datetime.LocalDate
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface UserAccountInformationDataSource {

    val accountOrigin: Flow<AccountOrigin?>
    /**
     * This is the only property here using SharedFlow instead of Flow, so collectors need that type's
     * API.
     */
    val accountVerificationState: SharedFlow<AccountVerificationState?>
    val emailVerificationState: Flow<EmailVerificationState?>

    val accountState: Flow<AccountState?>

    val firstname: Flow<String?>

    val lastname: Flow<String?>

    val email: Flow<String?>

    val address: Flow<Address?>

    /**
     * It is exposed on its own, next to firstname and lastname. Any of these may emit null.
     */
    val firstAndLastname: Flow<String?>

    val dateOfBirthLocalDate: Flow<LocalDate?>

    val primaryPhoneNumber: Flow<CallerId.PhoneNumber?>

    /**
     * When the account verification started, as stored; null while unknown.
     */
    val accountVerificationStartDate: Flow<String?>
}
