/*
 * Wraps an unread event count; ordering compares the wrapped Int, so UnreadEventCount(2) sorts
 * before UnreadEventCount(5).
 */
package de.priviza.app.satellite.core.domain.call.model

import kotlin.jvm.JvmInline

@JvmInline
value class UnreadEventCount(val value: Int) : Comparable<UnreadEventCount> {
    override fun compareTo(other: UnreadEventCount): Int =
        this.value.compareTo(other.value)
}
