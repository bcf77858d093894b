/*
 * Appends a lambda-built modifier only when a condition holds or a value is non-null.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.ui.Modifier

fun Modifier.applyIf(
    condition: Boolean,
    modifier: Modifier.() -> Modifier,
): Modifier {
    return if (condition) {
        // The lambda starts from an empty Modifier, and its result is appended.
        then(Modifier.modifier())
    } else {
        this
    }
}

fun <T> Modifier.applyIfNotNull(
    entity: T?,
    modifier: Modifier.() -> Modifier,
): Modifier {
    return applyIf(condition = entity != null, modifier = modifier)
}
