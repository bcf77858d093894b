/*
 * Shows a dropdown context menu whose open state belongs to the caller. ContextMenu takes
 * isExpanded and a setter, and the menu's dismiss action calls that setter with false, so the
 * caller must pass the new value back for the menu to close. Menu items come in through a
 * composable content slot inside the rounded-corner menu content, all under the component theme. A
 * preview shows the menu already open with two sample items.
 */
package de.priviza.app.satellite.core.ui.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuContent
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

/**
 * Never sets expanded to true itself: opening is left to the caller, and dismissal only reports
 * false through setIsDropdownExpanded.
 */
@Composable
fun ContextMenu(
    isExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    CozyComponentsTheme {
        // The caller's modifier comes before the transparent background, so size and position are
        // set by the caller, and the menu is anchored at the top-start corner.
        Box(
            modifier =
                modifier
                    .background(color = Color.Transparent),
            contentAlignment = Alignment.TopStart,
        ) {
            // If the setter ignores false, isExpanded stays true and the menu stays visible after
            // a dismiss.
            RoundedCornerDropdownMenu(
                onDismiss = {
                    setIsDropdownExpanded(false)
                },
                expanded = isExpanded,
            ) {
                RoundedCornerDropdownMenuContent {
                    // content defaults to an empty lambda, which gives a menu with no items.
                    content()
                }
            }
        }
    }
}

@Preview
@Composable
private fun ContextMenuPreview() {
    PreviewContainer {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The no-op setter keeps the preview menu open even when it is dismissed.
            ContextMenu(
                isExpanded = true,
                setIsDropdownExpanded = {},
                content = {
                    RoundedCornerDropdownMenuItem(
                        Cozy.icon.Close,
                        "Kopolieren",
                        onClick = {},
                    )
                    RoundedCornerDropdownMenuItem(
                        Cozy.icon.TrashBin,
                        stringResource(R.string.delete),
                        textColor = Cozy.color.critical,
                        iconTint = Cozy.color.critical,
                        onClick = {},
                    )
                },
            )
        }
    }
}
