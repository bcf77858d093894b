/*
 * Wraps the Material 3 MediumTopAppBar, giving the navigation icon, title and actions the app's
 * onSurface colour. The colours go to TopAppBarDefaults: containerColor applies while nothing is
 * scrolled under the bar, and scrolledContainerColor once content has. scrolledContainerColor
 * defaults to containerColor, so unless a caller passes a different value, scrolling changes no
 * colour.
 */
package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Medium app bar with a one-line title. The title shrinks into the top row as the content
 * scrolls under scrollBehavior, and the bar changes to scrolledContainerColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SatelliteMediumTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    containerColor: Color = Cozy.color.surface,
    scrolledContainerColor: Color = containerColor,
) {
    // The title is limited to one line with an ellipsis, so a long title is cut short instead of
    // wrapping. Its explicit onSurface colour matches the titleContentColor passed below.
    MediumTopAppBar(
        title = {
            Text(
                text = title,
                color = Cozy.color.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.mediumTopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = scrolledContainerColor,
            navigationIconContentColor = Cozy.color.onSurface,
            titleContentColor = Cozy.color.onSurface,
            actionIconContentColor = Cozy.color.onSurface,
        ),
        scrollBehavior = scrollBehavior,
    )
}
