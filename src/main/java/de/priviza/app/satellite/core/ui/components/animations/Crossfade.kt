package de.priviza.app.satellite.core.ui.components.animations

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Crossfade between states of a labelled transition, including a content key.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun <T> Crossfade(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = tween(),
    label: String = "Crossfade",
    contentKey: (T) -> Any? = { it },
    content: @Composable (T) -> Unit,
) {
    val transition = updateTransition(targetState, label = label)
    transition.Crossfade(modifier = modifier, animationSpec = animationSpec, contentKey = contentKey, content = content)
}
