/*
 * Shows a settings screen where the user picks a ringtone from a list, with a section offering the
 * Plus upgrade below it. The view model's flows are collected as Compose state. Each list row is a
 * classic Android view wrapped in AndroidView, and a tap on a row is passed to setRingingSound. A
 * lifecycle observer reloads the system default ringtone on resume and stops preview playback on
 * pause. The back action also stops the preview before navigating up.
 */
package de.priviza.app.satellite.app.settings.telephony.ringtone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.novaListArrangement
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.databinding.GroupRingtoneSelectionBinding
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.ui.settings.CheckableIconRowView
import de.priviza.app.satellite.util.setGone

import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RingtoneSettingsScreen(
  navigator: DestinationsNavigator,
) {
  val model = koinViewModel<RingtoneSettingsViewModel>()
  val lifecycleOwner = LocalLifecycleOwner.current

  // The same scroll behavior is passed to the Column's nestedScroll and to the top bar, so
  // scrolling the list collapses the medium app bar.
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

  // Until the first emission arrives, RingTone.SYSTEM_DEFAULT stands in as the selection. During
  // that time the system default row is the one shown as checked.
  val currentRingTone by model.currentRingTone.collectAsState(RingTone.SYSTEM_DEFAULT)
  val ringTones by model.availableRingtones.collectAsState()
  val hasPlus by model.hasPlus.collectAsState()

  // Refresh the system default ringtone on resume and stop any preview when the screen pauses.
  DisposableEffect(lifecycleOwner) {
    // Only ON_RESUME and ON_PAUSE are acted on, and every other lifecycle event is ignored.
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        model.reloadSystemDefaultRingtone()
      } else if (event == Lifecycle.Event.ON_PAUSE) {
        model.stopRingtonePreviewPlayback()
      }
    }

    lifecycleOwner.lifecycle.addObserver(observer)

    // The observer is removed on dispose, and the effect runs again if lifecycleOwner changes, so
    // only one observer stays attached.
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(observer)
    }
  }

  Column(
    modifier = Modifier
      .background(color = Cozy.color.surface)
      .navigationBarsPadding()
      .nestedScroll(scrollBehavior.nestedScrollConnection),
  ) {
    SatelliteMediumTopAppBar(
      title = stringResource(R.string.ringtone),
      navigationIcon = {
        BackIcon(onClick = debouncedClick {
          // Playback is stopped before navigating up so that a running preview does not continue
          // once the screen is left.
          model.stopRingtonePreviewPlayback()
          navigator.navigateUp()
        })
      },
      scrollBehavior = scrollBehavior,
      containerColor = Cozy.color.surface,
      scrolledContainerColor = Cozy.color.surface,
    )

    LazyColumn(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .clip(novaRoundedCornerShape),
      verticalArrangement = novaListArrangement,
    ) {
      // The items are given no key, so rows are tracked by their position in ringTones.
      items(ringTones) { ringtone ->
        AndroidView(
          factory = { context ->
            CheckableIconRowView(context).apply {
              // The factory runs only when a row view is created. Later changes to the selection
              // reach the row through the update lambda, which compares the row's ringtone with
              // currentRingTone.
              label = ringtone.getLanguageKey(context.resources)
              isChecked = ringtone == currentRingTone
              setOnClickListener {
                // Tapping a row that is already checked returns early, so setRingingSound is not
                // called again for the same ringtone.
                if (isChecked) return@setOnClickListener
                // The row is checked at once, before currentRingTone changes. The next update then
                // brings every row into line with the model.
                isChecked = true
                model.setRingingSound(ringtone)
              }
            }
          },
          modifier = Modifier.fillMaxWidth(),
          update = { row ->
            row.isChecked = ringtone == currentRingTone
          },
        )
      }
    }
    // This block runs again whenever hasPlus changes. Each run sets the click listener again and
    // hides the upgrade button and its description when hasPlus is true.
    AndroidViewBinding(
      factory = GroupRingtoneSelectionBinding::inflate,
      modifier = Modifier.fillMaxWidth(),
    ) {
      plusUpgradeButton.setOnClickListener {
        navigator.navigate(PlusBookingScreenDestination())
      }
      if (hasPlus) {
        plusUpgradeButton.setGone()
        plusDescription.setGone()
      }
    }
  }
}
