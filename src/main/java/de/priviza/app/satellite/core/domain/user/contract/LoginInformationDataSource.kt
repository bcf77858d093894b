/*
 * Exposes the current login information and the user id as flows whose emitted values may be null.
 */
package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.flow.Flow

interface LoginInformationDataSource {
    val loginInformation: Flow<LoginInformation?>
    val userId: Flow<UserId?>
}
