/*
 * Composable for the inbox's empty state when there are no events: one column stacks a themed hint
 * text and three placeholder rows with fixed gaps, and it takes no parameters and holds no state.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.placeholder.InboxRowPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Empty state of the inbox when there are no events yet.
 *
 * Renders a hint text above three placeholder rows.
 */
@Composable
fun InboxEmptyWithoutEventsState() {
    // Full width with 16dp side and 20dp vertical padding; Top and Start keep the content pinned
    // to the upper start corner instead of centering it in any extra space the parent gives.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The extra 8dp horizontal padding puts the text 24dp from the column's outer edges;
        // Center alignment only lines up wrapped lines within the text's own width, because the
        // column places its children at Start.
        Text(
            text = stringResource(R.string.inbox_empty_state_no_conversation),
            modifier = Modifier.padding(
                horizontal = 8.dp,
            ),
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )

        // This larger 36dp gap sets the hint apart from the placeholder group, while the 8dp gaps
        // below space the rows from each other.
        Spacer(Modifier.height(36.dp))

        InboxRowPlaceholder()

        Spacer(Modifier.height(8.dp))

        InboxRowPlaceholder()

        Spacer(Modifier.height(8.dp))

        InboxRowPlaceholder()
    }
}
