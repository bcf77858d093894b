/*
 * Allows letters, digits, spaces and the listed punctuation, in any number, including none.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

internal val pattern = Regex("[/0-9a-zA-Z.\u00df\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc:(), -]*")
