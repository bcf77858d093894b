/*
 * Renders the detail page where the user connects or disconnects an integration by entering one or
 * two configuration values. ApiKeyIntegrationDetailScreen gets a view model for the integration
 * name, collects its state and one-off commands, and passes the state and the view model's methods
 * into the stateless ApiKeyIntegrationDetailContent. That composable crossfades between a loading
 * view and ApiKeyIntegrationDetails, which stacks the top bar, explanation, optional FAQ link,
 * input fields and action button. Text edits and button taps go back to the view model as
 * callbacks, and the UI changes only when it emits a new state.
 */
package de.priviza.app.satellite.app.settings.integrations

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.app.ui.helper.toLanguageKey
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValue
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationLogo
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.ListItemTextInput
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import de.priviza.app.satellite.core.ui.util.asString
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import text.ChannelNameOverride
import java.net.URI

@Composable
fun ApiKeyIntegrationDetailScreen(integrationName: String, navigator: DestinationsNavigator) {
    // Koin builds the view model with the name wrapped in IntegrationName as its parameter, so the
    // view model gets the integration to load from the route argument.
    val viewModel: ApiKeyIntegrationDetailViewModel =
        koinViewModel { parametersOf(IntegrationName(integrationName)) }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val ctx = LocalContext.current

    // remember keeps one host across recompositions, so the snackbar shown from the command
    // handler and the SnackbarHost below use the same queue.
    val snackState = remember { SnackbarHostState() }
    // Commands are one-off events, kept apart from uiState so that a recomposition does not show a
    // snackbar again.
    LifecycleFlowEffect(viewModel.uiCommands) { command ->
        when (command) {
            ApiKeyIntegrationDetailUiCommand.DisplayConnectFailedSnackbar -> {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped,
                // and returns which of the two happened.
                val snackbarResult = snackState.showSnackbar(
                    message = ctx.getString(R.string.retry_integration_connect_snackbar_message),
                )
                // Only a tap on the action retries the connection; a dismissed snackbar leaves the
                // state as it is.
                if (snackbarResult == SnackbarResult.ActionPerformed) {
                    viewModel.connectIntegration()
                }
            }
        }
    }

    // The Box lets the snackbar host sit over the content at the bottom edge instead of taking
    // space in the column.
    Box(modifier = Modifier.fillMaxSize()) {
        // Content gets plain lambdas and never the view model itself. The further-information
        // callback receives the FAQ URL string and opens it in a Custom Tab, which keeps the user
        // inside the app's task.
        ApiKeyIntegrationDetailContent(
            state = uiState,
            onBackClick = backHandler(navigator),
            onConnectClick = viewModel::connectIntegration,
            onDisconnectClick = viewModel::disconnectIntegration,
            onFirstConfigurationValueChange = viewModel::firstConfigurationValueChanged,
            onSecondConfigurationValueChange = viewModel::secondConfigurationValueChanged,
            onFurtherInformationClick = { integration ->
                val uri = Uri.parse(integration)
                CustomTabsIntent.Builder()
                    .build()
                    .launchUrl(ctx, uri)
            },
        )

        SnackbarHost(
            hostState = snackState,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            // Its "Try again" performs the action, so showSnackbar above returns ActionPerformed.
            snackbar = apiKeyErrorSnackBar,
        )
    }
}

