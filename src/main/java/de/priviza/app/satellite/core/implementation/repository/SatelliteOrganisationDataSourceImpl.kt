/*
 * Builds the current user's organisations and display groupings from Firebase membership and
 * channel data, all keyed to the logged-in user id. organisationsOfCurrentUser joins memberships
 * with the user's channel data and keeps, per organisation, only channels the user belongs to that
 * the organisation owns. groupingsOfCurrentUser merges those organisations with two single-user
 * groupings drawn from the user's channel list, one for RETAIL_SINGLE or SMALL_SINGLE and one for
 * FREE channels, and sorts the result. Every property getter builds a fresh flow on each access,
 * and a logged-out state maps to empty or null results.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.OrganisationContact
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.channel.model.channelComparator
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.Organisation
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.SatelliteOrganisation
import de.priviza.app.satellite.core.domain.organisation.model.SingleUserGrouping
import de.priviza.app.satellite.core.domain.organisation.model.groupingComparator
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.SatelliteFirebaseChannelDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.toChannel
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.SatelliteOrganisationFirebaseDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model.SatelliteOrganisationMembershipData
import de.priviza.app.satellite.core.implementation.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import text.ChannelNameOverride
import java.util.SortedSet

/**
 * Picks a resource-based display name by channel type: BUSINESS_SINGLE gets the extension label,
 * SMALL_SINGLE and RETAIL_SINGLE share one override, and every other type is set to null,
 * replacing any override already present. A null receiver yields null.
 */
private fun SatelliteChannel?.setChannelNameOverrides() = this?.copy(
    nameOverride = when (this.type) {
        SatelliteChannelType.BUSINESS_SINGLE -> ChannelNameOverride.ResourceText(R.string.business_single_label_your_extension)
        SatelliteChannelType.SMALL_SINGLE, SatelliteChannelType.RETAIL_SINGLE -> ChannelNameOverride.ResourceText(R.string.retail_single_channel_name_override)
        else -> null
    },
)

