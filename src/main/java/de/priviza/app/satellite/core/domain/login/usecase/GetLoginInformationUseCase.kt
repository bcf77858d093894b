/*
 * Exposes the user id, login information and login type as flows, and maps login information
 * through a caller's function into a flow of nullable results.
 */
package de.priviza.app.satellite.core.domain.login.usecase

import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.UserId

import kotlinx.coroutines.flow.Flow

interface GetLoginInformationUseCase {
    val userId: Flow<UserId?>
    val loginInformation: Flow<LoginInformation?>
    val loginType: Flow<LoginType>
    fun <T> mapUserIdOrNull(reference: (LoginInformation) -> T): Flow<T?>
}
