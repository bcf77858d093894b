/*
 * Shows the user's profiles in two RecyclerView lists, enabled and disabled, inside a Compose
 * column with a collapsing top bar that hosts a view-binding layout. ProfileListScreen sends
 * confirmed deletions to the view model and uses a lifecycle observer to reload the active profile
 * on resume and then once a minute. That minute timer is cancelled on pause, destroy or dispose.
 * ProfileListScreenContent inflates the binding, creates one adapter per list and starts flow
 * collectors with launchUntilPaused; these collectors toggle section visibility and push mapped
 * rows into the adapters. Enabled rows are built by buildProfileList and ordered by
 * compareProfiles, while disabled rows are mapped unsorted and never marked active.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ConfirmProfileDeletionBottomSheetDestination
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.databinding.FragmentProfileListBinding
import de.priviza.app.satellite.repository.profile.Profile
import de.priviza.app.satellite.repository.profile.ScheduleTrigger
import de.priviza.app.satellite.repository.profile.TriggerType
import de.priviza.app.satellite.settings.profiles.ProfileActivity
import de.priviza.app.satellite.settings.profiles.ProfileListAdapter
import de.priviza.app.satellite.settings.profiles.ProfileListData
import de.priviza.app.satellite.settings.profiles.calculateSublineFrom
import de.priviza.app.satellite.ui.ProfileIcon
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.combine
import org.koin.androidx.compose.koinViewModel

@Suppress("LongMethod", "LongParameterList")
@Composable
fun ProfileListScreen(
    confirmProfileDeletionResultRecipient:
        ResultRecipient<ConfirmProfileDeletionBottomSheetDestination, ConfirmProfileDeletionBottomSheetResult>,
    navigator: DestinationsNavigator
) {
    val viewModel: ProfileListViewModel = koinViewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Holds the running minute timer so that each resume can replace it and pause, destroy or
    // dispose can cancel it; the observer closure below captures this variable rather than a copy
    // of it.
    var fetchActiveProfileTimer: Timer? = null

    // Only a Confirmed value from the deletion sheet leads to a delete; a cancelled sheet changes
    // nothing.
    confirmProfileDeletionResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> when (result.value) {
                is ConfirmProfileDeletionBottomSheetResult.Confirmed -> {
                    viewModel.deleteProfile((result.value as ConfirmProfileDeletionBottomSheetResult.Confirmed).profileId)
                }
            }
        }
    }

    // Keyed on lifecycleOwner, so if the owner changes, the old observer is disposed and a new one
    // is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The immediate load keeps the list current without waiting for the first
                    // tick, which can be up to 61 seconds away.
                    viewModel.loadActiveProfile()
                    // setUpFetchProfilesTimer cancels the timer passed in and returns a fresh one,
                    // because a cancelled java.util.Timer cannot be scheduled again.
                    fetchActiveProfileTimer = setUpFetchProfilesTimer(fetchActiveProfileTimer, viewModel::loadActiveProfile)
                }

                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_DESTROY -> fetchActiveProfileTimer?.cancel()

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer and cancelling the timer here stops further reloads once the
        // screen leaves composition, even if no pause event arrived.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            fetchActiveProfileTimer?.cancel()
        }
    }

    ProfileListScreenContent(
        context = LocalContext.current,
        navigator = navigator,
        viewModel = viewModel,
        lifecycleOwner = lifecycleOwner,
        onBack = backHandler(navigator)
    )
}

@Suppress("LongMethod", "LongParameterList")
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun ProfileListScreenContent(
    context: android.content.Context,
    navigator: DestinationsNavigator,
    viewModel: ProfileListViewModel,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    onBack: () -> Unit
) {
    // The scroll behavior's nested scroll connection is attached to the Column below, so scrolling
    // the lists collapses the medium app bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // These are declared lateinit because they are only assigned inside the AndroidViewBinding
    // block; the combine lambda and the delete callbacks read them only after that assignment.
    lateinit var enabledProfileAdapter: ProfileListAdapter
    lateinit var disabledProfileAdapter: ProfileListAdapter
    lateinit var enabledLayoutManager: LinearLayoutManager
    lateinit var disabledLayoutManager: LinearLayoutManager

    // This stays null until timezoneForProfiles emits, and getScheduledRestTimeLabel falls back to
    // a fixed zone while it is null.
    var currentTimezone: TimeZone? = null

    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.profile_list_headline),
            navigationIcon = { BackIcon(onClick = { onBack() }) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface
        )

        // The trailing lambda is the update block, which runs with the inflated binding as its
        // receiver; adapters, listeners and collectors are all set up in it.
        AndroidViewBinding(FragmentProfileListBinding::inflate) {
            enabledProfileAdapter = ProfileListAdapter(context)
            enabledLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            enabledProfileListRecyclerView.adapter = enabledProfileAdapter
            enabledProfileListRecyclerView.layoutManager = enabledLayoutManager

            disabledProfileAdapter = ProfileListAdapter(context)
            disabledLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            disabledProfileListRecyclerView.adapter = disabledProfileAdapter
            disabledProfileListRecyclerView.layoutManager = disabledLayoutManager

            // The profile limit is checked on each tap: a long toast is shown when the limit is
            // reached, and otherwise the profile creation activity opens.
            addNewProfileRow.setOnClickListener {
                if (viewModel.isProfileLimitReached()) {
                    Toast.makeText(
                        context,
                        R.string.too_many_profiles_alert,
                        Toast.LENGTH_LONG,
                    ).show()
                } else {
                    context.startActivity(ProfileActivity.getIntent(context))
                }
            }

            // The headline and its list are shown or hidden together, so an empty section leaves
            // no orphaned heading.
            lifecycleOwner.launchUntilPaused {
                viewModel.userHasAnEnabledProfile.collect { userHasEnabledProfile ->
                    if (userHasEnabledProfile) {
                        enabledProfileListRecyclerView.visibility = View.VISIBLE
                        headlineEnabledProfile.visibility = View.VISIBLE
                    } else {
                        headlineEnabledProfile.visibility = View.GONE
                        enabledProfileListRecyclerView.visibility = View.GONE
                    }
                }
            }

            lifecycleOwner.launchUntilPaused {
                viewModel.userHasADisabledProfile.collect { userHasDisabledProfile ->
                    if (userHasDisabledProfile) {
                        headlineDisabledProfile.visibility = View.VISIBLE
                        disabledProfileListRecyclerView.visibility = View.VISIBLE
                    } else {
                        headlineDisabledProfile.visibility = View.GONE
                        disabledProfileListRecyclerView.visibility = View.GONE
                    }
                }
            }

            // combine emits whenever either the active id or the enabled list changes, and the row
            // rebuild happens inside the transform as a side effect; the empty collect only drives
            // the flow. currentTimezone is read at mapping time, so a timezone change alone does
            // not rebuild the rows.
            lifecycleOwner.launchUntilPaused {
                viewModel.currentActiveProfileId
                    .combine(viewModel.allEnabledProfiles) { activeProfileId, allEnabledProfiles ->
                        enabledProfileAdapter.setProfiles(
                            sortProfiles(
                                buildProfileList(
                                    profiles = allEnabledProfiles,
                                    activeProfileId = activeProfileId ?: "",
                                    currentTimezone = currentTimezone,
                                    switchEnableState = viewModel::switchEnableState,
                                    context = context
                                )
                            )
                        )
                    }
                    .collect { }
            }

            // Disabled rows are mapped in a helper and are not passed through sortProfiles.
            observeAllDisabledProfiles(viewModel, lifecycleOwner, context, disabledProfileAdapter)

            // This only stores the timezone for later row builds and does not refresh the adapter
            // itself.
            lifecycleOwner.launchUntilPaused {
                viewModel.timezoneForProfiles.collect { timezone ->
                    currentTimezone = timezone
                }
            }

            lifecycleOwner.launchUntilPaused {
                viewModel.userHasAProfile.collect { userHasProfile ->
                    emptyProfileDescription.visibility = if (userHasProfile) View.GONE else View.VISIBLE
                }
            }

            // Deletion always goes through the confirmation sheet first, and its result comes back
            // through the recipient handled in ProfileListScreen.
            enabledProfileAdapter.setOnDeleteCallback { profile ->
                navigator.navigate(
                    ConfirmProfileDeletionBottomSheetDestination(profile.id)
                )
            }

            disabledProfileAdapter.setOnDeleteCallback { profile ->
                navigator.navigate(
                    ConfirmProfileDeletionBottomSheetDestination(profile.id)
                )
            }

            // Requests the active profile once after setup so the combine above receives an id
            // early.
            viewModel.loadActiveProfile()
        }
    }
}

/**
 * Maps each profile to a row that is active when its id equals activeProfileId; a missing trigger
 * counts as MANUAL. An inactive scheduled profile gets a remaining-time subline. An active
 * scheduled profile, or any manual one, gets the fixed enabled-by-user text instead.
 */
