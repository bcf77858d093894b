/*
 * Shows the telephony settings screen in Compose by inflating a view-binding layout and wiring its
 * views to TelephonySettingsViewModel. A lifecycle observer reloads the system ringtone and the
 * active profile on each resume, then starts a timer that reloads the profile about once a minute.
 * The observer stops any pre-ringing sound and cancels that timer on pause. The binding's update
 * block starts coroutines that copy the view model's flows into the views, sets click listeners
 * that navigate or open the pre-ringing dialog, and sets up the slider. The dialog saves the
 * chosen pre-ringing sound and then plays it.
 */
package de.priviza.app.satellite.app.settings.telephony

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AnnouncementListScreenDestination
import de.priviza.app.satellite.app.destinations.ProfileListScreenDestination
import de.priviza.app.satellite.app.destinations.RingtoneSettingsScreenDestination
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.databinding.FragmentSettingsTelephonyBinding
import de.priviza.app.satellite.repository.PreRingingSound
import de.priviza.app.satellite.settings.profiles.initSlider
import org.koin.androidx.compose.koinViewModel
import kotlin.concurrent.fixedRateTimer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import java.util.Calendar
import java.util.Timer

@Destination
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TelephonySettingsScreen(navigator: DestinationsNavigator) {
    val viewModel = koinViewModel<TelephonySettingsViewModel>()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // The lifecycle observer below captures this variable. It swaps in a new timer on each resume
    // and cancels the current one on pause.
    var fetchActiveProfileTimer: Timer? = remember { null }
    // The dialog reports the tapped position as `which` and passes it to PreRingingSound.fromInt.
    // This order (silence, sonar, dtmf, atmosphere) must therefore match that mapping, or a tap
    // would save a different sound than its label.
    val preRingingSoundChoices = arrayOf(
        stringResource(R.string.settings_pre_ringing_silence),
        stringResource(R.string.settings_pre_ringing_sonar),
        stringResource(R.string.settings_pre_ringing_dtmf),
        stringResource(R.string.settings_pre_ringing_atmosphere)
    )
    // The effect is keyed on lifecycleOwner. If the owner changes, the old observer is removed in
    // onDispose and a new one is registered, so events are never handled twice.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                viewModel.reloadSystemDefaultRingtone()
                viewModel.loadActiveProfile()
                // The previous timer is passed in so it can be cancelled first. Without this,
                // every pause/resume cycle that skipped a cancel would leave another timer calling
                // loadActiveProfile.
                fetchActiveProfileTimer = setUpFetchProfilesTimer(
                    fetchActiveProfileTimer,
                    viewModel::loadActiveProfile
                )
            }

            // Pausing silences any preview playing from the dialog and stops the periodic profile
            // reload until the next resume.
            Lifecycle.Event.ON_PAUSE -> {
                    viewModel.abortPlayingPreRingingSound()
                    fetchActiveProfileTimer?.cancel()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Column(
        modifier = Modifier.background(color = Cozy.color.surface).statusBarsPadding()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.telephony),
            navigationIcon = { BackIcon(onClick = backHandler(navigator)) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        // AndroidViewBinding runs this block on the inflated binding. The remember keys keep the
        // same lambda across recompositions. The choices go in as a list because lists compare by
        // content while arrays compare by identity, and a new array is built on every
        // recomposition.
        val update: FragmentSettingsTelephonyBinding.() -> Unit =
            remember(lifecycleOwner, viewModel, context, preRingingSoundChoices.toList(), navigator) {
                {
                lifecycleOwner.launchUntilPaused {
                    viewModel.preRingingSound.collect {
                        // `index` holds a string resource id, not a position in
                        // preRingingSoundChoices; the id is turned into the row's label text.
                        val index = when (it) {
                            PreRingingSound.Sonar -> R.string.settings_pre_ringing_sonar
                            PreRingingSound.Atmosphere -> R.string.settings_pre_ringing_atmosphere
                            PreRingingSound.Dtmf -> R.string.settings_pre_ringing_dtmf
                            PreRingingSound.Silence -> R.string.settings_pre_ringing_silence
                        }
                        preRinging.value = context.getString(index)
                    }
                }

                // pre ringing settings
                preRinging.setOnClickListener {
                    showPreRingingPopup(
                        context,
                        viewModel::setPreRinging,
                        viewModel::playPreRingingSound,
                        preRingingSoundChoices
                    )
                }

                // Opens the system app-details page for this app's package (a "package:" URI) so
                // the user can review its permissions there.
                showPermission.setOnClickListener {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", context.applicationContext.packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                }

                    // show ring sound in small view
                    lifecycleOwner.launchUntilPaused {
                        // The ringtone name is shown in double quotes, for example "Default".
                        viewModel.currentRingToneName.collect { name ->
                            sliderDescriptionRingingSound.setValue(
                                "\"${name}\""
                            )
                        }
                    }

                // show reachability settings entry
                lifecycleOwner.launchUntilPaused {
                    // GONE also removes the profile row from the layout, so no empty space is left
                    // when reachability is hidden.
                    viewModel.showReachability.collect { show ->
                        profileSettings.visibility = if (show) View.VISIBLE else View.GONE
                    }
                }

                // Keeps the profile row's text in step with the name produced by loadActiveProfile
                // on resume, on bind and on each timer tick.
                lifecycleOwner.launchUntilPaused {
                    viewModel.activeProfileName.collect { name ->
                        profileSettings.value = name
                    }
                }

                lifecycleOwner.launchUntilPaused {
                    viewModel.activeAnnouncement.collect { announcement ->
                        sliderDescriptionAnnouncement.setValue(announcement)
                    }
                }

                profileSettings.setOnClickListener {
                    navigator.navigate(ProfileListScreenDestination)
                }

                // Loads the profile once when the binding is first set up, independent of the
                // resume event.
                viewModel.loadActiveProfile()

                // init slider
                initSlider(
                    context.resources,
                    lifecycleOwner,
                    viewModel,
                    slider,
                    sliderDescriptionNotification,
                    sliderDescriptionRingingSound,
                    sliderDescriptionAnnouncement
                )

                // Taps on the slider's announcement and ringing-sound descriptions open the
                // screens that edit those values.
                sliderDescriptionAnnouncement.setOnClickListener {
                    navigator.navigate(AnnouncementListScreenDestination)
                }

                sliderDescriptionRingingSound.setOnClickListener {
                    navigator.navigate(RingtoneSettingsScreenDestination)
                }

                // The view model's flag turns the slider's hint animation on or off.
                lifecycleOwner.launchUntilPaused {
                    viewModel.showSliderWobble.collect { show ->
                        if (show) {
                            slider.startSliderHintAnimation()
                        } else {
                            slider.stopSliderHintAnimation()
                        }
                    }
                }

                // pull-up hint above slider
                    composeView.setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    // The strategy above keeps this nested composition alive until the view tree's
                    // lifecycle is destroyed, rather than ending it when the view is detached.
                    composeView.setContent {
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.slider_hint),
                                color = Cozy.color.onSurface,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        // The inflate reference creates the binding once. Then the update lambda is applied to it,
        // and applied again only when a different lambda instance is passed.
        AndroidViewBinding(FragmentSettingsTelephonyBinding::inflate, update = update)
    }
}

/**
 * Starts a timer that calls loadActiveProfile just after each full minute. The first run is
 * delayed to one second past the next minute. For example, at second 45 the delay is 60 + 1 - 45 =
 * 16 s, or 16000 ms; at second 0 it is 61 s. After that it fires every 60000 ms. The callback runs
 * on the Timer's own background thread, not the main thread.
 */
private fun setUpFetchProfilesTimer(fetchActiveProfileTimer: Timer?, loadActiveProfile: () -> Unit): Timer? {
    fetchActiveProfileTimer?.cancel()
    val nextMinuteDelay =
        Calendar.getInstance().get(Calendar.SECOND)
            .let { 1.minutes.inWholeSeconds + 1.seconds.inWholeSeconds - it }
            .let { it * 1000 } // milliseconds
    val timer = fixedRateTimer(name = "fetch profiles", initialDelay = nextMinuteDelay, period = 60_000) {
    loadActiveProfile()
    }
    return timer
}

/**
 * Builds a list dialog from the given labels. Picking an item first stores the sound through
 * setPreRinging, then plays it as a preview.
 */
private fun showPreRingingPopup(
    context: Context,
    setPreRinging: (PreRingingSound) -> Unit,
    playPreRingingSound: (PreRingingSound) -> Unit,
    preRingingSoundChoices: Array<String>
) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(context.getString(R.string.settings_pre_ringing_row_description))
    // `which` is the zero-based position of the tapped label in preRingingSoundChoices.
    builder.setItems(preRingingSoundChoices) { _, which ->
        val pre = PreRingingSound.fromInt(which)
        setPreRinging(pre)
        // play i.e. test the pre ringing sound
        playPreRingingSound(pre)
    }
    // show() creates and displays the dialog in one step. No reference is kept, so the screen
    // never dismisses it itself.
    builder.show()
}
