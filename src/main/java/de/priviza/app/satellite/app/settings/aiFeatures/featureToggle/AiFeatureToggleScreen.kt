/*
 * Builds the settings screen where the user turns AI features on or off for one organisation.
 * AiFeatureToggleScreen gets a view model created with the args' orgId and organisationType, and
 * observes its UI state. It also hands the view model's one-off commands to UiCommandCollector for
 * navigation and error dialogs. AiFeatureToggleContent draws only from the activated flag, the
 * processing flag and the organisation type. It reports the user's choice through onToggle and
 * back presses through onBack, so it holds no state of its own apart from scroll positions.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.ui.components.ai.AiFeatureExample
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun AiFeatureToggleScreen(
    args: AiFeatureToggleArgs,
    navigator: DestinationsNavigator,
) {
    // koinViewModel keeps one instance per ViewModelStoreOwner, so these parameters take effect
    // only when that instance is first created; recompositions reuse it unchanged.
    val model: AiFeatureToggleViewModel = koinViewModel(parameters = {
        parametersOf(
            args.orgId,
            args.organisationType
        )
    })
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // content below.
    val state by model.getUiState().collectAsStateWithLifecycle()
    val dialogManager = koinInject<DialogManager>()

    // The Unit key starts this collection once while the screen stays composed, so only one
    // collector handles commands; leaving composition cancels it.
    LaunchedEffect(Unit) {
        model.getUiCommands().collect(UiCommandCollector(navigator, dialogManager))
    }

    // onToggle is a method reference, so the view model receives the new value the user asked for
    // rather than the current one.
    AiFeatureToggleContent(
        enabled = state.isActivated,
        processing = state.isProcessing,
        organisationType = state.organisationType,
        onToggle = model::toggleCallAiFeatures,
        onBack = backHandler(navigator)
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AiFeatureToggleContent(
    enabled: Boolean,
    processing: Boolean,
    organisationType: OrganisationType,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // With exitUntilCollapsed, the medium app bar shrinks as the content scrolls up and grows back
    // only as it returns to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // nestedScroll on the outer column lets the inner verticalScroll pass its scroll deltas to the
    // app bar's scroll behavior.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
    ) {
        SatelliteMediumTopAppBar(title = stringResource(R.string.consent_to_ai_features), navigationIcon = {
            BackIcon(onClick = onBack)
        }, scrollBehavior = scrollBehavior)
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            AiFeatureExample()

            Spacer(modifier = Modifier.height(16.dp))

            // The text is joined from up to five resource pieces in fixed order. For example, an
            // organisation of type ORGANISATION with the feature on gets part1, linked part2,
            // part3, part4 and the disable note; any other type with it off gets only part1 to
            // part3.
            val description = buildAnnotatedString {
                append(stringResource(R.string.call_ai_activation_description_part1))
                val privacyLink = stringResource(R.string.settings_privacy_url)
                // Only the part2 span carries the URL annotation, so only that span is tappable
                // and styled in the primary colour; Text opens the link itself.
                withLink(
                    LinkAnnotation.Url(
                        url = privacyLink,
                        styles = TextLinkStyles(SpanStyle(color = Cozy.color.primaryNew))
                    )
                ) {
                    append(stringResource(R.string.call_ai_activation_description_part2))
                }
                append(stringResource(R.string.call_ai_activation_description_part3))
                // The extra paragraph appears only for the ORGANISATION type; every other type
                // skips it.
                if (organisationType == OrganisationType.ORGANISATION) {
                    append(stringResource(R.string.call_ai_activation_description_part4))
                }
                // The note on how to turn the feature off is shown only while it is activated.
                if (enabled) {
                    append(stringResource(R.string.call_ai_disable_note))
                }
            }
            Text(
                text = description,
                style = Cozy.typo.bodyMedium
            )
            Spacer(modifier = Modifier.height(32.dp))
            // onToggle gets the requested new state, the inverse of enabled. Processing wins over
            // CRITICAL, so while a request runs the button shows loading and takes no taps.
            PrimaryButtonNova(
                text = stringResource(if (enabled) R.string.call_ai_disable_cta else R.string.call_ai_enable_cta),
                onClick = { onToggle(!enabled) },
                state = if (processing) ButtonState.LOADING else if (enabled) ButtonState.CRITICAL else ButtonState.NORMAL,
                enabled = true
            )
        }
    }
}
