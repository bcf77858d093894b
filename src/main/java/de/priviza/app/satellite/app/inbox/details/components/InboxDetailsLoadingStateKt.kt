/*
 * Draws a fixed placeholder conversation while inbox details load. Four groups of placeholder
 * bubbles are stacked towards the bottom, switching between start and end alignment. Each group
 * pairs its bubbles with an AvatarSpacer or a small filled circle. It takes no data or callbacks,
 * and the caller's modifier goes only to the outer Column. Bubble and avatar sizes are read once
 * into locals, so the sized bubbles and avatar slots in every group match.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarSpacer
import de.priviza.app.satellite.core.ui.components.loading.LoadingCallEventBubble
import de.priviza.app.satellite.core.ui.components.loading.LoadingEventBubbleSizes
import de.priviza.app.satellite.core.ui.components.loading.LoadingTextEventBubble
import de.priviza.app.satellite.core.ui.theme.Cozy

// Skeleton of a conversation: alternating left and right aligned placeholder bubbles
@Composable
fun InboxDetailsLoadingState(modifier: Modifier = Modifier) {
    // Passed to most call bubbles. The one call bubble in the first group's second row and the
    // text bubble get no sizes argument and use their component defaults.
    val loadingBubblesSize = LoadingEventBubbleSizes.SMALL
    val avatarSize = AvatarSize.Small
    // Padding is applied before fillMaxHeight, so the 16dp sides sit inside the full height.
    // Filling the height gives Arrangement.Bottom spare room, which pushes the groups down like a
    // chat anchored at its newest message.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // A 48dp spacer opens the column, and a matching one closes it, so the groups never touch
        // the top or bottom edge.
        Spacer(modifier = Modifier.size(48.dp))
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Row {
                // The end-aligned group below uses the same avatarSize, which keeps the start and
                // end groups symmetrical.
                AvatarSpacer(size = avatarSize)
                Spacer(modifier = Modifier.size(8.dp))
                LoadingCallEventBubble(sizes = loadingBubblesSize)
            }
            Spacer(modifier = Modifier.size(8.dp))
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // This 24dp circle in the surface1 colour stands in for a sender avatar. The Row's
                // Bottom alignment lines it up with the bottom edge of the bubble beside it.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(Cozy.color.surface1),
                )
                Spacer(modifier = Modifier.size(8.dp))
                // Called without sizes, so this bubble takes the component's default size rather
                // than loadingBubblesSize, which varies the bubble widths.
                LoadingCallEventBubble()
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
        Spacer(modifier = Modifier.size(16.dp))
        // Alignment.End only moves rows to the right edge because the Column fills the width. A
        // wrap-content Column would leave these rows at the start.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
        ) {
            Row {
                LoadingCallEventBubble(
                    sizes = loadingBubblesSize
                )
                Spacer(modifier = Modifier.size(8.dp))
                AvatarSpacer(size = avatarSize)
            }
            Spacer(modifier = Modifier.size(8.dp))
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                LoadingCallEventBubble(
                    sizes = loadingBubblesSize
                )
                Spacer(modifier = Modifier.size(8.dp))
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(Cozy.color.surface1),
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
        Spacer(modifier = Modifier.size(16.dp))
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // This is the only group whose first row already carries the avatar circle, and its
            // bubble is the only text-style placeholder.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(Cozy.color.surface1),
                )
                Spacer(modifier = Modifier.size(8.dp))
                LoadingTextEventBubble()
            }
        }
        // The last two groups have no spacer inside their columns, so the gaps before and after
        // them come from these outer spacers alone.
        Spacer(modifier = Modifier.size(16.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                LoadingCallEventBubble(
                    sizes = loadingBubblesSize
                )
                Spacer(modifier = Modifier.size(8.dp))
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(Cozy.color.surface1),
                )
            }
        }
        // The closing 48dp matches the opening spacer, so the stack has equal free space above and
        // below.
        Spacer(modifier = Modifier.size(48.dp))
    }
}
