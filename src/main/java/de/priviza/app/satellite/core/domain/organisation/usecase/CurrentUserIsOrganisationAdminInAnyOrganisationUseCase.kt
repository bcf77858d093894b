package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase

/**
 * Declares no members; it only holds the channel source and login lookup.
 */
public class CurrentUserIsOrganisationAdminInAnyOrganisationUseCase(
    private val channelDataSource: ChannelDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
)
