/*
 * Builds an add-person glyph, a plus sign beside an outlined person, as an ImageVector and returns
 * it from the PersonAdd extension on CozyComponentIcons. The lazy personAddIcon value builds it
 * once on first read, and its only call passes black, so the fill is always black.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

private val personAddIcon by lazy {
    CozyComponentIcons.buildPersonAdd(Color.Black)
}

val CozyComponentIcons.PersonAdd: ImageVector
    get() {
        return personAddIcon
    }

private fun CozyComponentIcons.buildPersonAdd(tintColor: Color): ImageVector {
    // All figures are subpaths of one path, so they share the black fill and the default nonzero
    // fill rule. Stroke is null, so no outline is drawn.
    return ImageVector.Builder(
        name = "PersonAddAlt",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).addPath(
        pathData = PathBuilder().apply {
            // Plus sign as a single 12-corner outline with arms 2 units thick, spanning x 15 to 23
            // and y 6 to 14, so it is centered on (19, 10).
            moveTo(20f, 9f)
            verticalLineTo(6f)
            horizontalLineTo(18f)
            verticalLineTo(9f)
            horizontalLineTo(15f)
            verticalLineTo(11f)
            horizontalLineTo(18f)
            verticalLineTo(14f)
            horizontalLineTo(20f)
            verticalLineTo(11f)
            horizontalLineTo(23f)
            verticalLineTo(9f)
            horizontalLineTo(20f)
            close()
            // Outer edge of the head: a circle centered at (9, 8) with radius 4, traced from its
            // bottom point through the right side.
            moveTo(9f, 12f)
            curveTo(11.21f, 12f, 13f, 10.21f, 13f, 8f)
            curveTo(13f, 5.79f, 11.21f, 4f, 9f, 4f)
            curveTo(6.79f, 4f, 5f, 5.79f, 5f, 8f)
            curveTo(5f, 10.21f, 6.79f, 12f, 9f, 12f)
            close()
            // This inner circle of radius 2 is traced the opposite way round. Under the nonzero
            // rule the opposing windings cancel, which leaves a ring 2 units wide instead of a
            // solid disc.
            moveTo(9f, 6f)
            curveTo(10.1f, 6f, 11f, 6.9f, 11f, 8f)
            curveTo(11f, 9.1f, 10.1f, 10f, 9f, 10f)
            curveTo(7.9f, 10f, 7f, 9.1f, 7f, 8f)
            curveTo(7f, 6.9f, 7.9f, 6f, 9f, 6f)
            close()
            // Outer edge of the body, from the shoulders at y 13 down to the base at y 20, between
            // x 1 and 17.
            moveTo(15.39f, 14.56f)
            curveTo(13.71f, 13.7f, 11.53f, 13f, 9f, 13f)
            curveTo(6.47f, 13f, 4.29f, 13.7f, 2.61f, 14.56f)
            curveTo(1.61f, 15.07f, 1f, 16.1f, 1f, 17.22f)
            verticalLineTo(20f)
            horizontalLineTo(17f)
            verticalLineTo(17.22f)
            curveTo(17f, 16.1f, 16.39f, 15.07f, 15.39f, 14.56f)
            close()
            // This inner outline runs opposite to the one above, so the area from x 3 to 15
            // between y about 15 and 18 is left empty and the body draws as a band about 2 units
            // wide.
            moveTo(15f, 18f)
            horizontalLineTo(3f)
            verticalLineTo(17.22f)
            curveTo(3f, 16.84f, 3.2f, 16.5f, 3.52f, 16.34f)
            curveTo(4.71f, 15.73f, 6.63f, 15f, 9f, 15f)
            curveTo(11.37f, 15f, 13.29f, 15.73f, 14.48f, 16.34f)
            curveTo(14.8f, 16.5f, 15f, 16.84f, 15f, 17.22f)
            verticalLineTo(18f)
            close()
        }.nodes,
        pathFillType = DefaultFillType,
        fill = SolidColor(tintColor),
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4f,
    ).build()
}
