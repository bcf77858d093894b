package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.abs

// Picks a color from the theme palette that stays the same for a given contact id.
val GenericContact.avatarBackgroundColor: Color
    @Composable get() {
        val colors = Cozy.color.contactAvatarColors.toList()
        // Keyed on id and palette, so the color is picked again when either changes. The palette
        // must not be empty, or the modulo throws. Example: hash 7 with 5 colors gives index 2.
        return remember(id, colors) { colors[abs(id.hashCode()) % colors.size] }
    }

/**
 * Returns a function so callers pass the current sort order. The name the list is sorted by is
 * drawn bold.
 */
val GenericContact.formattedName: (ContactsSortingOrder) -> AnnotatedString
    get() = fun(sortingOrder: ContactsSortingOrder): AnnotatedString =
        buildAnnotatedString {
            when {
                firstName.isNotBlank() && lastName.isBlank() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(firstName)
                }

                lastName.isNotBlank() && firstName.isBlank() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(lastName)
                }

                // Both names blank yields an empty string.
                firstName.isBlank() && lastName.isBlank() -> Unit

                else -> when (sortingOrder) {
                    ContactsSortingOrder.FIRSTNAME -> {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(firstName) }
                        append(" ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(lastName) }
                    }

                    ContactsSortingOrder.LASTNAME -> {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(firstName) }
                        append(" ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(lastName) }
                    }
                }

            }

        }
