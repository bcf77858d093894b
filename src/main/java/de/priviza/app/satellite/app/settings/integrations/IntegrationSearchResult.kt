/*
 * Describes the outcome of an integration search: either a sorted set of matching configurations
 * with their status, or a marker for an empty query or no matches. Both cases hand-write equals,
 * hashCode and toString with value semantics, so the state that holds them compares by content.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationWithStatus
import java.util.SortedSet

sealed interface IntegrationSearchResult {
    class IntegrationFound(
        val integrationConfigurations: SortedSet<IntegrationConfigurationWithStatus>,
    ) : IntegrationSearchResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntegrationFound) return false

            // Set equality compares members, not the set type or its comparator, so two sorted
            // sets holding equal elements are equal.
            if (integrationConfigurations != other.integrationConfigurations) return false

            return true
        }

        override fun hashCode(): Int {
            return integrationConfigurations.hashCode()
        }

        override fun toString(): String {
            return "IntegrationFound(integrationConfigurations=$integrationConfigurations)"
        }
    }

    /**
     * query defaults to null; a null query and an empty string are not equal here.
     */
    class NoIntegrationsFoundOrEmptyQuery(
        val query: String? = null,
    ) : IntegrationSearchResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoIntegrationsFoundOrEmptyQuery) return false

            if (query != other.query) return false

            return true
        }

        override fun hashCode(): Int {
            // A null query hashes to 0, matching its equality with other null-query results.
            return query?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NoIntegrationsFoundOrEmptyQuery(query=$query)"
        }
    }
}
