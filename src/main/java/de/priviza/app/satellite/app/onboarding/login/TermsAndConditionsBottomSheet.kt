/*
 * Shows a bottom sheet about the terms and privacy policy, with two tappable rows that open web
 * pages through the platform's URI handler. The public entry point reads that handler from the
 * composition and passes a link callback down to a private content function. Each row calls this
 * callback with its own fixed address. A shared helper draws every row as an arrow icon followed
 * by a label, both in the accent color.
 */
package de.priviza.app.satellite.app.onboarding.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun TermsAndConditionsBottomSheet() {
    // LocalUriHandler.current can only be read during composition, so it is captured here; the
    // lambda then uses it later, when a tap happens.
    val uriHandler = LocalUriHandler.current
    TermsAndConditionsBottomSheetContent(
        onLinkClick = { link -> uriHandler.openUri(link) },
    )
}

/**
 * Taking the link action as a parameter keeps this layout free of platform access, so previews or
 * tests can pass a fake callback instead of launching a browser.
 */
@Composable
private fun TermsAndConditionsBottomSheetContent(onLinkClick: (String) -> Unit) {
    BottomSheetContainer {
        // Modifier order matters here: clip comes before background, so the surface color gets 12
        // dp rounded corners, and padding comes after it, so the 16 dp inset stays inside the
        // colored area.
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Cozy.color.surface1)
                    .padding(16.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.terms_and_conditions_and_privacy),
                color = Cozy.color.onSurface,
                style = Cozy.typo.titleMedium,
            )
            Text(
                text = stringResource(R.string.terms_and_conditions_description),
                color = Cozy.color.onSurface,
                style = Cozy.typo.bodyMedium,
            )
            // The link addresses are hard-coded strings, while the labels come from string
            // resources.
            ArrowSection(
                text = stringResource(R.string.terms_and_conditions),
                onClick = { onLinkClick("https://www.company.example/utilites/agb") },
            )
            ArrowSection(
                text = stringResource(R.string.privacy),
                onClick = { onLinkClick("https://www.company.example/utilites/datenschutz") },
            )
        }
    }
}

@Composable
private fun ArrowSection(
    text: String,
    onClick: () -> Unit,
) {
    // Padding comes before clickable, so the 4 dp vertical margin lies outside the touch target
    // and its ripple.
    Row(
        modifier =
            Modifier
                .padding(vertical = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Cozy.color.primaryNew,
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = text,
            color = Cozy.color.primaryNew,
            style = Cozy.typo.bodyMedium,
        )
    }
}
