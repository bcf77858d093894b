/*
 * Shows and edits a legacy channel. The screen function gets its view model and dialog manager
 * from Koin, collects channel data, the channel count and the user's own SIP id as state, and
 * passes plain values and callbacks to the stateless content function. User actions go back to the
 * view model through those callbacks. The view model's one-off commands come back through a
 * command flow and become navigation, toasts or a leave dialog. The content also decides from the
 * SIP and organisation ids whether the name can be edited or the leave button is shown.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.channels.DndStatus
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.CriticalButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.ListItemTextInput
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.ShareListItem
import de.priviza.app.satellite.core.ui.components.listitem.TextListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.repository.channel.Member
import de.priviza.app.satellite.ui.components.lists.GroupContactListItem
import de.priviza.app.satellite.util.localFormattedNumber
import kotlin.math.abs
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
internal fun LegacyChannelEditScreen(navigator: DestinationsNavigator, channelId: String) {
    val model: LegacyChannelEditViewModel = koinInject()
    val dialogManager: DialogManager = koinInject()

    model.setChannelToEdit(channelId)

    // The application context is captured once and used both for the toasts in the command
    // collector and for reaching the clipboard service.
    val context = LocalContext.current.applicationContext


    val collectedChannelData by model.channelData.collectAsState()

    // Only the first of the channel's numbers is shown and copied; with no numbers this is null
    // and the content shows the missing-number string instead.
    val number = collectedChannelData.numbers.firstOrNull()
    // Uses the locally formatted form when it is available and otherwise falls back to the raw
    // value.
    val localFormattedNumber = number?.localFormattedNumber()?.value ?: number?.value

    // shareText becomes the ClipData label when copying, and copyLabel becomes the text of the
    // confirmation toast.
    val shareText =  stringResource(R.string.channel_number_copied_label)
    val copyLabel = stringResource(R.string.channel_number_copied_success)

    // Starts at 1 until the flow emits, so the default name is never built without a count.
    val channelSum = model.channelSum.collectAsState(1).value
    // Default name made of the placeholder and the count, for example the placeholder plus " 3"
    // when channelSum is 3; it is both the input's placeholder and the name saved when the user
    // clears the field.
    val displayName = stringResource(R.string.channel_name_placeholder) +" "+channelSum

   val masterSipId by model.masterSipId.collectAsStateWithLifecycle()


    val navigateBack = backHandler(navigator)
    // Keyed on Unit, so the command flow is collected once for as long as this screen stays in
    // composition and is not restarted on recomposition.
    LaunchedEffect(Unit) {
        model.command.collect { command ->
            when (command) {
                is LegacyChannelEditUiCommand.DismissChannelView -> navigateBack()
                is LegacyChannelEditUiCommand.ShowSetActiveChannelFailed -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.channel_my_membership_change_failed),
                        Toast.LENGTH_LONG,
                    ).show()
                }

                is LegacyChannelEditUiCommand.ShowSetNewNameFailed -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.channel_name_change_failed),
                        Toast.LENGTH_LONG,
                    ).show()
                }

                is LegacyChannelEditUiCommand.OpenLeaveChannelDialog -> {
                    // Leaving takes two steps: requestLeaveChannel makes the view model emit this
                    // command, and only confirming the queued dialog calls leaveChannel.
                    dialogManager.enqueue(
                        AppDialog.LeaveChannel(channelName = command.channelName) {
                            model.leaveChannel()
                        },
                    )
                }

            }


        }
    }

    // All state is hoisted here; the content function only renders values and reports events
    // through the lambdas below.
    LegacyChannelEditContent(
        channelName = collectedChannelData.channelName,
        shareText = displayName,
        channelNumber = localFormattedNumber ?: stringResource(R.string.channel_number_missing),
        masterSipId = masterSipId?.id,
        organisationId = collectedChannelData.organisationId,
        members = collectedChannelData.members,
        onBackClick = backHandler(navigator),
        onCopyNumber = {
            val localClipBoard =
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?)

            if (localClipBoard != null) {
                // The number copied is the formatted one shown on screen, not necessarily the raw
                // stored value.
                val currentClipData = ClipData.newPlainText(shareText, localFormattedNumber)
                localClipBoard.setPrimaryClip(currentClipData)
                Toast.makeText(context, copyLabel, Toast.LENGTH_SHORT)
                    .show()
            }
        },
        onLeaveChannel = { model.requestLeaveChannel() },
        onActiveChange = { isActive -> model.changeActiveState(isActive) },
        onNameChange = { newName ->
            if (newName.trim().isEmpty()) {
                model.changeNameTo(displayName)
            } else {
                model.changeNameTo(newName.trim())
            }
        },
    )
}

/**
 * Stateless layout for the edit screen with a collapsing large top bar, a scrollable body holding
 * an information section and a member section, and an optional leave button.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun LegacyChannelEditContent(
    modifier: Modifier = Modifier,
    channelName: String = "",
    shareText: String = "",
    channelNumber: String = "",
    masterSipId: String? = "",
    organisationId: String = "",
    members: List<Member> = emptyList(),
    onBackClick: () -> Unit = {},
    onCopyNumber: () -> Unit = {},
    onLeaveChannel: () -> Unit = {},
    onActiveChange: (isActive: Boolean) -> Unit = { },
    onNameChange: (name: String) -> Unit = { },
) {

    CozyComponentsTheme {


        val focusLocalManager = LocalFocusManager.current
        // The large bar collapses as the body scrolls, because the outer Column forwards nested
        // scroll events to this behavior.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())


        // Local copy of the name being typed, reset whenever a new channelName arrives from the
        // model.
        var nameState by remember(channelName) { mutableStateOf(channelName) }



        // Saves the edited name once it has not changed for two seconds
        LaunchedEffect(nameState, onNameChange) {
            // Empty text and text equal to the stored name are not saved by the timer; an empty
            // field is only saved through the Done action, which the screen then maps to the
            // default name.
            if (nameState.isEmpty() || nameState == channelName) {
                return@LaunchedEffect
            }

            // Each keystroke changes nameState and restarts this effect, which cancels the pending
            // delay, so onNameChange fires only after two seconds without typing.
            delay(2000)
            onNameChange(nameState)
        }

        // A null masterSipId never equals the non-null organisationId, so editing is then off;
        // this flag enables the name field and hides the leave button.
        val isEditAllowed =  masterSipId == organisationId

        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = Cozy.color.surface)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
        ) {
            // The title shows an initials avatar built from the stored channel name, not from the
            // text being typed.
            SatelliteLargeTopAppBar(
                title = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AvatarView(
                            avatar = Avatar.InitialsAvatar(
                                initials = Initials.from(channelName),
                            ),
                        )
                        Text(
                            text = channelName,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = Cozy.typo.titleLarge,
                        )
                    }
                },
                navigationIcon = { BackIcon(onClick = onBackClick) },
                scrollBehavior = scrollBehavior,
            )

            val scrollState = rememberScrollState()

            Column(
                modifier = Modifier
                    .verticalScroll(state = scrollState)
                    .imeNestedScroll()
                    .imePadding()
                    .padding(12.dp),
            ) {
                // Done clears focus and saves at once, skipping the two-second wait; a pending
                // timer may still call onNameChange again with the same text.
                Section(title = stringResource(R.string.information), content = {
                    ListItemTextInput(
                        value = nameState,
                        label = stringResource(R.string.name),
                        placeholder = shareText,
                        enabled = isEditAllowed,
                        onValueChange = { nameState = it },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusLocalManager.clearFocus()
                                onNameChange(nameState)
                            },
                        ),
                    )

                    TextListItem(
                        titleText = stringResource(R.string.status),
                        subtitleText = stringResource(R.string.channel_state_free)
                    )
                    ShareListItem(text = stringResource(R.string.channel_number_label),
                        supportingText = channelNumber,

                        onClick = onCopyNumber,
                        onShare = onCopyNumber)




                })

                // Separates the information section from the member list.
                Spacer(Modifier.height(24.dp))


                // Members are listed in the order given; the entry whose id matches masterSipId is
                // shown as the current user.
                Section(title = stringResource(R.string.channel_members), content = {


                    members.forEach { member ->
                        if (member.id != masterSipId) {
                            // Other members appear read-only, with their availability derived from
                            // member.active.
                            GroupContactListItem(contactName = member.displayName,
                                initials = Initials.from(member.displayName),
                                color = member.avatarBackgroundColor,
                                description = stringResource( if(member.active) R.string.available else R.string.away),
                                isAdmin = member.admin,
                                enabled = false,
                                showMenu = false)
                        }else {
                            // The label for the user's own entry depends on whether they hold edit
                            // rights for the channel.
                            val myselfText = if (isEditAllowed) stringResource(R.string.channel_edit_myself_admin) else stringResource(R.string.channel_edit_myself)
                            // Only the user's own entry is enabled, and its toggle reaches the
                            // view model through onActiveChange and changeActiveState.
                            GroupContactListItem(contactName = myselfText,
                                initials = Initials.from(myselfText),
                                color = member.avatarBackgroundColor,
                                isAdmin = member.admin,
                                enabled = true,
                                onToggle = { onActiveChange(it)},
                                status = if (member.active) DndStatus.ACTIVE else DndStatus.INACTIVE,
                                showMenu = false,
                                description = stringResource(if(member.active) R.string.available else R.string.away))


                    }}




                })
                // The leave action appears only for members without edit rights.
                if(!isEditAllowed) {
                    Spacer(Modifier.height(32.dp))

                    CriticalButtonListItem(
                        modifier = Modifier.clip(novaRoundedCornerShape),
                        text = stringResource(R.string.leave),
                        onClick = onLeaveChannel
                    )
                }

            }
        }
    }
}

/**
 * Picks an avatar color for a member from the theme's contact colors, so a member keeps the same
 * color everywhere it is drawn.
 */
val Member.avatarBackgroundColor: Color
    /**
     * Sets the JVM getter name of this composable extension property explicitly.
     */
    @JvmName("getAvatarBackgroundColor")
    @Composable
    get() {
        val colorList = Cozy.color.contactAvatarColors.toList()
        // Same member id always maps to the same color
        return remember(id, colorList) {
            // The absolute hash picks a slot, for example hash -7 with 5 colors gives 7 % 5 = 2;
            // remember keeps the result until the id or the color list changes.
            val index: Int = abs(this.id.hashCode()) % colorList.size
            colorList[index]
        }
    }
