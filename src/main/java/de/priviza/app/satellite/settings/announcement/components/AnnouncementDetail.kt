/*
 * Renders the detail screen for one announcement as a stateless composable: all content and
 * visibility flags arrive as parameters, and every user action goes back out through a callback.
 * Inside the Cozy components theme, a full-width column stacks a collapsing medium top app bar,
 * then a padded section with the optional name input, the optional avatar picker and the
 * always-present playback item. Below that come optional description texts and an optional delete
 * button. The column's nested scroll connection feeds scroll events to the app bar's scroll
 * behavior.
 */
package de.priviza.app.satellite.settings.announcement.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.SectionDescription
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.AnnouncementIcon
import de.priviza.app.satellite.ui.components.lists.AnnouncementListItem
import de.priviza.app.satellite.ui.components.lists.AvatarSelectionListItem
import de.priviza.app.satellite.ui.components.lists.CriticalButtonListItem
import de.priviza.app.satellite.ui.components.lists.InputListItem

/**
 * The opt-in is required because the top app bar scroll behavior and its remembered state are
 * experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnnouncementDetailScreen(
    headerText: String,
    announcementName: String,
    announcementNamePlaceholder: String,
    amplitudes: List<Float>?,
    announcementIcon: AnnouncementIcon?,
    showPlayer: Boolean,
    progress: Float,
    isEditable: Boolean,
    onAvatarChange: (String) -> Unit,
    onPlayOrPauseClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackPress: () -> Unit,
    onNameChange: (String) -> Unit,
    onNameEditingFinish: (String) -> Unit,
    modifier: Modifier = Modifier,
    isDeleteEnabled: Boolean = true,
    isNameError: Boolean = false,
    showNameEditor: Boolean = true,
    showAvatarSelection: Boolean = true,
    showEditButton: Boolean = true,
    showDeleteButton: Boolean = true,
    showDefaultDescription: Boolean = true,
    showNonAdminHint: Boolean = false,
) {
    CozyComponentsTheme {
        // With enterAlways, the bar collapses as content scrolls up and reappears on any downward
        // scroll. Remembering the state keeps the collapse offset across recompositions, and the
        // connection must sit on an ancestor of the scrolling content for the bar to react at all.
        val topAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = Cozy.color.surface)
                .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        ) {
            // Both container colors are the surface color, so the bar does not change tint once
            // content scrolls beneath it.
            SatelliteMediumTopAppBar(
                title = headerText,
                navigationIcon = { BackIcon(onClick = onBackPress) },
                scrollBehavior = topAppBarScrollBehavior,
                containerColor = Cozy.color.surface,
                scrolledContainerColor = Cozy.color.surface,
            )

            // The playback item is shown whatever the flags say. Null amplitudes become an empty
            // waveform. Its edit button needs both showEditButton and isEditable, so
            // showEditButton true with isEditable false hides it.
            Section(
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                content = {
                    if (showNameEditor) {
                        // Each keystroke is reported through onNameChange, and the done action
                        // hands the text to onNameEditingFinish. isNameError only marks the field,
                        // and the caller decides when it is set.
                        InputListItem(
                            label = stringResource(R.string.voicemail_name),
                            initialValue = announcementName,
                            placeholder = announcementNamePlaceholder,
                            onValueChange = onNameChange,
                            onDone = onNameEditingFinish,
                            isError = isNameError,
                        )
                    }

                    if (showAvatarSelection) {
                        // The lambda forwards the chosen value to onAvatarChange unchanged.
                        AvatarSelectionListItem(icon = announcementIcon, onAvatarChange = { onAvatarChange(it) })
                    }

                    AnnouncementListItem(
                        isPlaying = showPlayer,
                        onPlayClick = onPlayOrPauseClick,
                        onEditClick = onEditClick,
                        waveform = amplitudes.orEmpty(),
                        progress = progress,
                        showEditButton = showEditButton && isEditable,
                    )
                },
            )

            // The default description and the non-admin hint are independent, so both can appear
            // one after the other.
            if (showDefaultDescription) {
                SectionDescription(text = stringResource(R.string.announcement_default_description))
            }

            if (showNonAdminHint) {
                SectionDescription(text = stringResource(R.string.announcement_non_admin_hint))
            }

            // The 8dp spacer is added only together with the button, so hiding delete leaves no
            // stray gap. When isDeleteEnabled is false, the button still shows but is disabled.
            if (showDeleteButton) {
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp),
                    content = {
                        CriticalButtonListItem(
                            text = stringResource(R.string.delete),
                            enabled = isDeleteEnabled,
                            onClick = onDeleteClick,
                        )
                    },
                )
            }
        }
    }
}
