/*
 * Draws the bold, muted section label that heads the full list of integrations, held as a lambda
 * that a lazy list can take as item content.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The LazyItemScope receiver means it can run only as a lazy list item; 22dp above and 8dp below
 * set the label apart from neighbouring rows.
 */
internal val allIntegrationsSectionHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_integration_list_screen_all_integrations_section_label),
        modifier = Modifier.padding(top = 22.dp, bottom = 8.dp),
        color = Cozy.color.onSurfaceVariant,
        style = Cozy.typo.bodyMedium,
        fontWeight = FontWeight.SemiBold,
    )
}