private fun buildProfileList(
    profiles: List<Profile>,
    activeProfileId: String,
    currentTimezone: TimeZone?,
    switchEnableState: (String) -> Unit,
    context: android.content.Context
): List<ProfileListData> =
    profiles.map { profile ->
        val isProfileActive = profile.id == activeProfileId
        // A null trigger makes this false, so such a profile never takes the schedule label
        // branch.
        val isProfileTriggerScheduled =
            profile.trigger?.type == TriggerType.SCHEDULED
        ProfileListData(
            id = profile.id,
            created = profile.created,
            enabled = profile.enabled,
            active = isProfileActive,
            name = profile.name,
            icon = getProfileIconFrom(profile),
            triggerType = profile.trigger?.type ?: TriggerType.MANUAL,
            sublineWhenActive =
                if (isProfileTriggerScheduled && !isProfileActive) {
                    getScheduledRestTimeLabel(
                        profile = profile,
                        currentTimezone = currentTimezone,
                        resources = context.resources
                    )
                } else {
                    context.getString(R.string.profile_manual_enabled_by_user)
                },
            sublineWhenInactive = context.getString(R.string.profile_manual_disabled_by_user),
            onSelect = { switchEnableState(profile.id) },
            onOpenDetail = {
                context.startActivity(
                    ProfileActivity.getIntent(
                        context,
                        profile.id,
                        profile.trigger?.type ?: TriggerType.MANUAL
                    )
                )
            }
        )
    }

