/*
 * Draws a full-width row with a text label between two divider lines, each kept 8 dp away from the
 * text.
 */
package de.priviza.app.satellite.app.onboarding.login

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun HorizontalDividerWithText(text: String, modifier: Modifier = Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier.fillMaxWidth(1f)) {
        // Both dividers take weight 1 with fill, so the width left after the text and spacers is
        // split evenly and the text stays centered; for example, a 300 dp row with 60 dp of text
        // and 16 dp of spacers leaves 224 dp, or 112 dp per divider.
        HorizontalDivider(
            color = Cozy.color.outlineVariant,
            modifier = Modifier.weight(1f, true)
        )
        Spacer(
            Modifier.width(8.dp)
        )
        Text(text = text, color = Cozy.color.onSurfaceVariant)
        Spacer(Modifier.width(8.dp))
        HorizontalDivider(
            color = Cozy.color.outlineVariant,
            modifier = Modifier.weight(1f, true)
        )
    }
}