class SatelliteOrganisationDataSourceImpl(
    private val logger: Logger,
    private val organisationFirebaseDataSource: SatelliteOrganisationFirebaseDataSource,
    private val satelliteFirebaseChannelDataSource: SatelliteFirebaseChannelDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : OrganisationDataSource {

    // Reduces memberships to their organisation ids; toSet collapses duplicate ids into one entry.
    override val organisationIdsOfUser: Flow<Set<OrganisationId>>
        get() = organisationMembershipDataForCurrentUser.mapLatestElements { it.organisationId }.map { it.toSet() }

    // combine waits until all three sources have emitted once. Null groupings are skipped, and any
    // two groupings that groupingComparator ranks as equal collapse into one element of the sorted
    // set.
    override val groupingsOfCurrentUser: Flow<SortedSet<Grouping>> get() = combine(
        organisationsOfCurrentUser,
        getRetailSingleUserGrouping(),
        getFreeUserGrouping(),
    ) { organisations, retailSingleUserGrouping, freeUserGrouping ->
        mutableSetOf<Grouping>()
            .apply {
                // Organisations with no remaining channels are dropped. For example, an
                // organisation whose only channel for this user is SMALL_SINGLE ends up with an
                // empty channel set and is omitted here, while that channel still surfaces through
                // the single-user grouping.
                addAll(organisations.filter { it.channels.isNotEmpty() })
                retailSingleUserGrouping?.let { add(it) }
                freeUserGrouping?.let { add(it) }
            }.toSortedSet(groupingComparator)
    }

    override fun getContactsForOrganisation(organisationId: OrganisationId): Flow<Set<OrganisationContact>> =
        organisationFirebaseDataSource.getContactsForOrganisationFlow(organisationId.id)

    // Unlike the channel list, this emits one empty set while logged out, so collectors are
    // cleared on logout.
    override val organisationMembershipDataForCurrentUser: Flow<Set<SatelliteOrganisationMembershipData>>
        get() = getLoginInformationUseCase.userId.flatMapLatest { userId ->
            if (userId != null) {
                organisationFirebaseDataSource.getOrganisationMembershipsOfUserFlow(userId.id)
            } else {
                flowOf(setOf())
            }
        }

    override val organisationsOfCurrentUser: Flow<Set<Organisation>> get() {
        return getLoginInformationUseCase.userId.flatMapLatest { userId ->
            if (userId != null) {
                // Any change to memberships or to channel data recomputes every organisation of
                // the user.
                combine(
                    organisationFirebaseDataSource.getOrganisationMembershipsOfUserFlow(userId.id),
                    satelliteFirebaseChannelDataSource.getChannelDataForUser(userId.id)
                ) { organisationMemberships, channelData ->
                    organisationMemberships.mapNotNull { membership ->
                        val orgaId = membership.organisationId
                        // A membership whose metadata lookup returns null is left out of the
                        // result entirely.
                        val organisationMeta =
                            organisationFirebaseDataSource.getOrganisationMeta(orgaId.id) ?: return@mapNotNull null
                        // Small single channels are shown as a single user grouping, not within the organisation
                        val channels = channelData
                            .filter { channel -> channel.members.any { it.id == userId.id } }
                            .filter { channel -> channel.owner.id == orgaId.id }
                            .mapNotNull { channel -> channel.toChannel().setChannelNameOverrides() }
                            .filter { it.type != SatelliteChannelType.SMALL_SINGLE }
                            .toSortedSet(channelComparator)


                        // canEdit comes from the membership's admin flag, not from the
                        // organisation metadata.
                        SatelliteOrganisation(
                            businessType = organisationMeta.businessType,
                            id = orgaId,
                            name = organisationMeta.name,
                            channels = channels,
                            tacs = organisationMeta.tacs,
                            canEdit = membership.isAdmin
                        )
                    }.toSet()
                }.onEach { set ->
                    logger.i(
                        "Found ${set.size} organisations for current user: ${
                            set.joinToString(", ") { it.id.id }
                        } with channels: ${
                            set.flatMap { org -> org.channels.map { it.id.id } }.joinToString(", ")
                        }"
                    )
                }


            } else {
                // Emits one empty set while logged out, matching
                // organisationMembershipDataForCurrentUser.
                flowOf(setOf())
            }
        }
    }

    // Gathers all FREE channels into a single grouping; an empty list yields null, and the
    // grouping is then omitted from groupingsOfCurrentUser.
    private fun getFreeUserGrouping(): Flow<SingleUserGrouping?> {
        return getFilteredUserChannels {
            it.type == SatelliteChannelType.FREE
        }.map { channels ->

            if (channels.isNotEmpty()) {
                // Channels are sorted by their natural order here, whereas organisation channels
                // use channelComparator.
                channels.toFreeUserGrouping()
            } else null
        }.also { grouping ->
            if (grouping == null) {
                logger.i("Found no free user grouping.")
            } else {
                logger.i("Found a free user grouping: ${grouping.channels.joinToString(", ") { it.id.id }}")
            }
        }
    }

    // Only the first RETAIL_SINGLE or SMALL_SINGLE channel in list order becomes the grouping.
    // With two such channels, the second is not shown in any grouping, since organisations also
    // exclude SMALL_SINGLE.
    private fun getRetailSingleUserGrouping(): Flow<SingleUserGrouping?> {
        return getFilteredUserChannels {
            it.type == SatelliteChannelType.RETAIL_SINGLE || it.type == SatelliteChannelType.SMALL_SINGLE
        }.map { channels ->
            channels.firstOrNull()?.setChannelNameOverrides()?.toRetailSingleUserGrouping()
        }.also { grouping ->
            if (grouping == null) {
                logger.i("Found no single user grouping.")
            } else {
                logger.i("Found a single user grouping: ${grouping.channels.joinToString(", ") { it.id.id }}")
            }
        }
    }

    // Shared by both single-user groupings. While logged out it emits one empty list, so both
    // groupings become null and only organisations remain.
    private fun getFilteredUserChannels(predicate: (channel: SatelliteChannel) -> Boolean): Flow<List<SatelliteChannel>> =
        getLoginInformationUseCase.userId.flatMapLatest { user ->
            val userId = user ?: return@flatMapLatest flowOf(emptyList())

            satelliteFirebaseChannelDataSource.getChannels(userId.id).map { channelList ->
                channelList.filter(predicate)
            }
        }

    private fun List<Channel>.toFreeUserGrouping(): SingleUserGrouping =
        SingleUserGrouping(
            displayName = ChannelNameOverride.ResourceText(R.string.single_user_grouping_name_satellite_free),
            channels = this.toSortedSet(),
        )

    // Wraps the channel in a one-element sorted set.
    private fun Channel.toRetailSingleUserGrouping(): SingleUserGrouping =
        SingleUserGrouping(
            displayName = ChannelNameOverride.ResourceText(R.string.single_user_grouping_name_satellite_retail_single),
            channels = sortedSetOf(this),
        )
}
