/*
 * Decides whether to show the ringtone setting by mapping the account-origin flow, emitting true
 * only for PRIVIZA_ACCOUNT.
 */
package de.priviza.app.satellite.core.domain.ringtone.usecase

import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no ringtone list, only this flag; as map builds a cold flow, each collector collects
 * accountOrigin anew.
 */
class GetAvailableRingtonesUseCase(
    userAccountInformationDataSource: UserAccountInformationDataSource,
) {
    // The ringtone setting is only offered to priviza accounts.
    val isRingtoneSettingVisible: Flow<Boolean> =
        userAccountInformationDataSource.accountOrigin.map { origin ->
            origin == AccountOrigin.PRIVIZA_ACCOUNT
        }
}
