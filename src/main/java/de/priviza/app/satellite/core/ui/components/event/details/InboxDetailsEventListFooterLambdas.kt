/*
 * Supplies the row-scoped content pieces for the inbox details footer and two previews of
 * InboxDetailsEventListFooter. The three RowScope lambdas have a Row receiver, such as a button's
 * content slot, so they must be invoked inside one. One builds a centered three-span text line,
 * and the other two pair a primaryNew icon with a label 8 dp apart. The previews wrap the footer
 * in a 16 dp padded Column on the surface color, pass no-op callbacks and keep showCallButton
 * true.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.CheckmarkInCircle
import de.priviza.app.satellite.core.ui.icons.Handset
import de.priviza.app.satellite.core.ui.theme.Cozy

internal val InboxDetailsFooterDoneLine: @Composable (RowScope.() -> Unit) = {
    Text(
        text = buildAnnotatedString {
            // All three spans go into one AnnotatedString, so the single Text centers and wraps
            // them as one paragraph. stringResource can be called inside because
            // buildAnnotatedString runs its block inline within this composable.
            withStyle(Cozy.typo.bodyMedium.copy(color = Cozy.color.success).toSpanStyle()) {
                append("\u2713 ")
            }
            withStyle(Cozy.typo.bodyMedium.copy(color = Cozy.color.onSurfaceVariant).toSpanStyle()) {
                append(stringResource(R.string.inbox_details_request_dialog_request_done_line1))
            }
            // Bold and underline are added on top of the same bodyMedium base. toSpanStyle keeps
            // only character-level attributes, so paragraph settings of the typography do not
            // reach the span.
            withStyle(
                Cozy.typo.bodyMedium.copy(
                    color = Cozy.color.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ).toSpanStyle()
            ) {
                append(stringResource(R.string.inbox_details_request_dialog_request_done_line2))
            }
        },
        textAlign = TextAlign.Center,
    )
}

/**
 * The icon has a null contentDescription, so accessibility services read only the label Text that
 * follows it.
 */
internal val InboxDetailsFooterMarkAsDone: @Composable (RowScope.() -> Unit) = {
    Icon(
        imageVector = Cozy.icon.CheckmarkInCircle,
        contentDescription = null,
        tint = Cozy.color.primaryNew,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = stringResource(R.string.request_mark_as_done),
        color = Cozy.color.primaryNew,
        style = Cozy.typo.bodyLarge,
    )
}

/**
 * Same layout as the mark-as-done piece, differing only in the Handset icon and the call string.
 */
internal val InboxDetailsFooterCall: @Composable (RowScope.() -> Unit) = {
    Icon(
        imageVector = Cozy.icon.Handset,
        contentDescription = null,
        tint = Cozy.color.primaryNew,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = stringResource(R.string.call),
        color = Cozy.color.primaryNew,
        style = Cozy.typo.bodyLarge,
    )
}

/**
 * Footer with the request still open. It differs from the done state only in isOpen.
 */
internal val InboxDetailsFooterPreview: @Composable (() -> Unit) = {
    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        InboxDetailsEventListFooter(
            isOpen = true,
            onMarkAllAsReadClick = {},
            onCallClick = {},
            onMarkAllAsOpenClick = {},
            showCallButton = true,
        )
    }
}

internal val InboxDetailsFooterPreviewDone: @Composable (() -> Unit) = {
    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // isOpen false shows the footer's done state; every other argument matches the open
        // preview above.
        InboxDetailsEventListFooter(
            isOpen = false,
            onMarkAllAsReadClick = {},
            onCallClick = {},
            onMarkAllAsOpenClick = {},
            showCallButton = true,
        )
    }
}
