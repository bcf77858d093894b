/*
 * Renders the settings card for the botcast: a title with a teaser line, a notification switch, a
 * trailer audio player, a divider and a button for more episodes. The public composable takes the
 * item's UI state and the caller's callbacks, unwraps the state into plain values and passes them
 * to a private layout that holds no state of its own. The only behavior it adds is opening the
 * episodes URI through the composition's URI handler. Whether a trailer is available controls
 * three parts of the layout: the subtitle text, whether the switch appears and whether the player
 * row appears.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.ui.components.audioplayer.AudioPlayerRow
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.SatelliteSwitch
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Trailer availability arrives as its own parameter rather than from the UI state, so the caller
 * decides it separately from the playback and waveform values.
 */
@Composable
fun BotcastListItem(
    uiState: BotcastListItemUiState,
    isTrailerAvailable: Boolean,
    onSwitchBotcastNotification: (isEnabled: Boolean) -> Unit,
    onBotcastTrailerWaveformClick: () -> Unit,
    onAudioPlayerSeekTo: (progress: Float) -> Unit,
) {
    // The handler is read during composition; the click lambda captures it together with the URI
    // from this composition's uiState, so a click opens the URI that was current when the card
    // last recomposed.
    val uriHandler = LocalUriHandler.current
    BotcastListItemContent(
        isNotificationEnabled = uiState.botcastNotificationTurnedOn,
        audioPlayerState = uiState.audioPlayerState,
        preparingAudioState = uiState.preparingAudioState,
        trailerWaveform = uiState.botcastTrailerWaveform,
        isTrailerAvailable = isTrailerAvailable,
        onSwitchBotcastNotification = onSwitchBotcastNotification,
        onBotcastTrailerWaveformClick = onBotcastTrailerWaveformClick,
        onAudioPlayerSeekTo = onAudioPlayerSeekTo,
        onMoreEpisodesClick = { uriHandler.openUri(uiState.morePodcastEpisodesUri) },
    )
}

/**
 * All callbacks default to no-ops, so the layout can be composed with data alone; only the four
 * values without defaults and the trailer flag are required.
 */
@Composable
private fun BotcastListItemContent(
    isNotificationEnabled: Boolean,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    trailerWaveform: List<Float>,
    isTrailerAvailable: Boolean,
    modifier: Modifier = Modifier,
    onSwitchBotcastNotification: (isEnabled: Boolean) -> Unit = {},
    onBotcastTrailerWaveformClick: () -> Unit = {},
    onAudioPlayerSeekTo: (progress: Float) -> Unit = {},
    onMoreEpisodesClick: () -> Unit = {},
) {
    ListItem(
        modifier = modifier,
        headlineContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This is the only weighted child of the row, so it takes all the width left
                    // after the switch column is measured; the 0.8 value has no effect unless
                    // another child is also weighted.
                    Column(
                        modifier = Modifier.weight(0.8f),
                    ) {
                        TextWithLineHeightForSingleLine(
                            text = stringResource(id = R.string.settings_podcast_state_label),
                            style = Cozy.typo.titleMedium,
                        )
                        // The subtitle changes with the trailer flag: one teaser string when a
                        // trailer exists, another one otherwise.
                        TextWithLineHeightForSingleLine(
                            text =
                                if (isTrailerAvailable) {
                                    stringResource(id = R.string.botcast_teaser)
                                } else {
                                    stringResource(id = R.string.botcast_teaser_priviza)
                                },
                            style = Cozy.typo.bodyMedium,
                            color = Cozy.color.onSurfaceVariant,
                        )
                    }
                    // Without a trailer the notification switch is not composed at all, so
                    // onSwitchBotcastNotification cannot fire in that state.
                    if (isTrailerAvailable) {
                        Spacer(modifier = Modifier.height(18.dp))
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The switch shows the state's flag and only reports changes; the new
                            // value appears here only after the caller updates uiState and the
                            // card recomposes.
                            SatelliteSwitch(
                                checked = isNotificationEnabled,
                                onCheckedChange = onSwitchBotcastNotification,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                if (isTrailerAvailable) {
                    // The same trailer click callback is passed in four argument positions, so the
                    // caller gets one event whichever of those the row invokes, while seeking is
                    // reported through its own callback.
                    AudioPlayerRow(
                        audioPlayerState,
                        preparingAudioState,
                        trailerWaveform,
                        onBotcastTrailerWaveformClick,
                        onBotcastTrailerWaveformClick,
                        onBotcastTrailerWaveformClick,
                        onBotcastTrailerWaveformClick,
                        onAudioPlayerSeekTo,
                    )
                    // This spacer belongs to the player branch; with no trailer, the divider
                    // follows the 16 dp spacer above directly.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                HorizontalDivider(
                    color = Cozy.color.outlineVariant,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The button is composed whether or not a trailer exists, so the more-episodes
                // link is always present.
                TextButton(
                    onClick = onMoreEpisodesClick,
                    contentPadding = PaddingValues(2.dp),
                    content = {
                        Text(text = stringResource(id = R.string.settings_podcast_more_episodes))
                    },
                )
            }
        },
    )
}
