/*
 * Provides the screen for editing a business channel's weekly opening hours. The entry composable
 * gets a view model keyed by the channel id, plays a reject haptic when time validation is not
 * VALID, and collects UI commands that open a time-selection bottom sheet outside composition. The
 * private composables show a master switch and one row per weekday, and they pass toggles and edit
 * clicks to the view model. The bottom sheet reads the day's stored "HH:MM" start and end, opens
 * Material time pickers seeded from picked, stored or default values, and sends each pick, the
 * save and the dismissal back to the view model.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.SwitchListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.components.FloatingBottomSheet
import de.priviza.app.satellite.ui.components.lists.WeekdayListItem
import de.priviza.app.satellite.util.Weekday
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun BusinessChannelOpeningHoursScreen(
    navigator: DestinationsNavigator,
    channelId: String
) {
    // The channel id goes to Koin as a parameter, so the view model is created for this channel.
    val viewModel: BusinessChannelOpeningHoursViewModel = koinViewModel { parametersOf(channelId) }
    val hapticFeedback = LocalHapticFeedback.current
    val context = LocalContext.current
    // This check runs in an effect keyed on the validation state, so the reject haptic fires once
    // each time the state changes to one that is not VALID.
    val validation by viewModel.timeValidation.collectAsStateWithLifecycle(initialValue = TimeValidation.VALID)
    // Signal an invalid time input
    LaunchedEffect(validation) {
        if (validation != TimeValidation.VALID) {
            // The Reject feedback is only tried on Android R (API 30) or newer, so older devices
            // give no haptic signal for invalid input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.Reject)
            }
        }
    }
    // This effect is keyed on Unit, so one collector starts when the screen enters composition and
    // runs until it leaves. Each ShowTimeSelectionUi command that arrives opens a new bottom
    // sheet.
    LaunchedEffect(Unit) {
        viewModel.uiCommand.collect {
            when (it) {
                is BusinessChannelOpeningHoursUiCommand.ShowTimeSelectionUi -> {
                    // The LocalContext is passed on and later cast to AppCompatActivity to reach
                    // its fragment manager, so this screen must be hosted in an AppCompatActivity.
                    showTimeSelectionBottomSheet(it.configuration, viewModel, context)
                }
            }
        }
    }
    BusinessOpeningHoursScreen(
        model = viewModel,
        onBack = backHandler(navigator),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BusinessOpeningHoursScreen(
    model: BusinessChannelOpeningHoursViewModel,
    onBack: () -> Unit = {}
) {
    // Until each flow emits, the initial values apply: the switch is off, the list is empty and
    // the user counts as non-admin.
    val reachabilityEnabled by model.reachabilityEnabled.collectAsStateWithLifecycle(initialValue = false)
    val openingHours by model.activeConfiguration.collectAsStateWithLifecycle(initialValue = persistentListOf())
    val isAdmin by model.isUserAdmin.collectAsStateWithLifecycle(initialValue = false)
    // The exit-until-collapsed behaviour is linked to the Column below through nestedScroll, so
    // scrolling the content collapses the medium app bar first.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    CozyComponentsTheme {
        Column(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)) {
            SatelliteMediumTopAppBar(
                title = stringResource(id = R.string.opening_hours),
                navigationIcon = { BackIcon(onClick = onBack) },
                scrollBehavior = scrollBehavior,
                containerColor = Cozy.color.surface,
                scrolledContainerColor = Cozy.color.surface,
            )
            // isLoading is the inverse of isAdmin, so the switch and every day row stay disabled
            // while the user is not an admin, including before the admin flow has emitted.
            BusinessChannelOpeningHoursContent(
                isLoading = !isAdmin,
                openingHours = openingHours,
                isChecked = reachabilityEnabled,
                onSwitchChanged = { model.onReachabilityToggled(it) },
                onOpeningHourClicked = { model.openTimeSelection(it) },
                onDayToggled = { weekday, enabled ->
                    model.onOpeningHoursSaved(
                        if (enabled) OpeningHoursSelectionResult.Enabled(weekday) else OpeningHoursSelectionResult.Disabled(
                            weekday
                        )
                    )
                }
            )
        }
    }
}

@Composable
private fun BusinessChannelOpeningHoursContent(
    isLoading: Boolean,
    openingHours: ImmutableList<Pair<Weekday, ReachabilityDay>>?,
    isChecked: Boolean = true,
    onSwitchChanged: (Boolean) -> Unit = {},
    onOpeningHourClicked: (Pair<Weekday, ReachabilityDay>) -> Unit = {},
    onDayToggled: (Weekday, Boolean) -> Unit = { _, _ -> }

) {
    // This inner scroll state is separate from the app bar state, and its scroll deltas reach the
    // outer nestedScroll connection.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .verticalScroll(scrollState)
    ) {
        SwitchListItem(
            text = stringResource(id = R.string.opening_hours),
            checked = isChecked,
            onCheckedChange = onSwitchChanged,
            modifier = Modifier.clip(novaRoundedCornerShape),
            enabled = !isLoading,
        )
        // The weekday section is only shown while the master switch is checked, and it animates in
        // and out when the switch flips.
        AnimatedVisibility(isChecked) {
            Column {
                Spacer(modifier = Modifier.height(22.dp))
                Section(
                    title = stringResource(id = R.string.opening_hours_explanation),
                    content = {
                        openingHours?.forEach {
                            WeekdayListItem(
                                reachabilityDayConfiguration = it,
                                onCheckedChange = { enabled -> onDayToggled(it.first, enabled) },
                                onEditClick = { onOpeningHourClicked(it) },
                                disabled = isLoading,
                            )
                        }
                    }
                )
            }
        }
    }
}

// Use the default for disabled or all-day days unless a time was already picked
private fun getInitialValueForPicker(
    configuration: Pair<Weekday, ReachabilityDay>,
    configuredValue: Int?,
    updatedValue: Int?,
    defaultValue: Int
): Int? {
    // Example: a disabled day with no pick and a default of 9 gives 9. An enabled day stored at 8
    // with no pick gives 8. A day where 10 was already picked gives 10. The result is null only
    // when the day is enabled, nothing was picked and the stored part did not parse.
    return (when {
        (!configuration.second.enabled || configuration.second.openAllDay) && updatedValue == null -> defaultValue
        updatedValue == null -> configuredValue
        else -> updatedValue
    })
}

/**
 * Shows a MaterialTimePicker titled with the weekday's string, and calls onTimeSelected with the
 * hour and minute only when the user confirms.
 */
