/*
 * Renders the channel settings list for one grouping: a section title, optional management
 * actions, and a clickable stack of that grouping's channels. OrganisationItemView calls
 * ChannelItemView once per channel and reports taps through its callbacks, which default to
 * no-ops. The organisation id goes along with a channel tap only when the grouping is an
 * Organisation. Action rows appear only when canEdit is set and their own permission flag is also
 * true.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.Organisation
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.SectionTitle
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import de.priviza.app.satellite.util.localFormattedNumberOrFallback

/**
 * Shows a channel row with its avatar (no badge), its rendered name, and its primary channel
 * number formatted by localFormattedNumberOrFallback. The row has no click handling of its own, so
 * callers add it through modifier.
 */
@Composable
fun ChannelItemView(channel: Channel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.background(Cozy.color.surface1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ListItem(
            leadingContent = { AvatarView(avatar = channel.avatar, showBadge = false) },
            headlineContent = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = channel.renderedName,
                        color = Cozy.color.onSurface,
                        style = Cozy.typo.titleMedium,
                    )
                    Text(
                        text = channel.primaryChannelNumber.localFormattedNumberOrFallback(),
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodyMedium,
                    )
                }
            },
        )
    }
}

@Composable
fun OrganisationItemView(
    grouping: Grouping,
    modifier: Modifier = Modifier,
    onEditClick: () -> Unit = {},
    onChannelClick: (Channel, OrganisationId?) -> Unit = { _, _ -> },
    onCreateChannelClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null displayName gives an empty title, because asString is skipped and orEmpty turns
        // the null into an empty string.
        SectionTitle(title = grouping.displayName?.asString().orEmpty())
        // canEdit gates the whole action block and its 8dp gap, so when canEdit is false neither
        // action shows, even if canManageOrganisation or canCreateChannel is true.
        if (grouping.canEdit) {
            Column(
                modifier = Modifier.clip(novaRoundedCornerShape),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (grouping.canManageOrganisation) {
                    ListItem(onClick = onEditClick) {
                        Text(text = stringResource(R.string.settings_channels_manage_organisation))
                    }
                }
                if (grouping.canCreateChannel) {
                    Spacer(Modifier.height(2.dp))
                    ListItem(onClick = onCreateChannelClick) {
                        Text(text = stringResource(R.string.settings_channels_create_channel))
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
        }
        // Clipping the column to the shared rounded shape lets the stacked channel rows read as
        // one card.
        Column(
            modifier = Modifier.clip(novaRoundedCornerShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Here remember is positional inside the loop, so each row keeps its interaction
            // source by its index in the channels list.
            grouping.channels.forEach { channel ->
                val interactionSource = remember { MutableInteractionSource() }
                val indication = ripple()
                ChannelItemView(
                    channel = channel,
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = channel.canNavigate,
                                onClick = {
                                    onChannelClick(channel, (grouping as? Organisation)?.id)
                                },
                            ),
                )
                // The 2dp gap follows every row, including the last one, before the 24dp section
                // spacer below.
                Spacer(Modifier.height(2.dp))
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
