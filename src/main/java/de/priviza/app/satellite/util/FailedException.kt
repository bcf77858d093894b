/*
 * Exception carrying only a message. FailedTask passes it to its failure listeners.
 */
package de.priviza.app.satellite.util

class FailedException(override val message: String) : Exception(message)
