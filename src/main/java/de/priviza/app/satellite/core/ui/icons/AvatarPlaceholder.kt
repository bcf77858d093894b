package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Built once on first access. Grey and white are fixed, so the placeholder looks the same for
 * every contact.
 */
private val avatarPlaceholderDelegate: ImageVector by lazy { buildAvatarPlaceholder() }

/**
 * Avatar for a contact without picture, initials or emoji: a head and shoulders in a grey circle,
 * at the 40dp of the other contact avatars.
 */
fun avatarPlaceholder(): ImageVector = avatarPlaceholderDelegate

private fun buildAvatarPlaceholder(): ImageVector =
    ImageVector.Builder(
        name = "AvatarPlaceholder",
        defaultWidth = 40.dp,
        defaultHeight = 40.dp,
        viewportWidth = 40f,
        viewportHeight = 40f,
    ).apply {
        // Background circle of radius 20.
        path(fill = SolidColor(Color(0xFFBDBDBD))) {
            moveTo(20f, 0f)
            arcTo(20f, 20f, 0f, true, true, 19.99f, 0f)
            close()
        }
        path(fill = SolidColor(Color.White)) {
            // Head, a circle of radius 7 centred at (20, 15).
            moveTo(20f, 8f)
            arcTo(7f, 7f, 0f, true, true, 19.99f, 8f)
            close()
            // Shoulders, rising from the bottom edge of the circle.
            moveTo(7f, 33f)
            curveTo(9f, 27f, 14f, 24f, 20f, 24f)
            curveTo(26f, 24f, 31f, 27f, 33f, 33f)
            curveTo(29.5f, 36.5f, 25f, 38f, 20f, 38f)
            curveTo(15f, 38f, 10.5f, 36.5f, 7f, 33f)
            close()
        }
    }.build()
