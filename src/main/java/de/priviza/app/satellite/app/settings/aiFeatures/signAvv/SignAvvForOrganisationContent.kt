/*
 * Draws a screen for signing an AVV: a collapsing top app bar with a back action, a subtitle, a
 * tappable link to the given uri, and a sign button. Data flows one way: uiState only sets the
 * button's loading look, and user actions leave through onSignClick and onBackClick, so the caller
 * handles signing and navigation. The outer column passes nested scroll events to the app bar, so
 * scrolling the inner content collapses the bar.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SignAvvForOrganisationContent(uiState: SignAvvUiState, uri: Uri, modifier: Modifier = Modifier, onSignClick: () -> Unit = {}, onBackClick: () -> Unit = {}) {
    // With exitUntilCollapsed, the bar shrinks as content scrolls up and expands again only once
    // the content is back at its top. rememberTopAppBarState keeps the bar's offset across
    // recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.conclude_avv),
            navigationIcon = {
                BackIcon(onClick = onBackClick)
            },
            scrollBehavior = scrollBehavior,
        )

        // Padding comes before verticalScroll, so the 16dp inset stays fixed around the scrolling
        // area instead of moving with the content.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = stringResource(R.string.sign_avv_for_organisations_subtitle),
                modifier = Modifier,
                style = Cozy.typo.bodyLarge,
            )

            Spacer(modifier = Modifier.height(height = 16.dp))

            // LinkAnnotation.Url has no interaction listener here, so a tap is handed to the
            // platform's default uri handler with this string.
            val avvUriString = uri.toString()
            val avvLinkStyle = SpanStyle(
                color = Cozy.color.primaryNew,
                textDecoration = TextDecoration.Underline,
            )

            // Clickable link text that opens the AVV document
            val annotatedTitleString = buildAnnotatedString {
                // The annotation spans only the appended title, so the whole visible line is the
                // tap target and carries the underline style.
                withLink(LinkAnnotation.Url(avvUriString, TextLinkStyles(style = avvLinkStyle))) {
                    append(stringResource(R.string.sign_avv_for_organisations_link_title))
                }
            }

            Text(
                text = annotatedTitleString,
                style = Cozy.typo.titleMedium,
            )

            Spacer(modifier = Modifier.height(height = 24.dp))

            PrimaryButtonNova(
                text = stringResource(R.string.sign_avv),
                onClick = onSignClick,
                state = if (uiState.isLoading) ButtonState.LOADING else ButtonState.NORMAL,
                enabled = true,
            )
        }
    }
}
