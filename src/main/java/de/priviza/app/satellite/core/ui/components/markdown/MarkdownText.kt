package de.priviza.app.satellite.core.ui.components.markdown

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import a3.b1_2
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.a_2
import markdown.b_2

/**
 * Clickable variant: taps are resolved against annotations in the rendered text and reported
 * through onLinkClick.
 */
@Composable
public fun MarkdownText(
  text: String,
  modifier: Modifier = Modifier,
  onLinkClick: (url: String) -> Unit = {},
  style: TextStyle = Cozy.typo.bodyMedium,
  markdownStyles: a_2 = a_2(),
) {
  // Recomputed only when text or markdownStyles changes, so recompositions with the same inputs
  // reuse the previous result.
  val markdown = remember(text, markdownStyles) { b_2.m(text, markdownStyles) }

  ClickableText(
    text = markdown,
    modifier = modifier,
    style = style,
    onClick = { offset ->
      // Only the first annotation covering the tapped offset is used.
      val maybeUrl = markdown.l(offset, offset).firstOrNull()
      val detection = maybeUrl?.g() as b1_2?
      val url = detection?.a()

      if (url != null) {
        // Nothing is reported when no annotation covers the tap or the annotation yields no url.
        onLinkClick(url)
      }
    },
  )
}

/**
 * Non-clickable variant: annotations still render, but taps do nothing.
 */
@Composable
public fun MarkdownText(
  text: String,
  modifier: Modifier = Modifier,
  style: TextStyle = Cozy.typo.bodyMedium,
  markdownStyles: a_2 = a_2(),
) {
  val markdown = remember(text, markdownStyles) { b_2.m(text, markdownStyles) }

  Text(
    text = markdown,
    modifier = modifier,
    style = style,
  )
}
