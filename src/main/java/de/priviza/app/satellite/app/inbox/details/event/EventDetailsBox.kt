/*
 * Builds the detail card for one inbox event as a clipped column of title/value rows, choosing
 * rows by the InboxDetailUiModel subtype of the event. EventDetailsBox decides which rows appear
 * and in what order, and EventDetailListItem draws each row as a ListItem whose value text can be
 * selected. When showUserId is true, a tappable event-id row that copies the id to the system
 * clipboard comes first, and call variants that carry handledByUserId add a row for it. Nullable
 * fields produce a row only when present, and every handled subtype ends with at least a remote
 * caller id row.
 */
package de.priviza.app.satellite.app.inbox.details.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.toNumberOrAnonymousString
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.prettyPrint

/**
 * channelName is shown only in parentheses after the local caller id in the CallIncoming,
 * CallIncomingMissed and Voicemail branches, so a local number "0301234" with channel "Office"
 * becomes "0301234 (Office)". showUserId gates both the event-id row and every handled-by-user-id
 * row.
 */
@Composable
fun EventDetailsBox(
    event: InboxDetailUiModel,
    channelName: String,
    showUserId: Boolean,
) {
    // Padding is applied before clip, so the rounded shape clips the area inside the 16dp
    // horizontal inset rather than the outer bounds. Swapping the two modifiers would clip the
    // padding region instead.
    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clip(novaRoundedCornerShape),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (showUserId) {
            // The context is read during composition because CompositionLocals cannot be accessed
            // from inside the plain click lambda.
            val context = LocalContext.current
            // Resolved here for the same reason, since stringResource is composable. Together with
            // context and event, it keys the remember below, so the click lambda is rebuilt only
            // when one of the three changes and is otherwise reused across recompositions.
            val copiedToClipboardString = stringResource(R.string.copied_to_clipboard)
            // Copies the event id to the clipboard and confirms with a toast
            val onClick =
                remember(context, event, copiedToClipboardString) {
                    {
                        // The clipboard service is looked up again on each tap rather than kept
                        // from an earlier one.
                        val clipboard =
                            context.getSystemService(
                                Context.CLIPBOARD_SERVICE,
                            ) as ClipboardManager
                        // The raw id string is used both as the clip's label and as the copied
                        // text.
                        val clip =
                            ClipData.newPlainText(
                                event.id.id,
                                event.id.id,
                            )
                        // Setting the primary clip replaces whatever the clipboard held before.
                        clipboard.setPrimaryClip(clip)
                        // The toast uses the string resolved during composition, so it follows the
                        // locale at the time the lambda was built.
                        Toast.makeText(context, copiedToClipboardString, Toast.LENGTH_SHORT).show()
                    }
                }

            // This is the only row given a clickable modifier, and its value also sits in the
            // SelectionContainer of EventDetailListItem, so the id can be copied either by tapping
            // or by selecting.
            EventDetailListItem(
                modifier = Modifier.clickable(onClick = onClick),
                title = stringResource(R.string.event_id),
                value = event.id.id,
            )
        }

        // Within each branch, the order of the calls is the on-screen order of the rows. The ?.let
        // blocks skip a row entirely when the field is null instead of showing an empty value.
        when (event) {
            is InboxDetailUiModel.CallIncoming -> {
                // The handled-by user id row needs both showUserId and a non-null handledByUserId.
                // The same guard repeats in the CallOutgoing, CallOutgoingFailed and
                // CallOutgoingNotAnswered branches.
                if (showUserId) {
                    event.handledByUserId?.let {
                        EventDetailListItem(
                            title = stringResource(R.string.event_details_handled_by_user_id),
                            value = it.id,
                        )
                    }
                }
                // The duration is turned into display text by prettyPrint. The same pattern is
                // used for the transferred and outgoing call durations.
                event.duration?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_duration_label),
                        value = it.prettyPrint(),
                    )
                }
                event.handledBy?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_contact_label),
                        value = it,
                    )
                }
                // For incoming calls, the remote caller id is listed before the local one, which
                // carries the channel suffix.
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_incoming),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_incoming),
                    value = event.localCallerId.toNumberOrAnonymousString + " ($channelName)",
                )
            }

            is InboxDetailUiModel.CallIncomingTransferred -> {
                // The transferred variant shows no local caller id row. The source name reuses the
                // contact label and the target name gets the transferred label.
                event.duration?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_duration_label),
                        value = it.prettyPrint(),
                    )
                }
                event.transferredSourceName?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_contact_label),
                        value = it,
                    )
                }
                event.transferredTargetName?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_transferred_label),
                        value = it,
                    )
                }
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_incoming),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.CallIncomingMissed -> {
                // Missed calls list the local caller id first, which is the reverse of the order
                // in the CallIncoming branch.
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_incoming),
                    value = event.localCallerId.toNumberOrAnonymousString + " ($channelName)",
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_incoming),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.CallOutgoing -> {
                if (showUserId) {
                    event.handledByUserId?.let {
                        EventDetailListItem(
                            title = stringResource(R.string.event_details_handled_by_user_id),
                            value = it.id,
                        )
                    }
                }
                event.duration?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.call_duration_label),
                        value = it.prettyPrint(),
                    )
                }
                // The person who started the call is shown by the name of localContact, under the
                // initiated-by label.
                event.localContact?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.outgoing_call_initiate_by),
                        value = it.name,
                    )
                }
                // Outgoing branches use their own labels and place the local caller id before the
                // remote one, with no channel suffix.
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_outgoing),
                    value = event.localCallerId.toNumberOrAnonymousString,
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_outgoing),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.CallOutgoingFailed -> {
                if (showUserId) {
                    event.handledByUserId?.let {
                        EventDetailListItem(
                            title = stringResource(R.string.event_details_handled_by_user_id),
                            value = it.id,
                        )
                    }
                }
                // Failed and not-answered outgoing calls show the same rows as CallOutgoing,
                // except that they have no duration row.
                event.localContact?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.outgoing_call_initiate_by),
                        value = it.name,
                    )
                }
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_outgoing),
                    value = event.localCallerId.toNumberOrAnonymousString,
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_outgoing),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.CallOutgoingNotAnswered -> {
                if (showUserId) {
                    event.handledByUserId?.let {
                        EventDetailListItem(
                            title = stringResource(R.string.event_details_handled_by_user_id),
                            value = it.id,
                        )
                    }
                }
                event.localContact?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.outgoing_call_initiate_by),
                        value = it.name,
                    )
                }
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_outgoing),
                    value = event.localCallerId.toNumberOrAnonymousString,
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_outgoing),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.IncomingSMS -> {
                // Incoming SMS has a dedicated local label and no duration or handler rows.
                EventDetailListItem(
                    title = stringResource(R.string.local_sms_label_for_incoming),
                    value = event.localCallerId.toNumberOrAnonymousString,
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_incoming),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }

            is InboxDetailUiModel.Voicemail -> {
                // Voicemail duration uses its own label rather than the call duration label.
                event.duration?.let {
                    EventDetailListItem(
                        title = stringResource(R.string.voicemail_duration_label),
                        value = it.prettyPrint(),
                    )
                }
                // As for incoming calls, the local caller id of a voicemail carries the channel
                // name suffix.
                EventDetailListItem(
                    title = stringResource(R.string.local_callerid_label_for_incoming),
                    value = event.localCallerId.toNumberOrAnonymousString + " ($channelName)",
                )
                EventDetailListItem(
                    title = stringResource(R.string.remote_callerid_label_for_incoming),
                    value = event.remoteCallerId.toNumberOrAnonymousString,
                )
            }
        }
    }
}

/**
 * Draws one row with the title as the headline and the value as the supporting text. The color and
 * style defaults are read from the Cozy theme at each call, and the callers in this file override
 * only the modifier.
 */
@Composable
private fun EventDetailListItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    titleColor: Color = Cozy.color.onSurface,
    titleStyle: TextStyle = Cozy.typo.titleMedium,
    supportingColor: Color = Cozy.color.onSurfaceVariant,
    supportingStyle: TextStyle = Cozy.typo.bodyMedium,
) = ListItem(
    modifier = modifier,
    headlineContent = {
        TextWithLineHeightForSingleLine(
            text = title,
            color = titleColor,
            style = titleStyle,
        )
    },
    supportingContent = {
        // The value can be selected and copied by the user
        SelectionContainer {
            // Both the title and the value go through the single-line text helper, and only the
            // value is wrapped in the SelectionContainer.
            TextWithLineHeightForSingleLine(
                text = value,
                color = supportingColor,
                style = supportingStyle,
            )
        }
    },
)
