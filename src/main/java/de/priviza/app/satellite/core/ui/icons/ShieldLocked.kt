/*
 * Builds a 24-by-24 dp filled icon of a shield with a padlock at its lower right as a Compose
 * ImageVector, exposed lazily on CozyComponentIcons in black. The viewport is 960 units wide, so
 * 40 units map to 1 dp. One path holds the shield as a single closed band, then the padlock
 * outline, then the shackle opening as a hole.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

val CozyComponentIcons.ShieldLocked: ImageVector by lazy {
    CozyComponentIcons.getShieldLocked(Color.Black)
}

private fun CozyComponentIcons.getShieldLocked(iconColor: Color): ImageVector {
    return ImageVector.Builder(
        name = "share",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 960f,
        viewportHeight = 960f
    ).apply {
        path(
            pathFillType = PathFillType.NonZero,
            fill = SolidColor(iconColor),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 1f
        ) {
            moveTo(480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            lineTo(480f, 480f)
            lineTo(480f, 480f)
            lineTo(480f, 480f)
            lineTo(480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            lineTo(480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            quadTo(480f, 480f, 480f, 480f)
            close()
            // The band runs from the bottom tip round the left side, over the peak and down the
            // right side, then returns along the inner edge; its wall is 80 units, or 2 dp, thick,
            // for example x 160 outside against x 240 inside.
            moveTo(480f, 880f)
            quadTo(341f, 845f, 250.5f, 720.5f)
            quadTo(160f, 596f, 160f, 444f)
            lineTo(160f, 200f)
            lineTo(480f, 80f)
            lineTo(800f, 200f)
            lineTo(800f, 444f)
            quadTo(800f, 454f, 799.5f, 464f)
            quadTo(799f, 474f, 798f, 484f)
            // Between x 718 and 798 the right edge dips up to y 480, which leaves 80 units of
            // clearance above the shackle top at y 560.
            quadTo(789f, 482f, 779.5f, 481f)
            quadTo(770f, 480f, 760f, 480f)
            quadTo(749f, 480f, 739f, 481f)
            quadTo(729f, 482f, 718f, 484f)
            quadTo(719f, 474f, 719.5f, 464.5f)
            quadTo(720f, 455f, 720f, 444f)
            lineTo(720f, 255f)
            lineTo(480f, 165f)
            lineTo(240f, 255f)
            lineTo(240f, 444f)
            quadTo(240f, 565f, 308f, 664f)
            quadTo(376f, 763f, 480f, 796f)
            // The inner edge stops at x 560 and drops straight down to y 850, which leaves the
            // lower right of the shield open where the padlock sits, from x 640 onward.
            quadTo(501f, 789f, 521f, 779f)
            quadTo(541f, 769f, 560f, 756f)
            lineTo(560f, 850f)
            quadTo(541f, 860f, 521f, 867.5f)
            quadTo(501f, 875f, 480f, 880f)
            close()
            // The padlock body spans x 640 to 880 and y 680 to 880, with corners rounded by about
            // 34 units; the shackle is an arch of radius 80 centred on (760, 640).
            moveTo(674f, 880f)
            quadTo(660f, 880f, 650f, 870f)
            quadTo(640f, 860f, 640f, 846f)
            lineTo(640f, 714f)
            quadTo(640f, 700f, 650f, 690f)
            quadTo(660f, 680f, 674f, 680f)
            lineTo(680f, 680f)
            lineTo(680f, 640f)
            quadTo(680f, 607f, 703.5f, 583.5f)
            quadTo(727f, 560f, 760f, 560f)
            quadTo(793f, 560f, 816.5f, 583.5f)
            quadTo(840f, 607f, 840f, 640f)
            lineTo(840f, 680f)
            lineTo(846f, 680f)
            quadTo(860f, 680f, 870f, 690f)
            quadTo(880f, 700f, 880f, 714f)
            lineTo(880f, 846f)
            quadTo(880f, 860f, 870f, 870f)
            quadTo(860f, 880f, 846f, 880f)
            lineTo(674f, 880f)
            close()
            // The shackle opening runs counterclockwise against the clockwise padlock outline, so
            // the non-zero rule cuts it out while the body below y 680 stays solid.
            moveTo(720f, 680f)
            lineTo(800f, 680f)
            lineTo(800f, 640f)
            quadTo(800f, 623f, 788.5f, 611.5f)
            quadTo(777f, 600f, 760f, 600f)
            quadTo(743f, 600f, 731.5f, 611.5f)
            quadTo(720f, 623f, 720f, 640f)
            lineTo(720f, 680f)
            close()
        }
    }.build()

}
