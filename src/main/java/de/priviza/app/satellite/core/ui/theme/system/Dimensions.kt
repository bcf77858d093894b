package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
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
    // Window container size in pixels, compared in dp so that screen density does not matter.
    // Either side under its limit picks the small set, for example 320 by 700 dp.
    val containerSize = LocalWindowInfo.current.containerSize
    val isSmallDevice = with(LocalDensity.current) {
        containerSize.width.toDp() < 340.dp || containerSize.height.toDp() < 650.dp
    }

    return if (isSmallDevice) cozyComponentsSmallDimensions else cozyComponentsRegularDimensions
}
