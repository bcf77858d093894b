/*
 * Shows a bold large title across the full width, indented 12 dp on each side, with an 8 dp gap
 * below it.
 */
package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun BottomSheetTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // fillMaxWidth comes before padding, so the text spans the parent's width and the 12 dp
        // inset is taken from inside that width.
        Text(
            text = text,
            style = Cozy.typo.titleLargeBold,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp,
                    ),
        )
        // Always added, so the next element starts 8 dp below the title text.
        Spacer(Modifier.height(8.dp))
    }
}
