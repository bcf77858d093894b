/*
 * Immutable value pairing a quote text with its author and an integer number.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

data class SMSQuote(
    val quote: String,
    val author: String,
    val nummer: Int,
)
