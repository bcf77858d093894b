/*
 * Declares two navigation directions as enum constants, NEXT and PREVIOUS.
 */
package de.priviza.app.satellite.app.onboarding.outcome

enum class Direction {
    NEXT,
    PREVIOUS,
}
