/*
 * Wraps the Long identifier of an integration sync state.
 */
package de.priviza.app.satellite.core.domain.integrations.model

@JvmInline
value class IntegrationSyncStateId(val value: Long)
