/*
 * Inline wrapper that types a SIP user name apart from other strings.
 */
package de.priviza.app.satellite.core.domain.call.model

import kotlin.jvm.JvmInline

@JvmInline
value class SipUsername(val name: String)
