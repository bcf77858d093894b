/*
 * Defines composable slots for the provider selection screen: a search placeholder, a back arrow
 * and a close icon. It also has a preview of PortingProviderSelectionContent. The slots read
 * colors, typography and icons from the Cozy theme object and call stringResource, so they must be
 * invoked inside composition.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderBrandName
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderShortName
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.PreviewContainer
import kotlinx.collections.immutable.persistentListOf

/**
 * Uses the same provider hint string as the phone number screen's label. Here it is drawn in
 * bodyLarge and the muted onSurfaceVariant color, so it reads as placeholder text.
 */
internal val providerSearchPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.porting_number_provider_hint),
        color = Cozy.color.onSurfaceVariant,
        style = Cozy.typo.bodyLarge,
    )
}

/**
 * Passes the localized back string as contentDescription, so accessibility services announce the
 * arrow.
 */
internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.ArrowLeft,
        contentDescription = stringResource(R.string.back),
        tint = Cozy.color.onSurface,
    )
}

/**
 * Unlike the back icon, this has a null contentDescription, so accessibility services treat it as
 * decorative unless the surrounding control supplies a label.
 */
internal val closeNavigationIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Cozy.icon.Close,
        contentDescription = null,
        tint = Cozy.color.onSurface,
    )
}

@Preview
@Composable
private fun PortingProviderSelectionContentPreview() {
    PreviewContainer {
        // One sample provider in an immutable list and a null selection argument. The four no-op lambdas make every interaction do nothing in the preview.
        PortingProviderSelectionContent(
            persistentListOf(
                PortingProvider(
                    PortingProviderId("litora"),
                    "etiam",
                    PortingProviderShortName("adipisci"),
                    PortingProviderBrandName("sea"),
                ),
            ),
            null,
            "Query",
            {},
            {},
            {},
            {},
        )
    }
}
