/*
 * Shows description text in a ClickableText with the theme's bodySmall style, inset 16dp at start
 * and end, 8dp at the top and 16dp at the bottom. The String overload converts its text with
 * toAnnotatedString and delegates, so its onClick stays the no-op default.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.toAnnotatedString

@Composable
fun DescriptionTextListItem(
    text: String,
    modifier: Modifier = Modifier,
) = DescriptionTextListItem(text.toAnnotatedString(), modifier)

/**
 * onClick receives the character offset of the tap within the text.
 */
@Composable
fun DescriptionTextListItem(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit = {},
) = ClickableText(
    text = text,
    modifier =
        modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 16.dp,
        ),
    style = Cozy.typo.bodySmall,
    onClick = onClick,
)
