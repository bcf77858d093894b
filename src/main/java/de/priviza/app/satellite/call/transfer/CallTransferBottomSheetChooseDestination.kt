/*
 * Builds the content of a call-transfer sheet: a header with a title and a close button, then one
 * scrolling list holding an optional horizontal row of recent-transfer cards followed by every
 * contact as a row. The caller's onTransferDestinationChoose is handed straight to each card and
 * row as its click handler, and onBack goes only to the close button. Nothing here holds state;
 * what is shown comes entirely from the parameters on each recomposition.
 */
package de.priviza.app.satellite.call.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.call.transfer.TransferContactCard
import de.priviza.app.satellite.ui.call.transfer.TransferContactListItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * With the defaults, the header still shows. The recent row is still added with no cards, leaving
 * only its 8dp vertical padding, because showRecentTransfers is true even when recentTransfers is
 * empty.
 */
@Composable
fun CallTransferBottomSheetChooseDestination(
    onTransferDestinationChoose: (GenericContactWithUserId) -> Unit,
    modifier: Modifier = Modifier,
    contacts: ImmutableList<ContactWithOnlineStatus> = persistentListOf(),
    recentTransfers: ImmutableList<ContactWithOnlineStatus> = persistentListOf(),
    showRecentTransfers: Boolean = true,
    onBack: () -> Unit = {},
) {
    // The surface background is chained after the caller's modifier, so it fills whatever size the
    // caller gives.
    Column(
        modifier = modifier
            .background(Cozy.color.surface),
    ) {
        TransferSheetHeader(onBack = onBack)
        // Only the list gets navigation-bar padding, so its last rows can scroll clear of the
        // system bar while the header stays at the top.
        LazyColumn(
            modifier = Modifier.navigationBarsPadding()
        ) {
            // The recent cards are a single list item, so they scroll up out of view together with
            // the contacts.
            if (showRecentTransfers) {
                item {
                    RecentTransfersCards(
                        recentTransfers = recentTransfers,
                        onTransferDestinationChoose = onTransferDestinationChoose,
                    )
                }
            }

            // This 8dp gap pins to the top of the list once the recent row has scrolled away,
            // keeping contact rows from butting against the divider.
            stickyHeader {
                Spacer(modifier = Modifier.height(8.dp))
            }

            // No keys are given, so rows are tracked by position; each is inset 8dp and clipped to
            // rounded corners so its click area matches the shape.
            items(contacts.toList()) { status ->
                TransferContactListItem(
                    contactWithUserId = status.contactWithUserId,
                    status = status.status,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    onClick = onTransferDestinationChoose,
                )
                // This gap also follows the last row, adding 2dp to the list's end.
                Spacer(modifier = Modifier.height(2.dp))
            }
        }
    }
}

@Composable
private fun RecentTransfersCards(
    recentTransfers: ImmutableList<ContactWithOnlineStatus>,
    onTransferDestinationChoose: (GenericContactWithUserId) -> Unit,
) {
    // The content padding insets the first and last card by 8dp while still letting cards scroll
    // to the screen edges; cards sit 8dp apart.
    LazyRow(
        modifier = Modifier.padding(vertical = 8.dp),
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A tap transfers at once, so no selection is kept.
        items(recentTransfers.toList()) { status ->
            TransferContactCard(
                contactWithUserId = status.contactWithUserId,
                status = status.status,
                onClick = onTransferDestinationChoose,
            )
        }
    }
}

@Composable
private fun TransferSheetHeader(onBack: () -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Balances the icon button so the title stays centered
            Spacer(modifier = Modifier.size(48.dp))
            Text(
                text = stringResource(R.string.call_transfer_label),
                color = Cozy.color.onSurface,
                style = Cozy.typo.titleLarge,
            )
            // All four colour slots are transparent, so neither the container nor the default
            // content colour shows. The close icon stays visible only because it sets its own
            // tint.
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(48.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                ),
                interactionSource = null,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = Cozy.color.onSurface,
                )
            }
        }
        // The divider is outside the Row, so it spans the full header width below the title line.
        Divider(color = Cozy.color.outlineVariant)
    }
}
