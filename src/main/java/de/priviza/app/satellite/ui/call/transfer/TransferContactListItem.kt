/*
 * Renders one tappable row of the call transfer contact list, with the contact's name, an optional
 * status badge beside it, and the first phone number in local format below. A tap passes the whole
 * GenericContactWithUserId to onClick. The row is merged into a single accessibility node, so it
 * is read as one item.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.localFormattedNumber

@Composable
fun TransferContactListItem(
    contactWithUserId: GenericContactWithUserId,
    status: ContactStatus?,
    modifier: Modifier = Modifier,
    onClick: (GenericContactWithUserId) -> Unit = {},
) {
    // Only the first stored number is shown. If the contact has no number, or formatting yields
    // null, this falls back to an empty string, and the second Text is still laid out but blank.
    val phoneNumber =
        contactWithUserId
            .contact
            .phoneNumbers
            .firstOrNull()
            ?.number
            ?.localFormattedNumber()?.value ?: ""
    // Remembered so the same interaction source, and any ripple in progress, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()

    // Modifier order matters here. Because clickable comes before padding, the 24 by 12 dp padding
    // is part of the touch and ripple area. mergeDescendants then joins the name, badge and number
    // into one element.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(color = Cozy.color.surface1)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { onClick(contactWithUserId) },
                )
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .semantics(mergeDescendants = true) {},
    ) {
        Row(
            modifier = Modifier.padding(bottom = 2.dp),
        ) {
            Text(
                text = buildNameAnnotatedString(contactWithUserId.contact.firstName, contactWithUserId.contact.lastName),
                color = Cozy.color.onSurface,
                style = Cozy.typo.titleMedium,
            )
            // With a null status, neither the 4 dp spacer nor the badge is added, so the name
            // stands alone.
            if (status != null) {
                Spacer(modifier = Modifier.width(4.dp))
                TransferContactListItemStatusBadge(
                    status = status,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }

        Text(
            text = phoneNumber,
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodyMedium,
        )
    }
}

/**
 * Adds a separating space only when firstName is not blank. For example, ("", "Meier") gives
 * "Meier" and ("Anna", "Meier") gives "Anna Meier".
 */
@Composable
private fun buildNameAnnotatedString(firstName: String, lastName: String): AnnotatedString {
    return buildAnnotatedString {
        append(firstName)
        if (firstName.isNotBlank()) {
            append(" ")
        }
        append(lastName)
    }
}
