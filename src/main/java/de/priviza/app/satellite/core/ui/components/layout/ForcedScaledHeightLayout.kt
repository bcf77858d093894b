package de.priviza.app.satellite.core.ui.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/**
 * A replacement for the [AnimatedVisibility] mechanism. Use this over [AnimatedVisibility], when both of the
 * following points are true:
 * -The animation should run both in the appear and disappear state
 * -You need a guarantee, that the animation actually reserves the height needed for the animation
 *
 * It measures all children and forces its own height to be the height of the tallest child
 * multiplied by the showFraction.
 *
 * The width is calculated by taking the biggest width of the children.
 *
 * The alpha (transparency) is also altered, so that the content is shown in a linearly growing transparency.
 *
 * @param showFraction (From 0 to 1), indicates how much the layout should actually take up.
 * @param modifier The [Modifier] to be applied to the container.
 * @param content The content to be measured.
 */
@Composable
fun ForcedScaledHeightLayout(
    showFraction: Float,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Keyed on showFraction so that each new fraction creates a new policy and the layout measures
    // again; otherwise the captured value would stay at its first reading.
    val measurePolicy = remember(showFraction) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                // Children get the incoming constraints unchanged, so they measure at full height
                // even while the container reports less.
                val placeables = measurables.map { measurable ->
                    measurable.measure(constraints)
                }

                // With no children, width and height both stay 0.
                val width = placeables.fold(0) { currentWidth, placeable ->
                    currentWidth.coerceAtLeast(placeable.width)
                }

                var groupHeight = placeables.fold(0) { currentHeight, placeable ->
                    currentHeight.coerceAtLeast(placeable.height)
                }

                // toInt truncates. For example, a tallest child of 100 px with showFraction 0.55
                // gives 55, and 0.999 gives 99, not 100.
                groupHeight = (groupHeight * showFraction).toInt()

                return layout(width, groupHeight) {
                    // Every child sits at the top-left and children overlap. Content taller than
                    // the reduced height extends past the bounds, because nothing here clips.
                    placeables.forEach { placeable ->
                        placeable.placeRelative(0, 0)
                    }
                }
            }
        }
    }

    // Alpha follows showFraction directly, so 0.5 means half-transparent. The graphics layer only
    // changes drawing, not the measured size.
    Layout(
        content = content,
        measurePolicy = measurePolicy,
        modifier = modifier.graphicsLayer(alpha = showFraction, transformOrigin = TransformOrigin(0f, 0f)),
    )
}
