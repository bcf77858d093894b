/*
 * Orders integration configurations and pairs each with the sync state of its connected
 * counterpart.
 */
@file:JvmName("IntegrationConfigurationKt")

package de.priviza.app.satellite.core.domain.integrations.model

import java.util.SortedSet

/**
 * Popular names sort first because descending order puts true before false. Lowercase display name
 * comes next, and hashCode breaks remaining ties so that a SortedSet keeps configurations sharing
 * a display name. For example, popular "Zeta" comes before unpopular "alpha".
 */
fun integrationComparator(popularIntegrations: Set<IntegrationName>): Comparator<IntegrationConfiguration> =
    compareByDescending<IntegrationConfiguration> { it.name in popularIntegrations }
        .thenBy { it.displayName.lowercase() }
        .thenBy { it.hashCode() }

fun SortedSet<IntegrationConfiguration>.toIntegrationConfigurationWithStatus(connectedIntegrations: Set<RemoteConnectedIntegration>): List<IntegrationConfigurationWithStatus> {
    // Iterating the SortedSet keeps comparator order; the status is null when no connected
    // integration shares the name.
    return map { integrationConfiguration ->
        IntegrationConfigurationWithStatus(
            integrationConfiguration = integrationConfiguration,
            connectedIntegrationStatus = connectedIntegrations.find { it.name == integrationConfiguration.name }?.syncState
        )
    }
}
