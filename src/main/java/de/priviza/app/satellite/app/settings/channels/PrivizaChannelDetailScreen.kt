/*
 * Shows one channel's detail screen, backed by a view model that Koin builds for the given channel
 * id and that exposes a state flow and a command flow. The screen crossfades between a loading
 * view, an error text and the loaded content. It wires clipboard, share-sheet and view-model
 * navigation callbacks into a stateless content composable. Commands are collected while the
 * screen is composed and open a URL in a Custom Tab. The content always lists the numbers first,
 * then adds the opening-hours and settings sections only when the state's permission flags allow
 * them.
 */
package de.priviza.app.satellite.app.settings.channels

import android.content.Intent
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import de.priviza.app.satellite.util.setSimpleText
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun PrivizaChannelDetailsScreen(navigator: DestinationsNavigator, channelId: ChannelId) {
    // The channel id goes to Koin as a construction parameter, so the view model is created for
    // this particular channel.
    val privizaChannelDetailViewModel: PrivizaChannelDetailViewModel =
        koinViewModel(parameters = { parametersOf(channelId) })

    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the Crossfade below.
    val uiState by privizaChannelDetailViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // Keyed on Unit, this effect starts once and runs until the screen leaves composition, so a
    // recomposition with another channelId does not restart the command collection.
    LaunchedEffect(Unit) {
        privizaChannelDetailViewModel.uiCommand.collect { command ->
            when (command) {
                is PrivizaChannelDetailCommand.ShowCustomUrl -> {
                    // A builder with no options yields a Custom Tab with default appearance.
                    val customTabsIntent =
                        CustomTabsIntent
                            .Builder()
                            .build()
                    customTabsIntent.launchUrl(context, command.uri)
                }
            }
        }
    }

    // The content key is the state's class name, so the key changes only when the state switches
    // between Initial, Loaded and Error, not when a Loaded state carries different data.
    Crossfade(targetState = uiState, contentKey = { it::class.toString() }) { state ->
        when (state) {
            is PrivizaChannelDetailUiState.Loaded ->
                PrivizaChannelDetailContent(
                    channelName = state.channelName.asString(),
                    avatar = state.avatar,
                    phoneNumbers = state.phoneNumbers,
                    outgoingNumber = state.outgoingNumber,
                    canEditChannel = state.canEditChannel,
                    canEditReachability = state.canEditReachability,
                    onBack = backHandler(navigator),
                    onCopyNumber = {
                        clipboardManager.setSimpleText(it)
                        Toast.makeText(
                            context,
                            context.getString(R.string.channel_number_copied_success),
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                    onShareNumber = {
                        val sendIntent =
                            Intent().apply {
                                // A plain-text ACTION_SEND wrapped in a chooser with a null title,
                                // so the system picker lists every app that accepts shared text.
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, it)
                                type = "text/plain"
                            }
                        val shareIntent =
                            Intent.createChooser(sendIntent, null)
                        context.startActivity(shareIntent)
                    },
                    onAppWebInfoClick = privizaChannelDetailViewModel::navigateToChannelEdit,
                    onOpeningHoursClick = privizaChannelDetailViewModel::navigateToOpeningHours,
                )

            is PrivizaChannelDetailUiState.Error -> Text(text = state.message)
            // While nothing is loaded, clicking the loading view runs the same back handler that
            // the loaded content uses.
            PrivizaChannelDetailUiState.Initial ->
                LoadingChannelDetailView(onClick = backHandler(navigator))
        }
    }
}

/**
 * Stateless: all data and actions arrive as parameters. By default both permission flags are
 * false, which hides the optional sections, and every callback is a no-op.
 */
@Composable
fun PrivizaChannelDetailContent(
    channelName: String,
    avatar: Avatar,
    phoneNumbers: ImmutableList<String>,
    outgoingNumber: String,
    modifier: Modifier = Modifier,
    canEditChannel: Boolean = false,
    canEditReachability: Boolean = false,
    onBack: () -> Unit = {},
    onCopyNumber: (String) -> Unit = {},
    onShareNumber: (String) -> Unit = {},
    onAppWebInfoClick: () -> Unit = {},
    onOpeningHoursClick: () -> Unit = {},
) {
    // The channel name and avatar head the scroll view, and its back click calls onBack.
    ChannelScrollView(modifier = modifier, title = channelName, avatar = avatar, onBackClick = onBack) {
        LazyColumn(modifier = Modifier.padding(horizontal = 12.dp)) {
            // The information section is always the first list item. Every item ends with a 24dp
            // spacer, so space also follows the last section.
            item {
                InformationSection(
                    phoneNumbers = phoneNumbers,
                    outgoingNumber = outgoingNumber,
                    onNumberClick = onCopyNumber,
                    onNumberShare = onShareNumber,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            // Item order is fixed as information, then opening hours, then app/web settings; each
            // optional item is left out entirely when its flag is false.
            if (canEditReachability) {
                item {
                    PrivizaOpenHoursSection(modifier = Modifier, onClick = onOpeningHoursClick)
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
            if (canEditChannel) {
                item {
                    AppWebInfoBox(modifier = Modifier, onClick = onAppWebInfoClick)
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Settings card with a description text and a single button that reports clicks through onClick.
 * The content only shows it when canEditChannel is true.
 */
@Composable
private fun AppWebInfoBox(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Section(modifier = modifier, title = stringResource(R.string.priviza_channel_settings_title)) {
        Column(
            modifier =
                Modifier
                    .background(Cozy.color.surface1)
                    .clip(RoundedCornerShape(4.dp))
                    .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.priviza_channel_settings_description),
                color = Cozy.color.onSurfaceVariant,
            )
            // Only the content color is overridden, so the container keeps the default button
            // colors, and the empty PaddingValues removes the button's default inner padding.
            Button(
                onClick = onClick,
                colors =
                    ButtonDefaults.buttonColors(
                        contentColor = Cozy.color.primaryNew,
                    ),
                contentPadding = PaddingValues(),
                content = channelSettingsButtonText,
            )
        }
    }
}
