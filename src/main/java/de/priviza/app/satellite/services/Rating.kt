/*
 * The two values a call rating can take.
 */
package de.priviza.app.satellite.services

enum class Rating {
    POSITIVE,
    NEGATIVE,
}
