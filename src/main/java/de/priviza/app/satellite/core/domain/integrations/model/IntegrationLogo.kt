/*
 * Holds separate logo URIs for light and dark themes.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import java.net.URI

data class IntegrationLogo(val lightUrl: URI, val darkUrl: URI)
