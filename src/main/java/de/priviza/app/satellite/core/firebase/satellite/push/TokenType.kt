/*
 * Categories a stored push token can have; storeToken always writes ALL.
 */
package de.priviza.app.satellite.core.firebase.satellite.push

internal enum class TokenType {
    ALL,
    NOTIFICATION,
    VOIP
}