/**
 * Both a null trigger and any type other than SCHEDULED fall back to the manual icon.
 */
private fun getProfileIconFrom(profile: Profile): ProfileIcon =
    when (profile.trigger?.type) {
        TriggerType.MANUAL -> ProfileIcon.MANUAL
        TriggerType.SCHEDULED -> ProfileIcon.SCHEDULED
        else -> ProfileIcon.MANUAL
    }

/**
 * The label is computed only when the trigger object really is a ScheduleTrigger; a SCHEDULED type
 * on another trigger class yields no label.
 */
private fun getScheduledRestTimeLabel(
    profile: Profile,
    currentTimezone: TimeZone?,
    resources: android.content.res.Resources
): String =
    if (profile.trigger is ScheduleTrigger) {
        val scheduleTrigger = profile.trigger as ScheduleTrigger
        // The fixed Europe/Berlin zone is used until the view model has supplied a timezone.
        val timezone = currentTimezone ?: TimeZone.getTimeZone("Europe/Berlin")
        calculateSublineFrom(resources, timezone, scheduleTrigger)
    } else {
        ""
    }

/**
 * Every disabled row is built with active set to false and the two fixed sublines, so no schedule
 * label appears here; onSelect calls switchEnableState for the row's profile.
 */
private fun observeAllDisabledProfiles(
    viewModel: ProfileListViewModel,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    context: android.content.Context,
    disabledProfileAdapter: ProfileListAdapter
) {
    lifecycleOwner.launchUntilPaused {
        viewModel.allDisabledProfiles.collect { profiles ->
            disabledProfileAdapter.setProfiles(
                profiles.map { profile ->
                    ProfileListData(
                        id = profile.id,
                        created = profile.created,
                        enabled = profile.enabled,
                        active = false,
                        name = profile.name,
                        icon = getProfileIconFrom(profile),
                        triggerType = profile.trigger?.type ?: TriggerType.MANUAL,
                        sublineWhenActive = context.getString(R.string.profile_manual_enabled_by_user),
                        sublineWhenInactive = context.getString(R.string.profile_manual_disabled_by_user),
                        onSelect = { viewModel.switchEnableState(profile.id) },
                        onOpenDetail = {
                            context.startActivity(
                                ProfileActivity.getIntent(
                                    context,
                                    profile.id,
                                    profile.trigger?.type ?: TriggerType.MANUAL
                                )
                            )
                        }
                    )
                }
            )
        }
    }
}

