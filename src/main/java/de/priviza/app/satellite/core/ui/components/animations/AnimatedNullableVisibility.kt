package de.priviza.app.satellite.core.ui.components.animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Shows [content] for [value] while it is not null. When it turns null, the content animates out
 * still showing the last value it had.
 */
@Composable
fun <T : Any> AnimatedNullableVisibility(
    value: T?,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.(T) -> Unit,
) {
    var lastValue by remember { mutableStateOf(value) }
    if (value != null) {
        lastValue = value
    }
    AnimatedVisibility(
        visible = value != null,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) {
        lastValue?.let { content(it) }
    }
}
