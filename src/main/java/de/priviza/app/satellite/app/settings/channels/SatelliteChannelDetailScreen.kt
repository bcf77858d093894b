/*
 * Renders a channel's detail screen: its phone numbers, telephony entries (opening hours and
 * voicemail) and member list. SatelliteChannelDetailScreen gets two Koin view models keyed by the
 * channel and organisation ids and collects the detail view model's uiState. It crossfades that
 * state into a loading view or into SatelliteChannelDetailContent, which builds one LazyColumn
 * from InformationSection, TelephonySection, MemberSection and a bottom spacer. User actions flow
 * back up as callbacks into the view models, the navigator, the clipboard or a share intent.
 * One-off commands from both view models come back down as toasts, navigation or dialogs queued on
 * the shared DialogManager.
 */
package de.priviza.app.satellite.app.settings.channels

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.BusinessChannelInviteMemberDialogBottomSheetDestination
import de.priviza.app.satellite.app.destinations.BusinessChannelOpeningHoursScreenDestination
import de.priviza.app.satellite.app.destinations.ChannelAnnouncementListScreenDestination
import de.priviza.app.satellite.app.settings.business.edit.BusinessChannelEditRemoveMemberViewmodel
import de.priviza.app.satellite.app.settings.business.edit.RemoveMemberDialogUiCommand
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeBottomOnly
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeTopOnly
import de.priviza.app.satellite.core.ui.icons.PersonAdd
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import de.priviza.app.satellite.core.ui.util.asString
import de.priviza.app.satellite.ui.components.lists.GroupContactListItem
import de.priviza.app.satellite.util.setSimpleText
import text.ChannelNameOverride
import de.priviza.app.satellite.R
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Screen entry point. channelId and organisationId arrive as plain strings and are used both as
 * view model parameters and as navigation destination arguments.
 */
