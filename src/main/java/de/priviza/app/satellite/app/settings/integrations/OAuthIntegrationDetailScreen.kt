/*
 * Shows the detail page of one OAuth integration. The screen entry point gets a view model keyed
 * by the integration name and collects its UI state with lifecycle awareness. It forwards the view
 * model's commands to the platform URI handler, then passes the state and callbacks to a stateless
 * content composable. That composable crossfades between a loading layout and a details layout,
 * and both layouts share one collapsing top-bar scroll behavior. Connect and disconnect clicks go
 * to the view model, while the FAQ link opens in a Custom Tab.
 */
package de.priviza.app.satellite.app.settings.integrations

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValue
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationLogo
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.net.URI
import text.ChannelNameOverride

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun IntegrationDetailContent(
    uiState: OAuthIntegrationDetailUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onConnectClick: () -> Unit = {},
    onDisconnectClick: () -> Unit = {},
    onFurtherInformationClick: (String) -> Unit = {},
) {
    // One scroll behavior is created here and handed to whichever branch is shown, and its
    // nestedScrollConnection is attached to the outer Column. This lets the top bar of either
    // branch collapse from the same remembered state when content scrolls.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Column(
        modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        // The content key is the state's class rather than the state value itself. So the key
        // differs between, for example, Connected and Disconnecting, but stays the same for two
        // Connected values with different data.
        Crossfade(
            targetState = uiState,
            contentKey = { it::class },
            label = "",
        ) { uiState ->
            when (uiState) {
                is OAuthIntegrationDetailUiState.Disconnecting,
                is OAuthIntegrationDetailUiState.Connected,
                is OAuthIntegrationDetailUiState.Unconnected,
                -> {
                    // This cast only succeeds because each of the three states matched above is a
                    // Loaded. A state added to that list that is not a Loaded would throw
                    // ClassCastException here.
                    IntegrationDetails(
                        loaded = uiState as OAuthIntegrationDetailUiState.Loaded,
                        scrollBehavior = scrollBehavior,
                        onConnectClick = onConnectClick,
                        onDisconnectClick = onDisconnectClick,
                        onFurtherInformationClick = onFurtherInformationClick,
                        onBackClick = onBackClick,
                    )
                }

                // Loading is matched by equality rather than with is, so it is compared as a
                // single value.
                OAuthIntegrationDetailUiState.Loading -> {
                    OAuthIntegrationDetailLoadingState(
                        onBackClick = onBackClick,
                        scrollBehavior = scrollBehavior,
                    )
                }
            }
        }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun IntegrationDetails(
    loaded: OAuthIntegrationDetailUiState.Loaded,
    scrollBehavior: TopAppBarScrollBehavior,
    onConnectClick: () -> Unit,
    onDisconnectClick: () -> Unit,
    onFurtherInformationClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    // The top bar sits inside this scrolling Column, so it moves with the explanation, FAQ row and
    // button.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState()),
    ) {
        IntegrationDetailTopBar(
            loaded.integrationConfiguration,
            loaded.status,
            onBackClick,
            scrollBehavior,
        )
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.integration_detail_explanation), style = Cozy.typo.bodyMedium)
            // The FAQ row appears only when faqUrl is present and its string form is non-null. The
            // string is captured once here so the click lambda gets a non-null value.
            val faqUrlAsString = loaded.integrationConfiguration.faqUrl?.asString()
            if (faqUrlAsString != null) {
                ListItem(
                    headlineContent = {
                    },
                    modifier =
                        Modifier
                            .defaultMinSize(minHeight = 72.dp)
                            .clip(RoundedCornerShape(8.dp)),
                    onClick = { onFurtherInformationClick(faqUrlAsString) },
                )
            }

            // connecting is always false on this screen. disconnecting follows the state type: a
            // Disconnecting state passes true, while Connected and Unconnected pass false.
            IntegrationCTAButton(
                status = loaded.status,
                connecting = false,
                disconnecting = loaded is OAuthIntegrationDetailUiState.Disconnecting,
                onConnectClick = onConnectClick,
                onDisconnectClick = onDisconnectClick,
            )
        }
    }
}

@Composable
fun OAuthIntegrationDetailScreen(
    integrationName: String,
    navigator: DestinationsNavigator,
) {
    // Koin passes the raw name, wrapped in IntegrationName, as a construction parameter, so each
    // integration name gets a view model built for it.
    val viewModel =
        koinViewModel<OAuthIntegrationDetailViewModel>(parameters = {
            parametersOf(IntegrationName(integrationName))
        })
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves. Commands are therefore handled only while the screen is shown.
    // OpenAuthUri hands the auth URI, as a string, to the platform URI handler.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect { command ->
            when (command) {
                is OAuthIntegrationDetailUiCommands.OpenAuthUri -> uriHandler.openUri(command.uri.toString())
            }
        }
    }

    // Auth URIs go through the URI handler above, whereas the FAQ link is opened here in a Custom
    // Tab built with default options and launched from the current context.
    IntegrationDetailContent(
        uiState = uiState,
        onBackClick = backHandler(navigator),
        onConnectClick = viewModel::connectIntegration,
        onDisconnectClick = viewModel::disconnectIntegration,
        onFurtherInformationClick = { integration ->
            CustomTabsIntent
                .Builder()
                .build()
                .launchUrl(context, Uri.parse(integration))
        },
    )
}

/**
 * Builds a fixed sample configuration for previews. It is an OAuth, non-premium integration with
 * one configuration value and a faqUrl set.
 */
internal fun createFakeIntegrationForPreview(): IntegrationConfiguration =
    IntegrationConfiguration(
        name = IntegrationName("GOOGLE"),
        displayName = "Google",
        logo = IntegrationLogo(lightUrl = URI(""), darkUrl = URI("")),
        isOAuth = true,
        isPremium = false,
        isNotTestIntegration = true,
        isSatelliteEnabled = true,
        hasContactStreaming = true,
        landingPageUrl = URI("https://www.google.com/"),
        bridgeUrl = URI(""),
        faqUrl = ChannelNameOverride.Computed("https://www.google.com/"),
        configurationValues =
            listOf(
                IntegrationConfigurationValue("key"),
            ),
    )
