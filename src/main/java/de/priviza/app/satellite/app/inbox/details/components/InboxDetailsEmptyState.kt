/*
 * Draws the screen for a conversation with no events: a faded mock conversation of call and text
 * bubbles on alternating sides, with a card pinned to the bottom that holds a message and a call
 * button. The outer Box stacks two children, first the mock column and then the card, so the card
 * is drawn over the mock. contactLabel and channelName only feed the card's text, and onCallClick
 * is passed straight to the card's button.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarSpacer
import de.priviza.app.satellite.core.ui.components.placeholder.PlaceholderCallEventBubble
import de.priviza.app.satellite.core.ui.components.placeholder.PlaceholderEventBubbleSizes
import de.priviza.app.satellite.core.ui.components.placeholder.PlaceholderTextEventBubble
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The caller's modifier goes only on the outer Box, so it decides the area that the card's
 * fillMaxSize fills and anchors to the bottom.
 */
@Composable
fun InboxDetailsEmptyState(
    onCallClick: () -> Unit,
    contactLabel: String,
    channelName: String,
    modifier: Modifier = Modifier,
) {
    // SMALL sizes go to three of the mock bubbles; the second start-side call bubble and the final
    // text bubble use their own default sizes.
    val placeholderSizes = PlaceholderEventBubbleSizes.SMALL
    val avatarSize = AvatarSize.Small
    // Read once and shared: surface1 colors the mock avatar circles, the card background and the
    // button container.
    val color = Cozy.color

    Box(modifier = modifier) {
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp),
        ) {
            // A fixed 48dp gap above the first mock row.
            Spacer(modifier = Modifier.size(48.dp))

            // Placeholder events on the start side
            Column(horizontalAlignment = Alignment.Start) {
                Row {
                    // AvatarSpacer sits where an avatar would be, so this bubble lines up with the
                    // bubbles in rows that draw a circle.
                    AvatarSpacer(size = avatarSize)

                    Spacer(
                        modifier =
                            Modifier
                                .size(8.dp),
                    )

                    PlaceholderCallEventBubble(
                        sizes = placeholderSizes,
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                // Alignment.Bottom puts the small circle at the bubble's bottom edge, like an
                // avatar under a chat bubble.
                Row(verticalAlignment = Alignment.Bottom) {
                    // The mock fades from top to bottom: the circles and bubbles go from 0.8 alpha
                    // here, to 0.6 and 0.4 on the end side, to 0.2 in the last row.
                    Box(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(color.surface1.copy(alpha = 0.8f)),
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    PlaceholderCallEventBubble(alpha = 0.8f)
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            Spacer(modifier = Modifier.size(16.dp))

            // Placeholder events on the end side
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                Row {
                    // The order is the mirror of the start side, with the bubble first and the
                    // avatar slot last, so the avatar ends up at the outer edge.
                    PlaceholderCallEventBubble(
                        sizes = placeholderSizes,
                        alpha = 0.6f,
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    AvatarSpacer(size = avatarSize)
                }
                Spacer(modifier = Modifier.size(8.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    PlaceholderCallEventBubble(
                        sizes = placeholderSizes,
                        alpha = 0.4f,
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    Box(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(color.surface1.copy(alpha = 0.4f)),
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            Spacer(modifier = Modifier.size(16.dp))

            // The last mock row is a text bubble rather than a call bubble, drawn at the lowest
            // alpha.
            Column(horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Box(
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(color.surface1.copy(alpha = 0.2f)),
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    PlaceholderTextEventBubble(
                        alpha = 0.2f,
                    )
                }
            }
        }

        // Card with the empty state text and the call button, pinned to the bottom
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The padding comes before the background, so the 32dp bottom gap stays outside the
            // rounded card surface.
            Column(
                modifier =
                    Modifier
                        .padding(bottom = 32.dp)
                        .background(color = color.surface1, shape = RoundedCornerShape(8.dp))
                        .shadow(
                            elevation = 2.dp,
                            ambientColor = Color(0x0D000000),
                            spotColor = Color(0x0D000000),
                        ),
            ) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                ) {
                    // The string resource is formatted with contactLabel as its first argument and
                    // channelName as its second.
                    Text(
                        text = stringResource(id = R.string.inbox_empty_state, contactLabel, channelName),
                        modifier = Modifier.fillMaxWidth(),
                        color = color.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
                // The 1dp divider in surface color separates the message from the call button.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = color.surface,
                )
                // Only the bottom corners are rounded, matching the card's 8dp radius, so the
                // button fills the card's lower edge. The elevation is zero in all five states so
                // the button casts no shadow of its own.
                Button(
                    onClick = onCallClick,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp),
                    shape = RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = color.surface1),
                    elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                ) {
                    // With contentDescription set to null, accessibility services do not announce
                    // this icon, and the button has no other content.
                    Icon(
                        imageVector = Icons.Filled.Call,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
