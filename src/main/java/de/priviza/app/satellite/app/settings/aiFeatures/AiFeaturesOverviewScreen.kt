/*
 * Renders the AI settings overview. A screen-level composable gets its view model from Koin,
 * collects the UI state, and passes that state with navigation callbacks to a stateless content
 * composable. The content draws a collapsing top app bar and a lazy list. The list starts with a
 * subtitle and then shows either placeholder rows or one row per AVV target, with the row type
 * chosen by the target's subtype. Row clicks come back out as callbacks, which the screen turns
 * into navigation to the toggle, signing or upgrade destinations. Two sorted sample target sets
 * are defined at the end.
 */
package de.priviza.app.satellite.app.settings.aiFeatures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AiFeatureToggleScreenDestination
import de.priviza.app.satellite.app.destinations.SignAvvForOrganisationScreenDestination
import de.priviza.app.satellite.app.destinations.UpgradeToBusinessScreenDestination
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationArgs
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.ai.model.AvvTarget
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.ui.components.ai.AiListItem
import de.priviza.app.satellite.core.ui.components.ai.AiListItemForOrg
import de.priviza.app.satellite.core.ui.components.ai.UpgradeToSmallBusinessNeeded
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.loading.LoadingDataRow
import de.priviza.app.satellite.core.ui.theme.Cozy

import java.util.SortedSet

import org.koin.androidx.compose.koinViewModel

/**
 * Binds the view model and navigator to AiFeaturesContent, so the content depends only on a state
 * value and plain callbacks.
 */
@Composable
fun AiFeaturesOverviewScreen(
    navigator: DestinationsNavigator
) {
    // koinViewModel scopes the view model to the current ViewModelStoreOwner, so the same instance
    // is returned across recompositions and configuration changes.
    val viewModel: AiFeaturesViewModel = koinViewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new emission triggers a
    // recomposition with the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The upgrade callback records the small-business tracking event before it navigates, so the
    // event fires on every tap. The other two callbacks wrap the organisation id and type into
    // destination args.
    AiFeaturesContent(
        uiState = uiState,
        onFeatureToggleClick = { orgId, organisationType ->
            navigator.navigate(AiFeatureToggleScreenDestination(AiFeatureToggleArgs(orgId, organisationType)))
        },
        onSignAvvClick = { orgId, organisationType ->
            navigator.navigate(SignAvvForOrganisationScreenDestination(SignAvvForOrganisationArgs(orgId, organisationType)))
        },
        onUpgradeClick = {
            viewModel.trackStartSwitchToSmallBusiness()
            navigator.navigate(UpgradeToBusinessScreenDestination())
        },
        onBackClick = backHandler(navigator)
    )
}

/**
 * The opt-in is needed for TopAppBarDefaults.enterAlwaysScrollBehavior. Every callback defaults to
 * a no-op, so a caller may pass only uiState. The Column's nestedScroll feeds the list's scrolling
 * into the app bar, which collapses on scroll down and reappears on any scroll up.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiFeaturesContent(
    uiState: AiFeaturesUIState,
    modifier: Modifier = Modifier,
    onFeatureToggleClick: (
        id: OrganisationId,
        type: OrganisationType
    ) -> Unit = { _, _ -> },
    onSignAvvClick: (
        id: OrganisationId,
        type: OrganisationType
    ) -> Unit = { _, _ -> },
    onUpgradeClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // Holds the top app bar scroll behavior
    val topAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    // LoadingState of AvvTargetList
    val avvTargets = uiState.avvTargetList

    // Column to hold whole Screen
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection)
    ) {
        // Top App Bar
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.ai_settings),
            navigationIcon = {
                BackIcon(
                    onClick = onBackClick
                )
            },
            scrollBehavior = topAppBarScrollBehavior
        )

        // List of options -> Header, Org, PrivateChannel, PrivateChannel, etc.
        LazyColumn(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The subtitle is the first item in every loading state and is added without a key.
            // Its content is a prebuilt composable lambda held in
            // ComposableSingletonsAiFeaturesOverviewScreenKt.
            item(content = ComposableSingletonsAiFeaturesOverviewScreenKt.subtitleItem)

            // NotPresent and Loading share one branch, so the user sees the same placeholder
            // before a load starts and while it runs.
            when (avvTargets) {
                LoadingState.NotPresent, LoadingState.Loading -> {
                    // While Loading show Loading Rows
                    item {
                        // The three placeholder rows form one list item, not three, so they share
                        // a single rounded clip.
                        AiFeaturesOverviewLoadingList()
                    }
                }

                is LoadingState.Present -> {
                    // When loading is done show the list of Organisations and Personal entries
                    val unwrappedAvvTargets = avvTargets.value
                    // Counted over the whole list rather than per row, so each private channel row
                    // knows whether it has siblings. With two private channels the count is 2 and
                    // every private row gets showPrivateChannelHeadline = true.
                    val amountOfPrivateAvvTargets =
                        unwrappedAvvTargets.filterIsInstance<AvvTarget.PrivateChannelAsTarget>().size
                    // The sorted set is copied to a list because the items lambdas need index
                    // access, and the comparator order is kept. Keys prefix the id, e.g. org-1
                    // versus private-015678 123000, so an organisation and a private channel can
                    // never share a key. Two targets with the same organisationId or the same
                    // phone number would produce duplicate keys, which LazyColumn rejects. Because
                    // contentType is the target object itself, compositions are reused only
                    // between items whose targets are equal.
                    val avvTargetItems = unwrappedAvvTargets.toList()

                    // Keyed by target identity, the target itself serves as content type
                    items(
                        count = avvTargetItems.size,
                        key = { index ->
                            when (val target = avvTargetItems[index]) {
                                is AvvTarget.OrganisationAsTarget -> "org-${target.organisationId}"
                                is AvvTarget.PrivateChannelAsTarget -> "private-${target.localFormattedPhoneNumber}"
                            }
                        },
                        contentType = { avvTargetItems[it] }
                    ) { index ->
                        val avvTarget = avvTargetItems[index]
                        // Organisation rows get both the toggle and the signing callbacks, while
                        // private channel rows get only the upgrade action. animateItem animates
                        // keyed rows when they move, appear or disappear.
                        // showPrivateChannelHeadline is false when there is exactly one private
                        // target and true from two upward.
                        when (avvTarget) {
                            is AvvTarget.OrganisationAsTarget -> {
                                // Org Option
                                AiListItemForOrg(
                                    target = avvTarget,
                                    modifier = Modifier.animateItem(),
                                    onClick = onFeatureToggleClick,
                                    onDpaClick = onSignAvvClick
                                )
                            }

                            is AvvTarget.PrivateChannelAsTarget -> {
                                // Private Channel Option
                                AiListItem(
                                    modifier = Modifier.animateItem(),
                                    target = avvTarget,
                                    showPrivateChannelHeadline = amountOfPrivateAvvTargets > 1,
                                    content = { UpgradeToSmallBusinessNeeded(onClick = onUpgradeClick) }
                                )
                            }
                        }
                    }
                }
            }
        }

        // Space below the list
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Placeholder shown while the target list is absent or loading.
 */
