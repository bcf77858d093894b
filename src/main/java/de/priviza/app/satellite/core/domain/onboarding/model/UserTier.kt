/*
 * Each tier carries a lowercase string value, separate from its constant name.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

enum class UserTier(val value: String) {
    Business("business"),
    Free("free"),
}
