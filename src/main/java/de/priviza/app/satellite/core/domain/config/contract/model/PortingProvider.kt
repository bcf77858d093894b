/*
 * Serializable porting-provider record whose wrapper types keep its id, short name and brand name
 * from being swapped.
 */
package de.priviza.app.satellite.core.domain.config.contract.model

import kotlinx.serialization.Serializable

@Serializable
data class PortingProvider(
    val id: PortingProviderId,
    val carrier: String,
    val shortName: PortingProviderShortName,
    val brandName: PortingProviderBrandName
)