/**
 * Schedules loadActiveProfile shortly after each full minute on a named, non-daemon Timer thread.
 * For example, at 12:00:45 SECOND is 45, so the delay is 60 + 1 - 45 = 16 s; the first run is at
 * 12:01:01 and the following ones come every 60 000 ms. Because SECOND ranges from 0 to 59, the
 * delay ranges from 2 to 61 seconds.
 */
private fun setUpFetchProfilesTimer(
    fetchActiveProfileTimer: Timer?,
    loadActiveProfile: () -> Unit
): Timer {
    // Cancelling first keeps at most one timer firing when resume events repeat.
    fetchActiveProfileTimer?.cancel()
    // Seconds until one second past the next full minute
    val delay = 1.minutes.inWholeSeconds + 1.seconds.inWholeSeconds - Calendar.getInstance()
        .get(Calendar.SECOND)
    return Timer("fetch profiles", false).apply {
        // The delay is converted to milliseconds. Fixed-rate scheduling keeps the ticks aligned to
        // the minute even if one run starts late.
        scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    loadActiveProfile()
                }
            },
            delay * 1_000,
            60_000L
        )
    }
}

/**
 * sortedWith is stable and returns a new list, so rows that compare equal keep their incoming
 * order.
 */
private fun sortProfiles(profiles: List<ProfileListData>): List<ProfileListData> =
    profiles.sortedWith(::compareProfiles)

// Using [NEXT, MANUAL, SCHEDULED] to sort
@Suppress("ReturnCount")
private fun compareProfiles(o1: ProfileListData, o2: ProfileListData): Int {
    // Active state outranks trigger type: an active scheduled profile sorts before an inactive
    // manual one.
    if (o1.active && !o2.active) {
        return -1
    }

    if (!o1.active && o2.active) {
        return 1
    }

    // When both rows share the same active state, manual rows precede every other trigger type.
    if (o1.triggerType == TriggerType.MANUAL && o2.triggerType != TriggerType.MANUAL) {
        return -1
    }

    if (o1.triggerType != TriggerType.MANUAL && o2.triggerType == TriggerType.MANUAL) {
        return 1
    }

    // Two manual rows are ordered by name alone.
    if (o1.triggerType == TriggerType.MANUAL && o2.triggerType == TriggerType.MANUAL) {
        return o1.name.compareTo(o2.name)
    }

    // This point is reached only when neither row is manual; scheduled rows then precede rows of
    // any remaining type.
    if (o1.triggerType == TriggerType.SCHEDULED && o2.triggerType != TriggerType.SCHEDULED) {
        return -1
    }

    if (o1.triggerType != TriggerType.SCHEDULED && o2.triggerType == TriggerType.SCHEDULED) {
        return 1
    }

    if (o1.triggerType == TriggerType.SCHEDULED && o2.triggerType == TriggerType.SCHEDULED) {
        return o1.name.compareTo(o2.name)
    }

    // Remaining pairs are ordered by String.compareTo, which is case-sensitive, so "Beta" sorts
    // before "alpha" because uppercase letters compare lower.
    return o1.name.compareTo(o2.name)
}
