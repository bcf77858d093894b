/*
 * Exposes a Priviza login's channels as organisation groupings, and reports no organisations,
 * memberships, organisation ids or contacts. groupingsOfCurrentUser follows the login information
 * flow. For each Priviza login it looks up the account name once, then turns every emission of
 * that user's channel map into a one-element sorted set holding a PrivizaOrganisation. Channels
 * are converted, filtered, sorted and checked for admin rights on every emission. The display name
 * and name counter stay fixed until login information emits again.
 */
package de.priviza.app.satellite.core.implementation.priviza.repository

import de.priviza.app.satellite.core.domain.channel.model.NameCounter
import de.priviza.app.satellite.core.domain.channel.model.OrganisationContact
import de.priviza.app.satellite.core.domain.channel.model.channelComparator
import de.priviza.app.satellite.core.domain.channel.model.toMemberId
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.Organisation
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationMembershipData
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.domain.organisation.model.PrivizaOrganisation
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.firebase.priviza.firestore.account.PrivizaAccountFirestoreDataSource
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.PrivizaChannelFirestoreDataSource
import de.priviza.app.satellite.core.implementation.R

import text.ChannelNameOverride

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import java.util.SortedSet

class PrivizaOrganisationDataSourceImpl(
        private val privizaChannelFirestoreDataSource: PrivizaChannelFirestoreDataSource,
        private val privizaAccountFirestoreDataSource: PrivizaAccountFirestoreDataSource,
        private val getLoginInformationUseCase: GetLoginInformationUseCase
): OrganisationDataSource {

    override val groupingsOfCurrentUser: Flow<SortedSet<Grouping>>
        get() {
        // flatMapLatest cancels the channel flow of an earlier login as soon as login info emits
        // again. Any non-Priviza login yields an empty set.
        return getLoginInformationUseCase.loginInformation.flatMapLatest { loginInfo ->
            if (loginInfo !is LoginInformation.Priviza) return@flatMapLatest flowOf(sortedSetOf())

            val account = privizaAccountFirestoreDataSource.getAccountInfo(loginInfo.userId)?.name
            // The account is fetched once per login emission, not per channel update. A missing
            // account or a null name falls back to the string resource.
            val displayName =
                account
                    ?.let { _accountName -> ChannelNameOverride.Computed(_accountName) }
                    ?: ChannelNameOverride.ResourceText(R.string.single_user_grouping_name_priviza)
            val nameCounter = NameCounter()

            return@flatMapLatest privizaChannelFirestoreDataSource.getPrivizaChannels(loginInfo.userId.id, loginInfo.webUserId.id).map {map ->
                val entityList = map.map { (channelId, documentSnapshot) ->
                    documentSnapshot.toDomain(channelId.id, nameCounter = nameCounter)
                }.mapNotNull { it }

                // Channels that channelComparator ranks as equal collapse into one entry.
                val sortedChannels = entityList.toSortedSet(channelComparator)
                // Admin rights count if the web user is an admin in any channel. For example,
                // admin in one of three channels gives true. A missing member entry or a null
                // admin flag counts as false.
                val isAdmin = sortedChannels.any { channel -> channel.members[loginInfo.webUserId.toMemberId()]?.admin == true }
                // All channels go into a single organisation under a fixed id. Only admins may edit
                // and manage it; channels are not created from the app.
                return@map sortedSetOf(
                        PrivizaOrganisation(
                            businessType = OrganisationType.ORGANISATION,
                            id = OrganisationId("priviza channels"),
                            channels = sortedChannels,
                            canEdit = isAdmin,
                            displayName = displayName,
                            canManageOrganisation = isAdmin,
                            canCreateChannel = false
                        )
                    )
            }
        }
    }

    /**
     * These members emit a single empty set and complete.
     */
    override val organisationsOfCurrentUser: Flow<Set<Organisation>>
        get() = flowOf(emptySet())

    override val organisationMembershipDataForCurrentUser: Flow<Set<OrganisationMembershipData>>
        get() = flowOf(emptySet())

    override val organisationIdsOfUser: Flow<Set<OrganisationId>>
        get() = flowOf(emptySet())

    override fun getContactsForOrganisation(organisationId: OrganisationId): Flow<Set<OrganisationContact>> {
        return flowOf(emptySet())
    }
}
