/*
 * Renders the information section of a channel's settings: its phone numbers and the number used
 * for sending. A single number appears as one share row. Any other count, including zero, is
 * folded into an expandable list whose summary joins all numbers and whose pill shows the count.
 * Every number row and the sender row report taps through the same onNumberClick callback, so
 * callers tell them apart only by the number passed.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.ExpandableList
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.ShareListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaListArrangement
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType
import kotlinx.collections.immutable.ImmutableList

@Composable
fun InformationSection(
    phoneNumbers: ImmutableList<String>,
    outgoingNumber: String,
    modifier: Modifier = Modifier,
    onNumberClick: (String) -> Unit = {},
    onNumberShare: (String) -> Unit = {},
) {
    Section(
        modifier = modifier,
        title = stringResource(R.string.information),
    ) {
        if (phoneNumbers.size == 1) {
            val number = phoneNumbers.single()
            ShareListItem(
                text = number,
                onClick = { onNumberClick(number) },
                onShare = { onNumberShare(number) },
            )
        } else {
            // Also reached for an empty list, which gives an empty summary and a pill reading 0;
            // for ["a", "b"] the summary is "a, b" and the pill reads 2.
            ExpandableList(
                titleText = "Nummer",
                supportingText = phoneNumbers.joinToString(", "),
                extraContent = { StatusPill(type = StatusPillType.ORANGE, text = phoneNumbers.size.toString()) },
                collapsableContent = {
                    Column(verticalArrangement = novaListArrangement) {
                        phoneNumbers.forEach { number ->
                            ShareListItem(
                                text = number,
                                onClick = { onNumberClick(number) },
                                onShare = { onNumberShare(number) },
                            )
                        }
                    }
                },
            )
        }
        // Hidden only when the single number is already the outgoing number
        if (phoneNumbers.size > 1 || phoneNumbers.lastOrNull() != outgoingNumber) {
            // With an empty list lastOrNull is null, which never equals a String, so this row
            // still shows.
            ButtonListItem(
                text = "Absendenummer",
                secondaryText = outgoingNumber,
                onClick = { onNumberClick(outgoingNumber) },
            )
        }
    }
}
