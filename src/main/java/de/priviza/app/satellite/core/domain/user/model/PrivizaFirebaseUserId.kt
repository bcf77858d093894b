/*
 * Wraps a String id in its own inline type, so it cannot be passed where another id type is
 * expected.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlin.jvm.JvmInline

@JvmInline
value class PrivizaFirebaseUserId(
    val id: String
)
