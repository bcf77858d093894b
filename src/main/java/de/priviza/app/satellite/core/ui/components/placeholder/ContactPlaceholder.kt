package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.contacts.TeamBadge
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ContactPlaceholder(
    variant: ContactPlaceholderVariants,
    modifier: Modifier = Modifier,
    showTeamBadge: Boolean = true,
) {
    // CenterStart keeps the row at the left edge and centres it vertically if the card is taller
    // than its content.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(color = Cozy.color.surface1, shape = RoundedCornerShape(8.dp))
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 4dp vertical padding is added to the 32dp circle, which makes the avatar slot
            // 40dp tall.
            Box(
                Modifier
                    .padding(vertical = 4.dp)
                    .size(32.dp)
                    .background(Cozy.color.surface, shape = CircleShape),
            )

            Spacer(Modifier.size(16.dp))

            // CircleShape on a 12dp-high bar rounds both ends fully; SHORT makes it 75dp wide and
            // LONG makes it 100dp.
            Box(
                Modifier
                    .size(width = variant.width, height = 12.dp)
                    .background(Cozy.color.surface, shape = CircleShape),
            )

            Spacer(Modifier.size(8.dp))

            // When this is false, the 8dp spacer above still stays at the end of the row.
            if (showTeamBadge) {
                TeamBadge()
            }
        }
    }
}
