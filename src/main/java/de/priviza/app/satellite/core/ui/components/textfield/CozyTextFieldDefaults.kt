/*
 * Builds the Material 3 text field colour set from Cozy theme colours. Text, container and label
 * colours are the same whether the field is focused or not, so focus changes none of them.
 * Parameters that are not passed, such as the cursor and disabled text colours, keep the
 * TextFieldDefaults.colors defaults.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Text field colors of the Cozy theme: surface1 container without indicator line, errors in the
 * error colour.
 */
val cozyTextFieldDefaults: TextFieldColors
    @Composable
    get() = TextFieldDefaults.colors(
        focusedTextColor = Cozy.color.onSurface,
        unfocusedTextColor = Cozy.color.onSurface,
        errorTextColor = Cozy.color.error,
        focusedContainerColor = Cozy.color.surface1,
        unfocusedContainerColor = Cozy.color.surface1,
        disabledContainerColor = Cozy.color.onSurfaceVariant.copy(alpha = 0.38f),
        errorContainerColor = Cozy.color.surface1,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        focusedLabelColor = Cozy.color.onSurfaceVariant,
        unfocusedLabelColor = Cozy.color.onSurfaceVariant,
        disabledLabelColor = Cozy.color.onSurfaceVariant.copy(alpha = 0.38f),
        errorLabelColor = Cozy.color.error,
    )
