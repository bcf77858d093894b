/*
 * Holds ready-made composable blocks for the developer options screen as stored values: three
 * section titles drawn as single-line text in the theme's medium title style, and a preview of the
 * screen content filled with sample data. Each lambda is created once when the object is first
 * used and then shared by every caller that places it in a slot.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("MagicNumber", "MaxLineLength")
object ComposableSingletonsDeveloperOptionsScreen {
    /**
     * Reads its label from string resources, so it follows the device locale.
     */
    internal val accountOriginTitle: @Composable (() -> Unit) = @Composable {
        TextWithLineHeightForSingleLine(
            text = stringResource(R.string.developer_options_account_origin),
            style = Cozy.typo.titleMedium,
        )
    }

    /**
     * Uses a literal label rather than a string resource, so it shows the same text in every
     * locale.
     */
    internal val telecomManagerSupportTitle: @Composable (() -> Unit) = @Composable {
        TextWithLineHeightForSingleLine(
            text = "Telecom Manager Support",
            style = Cozy.typo.titleMedium,
        )
    }

    internal val versionTitle: @Composable (() -> Unit) = @Composable {
        TextWithLineHeightForSingleLine(
            text = stringResource(R.string.version),
            style = Cozy.typo.titleMedium,
        )
    }

    // Preview content filled with sample values.
    internal val developerOptionsContentPreview: @Composable (() -> Unit) = @Composable {
        // Mixes states on purpose: user id, version, account origin and telecom support are
        // present, while carousel templates and log upload status stay Loading, so the content
        // receives both kinds of state at once.
        DeveloperOptionsContent(
            userIdLoadingState = LoadingState.Present(UserId("123")),
            appVersionLoadingState = LoadingState.Present("1.2.3"),
            accountOriginLoadingState = LoadingState.Present(AccountOrigin.APP_ACCOUNT),
            carouselTemplatesLoadingState = LoadingState.Loading,
            showLogFilesUploaded = LoadingState.Loading,
            telecomServicesSupported = LoadingState.Present(true),
        )
    }
}
