/*
 * Read-side contract that exposes the current user's organisations, groupings, organisation ids
 * and membership data as flows, so consumers observe updates as they arrive; contacts are
 * requested per organisation.
 */
package de.priviza.app.satellite.core.domain.organisation.contract

import de.priviza.app.satellite.core.domain.channel.model.OrganisationContact
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.Organisation
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationMembershipData
import kotlinx.coroutines.flow.Flow
import java.util.SortedSet

interface OrganisationDataSource {
    val organisationsOfCurrentUser: Flow<Set<Organisation>>

    /**
     * Iteration order follows the SortedSet's ordering of Grouping, not insertion order.
     */
    val groupingsOfCurrentUser: Flow<SortedSet<Grouping>>

    val organisationIdsOfUser: Flow<Set<OrganisationId>>

    val organisationMembershipDataForCurrentUser: Flow<Set<OrganisationMembershipData>>

    fun getContactsForOrganisation(organisationId: OrganisationId): Flow<Set<OrganisationContact>>
}
