/*
 * Draws one contact list row: an avatar chosen by the avatar's kind, the name, an optional team
 * badge, and a dropdown menu of actions. The row's own click goes straight to onClick, while the
 * dropdown offers call, contact-card and inbox actions. One remembered flag, showDropdown, is
 * shared by the menu's visibility, the row's animated background and every menu item, which clears
 * it after running its callback. DropDownPhoneNumberItems turns the phone number list into call
 * entries, and ContactImageAvatar loads photo avatars.
 */
package de.priviza.app.satellite.app.contacts

import android.net.Uri
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.value
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.ui.components.contacts.ContactEmojiAvatar
import de.priviza.app.satellite.core.ui.components.contacts.ContactInitialsAvatar
import de.priviza.app.satellite.core.ui.components.contacts.TeamBadge
import de.priviza.app.satellite.core.ui.components.event.row.DropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.icons.Call
import de.priviza.app.satellite.core.ui.icons.ChatMessage
import de.priviza.app.satellite.core.ui.icons.Person
import de.priviza.app.satellite.core.ui.icons.avatarPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.localFormattedNumberOrFallback
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun ContactImageAvatar(uri: Uri) {
    // Coil loads the image from the uri asynchronously, and crossfade fades it in once it arrives
    // instead of swapping it in abruptly.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(uri)
        .crossfade(true)
        .build()

    // The result is clipped to a circle and sized to 40dp.
    AsyncImage(
        model = request,
        contentDescription = null, // we do not need to describe the image because we describe the whole list item
        modifier = Modifier
            .clip(CircleShape)
            .size(40.dp),
    )
}

@Composable
fun ContactRow(
    name: AnnotatedString,
    avatar: Avatar,
    avatarColor: Color,
    modifier: Modifier = Modifier,
    isTeamMember: Boolean = false,
    isSelected: Boolean = true,
    phoneNumbers: ImmutableList<GenericPhoneNumber> = persistentListOf(),
    onCallNumber: (CallerId.PhoneNumber) -> Unit = {},
    onOpenContactCard: () -> Unit = {},
    onGotoInbox: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Keeps whether the menu is open for as long as this row stays in composition; it starts
    // false, so the menu begins closed.
    var showDropdown by remember { mutableStateOf(false) }

    // Animates between the two surface colours, so the row shows surface2 while its menu is open
    // and fades back to surface1 when it closes.
    val backgroundColor by animateColorAsState(
        targetValue = if (showDropdown) {
            Cozy.color.surface2
        } else {
            Cozy.color.surface1
        },
        label = "contactRowBackgroundColor",
    )

    // The merged semantics make accessibility services treat the whole row as one button, which is
    // why the avatar images pass null content descriptions.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onClick,
            )
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(vertical = 14.dp, horizontal = 16.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Photo avatars ignore avatarColor and Default shows a fixed placeholder image; only the
        // initials and emoji avatars use avatarColor as their background.
        when (avatar) {
            is Avatar.ImageAvatar ->
                ContactImageAvatar(uri = avatar.imageUri)

            is Avatar.InitialsAvatar ->
                ContactInitialsAvatar(
                    initials = avatar.initials,
                    backgroundColor = avatarColor,
                )

            is Avatar.EmojiAvatar ->
                ContactEmojiAvatar(
                    emoji = avatar.emoji,
                    backgroundColor = avatarColor,
                )

            is Avatar.Default ->
                Image(
                    avatarPlaceholder(),
                    contentDescription = null, // we do not need to describe the icon because we describe the whole list item
                )
        }

        Spacer(modifier = Modifier.size(16.dp))
        // A weight of 1f lets the name take all width left over, which pushes the badge and menu
        // to the row's end edge; longer names wrap to at most two lines.
        Text(
            modifier = Modifier.weight(1f),
            text = name,
            maxLines = 2,
            style = Cozy.typo.bodyMedium,
        )
        if (isTeamMember) {
            Spacer(modifier = Modifier.size(16.dp))
            TeamBadge()
        }

        // The menu calls setIsDropdownExpanded to open or close itself, and that writes the same
        // flag that drives the background colour.
        DropdownMenu(
            visible = showDropdown,
            setIsDropdownExpanded = { showDropdown = it },
            modifier = Modifier.align(Alignment.CenterVertically),
        ) {
            // Phone entries come first; with an empty list this adds nothing and the menu still
            // holds the other items.
            DropDownPhoneNumberItems(
                phoneNumbers,
                onCallNumber,
                onDismiss = { showDropdown = false },
            )
            // The open-contact-card entry appears only when isSelected is true, which is the
            // default; the go-to-inbox entry below is always shown.
            if (isSelected) {
                RoundedCornerDropdownMenuItem(
                    icon = Cozy.icon.Person,
                    label = stringResource(R.string.menu_item_open_contact_card),
                    onClick = {
                        onOpenContactCard()
                        showDropdown = false
                    },
                )
            }
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.ChatMessage,
                label = stringResource(R.string.menu_item_goto_inbox_dialog),
                onClick = {
                    onGotoInbox()
                    showDropdown = false
                },
            )
        }
    }
}

/**
 * Each entry calls onCallNumber with its number and then onDismiss, so choosing a number also
 * closes the menu.
 */
@Composable
private fun DropDownPhoneNumberItems(
    phoneNumbers: ImmutableList<GenericPhoneNumber>,
    onCallNumber: (CallerId.PhoneNumber) -> Unit,
    onDismiss: () -> Unit,
) {
    // With exactly one number a single plain call entry is shown, without a label or secondary
    // text, because there is nothing to tell apart.
    if (phoneNumbers.size == 1) {
        RoundedCornerDropdownMenuItem(
            icon = Cozy.icon.Call,
            label = stringResource(R.string.menu_item_call),
            onClick = {
                onCallNumber(phoneNumbers.first().number)
                onDismiss()
            },
        )
    } else {
        // With two or more numbers, each gets its own entry in list order, with its formatted
        // number as secondary text so entries can be told apart.
        phoneNumbers.forEach { phoneNumber ->
            val phoneNumberLabel = phoneNumber.label?.value
            // A number without a label falls back to the plain call text; a labelled one puts its
            // label into the call-on string, for example call on followed by that label.
            val dropdownLabel = when {
                phoneNumberLabel == null ->
                    stringResource(R.string.menu_item_call)

                else ->
                    stringResource(
                        R.string.menu_item_call_on,
                        phoneNumberLabel,
                    )
            }

            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Call,
                label = dropdownLabel,
                secondaryLabel = phoneNumber.number.localFormattedNumberOrFallback(),
                onClick = {
                    onCallNumber(phoneNumber.number)
                    onDismiss()
                },
            )
        }
    }
}
