/*
 * Models one porting provider as decoded from JSON by kotlinx.serialization, and maps it into the
 * domain PortingProvider by wrapping the strings in typed wrappers.
 */
package de.priviza.app.satellite.core.implementation.model

import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderBrandName
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderShortName
import kotlinx.serialization.Serializable

@Serializable
data class PortingProviderJsonSchema(
    val id: String,
    val carrier: String,
    val serviceProvider: String,
    val serviceProviderName: String,
) {
    /**
     * Names change across layers here: serviceProvider becomes the short name, serviceProviderName
     * becomes the brand name, and carrier stays a plain string.
     */
    fun toPortingProvider() = PortingProvider(
        id = PortingProviderId(id),
        carrier = carrier,
        shortName = PortingProviderShortName(serviceProvider),
        brandName = PortingProviderBrandName(serviceProviderName)
    )
}
