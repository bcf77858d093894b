/*
 * Gives each member a stable avatar background by hashing its id string into the theme's avatar
 * palette, remembered per id and palette across recompositions.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.abs

val Member.avatarBackgroundColor: Color
    @Composable
    @JvmName("getAvatarBackgroundColor")
    get() {
        val colors = Cozy.color.contactAvatarColors.toList()
        val number = colors.size
        // Same member id always maps to the same avatar color
        val color = remember(id.id, colors) {
            colors[
                abs(
                    id.id.hashCode(),
                ) % number,
            ]
        }

        return color
    }
