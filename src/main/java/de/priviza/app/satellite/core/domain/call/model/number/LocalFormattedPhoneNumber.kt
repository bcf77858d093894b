/*
 * Gives locally formatted number strings their own type; nothing checks the format.
 */
package de.priviza.app.satellite.core.domain.call.model.number

import kotlin.jvm.JvmInline

@JvmInline
value class LocalFormattedPhoneNumber(val value: String)
