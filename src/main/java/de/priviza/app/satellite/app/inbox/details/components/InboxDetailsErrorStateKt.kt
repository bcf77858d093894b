/*
 * Shows a full-screen error message for inbox details: a title, an explanatory text and an
 * outlined button. The button's click goes straight to the caller's onBackButtonClick. The
 * composable keeps no state, so the caller decides when to show it and what going back does.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun InboxDetailsErrorState(onBackButtonClick: () -> Unit) {
    // Fills the parent and centres on both axes so the message sits in the middle of the screen.
    // The 42dp side padding keeps the centred lines of text away from the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 42.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.event_details_not_found_title),
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
            fontWeight = FontWeight.Medium,
        )
        Spacer(
            modifier = Modifier
                .height(8.dp),
        )
        Text(
            text = stringResource(R.string.event_details_not_found_message),
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )
        // This 16dp gap is twice the 8dp gap between title and message, so the button reads as
        // apart from the text above it.
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth(),
        )
        // The padding comes after fillMaxWidth and ahead of the button's own border and shape. It
        // therefore adds 12dp of space above and below the visible button rather than making the
        // button taller.
        OutlinedButton(
            onClick = onBackButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
        ) {
            Text(
                text = stringResource(R.string.event_details_not_found_go_back),
            )
        }
    }

}