private fun openMaterialTimepicker(
    day: Weekday,
    initialHour: Int?,
    initialMinute: Int?,
    onTimeSelected: (Int, Int) -> Unit,
    context: Context
) {
    // The theme is set on the passed context, which is also cast to the activity below, so it
    // changes until the dismiss listener sets the main activity theme again.
    context.setTheme(R.style.TimePickerOnlyStyle)
    // The clock follows the device's 12- or 24-hour system setting.
    val is24HourFormat = DateFormat.is24HourFormat(context)
    val timeFormat =
        if (is24HourFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
    val picker = MaterialTimePicker.Builder()
        .setTitleText(context.getString(day.resourceId))
        .setTheme(R.style.TimePicker)
        .setTimeFormat(timeFormat)
        .setHour(initialHour ?: 0)
        .setMinute(initialMinute ?: 0)
        .build()
    // Only the positive button reports a time. Cancelling or dismissing leaves the view model
    // unchanged.
    picker.addOnPositiveButtonClickListener {
        onTimeSelected(picker.hour, picker.minute)
    }
    // Restore the activity theme replaced for the picker
    picker.addOnDismissListener {
        context.setTheme(R.style.AppTheme_MainActivity)

    }
    // The picker is attached to the activity's support fragment manager, so the context must be an
    // AppCompatActivity or the cast throws.
    picker.show((context as AppCompatActivity).supportFragmentManager, "OpeningHoursPicker")
}

private fun showTimeSelectionBottomSheet(
    configuration: Pair<Weekday, ReachabilityDay>,
    viewModel: BusinessChannelOpeningHoursViewModel,
    context: Context
) {

    // The stored start must contain a colon, or index 1 is out of range. For example, "08:30"
    // becomes [8, 30], and a non-numeric part such as "xx" becomes null.
    val configuredStart = configuration.second.start.split(":").map { it.toIntOrNull() }
    val configuredHour = configuredStart[0]
    val configuredMinute = configuredStart[1]
    // The end time is parsed the same way, so "17:45" gives an end hour of 17 and an end minute of
    // 45.
    val configuredEnd = configuration.second.end.split(":").map { it.toIntOrNull() }
    val configuredEndHour = configuredEnd[0]
    val configuredEndMinute = configuredEnd[1]

    val bottomSheet = FloatingBottomSheet().apply {
        setContent {
            // Both this value and currentChangedTime below collect the same flow. The click
            // handlers read currentChangedTime so a reopened picker starts at the time already
            // picked in this sheet.
            val changedTimeForDay by viewModel.updatedTimeForBottomSheet.collectAsStateWithLifecycle(initialValue = ChangedTime())
            val validation by viewModel.timeValidation.collectAsStateWithLifecycle(initialValue = TimeValidation.VALID)
            val currentChangedTime by viewModel.updatedTimeForBottomSheet.collectAsStateWithLifecycle(initialValue = ChangedTime())
            Column(modifier = Modifier.padding(12.dp)) {
                // When the day is disabled or open all day and nothing has been picked, the start
                // picker opens at 09:00 and the end picker at 17:00. Each confirmed pick goes to
                // the view model tagged START or END for this weekday, and onResult dismisses the
                // sheet before saving the result.
                OpeningHoursDialog(
                    configuration = configuration,
                    updatedTime = changedTimeForDay,
                    timeValidation = validation,
                    onStartClick = {
                        val startHour = getInitialValueForPicker(configuration, configuredHour, currentChangedTime.startHour, 9)
                        val startMinute = getInitialValueForPicker(configuration, configuredMinute, currentChangedTime.startMinute, 0)
                        openMaterialTimepicker(
                            day = configuration.first,
                            initialHour = startHour,
                            initialMinute = startMinute,
                            onTimeSelected = { hour, minute ->
                                viewModel.onUserSelectedChangedTime(
                                    day = configuration.first,
                                    timeSlot = SelectedTimeSlot.START,
                                    hour = hour,
                                    minute = minute
                                )
                            },
                            context = context
                        )
                    },
                    onEndClick = {
                        val endHour = getInitialValueForPicker(configuration, configuredEndHour, currentChangedTime.endHour, 17)
                        val endMinute = getInitialValueForPicker(configuration, configuredEndMinute, currentChangedTime.endMinute, 0)
                        openMaterialTimepicker(
                            day = configuration.first,
                            initialHour = endHour,
                            initialMinute = endMinute ?: configuredEndMinute,
                            onTimeSelected = { hour, minute ->
                                viewModel.onUserSelectedChangedTime(
                                    day = configuration.first,
                                    timeSlot = SelectedTimeSlot.END,
                                    hour = hour,
                                    minute = minute
                                )
                            },
                            context = context
                        )
                    },
                    onCancel = { dismiss() },
                    onResult = {
                        dismiss()
                        viewModel.onOpeningHoursSaved(it)
                    })
            }
        }
        // The view model is told when the sheet is dismissed, whether that happens through cancel,
        // the result or another route.
        setOnDismissCallback { viewModel.onBottomSheetDismissed() }
    }
    // Like the picker, the sheet needs the context to be an AppCompatActivity for its fragment
    // manager.
    bottomSheet.show((context as AppCompatActivity).supportFragmentManager, "startAnnouncementWizard")
    // Once the sheet is shown, validation is requested for the opened weekday with no picked time
    // yet.
    viewModel.validateInput(configuration.first, null)
}
