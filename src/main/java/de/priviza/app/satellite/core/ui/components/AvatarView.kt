package de.priviza.app.satellite.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.contacts.ContactEmojiAvatar
import de.priviza.app.satellite.core.ui.components.contacts.ContactInitialsAvatar
import de.priviza.app.satellite.core.ui.icons.avatarPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.abs

/**
 * Diameter of an AvatarView, also the width of an AvatarSpacer standing in for one.
 */
enum class AvatarSize(
    val size: Dp,
) {
    Small(32.dp),
    ChannelSwitcher(34.dp),
    Medium(40.dp),
    Large(56.dp),
}

/**
 * Round avatar of a contact, a channel or the user. Initials and emoji get a background color
 * from the theme's contact avatar colors that stays the same for the same text. With showBadge a
 * small dot marks the top end of the circle.
 */
@Composable
fun AvatarView(
    modifier: Modifier = Modifier,
    avatar: Avatar,
    size: AvatarSize = AvatarSize.Medium,
    showBadge: Boolean = false,
) {
    val colors = Cozy.color.contactAvatarColors.toList()
    Box(modifier = modifier.size(size.size)) {
        val avatarModifier = Modifier.size(size.size)
        when (avatar) {
            is Avatar.InitialsAvatar -> ContactInitialsAvatar(
                initials = avatar.initials,
                backgroundColor = colors[abs(avatar.initials.hashCode()) % colors.size],
                modifier = avatarModifier,
            )

            is Avatar.EmojiAvatar -> ContactEmojiAvatar(
                emoji = avatar.emoji,
                backgroundColor = colors[abs(avatar.emoji.hashCode()) % colors.size],
                modifier = avatarModifier,
            )

            is Avatar.ImageAvatar -> AsyncImage(
                model = avatar.imageUri,
                contentDescription = stringResource(R.string.icon_description_avatar),
                modifier = avatarModifier.clip(CircleShape),
            )

            Avatar.Default -> Image(
                imageVector = avatarPlaceholder(),
                contentDescription = stringResource(R.string.icon_description_avatar),
                modifier = avatarModifier,
            )
        }
        if (showBadge) {
            Spacer(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(size.size / 4)
                    .background(Cozy.color.primaryNew, CircleShape),
            )
        }
    }
}

/**
 * Empty space as wide and high as an AvatarView of the same size, to keep rows without an avatar
 * aligned with those that have one.
 */
@Composable
fun AvatarSpacer(
    size: AvatarSize,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.size(size.size))
}
