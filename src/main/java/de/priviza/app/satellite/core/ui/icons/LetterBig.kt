/*
 * Builds a 170×100 dp icon once, on first access, and caches it as an extension property on
 * CozyComponentIcons, passing Color.Green to the private builder. The builder draws three paths
 * inside one group, in order, so each later path paints over the earlier ones. First comes a solid
 * white rounded rectangle, then a half-transparent white V-shaped flap hanging from the top edge,
 * then a green outline around the rectangle.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

// lazy property is cached with a thread-safe implementation
/**
 * Letter Big
 *
 * A large letter icon
 */
public val CozyComponentIcons.LetterBig: ImageVector by lazy {
    // Built once on first access, so Color.Green is read only then.
    CozyComponentIcons.getLetterBig(
        iconColor = Color.Green,
    )
}

/**
 * iconColor is used only for the strokes of the flap and the outline. The white fills are fixed.
 */
private fun CozyComponentIcons.getLetterBig(
    iconColor: Color,
): ImageVector {
    // Color.Unspecified is also the Builder's default tintColor, so no tint is applied.
    val backgroundColor = Color.Unspecified

    return ImageVector.Builder(
        name = "LetterBig",
        defaultWidth = 170.0.dp,
        defaultHeight = 100.0.dp,
        viewportWidth = 170.0f,
        viewportHeight = 100.0f,
        tintColor = backgroundColor,
    ).apply {
        // The group has no transforms, so it only keeps the paths together in drawing order.
        group {
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
            ) {
                // This traces a rectangle from x 0.5 to 169.5 and y 0 to 100, with corners of
                // radius 8.24. Each arc sweeps in the positive direction to round one corner.
                moveTo(8.74f, 0.0f)
                lineTo(161.26f, 0.0f)
                arcTo(8.24f, 8.24f, 0.0f, false, true, 169.5f, 8.24f)
                lineTo(169.5f, 91.76f)
                arcTo(8.24f, 8.24f, 0.0f, false, true, 161.26f, 100.0f)
                lineTo(8.74f, 100.0f)
                arcTo(8.24f, 8.24f, 0.0f, false, true, 0.5f, 91.76f)
                lineTo(0.5f, 8.24f)
                arcTo(8.24f, 8.24f, 0.0f, false, true, 8.74f, 0.0f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.5f,
                stroke = SolidColor(iconColor),
                strokeAlpha = 0.8f,
                strokeLineWidth = 2.0f,
                strokeLineMiter = 4.0f,
            ) {
                // The flap's lowest point is near (85, 60). Its two edges rise to y = -10.27,
                // above the 0–100 viewport. Its 50% white fill sits over the white base, and its
                // green stroke is at 80% alpha.
                moveTo(87.88f, 59.44f)
                curveTo(86.2f, 60.75f, 83.84f, 60.75f, 82.16f, 59.44f)
                lineTo(3.01f, -1.91f)
                curveTo(-0.51f, -4.64f, 1.42f, -10.27f, 5.87f, -10.27f)
                lineTo(164.17f, -10.27f)
                curveTo(168.62f, -10.27f, 170.55f, -4.64f, 167.03f, -1.91f)
                lineTo(87.88f, 59.44f)
                close()
            }
            path(
                fill = null,
                stroke = SolidColor(iconColor),
                strokeAlpha = 0.8f,
                strokeLineWidth = 2.0f,
                strokeLineMiter = 4.0f,
            ) {
                // This outline is inset by 1 unit, and its radius is reduced to 7.24 to match. A
                // 2-wide stroke centred on it spans from the base's edge inward. For example, the
                // top stroke covers y 0 to 2, and the left stroke covers x 0.5 to 2.5.
                moveTo(8.74f, 1.0f)
                lineTo(161.26f, 1.0f)
                arcTo(7.24f, 7.24f, 0.0f, false, true, 168.5f, 8.24f)
                lineTo(168.5f, 91.76f)
                arcTo(7.24f, 7.24f, 0.0f, false, true, 161.26f, 99.0f)
                lineTo(8.74f, 99.0f)
                arcTo(7.24f, 7.24f, 0.0f, false, true, 1.5f, 91.76f)
                lineTo(1.5f, 8.24f)
                arcTo(7.24f, 7.24f, 0.0f, false, true, 8.74f, 1.0f)
                close()
            }
        }
    }.build()
}
