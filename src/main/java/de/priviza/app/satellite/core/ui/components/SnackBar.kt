/*
 * Renders a rounded Material 3 snackbar styled with Cozy theme colors and typography. It shows a
 * small uppercase caption title above body text, with an action area on its own line underneath.
 * The caller's onClick is attached only to that action area, and the subtitle is the label shown
 * inside it.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Callers may leave out the subtitle and the click handler. With an empty subtitle the padded,
 * clickable action box is still composed, but it has no label inside.
 */
@Composable
fun SnackBar(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    onClick: () -> Unit = { },
) {
    // Setting actionOnNewLine to true places the action slot below the text column rather than
    // beside it, so a long label does not narrow the message.
    Snackbar(
        modifier = modifier,
        action = {
            Box(
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        role = Role.Button,
                        onClick = onClick
                    )
            ) {
                // The action label is only shown when one is given
                if (subtitle.isNotEmpty()) {
                    // Aligning to CenterEnd pushes the label to the right edge of the action box,
                    // which is inset 16dp from the end and bottom.
                    Text(
                        subtitle,
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        color = Cozy.color.primaryNew,
                        style = Cozy.typo.titleSmall
                    )
                }
            }
        },
        actionOnNewLine = true,
        shape = RoundedCornerShape(8.dp),
        containerColor = Cozy.color.surface1,
        contentColor = Cozy.color.onSurface
    ) {
        // The Column keeps 8dp between the title and the body text.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The labelSmall style is overridden to 10sp, medium weight and 0.4em letter spacing.
            // Because the text is uppercased here, callers can pass the title in normal case.
            Text(
                text = title.uppercase(),
                style = Cozy.typo.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.em
                )
            )
            // The body text uses the theme's bodyMedium style without changes.
            Text(
                text = text,
                style = Cozy.typo.bodyMedium
            )
        }
    }
}
