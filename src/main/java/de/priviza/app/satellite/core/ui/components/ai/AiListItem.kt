/*
 * Draws a rounded card row for an AI target, followed by any content the caller adds below it. The
 * row's headline, status pill and click handling all come from the target's AVV-signed and active
 * flags. The organisation version wraps it and passes the target's organisation id and type to its
 * callbacks. While that organisation's AVV is unsigned, it also adds a DPA prompt below the row.
 */
package de.priviza.app.satellite.core.ui.components.ai

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.ai.model.AvvTarget
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun AiListItem(
    target: AvvTarget,
    modifier: Modifier = Modifier,
    showPrivateChannelHeadline: Boolean = false,
    content: @Composable () -> Unit = {},
    onClick: () -> Unit = {}
) {
    // This component is based on our ListItem component
    Column(
        modifier = modifier.clip(RoundedCornerShape(16.dp))
    ) {
        // While isAvvSigned is false the row is disabled, and the guard also drops taps, so
        // onClick fires only for signed targets.
        ListItem(
            enabled = target.isAvvSigned,
            onClick = {
                if (target.isAvvSigned) {
                    onClick()
                }
            },
            trailingContent = {
                val pillType = when {
                    // Pill colour and label depend only on isActive, not on signing: active gives
                    // green with "activated", otherwise grey with "deactivated".
                    target.isActive -> StatusPillType.GREEN
                    else -> StatusPillType.GREY
                }

                StatusPill(
                    type = pillType,
                    id =
                        if (target.isActive) {
                            R.string.activated
                        } else {
                            R.string.deactivated
                        },
                    modifier = Modifier.padding(top = 4.dp)
                )
            },
            headlineContent = {
                val headlineText =
                    if (target is AvvTarget.PrivateChannelAsTarget && showPrivateChannelHeadline) {
                        // Private channels get a fixed headline, with the local formatted phone
                        // number in parentheses only when showPrivateChannelHeadline is true;
                        // every other target shows its targetName.
                        stringResource(R.string.avv_private_channel_headline) +
                            " (${target.localFormattedPhoneNumber})"
                    } else if (target is AvvTarget.PrivateChannelAsTarget) {
                        stringResource(R.string.avv_private_channel_headline)
                    } else {
                        target.targetName
                    }
                Text(
                    text = headlineText,
                    style = Cozy.typo.bodyMedium,
                    // Dim the label in case the target is disabled (AVV not accepted)
                    modifier = Modifier.alpha(if (target.isAvvSigned) 1.0f else 0.38f)
                )
            },
            modifier = Modifier.defaultMinSize(minHeight = 72.dp),
        )

        // The extra content sits below the row inside the clipped column, so it shares the 16 dp
        // rounded corners.
        content()
    }
}

@Composable
fun AiListItemForOrg(
    target: AvvTarget.OrganisationAsTarget,
    modifier: Modifier = Modifier,
    onDpaClick: (
        organisationId: OrganisationId,
        organisationType: OrganisationType
    ) -> Unit = { _, _ -> },
    onClick: (
        organisationId: OrganisationId,
        organisationType: OrganisationType
    ) -> Unit = { _, _ -> }
) = AiListItem(
    target = target,
    modifier = modifier,
    content = {
        if (!target.isAvvSigned) {
            // The prompt appears only while the AVV is unsigned, which is exactly when the row
            // above is disabled. Its click forwards the organisation id and type only for admins
            // and does nothing for everyone else.
            DpaNeeded(
                withAdminRole = target.isAdminOfOrganisation,
                onClick = {
                    if (target.isAdminOfOrganisation) {
                        onDpaClick(
                            target.organisationId,
                            target.organisationType
                        )
                    }
                }
            )
        }
    },
    onClick = { onClick(target.organisationId, target.organisationType) }
)
