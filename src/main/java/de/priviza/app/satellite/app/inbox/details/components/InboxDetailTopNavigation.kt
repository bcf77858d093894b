/*
 * Builds the top app bar of the inbox detail screen purely from caller-supplied state and
 * callbacks, keeping no state of its own beyond remembered click lambdas. In the actions slot, a
 * contact button chosen by ContactInfoState comes first. The call button follows, with a dropdown
 * of phone numbers whose visibility and contents both come from ContactNumbersDropdownState. Every
 * user action is only reported upward through a callback, so the caller must update the state for
 * anything on screen to change.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import de.priviza.app.satellite.app.inbox.details.ContactInfoState
import de.priviza.app.satellite.app.inbox.details.ContactNumbersDropdownState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.LongClickableIconButton
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuContent
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.localFormattedNumber

/**
 * Top bar for the inbox detail screen. The collapsed title and the large title render the same
 * header and differ only in isLarge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InboxDetailTopNavigation(
    title: String,
    subtitle: String?,
    contactInfoState: ContactInfoState,
    showCallButton: Boolean,
    containsOpenEvents: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    contactNumbersDropdownState: ContactNumbersDropdownState,
    onBackClick: () -> Unit,
    onCallClick: () -> Unit,
    onCallNumberClick: (CallerId.PhoneNumber) -> Unit,
    onCallLongClick: () -> Unit,
    onContactInfoIconClick: () -> Unit,
    onAddContactClick: () -> Unit,
    onCopyPhoneNumberClick: () -> Unit,
    onNumbersDropdownDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    avatar: Avatar = Avatar.Default,
) {
    // The dropdown's expanded flag is derived from contactNumbersDropdownState on every
    // recomposition, so dismissing only fires onNumbersDropdownDismissRequest and the menu stays
    // open until the caller replaces the Visible state.
    SatelliteLargeTopAppBar(
        modifier = modifier,
        containerColor = Cozy.color.surface,
        navigationIcon = {
            BackIcon(onClick = onBackClick)
        },
        actions = {
            when (contactInfoState) {
                // A saved contact exists, so the button opens its details through
                // onContactInfoIconClick.
                ContactInfoState.LOCAL_CONTACT_EXISTS -> {
                    IconButton(
                        onClick = onContactInfoIconClick,
                        content = ComposableSingletonsInboxDetailTopNavigationKt.infoIcon,
                    )
                }

                // No saved contact exists, so the same slot offers creating one through
                // onAddContactClick instead.
                ContactInfoState.LOCAL_CONTACT_DOES_NOT_EXIST -> {
                    IconButton(
                        onClick = onAddContactClick,
                        content = ComposableSingletonsInboxDetailTopNavigationKt.createContactInfoIcon,
                    )
                }

                // The contact slot stays empty here, while the call button below can still appear
                // if showCallButton is true.
                ContactInfoState.LOCAL_CONTACT_BUTTON_SHOULD_NOT_BE_SHOWN -> {
                    // Do nothing
                }
            }

            if (showCallButton) {
                // Both values read the same state, so an open menu always comes with the numbers
                // it was opened for.
                val showDropdown =
                    contactNumbersDropdownState is ContactNumbersDropdownState.Visible
                // The smart cast inside the is-check exposes numbers; any other state yields an
                // empty list, which renders no menu items.
                val dropdownNumbers =
                    if (contactNumbersDropdownState is ContactNumbersDropdownState.Visible) {
                        contactNumbersDropdownState.numbers
                    } else {
                        emptyList()
                    }
                // Neither tap nor long press opens the menu here; it opens only once the caller
                // switches contactNumbersDropdownState to Visible.
                LongClickableIconButton(
                    onClick = onCallClick,
                    onLongClick = onCallLongClick,
                    content = ComposableSingletonsInboxDetailTopNavigationKt.callIcon,
                )

                // Expanded and dismiss form a controlled pair, so the menu cannot close itself
                // without the caller's state change.
                RoundedCornerDropdownMenu(
                    expanded = showDropdown,
                    onDismiss = onNumbersDropdownDismissRequest,
                    content = {
                        RoundedCornerDropdownMenuContent {
                            // Items appear in list order, one per entry, so a number listed twice
                            // shows twice and each copy calls with its own entry.
                            dropdownNumbers.forEach { phoneNumber ->
                                val phoneString = phoneNumber.value
                                // When localFormattedNumber returns null or has no value, the raw
                                // phoneNumber.value string is shown unchanged.
                                val formattedNumber = phoneNumber.localFormattedNumber()?.value ?: phoneString
                                // The click lambda is remembered per callback and number string,
                                // so each menu item keeps the same lambda across recompositions
                                // until one of those two changes.
                                val onClick = remember(onCallNumberClick, phoneString) {
                                    { onCallNumberClick(phoneNumber) }
                                }
                                // The label shows the formatted text, but the click passes the
                                // original CallerId.PhoneNumber, so formatting never changes which
                                // number is called.
                                RoundedCornerDropdownMenuItem(
                                    null,
                                    label = formattedNumber,
                                    onClick = onClick
                                )
                            }
                        }
                    }
                )
            }
        },
        title = {
            InboxDetailsScreenHeader(
                avatar = avatar,
                title = title,
                showTag = containsOpenEvents,
                subtitle = subtitle,
                isLarge = false,
                onCopyPhoneNumberClick = onCopyPhoneNumberClick,
                isEnabled = showCallButton
            )
        },
        largeTitle = {
            InboxDetailsScreenHeader(
                avatar = avatar,
                title = title,
                showTag = containsOpenEvents,
                subtitle = subtitle,
                isLarge = true,
                onCopyPhoneNumberClick = onCopyPhoneNumberClick,
                isEnabled = showCallButton
            )
        },
        scrollBehavior = scrollBehavior,
    )
}
