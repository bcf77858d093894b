/*
 * Carries the colors and start delay of animatedGradientBackground into Compose's modifier node
 * system. Compose calls create once to build an AnimatedGradientBackgroundNode. When a new element
 * is not equal to the previous one, Compose calls update on the existing node instead of replacing
 * it, so equals and hashCode decide when the node's fields are rewritten.
 */
package de.priviza.app.satellite.core.ui.components.animations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import kotlin.time.Duration

internal class AnimatedGradientBackgroundElement(
    private val defaultColor: Color,
    private val highlightColor: Color,
    private val startOffset: Duration,
) : ModifierNodeElement<AnimatedGradientBackgroundNode>() {
    /**
     * Five evenly spaced stops put the highlight at 0.5 and default at 0, 0.25, 0.75 and 1. The
     * highlight therefore fades in and out over half the gradient's width.
     */
    private fun toColorList(defaultColor: Color, highlightColor: Color): List<Color> {
        return listOf(
            defaultColor,
            defaultColor,
            highlightColor,
            defaultColor,
            defaultColor,
        )
    }

    override fun create(): AnimatedGradientBackgroundNode {
        return AnimatedGradientBackgroundNode(
            colorList = toColorList(defaultColor, highlightColor),
            startOffset = startOffset,
        )
    }

    /**
     * The fields are reassigned in place without relaunching the node's coroutine, so an animation
     * already running is not restarted.
     */
    override fun update(node: AnimatedGradientBackgroundNode) {
        node.colorList = toColorList(defaultColor, highlightColor)
        node.startOffset = startOffset
    }

    /**
     * Combines the same three fields that equals compares, so equal elements always produce equal
     * hashes.
     */
    override fun hashCode() = ((defaultColor.hashCode() * 31) + highlightColor.hashCode()) * 31 + startOffset.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AnimatedGradientBackgroundElement

        if (defaultColor != other.defaultColor) return false
        if (highlightColor != other.highlightColor) return false
        if (startOffset != other.startOffset) return false

        return true
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "animatedGradientBackground"
        properties["defaultColor"] = defaultColor
        properties["highlightColor"] = highlightColor
        properties["startOffset"] = startOffset
    }
}
