package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.navigationBarsPadding
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Bottom sheet container component.
 *
 * @param modifier Modifier
 * @param backgroundColor Color
 * @param heightFraction Float defines how much space the bottom sheet should take, meaning it if is set to 0.9f, the bottom sheet will take 90% of the device height
 * @param fullWidth Boolean true, if the bottom sheet should occupy the full screen width
 * @param showDragHandle Boolean enables that a drag handle is displayed on the top of the bottom sheet
 * @param content Composable
 */
@Composable
fun BottomSheetContainer(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Cozy.color.surface,
    heightFraction: Float = 0.85f,
    fullWidth: Boolean = true,
    showDragHandle: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Height is capped at heightFraction of the window container, converted from pixels: a 2000px
    // container at 0.85 and density 2.5 caps at 680dp. With fullWidth false only the 24dp side
    // padding goes; the 40dp bottom stays. The caller's modifier comes last, so it applies inside
    // that padding.
    Column(
        modifier =
            Modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .heightIn(
                    min = 0.dp,
                    // container size is in pixels, so it is converted to dp
                    max =
                        with(LocalDensity.current) {
                            (LocalWindowInfo.current.containerSize.height * heightFraction).toDp()
                        },
                )
                .navigationBarsPadding()
                .padding(if (fullWidth) BottomSheetDefaults.defaultPadding else BottomSheetDefaults.topBottomPadding)
                .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The handle adds 36dp above the content: 16dp space, a 4dp bar, then 16dp space.
        if (showDragHandle) {
            BottomSheetDragHandle()
        }
        content()
    }
}

/**
 * Centred on its own, since the column aligns its children to the start.
 */
@Composable
private fun ColumnScope.BottomSheetDragHandle(modifier: Modifier = Modifier) {
    Spacer(modifier = Modifier.height(16.dp))
    Box(
        modifier =
            modifier
                .align(Alignment.CenterHorizontally)
                .width(40.dp)
                .height(4.dp)
                .background(Cozy.color.outline, CircleShape),
    )
    Spacer(modifier = Modifier.height(16.dp))
}
