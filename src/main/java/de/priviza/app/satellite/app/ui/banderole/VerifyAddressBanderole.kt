/*
 * Shows a full-width banner asking the user to verify their address by letter, with an icon and a
 * text centred in it; a tap anywhere on the row runs onClick.
 */
package de.priviza.app.satellite.app.ui.banderole

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Letter
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Same row as EnterVerificationCodeBanderole, asking to verify the address by letter.
 */
@Composable
fun VerifyAddressBanderole(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row has a fixed height of 60 dp. Because clickable comes after background, the touch
    // feedback is drawn over the primary colour across the full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Cozy.color.primaryNew)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: with a null contentDescription, screen readers announce only the
        // text.
        Icon(
            modifier = Modifier.size(22.dp),
            imageVector = Cozy.icon.Letter,
            contentDescription = null,
            tint = Cozy.color.onPrimaryNew,
        )
        // Adds an 8 dp gap between icon and text; Arrangement.Center keeps the pair centred as one
        // group.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.bandarole_verify_address),
            style = Cozy.typo.labelLarge,
            color = Cozy.color.onPrimaryNew,
        )
    }
}
