package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * The tape of an answering machine: two reels joined by a line along their bottoms.
 */
val CozyComponentIcons.Voicemail: ImageVector by lazy { CozyComponentIcons.buildVoicemail(Color.Black) }

/**
 * Stroke only on a 24 by 24 viewport, 1.5 units wide with round caps and joins. Both reels have a
 * radius of 4 and sit at y 12.
 */
private fun CozyComponentIcons.buildVoicemail(iconColor: Color): ImageVector =
    ImageVector.Builder(
        name = "Voicemail",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            stroke = SolidColor(iconColor),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // Left reel around (6.5, 12).
            moveTo(6.5f, 8f)
            arcTo(4f, 4f, 0f, true, true, 6.49f, 8f)
            close()
            // Right reel around (17.5, 12).
            moveTo(17.5f, 8f)
            arcTo(4f, 4f, 0f, true, true, 17.49f, 8f)
            close()
            // The tape between the bottoms of the reels.
            moveTo(6.5f, 16f)
            horizontalLineTo(17.5f)
        }
    }.build()
