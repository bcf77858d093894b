/*
 * Whether a porting request is for a retail or business customer.
 */
package de.priviza.app.satellite.core.domain.porting.model

enum class PortingType {
    Retail,
    Business,
}
