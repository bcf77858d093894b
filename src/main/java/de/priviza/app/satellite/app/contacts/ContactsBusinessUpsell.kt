/*
 * Draws a stateless, scrollable empty state that previews a contact list. Four placeholder rows
 * alternate long and short variants while fading out, followed by a centered explanation and a
 * button that invokes the caller's callback. Clicking does only what the caller decides, because
 * the callback is passed straight to the button.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.buttons.SoftButton
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholderVariants
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun ContactsBusinessUpsell(
    onUpsellEmptyStateButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so its size constraints hold before the padding and
    // scrolling. Scrolling keeps the button reachable on short screens or with large fonts.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        ContactPlaceholder(variant = ContactPlaceholderVariants.LONG)
        Spacer(modifier = Modifier.height(8.dp))
        // Alpha steps of 1, 0.75, 0.5 and 0.25 across the four rows make the list appear to fade
        // away.
        ContactPlaceholder(
            variant = ContactPlaceholderVariants.SHORT,
            modifier = Modifier.alpha(0.75f),
        )
        Spacer(modifier = Modifier.height(8.dp))
        ContactPlaceholder(
            variant = ContactPlaceholderVariants.LONG,
            modifier = Modifier.alpha(0.5f),
        )
        Spacer(modifier = Modifier.height(8.dp))
        ContactPlaceholder(
            variant = ContactPlaceholderVariants.SHORT,
            modifier = Modifier.alpha(0.25f),
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The extra 40 dp on each side adds to the column's 16 dp, so the text is 112 dp narrower
        // than the column's full width.
        Text(
            text = stringResource(R.string.contacts_team_upsell_text),
            modifier = Modifier.padding(horizontal = 40.dp),
            style = Cozy.typo.bodyMedium,
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        SoftButton(
            text = stringResource(R.string.contacts_team_upsell_button_label),
            onClick = onUpsellEmptyStateButtonClick,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