/**
 * Stateless: every callback defaults to a no-op, so this can be rendered from a state value alone.
 * It picks the layout from the state's class.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ApiKeyIntegrationDetailContent(
    state: ApiKeyIntegrationDetailUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onConnectClick: () -> Unit = {},
    onDisconnectClick: () -> Unit = {},
    onSecondConfigurationValueChange: (String) -> Unit = {},
    onFirstConfigurationValueChange: (String) -> Unit = {},
    onFurtherInformationClick: (String) -> Unit = {},
) {
    // One top-bar state and scroll behavior are created here and handed to both the loading view
    // and the details, so the collapse behaviour is set up in one place whichever branch is
    // showing.
    val topAppBarState = rememberTopAppBarState()
    // exitUntilCollapsed shrinks the bar as the content scrolls up, and expands it only once the
    // content is back at its top.
    val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
    ) {
        // contentKey keys the animation by state class, so a change such as Loading to Unconnected
        // crossfades, while a new Unconnected with edited text recomposes in place without fading.
        Crossfade(targetState = state, contentKey = { it::class }, label = "") { uiTargetState ->
            when (uiTargetState) {
                is ApiKeyIntegrationDetailUiState.Loading -> {
                    // Only the loading state gets its own layout; the four connection phases below
                    // share one.
                    ApiKeyIntegrationDetailLoadingState(
                        onBackClick = onBackClick,
                        scrollBehavior = topAppBarScrollBehavior,
                    )
                }

                is ApiKeyIntegrationDetailUiState.Unconnected,
                is ApiKeyIntegrationDetailUiState.Connecting,
                is ApiKeyIntegrationDetailUiState.Connected,
                is ApiKeyIntegrationDetailUiState.Disconnecting,
                -> {
                    // The four phases are all handled as Loaded, and ApiKeyIntegrationDetails
                    // tells them apart by type checks for field visibility, error flags and the
                    // button's progress flags.
                    ApiKeyIntegrationDetails(
                        state as ApiKeyIntegrationDetailUiState.Loaded,
                        topAppBarScrollBehavior,
                        onSecondConfigurationValueChange = onSecondConfigurationValueChange,
                        onFirstConfigurationValueChange = onFirstConfigurationValueChange,
                        onConnectClick = onConnectClick,
                        onDisconnectClick = onDisconnectClick,
                        onFurtherInformationClick = onFurtherInformationClick,
                        onBackClick = onBackClick,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the loaded page: the top bar is inside the scrolling column, so the bar and the body
 * scroll as one and feed the shared scroll behavior.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun ApiKeyIntegrationDetails(
    uiState: ApiKeyIntegrationDetailUiState.Loaded,
    topAppBarScrollBehavior: TopAppBarScrollBehavior,
    onSecondConfigurationValueChange: (String) -> Unit,
    onFirstConfigurationValueChange: (String) -> Unit,
    onConnectClick: () -> Unit,
    onDisconnectClick: () -> Unit,
    onFurtherInformationClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    // The focus manager is read once here and passed down, so the keyboard actions in the input
    // fields can move focus or clear it.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
    ) {
        // The top bar gets the same scroll behavior whose nestedScrollConnection is attached to
        // the outer column.
        IntegrationDetailTopBar(
            integrationConfiguration = uiState.integrationConfiguration,
            status = uiState.status,
            onBackClick = onBackClick,
            scrollBehavior = topAppBarScrollBehavior,
        )

        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                text = stringResource(R.string.integration_detail_explanation),
                style = Cozy.typo.bodyMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The FAQ row appears only when faqUrl is set and asString gives a non-null string.
            // Its rounded top corners and the last input field's rounded bottom corners, with 2dp
            // gaps between them, make the rows look like one group.
            uiState.integrationConfiguration.faqUrl?.asString()?.let { url ->
                ListItem(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 72.dp)
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                    onClick = {
                        onFurtherInformationClick(url)
                    },
                ) {
                    Text(text = stringResource(R.string.integration_detail_further_information))
                }
            }
            Spacer(modifier = Modifier.height(2.dp))

            // The inputs stay visible while Unconnected and while Connecting, so the entered
            // values remain on screen during the attempt. They animate out once the state is
            // Connected or Disconnecting.
            AnimatedVisibility(
                visible = uiState is ApiKeyIntegrationDetailUiState.Unconnected ||
                    uiState is ApiKeyIntegrationDetailUiState.Connecting,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    ConnectIntegrationInputFields(
                        uiState = uiState,
                        focusManager = focusManager,
                        onConnectClick = onConnectClick,
                        onFirstConfigurationValueChange = onFirstConfigurationValueChange,
                        onSecondConfigurationValueChange = onSecondConfigurationValueChange,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The connecting and disconnecting flags come only from the state's type, while status
            // comes from the loaded data.
            IntegrationCTAButton(
                status = uiState.status,
                connecting = uiState is ApiKeyIntegrationDetailUiState.Connecting,
                disconnecting = uiState is ApiKeyIntegrationDetailUiState.Disconnecting,
                onDisconnectClick = onDisconnectClick,
                onConnectClick = onConnectClick,
            )
        }
    }
}

/**
 * Draws the first field always and a second one only when the configuration has exactly two
 * values. first() throws on an empty configurationValues list, so at least one value is required.
 * The error flags apply only in Unconnected; while Connecting, both fields show no error.
 */
