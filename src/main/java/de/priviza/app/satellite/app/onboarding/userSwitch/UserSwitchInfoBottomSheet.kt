/*
 * Shows a bottom sheet that explains the user switch: a title above a scrollable markdown
 * description. The description's placeholders are filled with the available tiers and the
 * flatrate-plus price. The public entry point turns the platform URI handler into a link callback
 * and passes everything to a private content composable, which does the layout. Missing values
 * show the loading string until the caller supplies them.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.MarkdownStyles

/**
 * Both strings are nullable. Pass null while they are still being fetched, and the sheet shows a
 * loading text in their place.
 */
@Composable
fun UserSwitchInfoBottomSheet(
    tier: UserTier,
    availableTiersAsString: String?,
    flatratePlusPrice: String?,
) {
    val uriHandler = LocalUriHandler.current
    // Links tapped in the markdown open through the composition's URI handler, so the content
    // composable needs no platform lookups.
    val onLinkClick: (String) -> Unit = {
        uriHandler.openUri(it)
    }
    UserSwitchInfoBottomSheetContent(
        tier,
        onLinkClick,
        availableTiersAsString,
        flatratePlusPrice,
    )
}

/**
 * Takes the link callback as a parameter, so it can be driven without the platform URI handler.
 */
@Composable
private fun UserSwitchInfoBottomSheetContent(
    tier: UserTier,
    onLinkClick: (String) -> Unit,
    availableTiersAsString: String?,
    flatratePlusPrice: String?,
) {
    BottomSheetContainer {
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Cozy.color.surface1)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.user_switch_screen_additional_info_title),
                color = Cozy.color.onSurface,
                style = Cozy.typo.titleMedium,
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Only the description scrolls, while the title above stays fixed.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The when has no else branch, so a new UserTier case must be handled here before
                // this compiles. Each branch passes the tier list first and the price second, and
                // a null value becomes the loading string. For example, a null price with tiers
                // present fills only the second placeholder with it.
                val descriptionString: String =
                    when (tier) {
                        UserTier.Business ->
                            stringResource(
                                R.string.user_switch_screen_additional_info_description_free,
                                availableTiersAsString ?: stringResource(R.string.loading),
                                flatratePlusPrice ?: stringResource(R.string.loading),
                            )
                        UserTier.Free -> {
                            stringResource(
                                R.string.user_switch_screen_additional_info_description_free,
                                availableTiersAsString ?: stringResource(R.string.loading),
                                flatratePlusPrice ?: stringResource(R.string.loading),
                            )
                        }
                    }

                // Parsed as markdown so the description can carry links, which are drawn in the
                // primary color and routed to onLinkClick.
                MarkdownText(
                    text = descriptionString,
                    onLinkClick = onLinkClick,
                    style = Cozy.typo.bodyMedium.copy(color = Cozy.color.onSurfaceVariant),
                    markdownStyles =
                        MarkdownStyles(
                            linkSpanStyle =
                                SpanStyle(
                                    color = Cozy.color.primaryNew,
                                ),
                        ),
                )
            }
        }
    }
}
