package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Expression body: this returns whatever ListItem returns. The avatar takes no clicks of its own;
 * the item handles clicks through onClick, which is a no-op by default.
 */
@Composable
/**
 * A customizable List Item which contains an [AvatarView] as its leading content
 * as well as some text as the title in the middle and optionally a subtitle.
 *
 * @param titleText Text of the headline. Mandatory parameter. Will be truncated when exceeding a single line.
 * @param avatar Avatar shown as the leading content.
 * @param modifier [Modifier]s to apply on surface level.
 * @param subtitleText Text of the subtitle. Optional. Will be truncated when exceeding a single line.
 * @param enabled Whether the item is enabled.
 * @param onClick Lambda to be executed on click. Use the empty lambda '{}' if no click behaviour should be present.
 */
fun AvatarListItem(
    titleText: String,
    avatar: Avatar,
    modifier: Modifier = Modifier,
    subtitleText: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = ListItem(
    modifier = modifier,
    enabled = enabled,
    onClick = onClick,
    headlineContent = {
        TextWithLineHeightForSingleLine(
            text = titleText,
            style = Cozy.typo.titleMedium,
            color = Cozy.color.onSurface
        )
    },
    supportingContent = {
        if (subtitleText != null) {
            // A null subtitle leaves this slot empty. An empty string still renders a text line.
            TextWithLineHeightForSingleLine(
                text = subtitleText,
                style = Cozy.typo.bodyMedium,
                color = Cozy.color.onSurfaceVariant
            )
        }
    },
    leadingContent = {
        AvatarView(avatar = avatar)
    }
)
