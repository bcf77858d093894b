/*
 * Shows a body-style subtitle indented 12 dp on each side, followed by a fixed 20 dp gap before
 * whatever comes next.
 */
package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun BottomSheetSubtitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = text,
            style = Cozy.typo.bodyMedium,
            modifier =
                Modifier
                    .padding(horizontal = 12.dp),
        )
        // The gap is added whatever the text is, so the element below always starts 20 dp under
        // the subtitle.
        Spacer(Modifier.height(20.dp))
    }
}
