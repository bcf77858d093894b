/*
 * Holds two stored composable lambdas: one draws an information icon tinted with the theme's
 * onSurface color, and the other lays out PlusBookingScreenContent in a full-width column on the
 * theme's surface color.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.InfoCircle
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The content description comes from a string resource, so screen readers announce it in the
 * current locale.
 */
internal val plusInformationIcon: @Composable () -> Unit =
    @Composable {
        // Information button
        Icon(
            imageVector = Cozy.icon.InfoCircle,
            contentDescription = stringResource(R.string.settings_book_flatrate_plus_information_button),
            tint = Cozy.color.onSurface,
        )
    }

private var plusBookingScreenPreviewContent: @Composable () -> Unit =
    @Composable {
        // Top arrangement and Start alignment pin the content to the upper start corner instead of
        // centering it.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Cozy.color.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Fixed sample values: the price is passed as the text "4.99", and the book
            // button is enabled.
            PlusBookingScreenContent(
                flatratePlusPricing = "4.99",
                bookPlusButtonEnabled = true,
            )
        }
    }
