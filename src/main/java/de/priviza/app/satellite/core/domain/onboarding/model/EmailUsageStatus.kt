/*
 * Possible outcomes of checking an email address: unused, taken under either of two usages, failed
 * check, or invalid.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

enum class EmailUsageStatus {
    UNUSED, USED_BY_PRIVIZA, USED_BY_SATELLITE, ERROR, INVALID,
}
