package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Large app bar. While the bar is more than half expanded it shows largeTitle, once it is more
 * than half collapsed under scrollBehavior it shows title. Without a largeTitle both are the same.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SatelliteLargeTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    largeTitle: @Composable () -> Unit = title,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    containerColor: Color = Cozy.color.surface,
) {
    val isCollapsed = (scrollBehavior?.state?.collapsedFraction ?: 0f) > 0.5f
    LargeTopAppBar(
        title = { if (isCollapsed) title() else largeTitle() },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.largeTopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = containerColor,
            navigationIconContentColor = Cozy.color.onSurface,
            titleContentColor = Cozy.color.onSurface,
            actionIconContentColor = Cozy.color.onSurface,
        ),
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Large app bar without a background of its own, so whatever is drawn behind it shows through,
 * expanded or collapsed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransparentSatelliteLargeTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    SatelliteLargeTopAppBar(
        title = title,
        modifier = modifier,
        scrollBehavior = scrollBehavior,
        containerColor = Color.Transparent,
    )
}