@Composable
fun SatelliteChannelDetailScreen(
    navigator: DestinationsNavigator,
    channelId: String,
    organisationId: String,
) {
    // Context is needed for toasts, string formatting outside composition and starting the share
    // chooser.
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current

    // The id is wrapped in ChannelId and handed to the Koin factory through parametersOf, so the
    // view model is built for this one channel.
    val viewModel = koinViewModel<SatelliteChannelDetailViewModel> { parametersOf(ChannelId(channelId)) }
    // This view model receives the raw strings with organisationId first and channelId second, so
    // the order must match how its Koin definition reads the parameters.
    val removeMemberViewModel =
        koinViewModel<BusinessChannelEditRemoveMemberViewmodel> { parametersOf(organisationId, channelId) }

    val dialogManager: DialogManager = koinInject()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
    // .value is read again on every recomposition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    // Handles the three commands emitted by the detail view model: two toasts and one navigation.
    LifecycleFlowEffect(viewModel.uiCommands) { command ->
        when (command) {
            SatelliteChannelDetailUiCommand.OpenMaximumMemberCountReachedMessage -> Toast.makeText(
                context,
                context.getString(R.string.invite_member_sheet_max_members_reached),
                Toast.LENGTH_LONG,
            ).show()

            // The invite bottom sheet needs both ids, unlike the other destinations here, which
            // take only channelId.
            SatelliteChannelDetailUiCommand.OpenMemberInvitationBottomSheet -> navigator.navigate(
                BusinessChannelInviteMemberDialogBottomSheetDestination(channelId, organisationId),
            )

            SatelliteChannelDetailUiCommand.DndStateChangeFailed -> Toast.makeText(
                context,
                context.getString(R.string.channel_my_membership_change_failed),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    // Runs once while the screen is in composition and is cancelled when it leaves, so unlike the
    // effect above it keeps collecting while the lifecycle is stopped.
    LaunchedEffect(Unit) {
        // The channel name is read from viewModel.uiState.value at the moment a command arrives,
        // not from the composed uiState. If the state is not Loaded at that point, for example
        // still Initial, the literal "Channel" is shown instead.
        removeMemberViewModel.uiCommands.collect { command ->
            when (command) {
                is RemoveMemberDialogUiCommand.ShowRemoveMemberDialog -> dialogManager.enqueue(
                    AppDialog.RemoveMemberFromChannel(
                        nameOfChannelMemberThatWillBeRemoved = command.userName,
                        nameOfChannelThatMemberWillBeRemovedFrom = (viewModel.uiState.value as? SatelliteChannelDetailUiState.Loaded)?.channelName ?: "Channel",
                    ) {
                        // This trailing lambda given to the dialog is the only call to
                        // removeChannelMember in this code. It passes the same id and name that
                        // the command carried.
                        removeMemberViewModel.removeChannelMember(command.userId, command.userName)
                    },
                )

                is RemoveMemberDialogUiCommand.ShowRemoveMemberFailedDialog -> dialogManager.enqueue(
                    AppDialog.Alert(message = R.string.channel_member_removal_failed),
                )

                is RemoveMemberDialogUiCommand.ShowRemoveMemberSuccessToast -> Toast.makeText(
                    context,
                    context.getString(
                        R.string.channel_member_removal_success,
                        command.userName,
                        (viewModel.uiState.value as? SatelliteChannelDetailUiState.Loaded)?.channelName ?: "Channel",
                    ),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    // Only animate when the kind of state changes, not on every update of it
    Crossfade(uiState, contentKey = { it::class.toString() }) {
        // Initial still gets a back handler, so the user can leave before loading finishes.
        when (it) {
            is SatelliteChannelDetailUiState.Error -> {
            }

            SatelliteChannelDetailUiState.Initial -> LoadingChannelDetailView(onClick = backHandler(navigator))
            is SatelliteChannelDetailUiState.Loaded -> {
                // Fields of Loaded map one to one onto the content, except that openingHours feeds
                // openingHoursToday.
                SatelliteChannelDetailContent(
                    onBack = backHandler(navigator),
                    isAdmin = it.currentUser.admin,
                    channelName = it.channelName,
                    phoneNumbers = it.phoneNumbers,
                    outgoingNumber = it.outgoingNumber,
                    activeAnnouncement = it.activeAnnouncement,
                    openingHoursToday = it.openingHours,
                    currentUser = it.currentUser,
                    onShareNumber = { number ->
                        val intent = Intent().apply {
                            // ACTION_SEND with EXTRA_TEXT and type text/plain shares the number as
                            // plain text. The null chooser title leaves the title to the system.
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, number)
                            type = "text/plain"
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    },
                    onCopyNumber = { number ->
                        clipboard.setSimpleText(number)
                        Toast.makeText(
                            context,
                            context.getString(R.string.channel_number_copied_success),
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                    isDndActive = it.isDndActive,
                    onActiveChange = { active ->
                        viewModel.changeActiveState(active)
                    },
                    members = it.members,
                    onInviteMember = viewModel::openMemberInvitationBottomSheet,
                    onRemoveMember = removeMemberViewModel::showRemoveMemberDialog,
                    onOpeningHours = {
                        navigator.navigate(BusinessChannelOpeningHoursScreenDestination(channelId))
                    },
                    onAnnouncements = {
                        navigator.navigate(ChannelAnnouncementListScreenDestination(channelId))
                    },
                )
            }
        }
    }
}

/**
 * Not a composable itself: it adds items straight into the caller's LazyColumn. These are a header
 * item, a row for the current user and one lazily composed row per member. canInviteMembers also
 * decides whether member rows show the remove menu.
 */
private fun LazyListScope.MemberSection(
    canInviteMembers: Boolean,
    onInviteMember: () -> Unit,
    currentUser: Member,
    isDndActive: DndStatus,
    onActiveChange: (Boolean) -> Unit,
    members: ImmutableList<Member>,
    onRemoveMember: (String, String) -> Unit,
) {
    // The Section header is always emitted, but the invite button and its spacer appear only when
    // canInviteMembers is true.
    item {
        Section(title = stringResource(id = R.string.channel_members)) {
            if (canInviteMembers) {
                ButtonListItem(
                    text = stringResource(id = R.string.invite_member_sheet_title),
                    onClick = onInviteMember,
                    modifier = Modifier.clip(novaRoundedCornerShape),
                    color = Cozy.color.primaryNew,
                    icon = Cozy.icon.PersonAdd,
                )
                Spacer(Modifier.height(8.dp))
            }
        }
    }

    item {
        // The current user row is the top of the rounded card. With no other members it is also
        // the bottom, so it gets all four corners rounded. Otherwise only the top corners are
        // rounded and the last member row closes the card.
        val shape = if (members.isEmpty()) {
            novaRoundedCornerShape
        } else {
            novaRoundedCornerShapeTopOnly
        }

        // The current user is labelled with a fixed string rather than their name, but initials
        // still come from displayName. It is the only row that is enabled and togglable, and the
        // toggle forwards to onActiveChange. showMenu is false, so the user cannot pick themselves
        // for removal here.
        GroupContactListItem(
            modifier = Modifier
                .clip(shape)
                .padding(bottom = 2.dp),
            contactName = stringResource(R.string.channel_current_user),
            description = if (currentUser.active) {
                stringResource(id = R.string.available)
            } else {
                stringResource(id = R.string.away)
            },
            initials = Initials.from(currentUser.displayName),
            color = Cozy.color.contactAvatar1,
            isAdmin = currentUser.admin,
            enabled = true,
            status = isDndActive,
            showMenu = false,
            onToggle = { onActiveChange(it) },
        )
    }

    // Keys are the member id strings, so rows keep their identity when the list changes.
    // LazyColumn requires these keys to be unique. Only the last index gets bottom corners: with
    // three members, the row at index 2 is rounded.
    itemsIndexed(members, key = { _, item -> item.id.id }) { index, item ->
        val shape = if (index == members.size - 1) {
            Modifier.clip(novaRoundedCornerShapeBottomOnly)
        } else {
            Modifier
        }

        // Member rows are disabled with no toggle. onRemove passes the id first and the display
        // name second, matching the (String, String) order that showRemoveMemberDialog receives.
        GroupContactListItem(
            modifier = Modifier
                .padding(bottom = 2.dp)
                .then(shape),
            contactName = item.displayName,
            initials = Initials.from(item.displayName),
            color = item.avatarBackgroundColor,
            description = if (item.active) {
                stringResource(id = R.string.available)
            } else {
                stringResource(id = R.string.away)
            },
            isAdmin = item.admin,
            enabled = false,
            showMenu = canInviteMembers,
            onRemove = { onRemoveMember(item.id.id, item.displayName) },
        )
    }
}

/**
 * Two navigation rows whose secondary text comes from resolving each ChannelNameOverride with
 * asString.
 */
@Composable
private fun TelephonySection(
    openingHours: ChannelNameOverride,
    onOpeningHours: () -> Unit,
    voicemail: ChannelNameOverride,
    onVoicemail: () -> Unit,
) {
    Section(title = stringResource(id = R.string.telephony)) {
        ButtonListItem(
            text = stringResource(R.string.opening_hours),
            onClick = onOpeningHours,
            secondaryText = openingHours.asString(),
        )

        // The voicemail row shows the active announcement and opens the announcement list through
        // onVoicemail.
        ButtonListItem(
            text = stringResource(R.string.voicemail),
            onClick = onVoicemail,
            secondaryText = voicemail.asString(),
        )
    }
}

/**
 * Stateless content built only from parameters. Every callback defaults to a no-op, so the layout
 * can be rendered from data alone.
 */
@Composable
fun SatelliteChannelDetailContent(
    isAdmin: Boolean,
    channelName: String,
    phoneNumbers: ImmutableList<String>,
    outgoingNumber: String,
    activeAnnouncement: ChannelNameOverride,
    openingHoursToday: ChannelNameOverride,
    isDndActive: DndStatus,
    currentUser: Member,
    members: ImmutableList<Member>,
    modifier: Modifier = Modifier,
    onShareNumber: (String) -> Unit = {},
    onRemoveMember: (String, String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
    onCopyNumber: (String) -> Unit = {},
    onActiveChange: (Boolean) -> Unit = {},
    onInviteMember: () -> Unit = {},
    onOpeningHours: () -> Unit = {},
    onAnnouncements: () -> Unit = {},
) {
    ChannelScrollView(
        title = channelName,
        onBackClick = onBack,
        modifier = modifier,
    ) {
        // The 12.dp horizontal padding applies to every section, including the member rows that
        // MemberSection adds.
        LazyColumn(modifier = Modifier.padding(horizontal = 12.dp)) {
            // Tapping a number copies it and the share action shares it. The 24.dp spacer sits
            // inside the same item, so it scrolls with the section.
            item {
                InformationSection(
                    phoneNumbers = phoneNumbers,
                    outgoingNumber = outgoingNumber,
                    onNumberClick = onCopyNumber,
                    onNumberShare = onShareNumber,
                )
                Spacer(Modifier.height(24.dp))
            }

            item {
                TelephonySection(
                    openingHours = openingHoursToday,
                    onOpeningHours = onOpeningHours,
                    voicemail = activeAnnouncement,
                    onVoicemail = onAnnouncements,
                )
                Spacer(Modifier.height(24.dp))
            }

            // Called as an extension on the list scope rather than wrapped in item, so members are
            // composed lazily as they scroll into view.
            MemberSection(
                canInviteMembers = isAdmin,
                onInviteMember = onInviteMember,
                currentUser = currentUser,
                isDndActive = isDndActive,
                onActiveChange = onActiveChange,
                members = members,
                onRemoveMember = onRemoveMember,
            )
            // Trailing spacer item appended after the members.
            item(content = bottomSpacerItem)
        }
    }
}
