/*
 * Pairs an integration configuration with its remote sync status, which may be null; instances
 * sort by display name.
 */
package de.priviza.app.satellite.core.domain.integrations.model

data class IntegrationConfigurationWithStatus(
  val integrationConfiguration: IntegrationConfiguration,
  val connectedIntegrationStatus: RemoteConnectedIntegrationSyncStatus?,
) : Comparable<IntegrationConfigurationWithStatus> {

  /**
   * Only the display name counts, so entries whose names are equal compare as 0 even when their
   * statuses differ.
   */
  override fun compareTo(other: IntegrationConfigurationWithStatus): Int =
    this.integrationConfiguration.displayName.compareTo(other.integrationConfiguration.displayName)
}
