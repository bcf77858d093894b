/*
 * Wraps an integration name string in a serializable inline value class.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class IntegrationName(val value: String)
