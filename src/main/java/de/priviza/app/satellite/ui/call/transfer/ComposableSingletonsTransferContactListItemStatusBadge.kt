/*
 * Holds the composable lambdas for the list item's status badge. badgeContent draws the mark for
 * one status at 6 dp instead of the card badge's 8 dp. badgePreview keeps three separate states
 * that one LaunchedEffect loop rerolls together once a second, so the three badges can show
 * different statuses side by side.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.delay

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsTransferContactListItemStatusBadgeKt {
    // Preview content: each badge switches to a random status once a second.
    private val badgePreview: @Composable () -> Unit = {
        var status1: ContactStatus by remember {
            // The three starting values differ, so before the first random pick the column shows
            // REACHABLE, INCALL and NOT_REACHABLE together.
            mutableStateOf(ContactStatus.REACHABLE)
        }
        var status2: ContactStatus by remember {
            mutableStateOf(ContactStatus.INCALL)
        }
        var status3: ContactStatus by remember {
            mutableStateOf(ContactStatus.NOT_REACHABLE)
        }
        LaunchedEffect(Unit) {
            while (true) {
                // Each state gets its own random() call, so the three picks are independent and
                // may coincide on a tick.
                status1 = ContactStatus.entries.toTypedArray().random()
                status2 = ContactStatus.entries.toTypedArray().random()
                status3 = ContactStatus.entries.toTypedArray().random()
                // All three states change in the same pass before the single delay, so the badges
                // update together once per second.
                delay(1000L)
            }
        }
        Column {
            TransferContactListItemStatusBadge(status1)
            Spacer(modifier = Modifier.height(16.dp))
            TransferContactListItemStatusBadge(status2)
            Spacer(modifier = Modifier.height(16.dp))
            TransferContactListItemStatusBadge(status3)
        }
    }

    /**
     * This follows the same when structure as the card badge. Any status other than the two
     * listed, for example REACHABLE, leaves the slot empty.
     */
    internal val badgeContent: @Composable AnimatedContentScope.(ContactStatus) -> Unit = { status ->
        when (status) {
            // The 6 by 2 dp box with CircleShape draws a short red bar with rounded ends.
            ContactStatus.NOT_REACHABLE -> Box(
                modifier = Modifier.width(6.dp).height(2.dp)
                    .background(Color.Red, CircleShape)
            )
            // Equal width and height make CircleShape a full 6 dp circle in the theme's surface1
            // color.
            ContactStatus.INCALL -> Box(
                modifier = Modifier.width(6.dp).height(6.dp)
                    .background(Cozy.color.surface1, CircleShape)
            )
            else -> {}
        }
    }
}
