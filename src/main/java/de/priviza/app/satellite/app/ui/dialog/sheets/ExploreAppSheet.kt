/*
 * Shows an explore-the-app bottom sheet whose message depends on whether a verification letter was
 * sent. ExploreAppSheet takes its view model and logger from Koin, observes the letter state and
 * the view model's UI commands, and hands plain values and callbacks to ExploreAppSheetContent,
 * which only renders them. Link clicks go to the view model, and a NavigateToInAppWebBrowser
 * command that comes back opens the browser. The recently-onboarded flag is cleared from three
 * places: the button, the back callback and disposal.
 */
package de.priviza.app.satellite.app.ui.dialog.sheets

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.icons.SatelliteLogo
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import de.priviza.app.satellite.util.openInWebBrowser
import markdown.MarkdownStyles
import org.koin.compose.koinInject

@Composable
fun ExploreAppSheet(navigator: DestinationsNavigator) {
    val model: ExploreAppSheetViewModel = koinInject()
    val logger = koinInject<Logger>()
    val context = LocalContext.current

    // Starts as null until the flow emits, and collection pauses while the lifecycle is below
    // STARTED.
    val letterSent by model.sentVerification.collectAsStateWithLifecycle(null)

    // The Unit key means one collector runs for as long as the sheet stays in composition, and it
    // uses the context captured when it started.
    LaunchedEffect(Unit) {
        model
            .uiCommands
            .collect { command ->
                when (command) {
                    is ExploreAppSheetUiCommand.NavigateToInAppWebBrowser -> {
                        openInWebBrowser(command.uri, context, logger)
                    }
                }
            }
    }

    // Clears the flag whenever the sheet leaves composition, including closes that bypass onBack.
    DisposableEffect(Unit) {
        onDispose {
            model.setRecentlyOnboardedToFalse()
        }
    }

    ExploreAppSheetContent(
        onRecentlyOnboardedDismissed = model::setRecentlyOnboardedToFalse,
        onLinkClick = remember(model) {
            { url ->
                val uri = Uri.parse(url)
                // Nothing opens here; the browser opens only when the uiCommands collector above
                // receives a NavigateToInAppWebBrowser command.
                model.openUrlInBrowser(uri)
            }
        },
        onBack = remember(model, navigator) {
            {
                // Clearing before navigateUp means the flag is already false when the sheet is
                // disposed, and onDispose then clears it again, so the setter must tolerate
                // repeated calls.
                model.setRecentlyOnboardedToFalse()
                navigator.navigateUp()
            }
        },
        letterSent = letterSent
    )
}

/**
 * Stateless layout: it reads no view model, and every user action leaves through the three
 * callbacks.
 */
@Composable
private fun ExploreAppSheetContent(
    onRecentlyOnboardedDismissed: () -> Unit,
    onLinkClick: (String) -> Unit,
    onBack: () -> Unit,
    letterSent: Boolean?
) {
    BottomSheetContainer {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Icon(
                imageVector = CozyComponentIcons.SatelliteLogo,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(80.dp),
                tint = Cozy.color.onSurface
            )
            Text(
                text = stringResource(R.string.explore_app_sheet_title),
                modifier = Modifier
                    .fillMaxWidth(),
                color = Cozy.color.onSurface,
                style = Cozy.typo.headlineLargeBold,
                textAlign = TextAlign.Center
            )
            // Equivalent to letterSent == true, so both the initial null and false show the
            // not-sent message.
            if (letterSent != false && letterSent != null) {
                Text(
                    text = stringResource(R.string.explore_app_sheet_message_letter_sent),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurface
                )
            } else {
                Text(
                    text = stringResource(R.string.explore_app_sheet_message_letter_not_sent),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurface
                )
            }

            // Column spacing still applies around the spacer, so message and link end up 16 + 8 +
            // 16 = 40dp apart.
            Spacer(Modifier.size(8.dp))

            // Builds a markdown link of the form [title](url) from two string resources, and the
            // url part reaches onLinkClick as a raw string.
            MarkdownText(
                text = "[${stringResource(R.string.explore_app_sheet_link_title)}](${stringResource(R.string.explore_app_sheet_link)})",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                onLinkClick = onLinkClick,
                style = Cozy.typo.bodyMedium,
                markdownStyles = MarkdownStyles().copy(
                    linkSpanStyle = SpanStyle(
                        color = Cozy.color.onSurfaceVariant,
                        textDecoration = TextDecoration.Underline
                    )
                )
            )

            // The click calls the dismiss callback and then onBack, which clears the flag again
            // before navigating, so one tap clears it twice before disposal clears it a third
            // time.
            PrimaryButtonNova(
                text = stringResource(R.string.explore_app_sheet_cta),
                onClick = {
                    onRecentlyOnboardedDismissed()
                    onBack.invoke()
                },
                ButtonState.NORMAL,
            )
        }

        // Sits outside the scrolling Column, so this bottom gap stays below the content instead of
        // scrolling with it.
        Spacer(Modifier.size(16.dp))
    }
}
