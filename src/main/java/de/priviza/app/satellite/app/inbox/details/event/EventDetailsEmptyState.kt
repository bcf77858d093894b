/*
 * Draws a centered empty state with a bold title, an explanatory message and a full-width outlined
 * button that hands control back through onBackButtonClick; the texts come from string resources,
 * so they follow the device language.
 */
package de.priviza.app.satellite.app.inbox.details.event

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
fun EventDetailsEmptyState(
    onBackButtonClick: () -> Unit,
) {
    // fillMaxSize with Arrangement.Center puts the whole group in the middle of the screen, and
    // the 42dp horizontal padding keeps the centered text from running to the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(42.dp, 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = R.string.event_details_not_found_title),
            style = Cozy.typo.bodyMedium,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.event_details_not_found_message),
            style = Cozy.typo.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // The 16dp gap before the button is twice the 8dp gap between title and message.
        Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())
        // onBackButtonClick is passed positionally as the button's onClick, and the 12dp vertical
        // padding adds space outside the button's outline.
        OutlinedButton(
            onBackButtonClick,
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            content = ComposableSingletonsEventDetailsEmptyState.backButtonContent,
        )
    }
}
