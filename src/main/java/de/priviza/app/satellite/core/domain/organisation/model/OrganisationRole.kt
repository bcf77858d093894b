/*
 * Lists organisation roles for serialization; ADMIN is the only value.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import kotlinx.serialization.Serializable

@Serializable
enum class OrganisationRole { ADMIN }
