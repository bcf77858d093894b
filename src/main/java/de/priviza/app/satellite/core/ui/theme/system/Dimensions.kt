package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp

private val cozyComponentsRegularDimensions =
    CozyComponentsDimensions(
        grid1 = 8.dp,
        grid2 = 16.dp,
        grid3 = 24.dp,
        grid4 = 32.dp,
        grid5 = 40.dp,
        grid6 = 48.dp,
        grid7 = 56.dp,
        grid8 = 64.dp,
        grid9 = 72.dp,
        grid10 = 80.dp,
        grid11 = 88.dp,
        grid12 = 96.dp,
        dialPad = 8.dp,
    )

/**
 * Each grid step is three quarters of the regular one, for example 8 to 6 and 96 to 72. dialPad
 * drops to 0.
 */
private val cozyComponentsSmallDimensions =
    CozyComponentsDimensions(
        grid1 = 6.dp,
        grid2 = 12.dp,
        grid3 = 18.dp,
        grid4 = 24.dp,
        grid5 = 30.dp,
        grid6 = 36.dp,
        grid7 = 42.dp,
        grid8 = 48.dp,
        grid9 = 54.dp,
        grid10 = 60.dp,
        grid11 = 66.dp,
        grid12 = 72.dp,
        dialPad = 0.dp,
    )

@Composable
fun dimensionsForDevice(): CozyComponentsDimensions {
    // Window container size in pixels
    val containerSize = LocalWindowInfo.current.containerSize
    // The limits are in pixels, not dp, so screen density affects the result. Either side under
    // its limit picks the small set, for example 1080 by 600.
    val isSmallDevice = containerSize.width < 340 || containerSize.height < 650

    return if (isSmallDevice) cozyComponentsSmallDimensions else cozyComponentsRegularDimensions
}
