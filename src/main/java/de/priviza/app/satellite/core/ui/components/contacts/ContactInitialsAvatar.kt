/*
 * Draws a 40dp colored circle with the caller's initials centered in black, and hides it from
 * accessibility services. It matches the emoji avatar in size and shape but uses bodyMedium text,
 * which is smaller than the emoji avatar's bodyLarge.
 */
package de.priviza.app.satellite.core.ui.components.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Round avatar showing a contact's initials on a colored circle.
 */
@Composable
public fun ContactInitialsAvatar(
    initials: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Modifiers passed in by the caller come before the 40dp size, so outer padding surrounds the
    // circle and does not reduce it.
    Box(
        modifier =
            modifier
                .size(40.dp)
                .background(backgroundColor, CircleShape)
                // Decorative only: hidden from accessibility services.
                .clearAndSetSemantics {},
        contentAlignment = Alignment.Center,
    ) {
        // The string is drawn exactly as given and is not shortened or uppercased here. Black text
        // stays the same across themes, so the caller's backgroundColor decides the contrast.
        Text(
            text = initials,
            style = Cozy.typo.bodyMedium.copy(color = Color.Black, letterSpacing = (-0.15).sp),
        )
    }
}
