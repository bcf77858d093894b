/*
 * Renders markdown source as Compose text by converting it to an annotated string once for each
 * pair of text and styles. One overload draws it with ClickableText and passes the URL of a tapped
 * link annotation to onLinkClick. The other overload draws it with plain Text and does not react
 * to taps.
 */
package de.priviza.app.satellite.core.ui.components.markdown

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.MarkdownStyles
import markdown.toAnnotatedString

@Composable
public fun MarkdownText(
  text: String,
  modifier: Modifier = Modifier,
  onLinkClick: (url: String) -> Unit = {},
  style: TextStyle = Cozy.typo.bodyMedium,
  markdownStyles: MarkdownStyles = MarkdownStyles(),
) {
  // The conversion runs again only when text or markdownStyles changes, so recompositions caused
  // by other inputs reuse the parsed result.
  val markdown = remember(text, markdownStyles) { toAnnotatedString(text, markdownStyles) }

  // A tap on an offset that has no URL link annotation calls nothing, so plain text does not
  // respond.
  ClickableText(
    text = markdown,
    modifier = modifier,
    style = style,
    onClick = { offset ->
      // Only the first annotation covering the tapped offset is used.
      val maybeUrl = markdown.getLinkAnnotations(offset, offset).firstOrNull()
      val detection = maybeUrl?.item as LinkAnnotation.Url?
      val url = detection?.url

      if (url != null) {
        onLinkClick(url)
      }
    },
  )
}

@Composable
public fun MarkdownText(
  text: String,
  modifier: Modifier = Modifier,
  style: TextStyle = Cozy.typo.bodyMedium,
  markdownStyles: MarkdownStyles = MarkdownStyles(),
) {
  val markdown = remember(text, markdownStyles) { toAnnotatedString(text, markdownStyles) }

  Text(
    text = markdown,
    modifier = modifier,
    style = style,
  )
}
