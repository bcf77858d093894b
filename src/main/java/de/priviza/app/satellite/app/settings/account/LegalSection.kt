/*
 * Groups three legal links under one titled section, each shown as a button list item with its own
 * icon and label. The composable holds no state and passes every click to the matching callback,
 * so the caller decides what opening the policy, the terms or the licenses does.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.icons.Article
import de.priviza.app.satellite.core.ui.icons.License
import de.priviza.app.satellite.core.ui.icons.ShieldLocked
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LegalSection(
    onPrivacyPolicyClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onLicensesClick: () -> Unit,
) {
    Section(title = stringResource(id = R.string.settings_overview_label_legal)) {
        ButtonListItem(
            text = stringResource(id = R.string.privacy_policy),
            icon = Cozy.icon.ShieldLocked,
            onClick = onPrivacyPolicyClick,
        )
        ButtonListItem(
            text = stringResource(R.string.settings_terms_and_conditions),
            icon = Cozy.icon.Article,
            onClick = onTermsAndConditionsClick,
        )
        // Labelled with the licenses dialog title string rather than a separate settings string.
        ButtonListItem(
            text = stringResource(R.string.licenses_dialog_title),
            icon = Cozy.icon.License,
            onClick = onLicensesClick,
        )
    }
}
