/*
 * Distinguishes debug from release builds for BuildConfiguration's variant property.
 */
package de.priviza.app.satellite.core.domain.buildconfig.contract

enum class BuildVariant {
    DEBUG,
    RELEASE,
}
