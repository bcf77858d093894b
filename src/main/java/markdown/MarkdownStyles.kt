/*
 * Bundles the span styles the markdown conversion applies, one per construct, with defaults from
 * the style values beside it.
 */
package markdown

import androidx.compose.ui.text.SpanStyle

/**
 * As a data class, copy can replace one style while keeping the rest.
 */
data class MarkdownStyles(
    val boldSpanStyle: SpanStyle = boldStyle,
    val italicSpanStyle: SpanStyle = italicStyle,
    val monospaceSpanStyle: SpanStyle = monospaceStyle,
    val strikethroughSpanStyle: SpanStyle = strikethroughStyle,
    val h1SpanStyle: SpanStyle = h1Style,
    val h2SpanStyle: SpanStyle = h2Style,
    val h3SpanStyle: SpanStyle = h3Style,
    val h4SpanStyle: SpanStyle = h4Style,
    val h5SpanStyle: SpanStyle = h5Style,
    val h6SpanStyle: SpanStyle = h6Style,
    val linkSpanStyle: SpanStyle = linkStyle
)
