/*
 * Renders a rounded settings list item whose supporting text describes the flatrate, with a text
 * button beneath it that calls the caller's onClick. The caller passes null for flatrate while the
 * value is not yet known, and a loading label takes its place.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun FlatrateSettingsListItem(
    flatrate: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The rounded clip is added after the caller's modifier instead of replacing it, so the
    // caller's own modifiers still apply.
    ListItem(
        modifier =
            modifier.clip(novaRoundedCornerShape),
        supportingContent = {
            Column(modifier = Modifier) {
                // When flatrate is null, the loading string is put into the same description
                // format, so the sentence keeps its layout while the value loads.
                val renderedFlatrate = flatrate ?: stringResource(R.string.loading)
                TextWithLineHeightForSingleLine(
                    text =
                    stringResource(
                        R.string.flatrate_plus_description,
                        renderedFlatrate,
                    ),
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurfaceVariant,
                )
                TextButton(
                    onClick = onClick,
                    contentPadding = PaddingValues(2.dp),
                ) {
                }
            }
        },
    ) {
    }
}
