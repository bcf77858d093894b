/*
 * Renders a bordered, centered notice that the small business upgrade is needed, with a primary
 * button that always forwards taps to onClick. Unlike the DPA notice it has no branching: the text
 * and the button show in every case.
 */
package de.priviza.app.satellite.core.ui.components.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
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
fun UpgradeToSmallBusinessNeeded(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val text = stringResource(R.string.ai_list_item_upgrade_to_small_business_in_need)
    // Background and border are drawn over the caller's area, and only then does padding(12.dp)
    // inset the content, so the 12 dp lies inside the surface2 outline.
    Column(
        modifier =
            modifier
                .background(Cozy.color.surface1)
                .border(
                    border = Border(
                        width = 1.dp,
                        color = Cozy.color.surface2,
                    ),
                ).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            style = Cozy.typo.bodyMedium,
        )
        // The column sets no verticalArrangement, so this fixed Spacer supplies the 8 dp gap
        // between text and button.
        Spacer(modifier = Modifier.height(8.dp))
        // wrapContentWidth keeps the button at its own measured width rather than stretching it to
        // the column.
        PrimaryButtonNova(
            text = stringResource(R.string.ai_list_item_business_use),
            onClick = onClick,
            state = ButtonState.NORMAL,
            modifier = Modifier.wrapContentWidth(),
        )
    }
}
