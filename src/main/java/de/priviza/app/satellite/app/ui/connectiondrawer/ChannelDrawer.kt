/*
 * Lists every channel in a modal drawer, grouped under section titles, so the user can switch
 * channels. Each grouping adds a header item followed by one row per channel to a single
 * LazyColumn. The unread count for each row is looked up by channel id in unreadEventCounts. The
 * active channel is marked with a different container colour. When showUpselling is set, the
 * business offer item comes after all groupings.
 */
package de.priviza.app.satellite.app.ui.connectiondrawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.UnreadEventCount
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.SectionTitle
import de.priviza.app.satellite.core.ui.components.listitem.UpsellListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import kotlinx.collections.immutable.ImmutableMap
import java.util.SortedSet

/**
 * Drawer to switch the active channel: the channels of each grouping under its name, the active one
 * highlighted, each with its count of unread events. With showUpselling the business offer
 * follows the channels.
 */
@Composable
fun ChannelDrawer(
    sortedGroupings: SortedSet<Grouping>,
    unreadEventCounts: ImmutableMap<ChannelId, UnreadEventCount>,
    activeChannel: Channel?,
    showUpselling: Boolean,
    modifier: Modifier = Modifier,
    onChannelSelect: (Channel) -> Unit,
    onUpsellingClick: () -> Unit,
) {
    // The drawer sheet uses the surface colour, so the rows in surface1 and surface2 stand out
    // against it.
    ModalDrawerSheet(
        modifier = modifier,
        drawerContainerColor = Cozy.color.surface,
    ) {
        // The column has 12 dp padding around its content and 2 dp between items, so consecutive
        // rows stay visually separate.
        LazyColumn(
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Groupings come in the order of the SortedSet's comparator, and that order decides
            // the section order.
            sortedGroupings.forEach { grouping ->
                item {
                    // A grouping without a display name still gets a header, with empty text.
                    SectionTitle(title = grouping.displayName?.asString() ?: "")
                }
                // toList hands items a List in the iteration order of grouping.channels. No key is
                // given, so lazy items are identified by their position.
                items(grouping.channels.toList()) { channel ->
                    val unreadEventCount = unreadEventCounts[channel.id]?.value ?: 0
                    // A channel with no entry in unreadEventCounts counts as 0. A count of 0 shows
                    // no trailing number.
                    ListItem(
                        modifier = Modifier.clip(novaRoundedCornerShape),
                        onClick = { onChannelSelect(channel) },
                        leadingContent = { AvatarView(avatar = channel.avatar) },
                        trailingContent = if (unreadEventCount > 0) {
                            {
                                // Shown only for counts above 0: for example, 3 unread events show
                                // "3" in the critical colour.
                                Text(
                                    text = unreadEventCount.toString(),
                                    color = Cozy.color.critical,
                                    style = Cozy.typo.labelLarge,
                                )
                            }
                        } else {
                            // A null trailing slot leaves the row without trailing content.
                            null
                        },
                        containerColor = if (channel.id == activeChannel?.id) {
                            // The active channel is matched by id, not by instance; with no active
                            // channel, activeChannel?.id is null and no row is highlighted.
                            Cozy.color.surface2
                        } else {
                            Cozy.color.surface1
                        },
                    ) {
                        Text(
                            text = channel.renderedName,
                            color = Cozy.color.onSurface,
                            style = Cozy.typo.titleMedium,
                        )
                    }
                }
            }
            // Added after all groupings, so the offer is always the last item in the list.
            if (showUpselling) {
                item {
                    UpsellListItem(
                        title = stringResource(R.string.settings_business_upsell_title),
                        message = stringResource(R.string.settings_business_upsell_message),
                        upsellButtonCtaText = stringResource(R.string.settings_business_upsell_button_cta),
                        onClick = onUpsellingClick,
                    )
                }
            }
        }
    }
}
