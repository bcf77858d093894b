/*
 * Wraps a String id in its own inline type, kept apart from the other id wrappers.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlin.jvm.JvmInline

@JvmInline
value class UserIdWithWebUserExtension(
    val id: String
)
