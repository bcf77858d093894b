/*
 * Emits whether the logged-in user is an admin member of at least one channel. The login's user id
 * flow drives this, and each new id cancels the previous channel subscription through
 * flatMapLatest. A null id short-circuits to a constant false.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.data.DataState
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.MemberId
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Tells whether the current user is admin in any of their channels.
 */
public class CurrentUserIsOrganisationAdminInAnyOrganisationUseCase(
    private val channelDataSource: ChannelDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) {
    /**
     * Present(false) while logged out; re-evaluated whenever the user or a channel changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    public val currentUserIsOrganisationAdminInAnyOrganisation: Flow<DataState<Boolean, Nothing>> =
        getLoginInformationUseCase.userId.flatMapLatest { userId ->
            if (userId == null) {
                // This is a single-value flow, so after logout nothing more is emitted until the
                // user id changes again.
                flowOf(DataState.Present(false))
            } else {
                // The user counts as admin if any channel has a member whose id equals their
                // UserMemberId and whose admin flag is set. For example, being admin in one of
                // three channels gives Present(true).
                channelDataSource.getChannels().map { channels ->
                    DataState.Present(
                        channels.any { channel ->
                            channel.members.values.any { it.id == MemberId.UserMemberId(userId) && it.admin }
                        },
                    )
                }
            }
        }
}
