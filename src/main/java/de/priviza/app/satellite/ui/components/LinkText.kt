/*
 * Renders a list of text sections as one clickable text. Sections that carry both a tag and an
 * annotation are styled as underlined links. createAnnotatedString joins the sections in order and
 * wraps each link in a string annotation. LinkText then maps the character offset of a tap back
 * through those annotations to the matching section's onClick.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun LinkText(
    textSections: ImmutableList<de.priviza.app.satellite.ui.components.LinkTextData>,
    modifier: Modifier = Modifier,
    style: TextStyle = Cozy.typo.bodyLarge,
    color: Color = Cozy.color.onSurface,
    linkColor: Color = Cozy.color.primaryNew
) {
    val annotatedString = createAnnotatedString(textSections, linkColor)
    val textStyle = style.copy(color = color)

    // The handler is kept across recompositions until the sections or the built string change. For
    // each linked section, it looks up annotations with that section's tag at the tapped offset.
    // It passes the first match to that section's onClick. Sections that share a tag therefore all
    // fire when text under that tag is tapped.
    val onClick = remember(textSections, annotatedString) {
        { offset: Int ->
            textSections.forEach {
                if (it.tag != null && it.annotation != null) {
                    annotatedString.getStringAnnotations(it.tag, offset, offset).firstOrNull()
                        ?.let { range ->
                            it.onClick?.invoke(range)
                        }
                }
            }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = onClick
    )
}

@Composable
private fun createAnnotatedString(
    textSections: ImmutableList<de.priviza.app.satellite.ui.components.LinkTextData>,
    linkColor: Color
) = buildAnnotatedString {
    textSections.forEach {
        // A section becomes a link only if both tag and annotation are non-null. Otherwise it is
        // appended as plain text, and taps on it do nothing.
        if (it.tag != null && it.annotation != null) {
            pushStringAnnotation(tag = it.tag, annotation = it.annotation)
            withStyle(
                SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(it.text)
            }
            // Closes the annotation, so text appended afterwards is not part of this link.
            pop()
        } else {
            append(it.text)
        }
    }
}
