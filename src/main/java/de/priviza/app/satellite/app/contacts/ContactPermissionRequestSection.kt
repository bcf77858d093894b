/*
 * Stateless Compose section that shows the bot contact row above a centred footer asking the user
 * to grant contact permission. It keeps no state of its own: onContactClick goes straight to
 * BotContactRow, and onRequestContactPermissionClick goes to the footer button. The caller decides
 * when to show this section and what each click does.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.contacts.BotContactRow
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ContactPermissionRequestSection(
    onContactClick: () -> Unit,
    onRequestContactPermissionClick: () -> Unit
) {
    // spacedBy adds 2dp between each pair of direct children. With the 8dp spacer, the bot row
    // therefore sits 10dp below the top.
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Spacer(Modifier.height(8.dp))
        BotContactRow(onContactClick)
        // The inner column has no spacedBy, so the 24dp and 16dp spacers give the exact gaps. Its
        // 16dp side padding keeps the centred text away from the edges.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.contacts_permission_footer_title),
                color = Cozy.color.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = Cozy.typo.bodyMedium
            )
            Spacer(Modifier.height(16.dp))
            // ButtonState.NORMAL is passed by position, so it must stay PrimaryButtonNova's third
            // parameter. enabled = false keeps the button from filling the width, so it stays
            // centred.
            PrimaryButtonNova(
                text = stringResource(R.string.contact_permission_footer_cta),
                onClick = onRequestContactPermissionClick,
                ButtonState.NORMAL,
                enabled = false
            )
        }
    }
}
