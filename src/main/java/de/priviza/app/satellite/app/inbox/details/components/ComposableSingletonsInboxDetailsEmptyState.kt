package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Handset
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Composable lambdas of the inbox details empty state, kept as singletons.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInboxDetailsEmptyStateKt {
    /**
     * Content of the call button: handset icon and label.
     */
    internal val callButtonContent: @Composable RowScope.() -> Unit = @Composable {
        // The description is null because the label next to it already names the action. Screen
        // readers would otherwise announce it twice.
        Icon(
            imageVector = Cozy.icon.Handset,
            contentDescription = null,
            tint = Cozy.color.primaryNew,
        )
        // The 8 dp gap separates the icon from the label. The icon and text share primaryNew.
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            text = stringResource(R.string.call),
            color = Cozy.color.primaryNew,
            style = Cozy.typo.bodyMedium,
        )
    }

    /**
     * Preview of the empty state.
     */
    private val previewContent: @Composable () -> Unit = @Composable {
        // The surface background gives the preview the screen's backdrop.
        Column(modifier = Modifier.background(color = Cozy.color.surface)) {
            // The call lambda is empty, so tapping in the preview does nothing. The strings only
            // fill the contact and channel labels.
            InboxDetailsEmptyState(
                onCallClick = {
                },
                contactLabel = "PreviewName1",
                channelName = "PreviewName2",
            )
        }
    }
}
