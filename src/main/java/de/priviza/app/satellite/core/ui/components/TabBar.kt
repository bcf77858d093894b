/*
 * Draws the app's bottom navigation bar, with one item for each entry of the TabBarItem enum, in
 * declaration order. TabBar marks an item as selected when it equals selectedItem, so passing null
 * leaves every item unselected. Each item's icon is built by DestinationIconWithIndicator, which
 * places DestinationIcon next to an animated dot that can appear only on the Inbox item. Clicks
 * are passed straight to onItemClick, and selection state is kept by the caller.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * A tab bar that displays the items of the app in a bottom bar.
 *
 * @param selectedItem the currently selected item
 * @param showBadge if true, a badge is shown on the inbox item
 * @param onItemClick the callback that is called when a new item is selected
 */
@Composable
fun TabBar(
    selectedItem: TabBarItem?,
    showBadge: Boolean,
    onItemClick: (TabBarItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Cozy colors and dimensions read below come from inside this theme wrapper.
    CozyComponentsTheme {
        NavigationBar(
            modifier = modifier
                .shadow(
                    elevation = 16.dp,
                    ambientColor = Cozy.color.onSurface,
                    spotColor = Cozy.color.onSurface,
                )
                .height(Cozy.dimension.grid12),
            containerColor = Cozy.color.surface1,
            contentColor = Cozy.color.onSurface,
        ) {
            // The items are given no text label, so the label string is used only as the icon's
            // content description.
            TabBarItem.entries.forEach { navDestination ->
                NavigationBarItem(
                    selected = selectedItem == navDestination,
                    onClick = { onItemClick(navDestination) },
                    icon = {
                        DestinationIconWithIndicator(
                            navDestination = navDestination,
                            selectedItem = selectedItem,
                            showIndicator = showBadge,
                        )
                    },
                    modifier = Modifier.testTag(navDestination.name),
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = Cozy.color.primaryNew,
                        selectedTextColor = Cozy.color.onSurface,
                        indicatorColor = Cozy.color.surface1,
                        unselectedIconColor = Cozy.color.onSurface,
                        unselectedTextColor = Cozy.color.onSurface,
                    ),
                )
            }
        }
    }
}

@Composable
private fun DestinationIcon(
    navDestination: TabBarItem,
    selected: Boolean,
) {
    // The active or inactive artwork and the tint are both chosen from the same flag. The icon
    // therefore keeps the same tint as selectedIconColor in TabBar, even though the tint is set
    // directly here.
    val icon = if (selected) navDestination.iconActive else navDestination.iconInactive
    val tint = if (selected) Cozy.color.primaryNew else Cozy.color.onSurface
    Icon(
        imageVector = icon,
        contentDescription = stringResource(navDestination.label),
        modifier = Modifier.size(24.dp),
        tint = tint,
    )
}

@Composable
private fun DestinationIconWithIndicator(
    navDestination: TabBarItem,
    selectedItem: TabBarItem?,
    showIndicator: Boolean,
) {
    // Centering the row vertically keeps the 6dp dot level with the middle of the 24dp icon.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DestinationIcon(navDestination, selectedItem == navDestination)
        // When showBadge is true, only Inbox gets the dot, and every other destination stays
        // unchanged. Toggling showBadge fades or expands the dot in and out rather than making it
        // pop.
        AnimatedVisibility(
            visible = navDestination == TabBarItem.Inbox && showIndicator,
        ) {
            DestinationIndicator()
        }
    }
}

@Composable
internal fun DestinationIndicator(
    modifier: Modifier = Modifier,
) {
    // The modifier is clipped before the background is applied, so the critical color fills only a
    // 6dp circle rather than a square.
    Spacer(
        modifier = modifier
            .clip(CircleShape)
            .size(6.dp)
            .background(Cozy.color.critical),
    )
}
