/*
 * Lays out a stateless bottom sheet with a title, a description and one text button, all taken
 * from string resources, and hands the tap to the caller.
 */
package de.priviza.app.satellite.app.ui.sendlogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetButtonGroup
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetSubtitle
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetTextButton
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetTitle

/**
 * The default no-op onClick lets the sheet render without a handler, in which case tapping does
 * nothing.
 */
@Composable
fun SendLogsBottomSheetContent(onClick: () -> Unit = {}) {
    BottomSheetContainer {
        BottomSheetTitle(text = stringResource(id = R.string.send_shake_logs_title))

        BottomSheetSubtitle(text = stringResource(id = R.string.send_shake_logs_description))

        BottomSheetButtonGroup {
            // item adds one entry to the button group, so this group holds a single button.
            item {
                BottomSheetTextButton(
                    text = stringResource(id = R.string.send_shake_logs_button),
                    onClick = onClick,
                )
            }
        }
    }
}
