/*
 * Holds fixed composable lambdas for the event row dropdown menu: an empty slot, the vertical more
 * icon with a localized content description, and a preview that stacks a hidden and a shown
 * DropdownMenu. Each lambda is a val on a singleton object, so it is built once and every caller
 * gets the same instance. The two private item lambdas are used only by the preview.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.MoreVertical
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Every member is a read-only lambda, so the object carries no mutable state.
 */
@Suppress("ktlint:standard:property-naming", "MaxLineLength", "TooManyFunctions")
public object ComposableSingletonsDropdownMenuKt {
    /**
     * Empty composable content.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * Vertical "more" icon shown for the menu.
     */
    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Cozy.icon.MoreVertical,
            contentDescription = stringResource(R.string.menu_content_description),
            modifier = Modifier.size(24.dp),
            tint = Cozy.color.onSurface,
        )
    }

    /**
     * Menu content of the collapsed preview menu.
     */
    private val emptyMenuItems: @Composable () -> Unit = {}

    /**
     * Sample items of the expanded preview menu.
     */
    private val previewMenuItems: @Composable () -> Unit = {
        Text(
            text = "item 1",
            modifier = Modifier.padding(16.dp),
            color = Cozy.color.onSurface,
            style = Cozy.typo.titleMedium,
        )
        Text(
            text = "item 2",
            modifier = Modifier.padding(16.dp),
            color = Cozy.color.onSurface,
            style = Cozy.typo.titleMedium,
        )
        Text(
            text = "item 3",
            modifier = Modifier.padding(16.dp),
            color = Cozy.color.primaryNew,
            style = Cozy.typo.titleMedium,
        )
    }

    /**
     * Preview showing a collapsed and an expanded menu.
     */
    internal val dropdownMenuPreview: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Passing visible as false with empty content shows the collapsed state, and the no-op
            // setter means nothing in the preview can change visibility.
            DropdownMenu(
                visible = false,
                setIsDropdownExpanded = {},
                content = emptyMenuItems,
            )
            // The same menu with visible as true and three sample rows, the last tinted with
            // primaryNew, shows the expanded state below the collapsed one.
            DropdownMenu(
                visible = true,
                setIsDropdownExpanded = {},
                content = previewMenuItems,
            )
        }
    }
}
