/*
 * Inline wrapper that gives a SIP password its own type, distinct from usernames.
 */
package de.priviza.app.satellite.core.domain.call.model

import kotlin.jvm.JvmInline

@JvmInline
value class SipPassword(val password: String)
