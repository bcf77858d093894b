package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A composable getter, so colours are re-read from the Cozy theme on each access. Focused and
 * error states share one container and hide the indicator, so only text and label colours show
 * errors.
 */
val CozyTextFieldDefaults: TextFieldColors
    @Composable
    get() = TextFieldDefaults.colors(
        focusedContainerColor = Cozy.color.surface1,
        unfocusedContainerColor = Cozy.color.surface1,
        errorContainerColor = Cozy.color.surface1,

        cursorColor = Cozy.color.onSurface,

        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,

        focusedTextColor = Cozy.color.onSurface,
        unfocusedTextColor = Cozy.color.onSurface,
        errorTextColor = Cozy.color.error,

        focusedLabelColor = Cozy.color.onSurfaceVariant,
        unfocusedLabelColor = Cozy.color.onSurfaceVariant,
        disabledLabelColor = Cozy.color.onSurfaceVariant,
        errorLabelColor = Cozy.color.error,
    )
