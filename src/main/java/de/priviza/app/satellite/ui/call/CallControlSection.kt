/*
 * Renders the in-call control panel: a fixed three-column grid holds the mute, dial-or-transfer
 * and audio-output buttons, and a dial button slides in below the grid when transfer mode is on.
 * All call state comes in as parameters, and every user action goes out through the callbacks. The
 * only local state is whether the audio-device dropdown is open. The audio button either opens
 * that dropdown or calls onAudioClick, depending on how many devices are available. Two private
 * extensions turn an AudioDevice into its label text and its icon.
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuContent
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun CallControlSection(
    modifier: Modifier = Modifier,
    isMuted: Boolean = false,
    device: AudioDevice = AudioDevice.Earpiece,
    availableDevices: ImmutableList<AudioDevice> = persistentListOf(),
    isTransferMode: Boolean = false,
    onAudioClick: () -> Unit = {},
    onDeviceSelected: (AudioDevice) -> Unit = {},
    onMuteClick: () -> Unit = {},
    onDialpadClick: () -> Unit = {},
    onTransferClick: () -> Unit = {},
) {
    // Only the audio button's click sets this to true, and only when more than two devices are
    // available. Dismissing the menu or picking an item sets it back to false. remember keeps the
    // value across recompositions.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Three-column grid for main call controls
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            userScrollEnabled = false,
        ) {
            // Row 1
            // Mute button
            item {
                CallFeatureButton(
                    iconRes = R.drawable.dial_mute,
                    label = stringResource(R.string.call_mute_label),
                    selected = isMuted,
                    onClick = onMuteClick,
                )
            }

            // Dial/Transfer button - shows based on transfer mode state
            item {
                // In transfer mode this slot becomes the transfer action. The dialpad stays
                // reachable through the extra button animated in below the grid.
                CallFeatureButton(
                    iconRes = if (isTransferMode) R.drawable.dial_transfer else R.drawable.dial_dialpad,
                    label = stringResource(
                        if (isTransferMode) {
                            R.string.call_transfer_label
                        } else {
                            R.string.call_dial_label
                        },
                    ),
                    onClick = if (isTransferMode) onTransferClick else onDialpadClick,
                )
            }

            // Audio device button
            item {
                val iconResource = device.toIconResource()
                // With more than two devices the label names the current output. With two or
                // fewer, the button acts as a speaker toggle and always shows the loudspeaker
                // text. For example, with [Earpiece, Loudspeaker] and device Earpiece, the label
                // is the speaker string and selected is false.
                val label = if (availableDevices.size > 2) {
                    device.toDescription()
                } else {
                    AudioDevice.Loudspeaker.toDescription()
                }
                // The button is highlighted whenever output is not the earpiece, so in toggle mode
                // a highlighted button reads as speaker on.
                CallFeatureButton(
                    iconRes = iconResource,
                    label = label,
                    selected = device !is AudioDevice.Earpiece,
                    extra = {
                        CozyComponentsTheme {
                            // The menu is passed as the button's extra content and anchored at
                            // TopEnd. It is shown only while expanded is true, so with two or
                            // fewer devices it never opens.
                            RoundedCornerDropdownMenu(
                                onDismiss = { expanded = false },
                                expanded = expanded,
                                alignment = Alignment.TopEnd,
                            ) {
                                RoundedCornerDropdownMenuContent {
                                    // Every available device is listed, including the one already
                                    // in use. Picking any item reports it and then closes the
                                    // menu, whether or not the caller actually changes the device.
                                    for (audioDevice in availableDevices) {
                                        val label = audioDevice.toDescription()
                                        RoundedCornerDropdownMenuItem(
                                            icon = null,
                                            label = label,
                                            onClick = {
                                                onDeviceSelected(audioDevice)
                                                expanded = false
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    },
                    onClick = {
                        if (availableDevices.size > 2) {
                            // With three or more devices the click only opens the menu; nothing is
                            // reported until an item is picked. Otherwise the caller decides what
                            // to do through onAudioClick.
                            expanded = true
                        } else {
                            onAudioClick()
                        }
                    },
                )
            }
        }

        // Additional "Dial" button shown in transfer mode
        AnimatedVisibility(visible = isTransferMode) {
            // The top padding of 20 dp separates this button from the grid row above it.
            CallFeatureButton(
                iconRes = R.drawable.dial_dialpad,
                label = stringResource(R.string.call_dial_label),
                modifier = Modifier.padding(top = 20.dp),
                onClick = onDialpadClick,
            )
        }
    }
}

/**
 * This must be composable because stringResource reads resources from the current composition.
 * Bluetooth is matched by type with is, while the other devices are matched by equality.
 */
@Composable
private fun AudioDevice.toDescription() = stringResource(
    when (this) {
        is AudioDevice.Bluetooth -> R.string.audio_device_bluetooth
        AudioDevice.Earpiece -> R.string.audio_device_earpiece
        AudioDevice.Loudspeaker -> R.string.audio_device_speaker
        AudioDevice.WiredHeadset -> R.string.audio_device_headset
    },
)

/**
 * Only Bluetooth has its own icon; earpiece, loudspeaker and wired headset share the speaker
 * drawable. Visually, only the button's selected flag tells the earpiece apart from the other two.
 */
@Composable
private fun AudioDevice.toIconResource() = when (this) {
    is AudioDevice.Bluetooth -> R.drawable.dial_bluetooth_40x40
    AudioDevice.Earpiece -> R.drawable.dial_speaker
    AudioDevice.Loudspeaker -> R.drawable.dial_speaker
    AudioDevice.WiredHeadset -> R.drawable.dial_speaker
}
