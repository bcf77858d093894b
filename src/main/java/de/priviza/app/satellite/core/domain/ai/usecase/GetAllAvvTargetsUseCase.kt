/*
 * Keeps a live, sorted set of AVV targets built from two sources: the current user's
 * organisations, each paired with that user's membership data, and the user's retail single
 * channels. Each source is turned into its own list flow and seeded with an empty list. The two
 * lists are then combined, joined and re-sorted whenever either source emits.
 */
package de.priviza.app.satellite.core.domain.ai.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.model.AvvTarget
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.hasAIPermission
import de.priviza.app.satellite.core.domain.organisation.model.hasSignedAVV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.SortedSet

class GetAllAvvTargetsUseCase(
    private val logger: Logger,
    organisationDataSource: OrganisationDataSource,
    channelDataSource: ChannelDataSource,
    private val formatter: CallerIdFormatter,
) {
    /**
     * An organisation is dropped when no membership entry has its id; with several matches, find
     * takes the first. For example, organisations A and B with membership data only for A give one
     * target.
     */
    private val organizationsForCurrentUser: Flow<List<AvvTarget.OrganisationAsTarget>> =
        organisationDataSource
            .organisationsOfCurrentUser
            .combine(
                organisationDataSource.organisationMembershipDataForCurrentUser,
            ) { organisations, permissions ->
                organisations.mapNotNull { organisation ->
                    permissions
                        .find { it.organisationId == organisation.id }
                        ?.let {
                            // The AI permission and admin flags come from the membership entry,
                            // while the signed-AVV flag comes from the organisation itself.
                            AvvTarget.OrganisationAsTarget(
                                organisation.name,
                                it.hasAIPermission,
                                organisation.hasSignedAVV,
                                it.isAdmin,
                                organisation.id,
                                organisation.businessType,
                            )
                        }
                }
            }.onStart {
                // Start with an empty list so the combined flow emits before all sources have
                emit(emptyList())
            }

    /**
     * Only channels of type RETAIL_SINGLE become targets; the list is rebuilt on each emission of
     * getChannels.
     */
    private val retailSingleChannels: Flow<List<AvvTarget.PrivateChannelAsTarget>> =
        channelDataSource
            .getChannels()
            .map { channels ->
                channels
                    .filter { it.type == SatelliteChannelType.RETAIL_SINGLE }
                    .map {
                        // Both flags are always false here. If the formatter returns null, the raw
                        // channel number is wrapped unchanged.
                        AvvTarget.PrivateChannelAsTarget(
                            it.name,
                            false,
                            false,
                            formatter.formatToLocal(it.primaryChannelNumber)
                                ?: LocalFormattedPhoneNumber(it.primaryChannelNumber.value),
                        )
                    }
            }.onStart {
                // Without this seed, allAvvTargets would emit nothing until getChannels has
                // emitted at least once.
                emit(emptyList())
            }

    /**
     * Because of the sorted set, targets that the comparator ranks as equal appear only once.
     */
    val allAvvTargets: Flow<SortedSet<AvvTarget>> =
        organizationsForCurrentUser
            .combine(
                retailSingleChannels,
            ) { organizations, privateChannels -> organizations + privateChannels }
            .map { allTargets -> allTargets.toSortedSet(AvvTarget.Companion.comparator) }
}
