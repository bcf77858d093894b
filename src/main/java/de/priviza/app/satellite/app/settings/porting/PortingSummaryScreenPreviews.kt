/*
 * Provides three edit icon slots and a preview of PortingSummaryContent with sample values. These
 * are a name, a date string, a local phone number, a provider brand, PortingDate.Now and
 * PortingType.Retail.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderBrandName
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.core.domain.porting.model.PortingType
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

/**
 * firstEditIcon, secondEditIcon and thirdEditIcon each render the same argument-less EditIcon and
 * differ only in name.
 */
internal val firstEditIcon: @Composable () -> Unit = {
    EditIcon()
}

internal val secondEditIcon: @Composable () -> Unit = {
    EditIcon()
}

internal val thirdEditIcon: @Composable () -> Unit = {
    EditIcon()
}

@Preview
@Composable
private fun PortingSummaryContentPreview() {
    PreviewContainer {
        // The six trailing empty lambdas do nothing when invoked, so interactions in the preview
        // have no effect.
        PortingSummaryContent(
            false,
            "Fuzzy Dunlop",
            "22.06.1991",
            LocalFormattedPhoneNumber("1234 567890"),
            PortingProviderBrandName("Provider 3000"),
            PortingDate.Now,
            PortingType.Retail,
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
