/*
 * Models the two kinds of target an AVV can apply to, an organisation or a private channel, as one
 * sealed interface so callers can match on them exhaustively. A shared comparator orders mixed
 * lists of both kinds.
 */
package de.priviza.app.satellite.core.domain.ai.model

import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType

sealed interface AvvTarget {
    /**
     * Type of the AVV target
     */
    val targetType: String

    /**
     * Human-readable name of the AVV target
     */
    val targetName: String

    val isActive: Boolean

    val isAvvSigned: Boolean

    data class OrganisationAsTarget(
        override val targetName: String,
        override val isActive: Boolean,
        override val isAvvSigned: Boolean,
        val isAdminOfOrganisation: Boolean,
        val organisationId: OrganisationId,
        val organisationType: OrganisationType
    ) : AvvTarget {
        /**
         * Each subclass fixes this value, and the comparator sorts on it first, so
         * "OrganisationType" places organisations before "PrivateChannelType" channels.
         */
        override val targetType: String = "OrganisationType"
    }

    data class PrivateChannelAsTarget(
        override val targetName: String,
        override val isActive: Boolean,
        override val isAvvSigned: Boolean,
        val localFormattedPhoneNumber: LocalFormattedPhoneNumber,
    ) : AvvTarget {
        override val targetType: String = "PrivateChannelType"
    }

    companion object {
        val comparator: Comparator<AvvTarget> =
            compareBy<AvvTarget> {
                it.targetType
            }.thenBy {
                it.targetName
            }.thenBy {
                // Booleans sort false before true, so among targets with equal type and name,
                // inactive ones come first.
                it.isActive
            }
    }

}