@Composable
private fun ConnectIntegrationInputFields(
    uiState: ApiKeyIntegrationDetailUiState.Loaded,
    focusManager: FocusManager,
    onConnectClick: () -> Unit,
    onFirstConfigurationValueChange: (String) -> Unit,
    onSecondConfigurationValueChange: (String) -> Unit,
) {
    val ctx = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        ListItemTextInput(
            modifier = if (uiState.integrationConfiguration.configurationValues.size == 1) {
                Modifier.clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
            } else {
                Modifier
            },
            value = uiState.firstConfigurationValue,
            onValueChange =
            onFirstConfigurationValueChange,
            label = uiState.integrationConfiguration.configurationValues.first().value.toLanguageKey(ctx),
            // With a single value the first field submits, otherwise it moves on to the second field
            keyboardOptions = if (uiState.integrationConfiguration.configurationValues.size == 1) {
                KeyboardOptions(imeAction = ImeAction.Done)
            } else {
                KeyboardOptions(imeAction = ImeAction.Next)
            },
            keyboardActions = if (uiState.integrationConfiguration.configurationValues.size == 1) {
                // Clearing focus first hides the keyboard before the connect attempt starts.
                KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        onConnectClick()
                    },
                )
            } else {
                // FocusDirection.Down moves focus to the second field rendered below.
                KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                )
            },
            isError = (uiState as? ApiKeyIntegrationDetailUiState.Unconnected)?.isFirstConfigurationValueError == true,
            trailingIcon = {
                if (uiState.firstConfigurationValue.isNotEmpty()) {
                    // The clear icon appears only when there is text. Tapping it sends "" through
                    // the same change callback, so the view model treats it as a normal edit. Each
                    // icon remembers its own interaction source for the ripple.
                    Icon(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            role = Role.Button,
                            onClick = {
                                onFirstConfigurationValueChange("")
                            },
                        ),
                        imageVector = Cozy.icon.Close,
                        contentDescription = stringResource(R.string.delete_input_icon_description),
                    )
                }
            },
        )

        // The size is checked for exactly 2, and the second label is read from index 1.
        if (uiState.integrationConfiguration.configurationValues.size == 2) {
            // As the last field, the second field always has rounded bottom corners, and its Done
            // action clears focus and connects, like the first field does when it is the only one.
            ListItemTextInput(
                modifier = Modifier.clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)),
                value = uiState.secondConfigurationValue,
                onValueChange = onSecondConfigurationValueChange,
                label = uiState.integrationConfiguration.configurationValues[1].value.toLanguageKey(ctx),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        onConnectClick()
                    },
                ),
                isError = (uiState as? ApiKeyIntegrationDetailUiState.Unconnected)?.isSecondConfigurationValueError == true,
                trailingIcon = {
                    if (uiState.secondConfigurationValue.isNotEmpty()) {
                        Icon(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                role = Role.Button,
                                onClick = {
                                    onSecondConfigurationValueChange("")
                                },
                            ),
                            imageVector = Cozy.icon.Close,
                            contentDescription = stringResource(R.string.delete_input_icon_description),
                        )
                    }
                },
            )
        }
    }
}

/**
 * A sample configuration with a single configuration value "key", so ConnectIntegrationInputFields
 * would show one field with a Done action for it. Its faqUrl is set, so the further-information
 * row would also be shown.
 */
val sampleIntegrationConfiguration = IntegrationConfiguration(
    IntegrationName("Google"),
    "Google",
    IntegrationLogo(
        URI("https://example.com/light_logo.png"),
        URI("https://example.com/dark_logo.png"),
    ),
    true,
    false,
    true,
    true,
    true,
    URI("https://www.google.com/"),
    URI("https://www.example.com/bridge"),
    faqUrl = ChannelNameOverride.Computed("https://www.google.com/"),
    configurationValues = listOf(IntegrationConfigurationValue("key")),
)
