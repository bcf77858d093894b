/*
 * Builds a two-speech-bubble icon as an ImageVector and exposes it through the QuestionAnswer
 * extension on CozyComponentIcons. The lazy questionAnswerIcon value computes it once on first
 * read, with a black fill.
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

private val questionAnswerIcon by lazy {
    CozyComponentIcons.buildQuestionAnswer(Color.Black)
}

val CozyComponentIcons.QuestionAnswer: ImageVector
    get() {
        return questionAnswerIcon
    }

private fun CozyComponentIcons.buildQuestionAnswer(tintColor: Color): ImageVector {
    // 24.0.dp and 24.dp give the same size. The viewport matches it, so one path unit is one dp.
    return ImageVector.Builder(
        name = "QuestionAnswer",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).addPath(
        pathData = PathBuilder().apply {
            // Inner cut-out of the front bubble. It runs opposite to the next subpath, so the
            // nonzero rule leaves it empty, and the front bubble shows as an outline 2 units wide.
            moveTo(15f, 4f)
            verticalLineTo(11f)
            horizontalLineTo(5.17f)
            lineTo(4f, 12.17f)
            verticalLineTo(4f)
            horizontalLineTo(15f)
            close()
            // Outer edge of the front bubble, spanning x 2 to 17 and y 2 to 13. Its tail runs down
            // the left side to the point (2, 17) and back up to (6, 13).
            moveTo(16f, 2f)
            horizontalLineTo(3f)
            curveTo(2.45f, 2f, 2f, 2.45f, 2f, 3f)
            verticalLineTo(17f)
            lineTo(6f, 13f)
            horizontalLineTo(16f)
            curveTo(16.55f, 13f, 17f, 12.55f, 17f, 12f)
            verticalLineTo(3f)
            curveTo(17f, 2.45f, 16.55f, 2f, 16f, 2f)
            close()
            // Rear bubble, drawn solid as an L-shaped band: x 19 to 22 down the right and y 15 to
            // 18 along the bottom. It wraps the front bubble without overlapping it and ends in a
            // point at (22, 22).
            moveTo(21f, 6f)
            horizontalLineTo(19f)
            verticalLineTo(15f)
            horizontalLineTo(6f)
            verticalLineTo(17f)
            curveTo(6f, 17.55f, 6.45f, 18f, 7f, 18f)
            horizontalLineTo(18f)
            lineTo(22f, 22f)
            verticalLineTo(7f)
            curveTo(22f, 6.45f, 21.55f, 6f, 21f, 6f)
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
