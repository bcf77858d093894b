/*
 * Renders a bordered, centered notice that a DPA must be concluded. Its message and action depend
 * on whether the viewer holds the admin role. The flag picks one of two strings, and only when it
 * is true does it add a primary button that forwards taps to onClick; otherwise onClick is never
 * reached.
 */
package de.priviza.app.satellite.core.ui.components.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.Border
import de.priviza.app.satellite.core.ui.util.border

@Composable
fun DpaNeeded(
    withAdminRole: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val text =
        if (withAdminRole) {
            stringResource(R.string.ai_list_item_avv_in_need_with_admin_role)
        } else {
            stringResource(R.string.ai_list_item_avv_in_need_without_admin_role)
        }
    // The caller's modifier comes first, so any size or padding it adds sits outside the
    // background. Padding follows the border, so the 12 dp gap lies inside the outline.
    Column(
        modifier =
            modifier
                .background(Cozy.color.surface1)
                .border(
                    border = Border(
                        width = 1.dp,
                        color = Cozy.color.outlineVariant,
                    ),
                ).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            style = Cozy.typo.bodyMedium,
        )
        // Arrangement.spacedBy places the 8 dp gap only between children, so without the button
        // the column holds the text alone with no trailing space.
        if (withAdminRole) {
            PrimaryButtonNova(
                text = stringResource(R.string.ai_list_item_conclude_dpa),
                onClick = onClick,
                state = ButtonState.NORMAL,
            )
        }
    }
}
