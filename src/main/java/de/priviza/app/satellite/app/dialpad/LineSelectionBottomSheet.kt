/*
 * Shows a bottom sheet listing the available lines and sends the one the user taps back to the
 * previous screen as a navigation result. LineSelectionBottomSheet obtains its view model from
 * Koin, collects uiState, turns the channel list into an ImmutableList and hands it to the
 * stateless LineSelectionBottomSheetContent. The content draws a title above a scrollable column
 * with one item per channel, and each tap goes through onSelect to resultBackNavigator.
 */
package de.priviza.app.satellite.app.dialpad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.shape.RoundedCornerShape
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun LineSelectionBottomSheet(resultBackNavigator: ResultBackNavigator<ChannelLineSelectionViewData>) {
    val viewModel: LineSelectionBottomSheetViewModel = koinViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // recomposes on each new state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The conversion keeps null as null, so a state with no list yet renders only the title.
    val channels = state.allChannels?.toImmutableList()

    // navigateBack with a value closes the sheet and delivers the chosen channel to whoever opened
    // it.
    LineSelectionBottomSheetContent(channels) { resultBackNavigator.navigateBack(it) }
}

@Composable
private fun LineSelectionBottomSheetContent(
    channels: ImmutableList<ChannelLineSelectionViewData>?,
    onSelect: (ChannelLineSelectionViewData) -> Unit,
) {
    BottomSheetContainer {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = 6.dp),
            ) {
                Text(
                    text = stringResource(R.string.line_selection_bottomsheet_title),
                    fontWeight = FontWeight.Bold,
                    style = Cozy.typo.headlineSmall,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // This inner column scrolls by itself, so a long list never pushes the title off the
            // sheet, and items are separated by 2dp.
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .clip(RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each item shows the channel name as title, its number as subtitle and the
                // connection's avatar.
                channels?.forEach { data ->
                    AvatarListItem(
                        titleText = data.name,
                        avatar = data.connection.avatar,
                        subtitleText = data.number,
                        onClick = {
                            onSelect(data)
                        },
                    )
                }
            }
        }
    }
}