@Composable
internal fun AiFeaturesOverviewLoadingList() {
    // Clips the stacked rows to one shape with 8dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The number of rows is fixed at three, whatever number of targets later loads.
        LoadingDataRow()
        LoadingDataRow()
        LoadingDataRow()
    }
}

/**
 * Holds four organisations, covering different combinations of the active, signed and admin flags,
 * plus one private channel. Their order comes from AvvTarget.comparator, not from the order
 * listed. toSortedSet drops any element the comparator ranks equal to an earlier one. With one
 * private channel the count is 1, so that row hides the private headline.
 */
val exampleAvvTargetListForPreview: SortedSet<AvvTarget> =
    listOf(
        AvvTarget.OrganisationAsTarget(
            targetName = "Stadtwerke GmbH",
            isActive = false,
            isAvvSigned = false,
            isAdminOfOrganisation = true,
            organisationId = OrganisationId("1"),
            organisationType = OrganisationType.ORGANISATION
        ),
        AvvTarget.OrganisationAsTarget(
            targetName = "Brennholz Verleih GmbH",
            isActive = true,
            isAvvSigned = true,
            isAdminOfOrganisation = false,
            organisationId = OrganisationId("2"),
            organisationType = OrganisationType.ORGANISATION
        ),
        AvvTarget.OrganisationAsTarget(
            targetName = "DriveThrough Parkplatz AG",
            isActive = false,
            isAvvSigned = true,
            isAdminOfOrganisation = false,
            organisationId = OrganisationId("3"),
            organisationType = OrganisationType.ORGANISATION
        ),
        AvvTarget.OrganisationAsTarget(
            targetName = "Zevil Corp.",
            isActive = false,
            isAvvSigned = false,
            isAdminOfOrganisation = false,
            organisationId = OrganisationId("4"),
            organisationType = OrganisationType.ORGANISATION
        ),
        AvvTarget.PrivateChannelAsTarget(
            targetName = "foo",
            isActive = false,
            isAvvSigned = false,
            localFormattedPhoneNumber = "015678 123000".let(::LocalFormattedPhoneNumber)
        )
    ).toSortedSet(AvvTarget.comparator)

/**
 * Holds two private channels and no organisations, so the private count is 2 and both rows show
 * the headline. Their keys differ only by phone number.
 */
val avvTargetsWithTwoRetailSingleChannelsForPreview: SortedSet<AvvTarget> = listOf(
    AvvTarget.PrivateChannelAsTarget(
        targetName = "foo",
        isActive = false,
        isAvvSigned = false,
        localFormattedPhoneNumber = "015678 123000".let(::LocalFormattedPhoneNumber)
    ),
    AvvTarget.PrivateChannelAsTarget(
        targetName = "foo bar",
        isActive = false,
        isAvvSigned = false,
        localFormattedPhoneNumber = "015679 5553541".let(::LocalFormattedPhoneNumber)
    )
)
.toSortedSet(AvvTarget.comparator)
