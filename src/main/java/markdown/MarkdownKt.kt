/*
 * Turns a markdown string into a Compose AnnotatedString in two passes over a GFM syntax tree. The
 * first pass walks the tree with appendNode and its helpers. For each token it handles, it appends
 * text as long as that token's source span, and it adds styles and link annotations at source
 * offsets. A callback collects the nodes whose text is markup. The second pass, in
 * toAnnotatedString, cuts those collected ranges out from last to first, so the styles shift along
 * with the remaining text. The SpanStyle values here are the defaults that MarkdownStyles hands to
 * the helpers.
 */
package markdown

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import org.intellij.markdown.MarkdownElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode
import org.intellij.markdown.flavours.gfm.GFMElementTypes
import org.intellij.markdown.flavours.gfm.GFMFlavourDescriptor
import org.intellij.markdown.flavours.gfm.GFMTokenTypes
import org.intellij.markdown.parser.MarkdownParser

/**
 * Each default sets only the attributes shown; anything left unset, such as colour or size here,
 * comes from the text style the result is drawn with.
 */
val boldStyle: SpanStyle = SpanStyle(
    fontWeight = FontWeight.Bold
)

val italicStyle: SpanStyle = SpanStyle(
    fontStyle = FontStyle.Italic
)

val monospaceStyle: SpanStyle = SpanStyle(
    fontFamily = FontFamily.Monospace
)

val strikethroughStyle: SpanStyle = SpanStyle(
    textDecoration = TextDecoration.LineThrough
)

/**
 * Heading sizes in em scale with the font size in effect: 2.em is twice it, and the h5 and h6
 * values below 1 make those headings smaller than body text.
 */
val h1Style: SpanStyle = SpanStyle(
    fontSize = 2.em,
    fontWeight = FontWeight.Bold,
)

val h2Style: SpanStyle = SpanStyle(
    fontSize = 1.5.em,
    fontWeight = FontWeight.Bold,
)

val h3Style: SpanStyle = SpanStyle(
    fontSize = 1.17.em,
    fontWeight = FontWeight.Bold,
)

val h4Style: SpanStyle = SpanStyle(
    fontSize = 1.12.em,
    fontWeight = FontWeight.Bold,
)

val h5Style: SpanStyle = SpanStyle(
    fontSize = 0.83.em,
    fontWeight = FontWeight.Bold,
)

val h6Style: SpanStyle = SpanStyle(
    fontSize = 0.75.em,
    fontWeight = FontWeight.Bold,
)

/**
 * appendLink applies this over the whole title range, from the title's startOffset to its
 * endOffset.
 */
val linkStyle: SpanStyle = SpanStyle(
    color = Color.Blue,
    textDecoration = TextDecoration.Underline
)


/**
 * Span of the node from startOffset to endOffset. For example, startOffset 3 and endOffset 5 give 2.
 */
private fun ASTNode.length() = this.endOffset - this.startOffset


/**
 * Parses with the GFM flavour, so the offsets on every node index into markdown itself, and only
 * the root's children are handed to appendNode.
 */
fun toAnnotatedString(
    markdown: String,
    styles: MarkdownStyles = MarkdownStyles(),
): AnnotatedString {
    // Filled through the callback passed down to every append helper. Nothing is cut until the
    // whole tree has been appended, because cutting earlier would shift the offsets that later
    // nodes and styles rely on.
    val tempNodesToRemoveAfter = mutableListOf<ASTNode>()
    val builder = AnnotatedString.Builder()
    // Offsets on this tree index into markdown, which is why the builder must grow in step with it
    // for the recorded ranges to land on the right characters.
    val node = MarkdownParser(GFMFlavourDescriptor()).buildMarkdownTreeFromString(markdown)
    node.children.forEach {
        builder.appendNode(
            node = it,
            markdown = markdown,
            colors = styles,
        ) { node ->
            tempNodesToRemoveAfter += node
        }
    }
    // For example, recorded ranges 0 to 1, 1 to 2, 4 to 5 and 5 to 6 over built text "**ab**" are
    // cut in the order 5, 4, 1, 0, leaving "ab" with a bold span from 2 to 4 moved to 0 to 2.
    var result = builder.toAnnotatedString()
    // Each range is cut using the node's own startOffset and endOffset exactly as recorded, the last one
    // first, so the cuts before it still sit at their recorded offsets.
    tempNodesToRemoveAfter.sortedByDescending { it.startOffset }.forEach {
        try {
            result = result.removeRange(
                start = it.startOffset,
                end = it.endOffset,
            )
        } catch (e: StringIndexOutOfBoundsException) {
            // An out-of-range cut means the built text no longer lines up with the source, so the
            // source is shown as it is.
            return AnnotatedString(markdown)
        }
    }
    return result
}

/**
 * Renders this markdown as one paragraph: blank lines between paragraphs become single line
 * breaks, and leading and trailing blank space is dropped.
 */
fun String.asMarkdownWithoutParagraphs(
    styles: MarkdownStyles = MarkdownStyles(),
): AnnotatedString = toAnnotatedString(
    markdown = trim().replace(Regex("\n\\s*\n"), "\n"),
    styles = styles,
)

/**
 * Dispatches on the node type. Token cases append text of the token's own length, and element
 * cases hand off to helpers that append all children and add styles at source offsets. Every case
 * passes the removal callback on unchanged, so all recorded nodes reach the single list in
 * toAnnotatedString.
 */
private fun AnnotatedString.Builder.appendNode(
    node: ASTNode,
    markdown: String,
    colors: MarkdownStyles,
    tempNodesToRemoveAfter: (node: ASTNode) -> Unit,
) {
    when (node.type) {
        MarkdownTokenTypes.TEXT -> {
            // Copies the source slice, so the built text grows by exactly the node's length.
            append(node.getTextInNode(markdown).toString())
            return
        }
        MarkdownTokenTypes.ATX_CONTENT -> {
            append(node.getTextInNode(markdown).toString())
            return
        }
        MarkdownTokenTypes.WHITE_SPACE -> {
            // Spaces stand in for whatever whitespace the source had, one for one, keeping the
            // built length equal to the source length.
            append(
                " ".repeat(node.length())
            )
            return
        }
        // region single
        MarkdownTokenTypes.SINGLE_QUOTE -> {
            // Each token in this region appends one fixed character, keeping the one-for-one
            // offset match with the source.
            append("\'")
            return
        }
        MarkdownTokenTypes.DOUBLE_QUOTE -> {
            append("\"")
            return
        }
        MarkdownTokenTypes.LPAREN -> {
            append("(")
            return
        }
        MarkdownTokenTypes.RPAREN -> {
            append(")")
            return
        }
        MarkdownTokenTypes.LBRACKET -> {
            append("[")
            return
        }
        MarkdownTokenTypes.RBRACKET -> {
            append("]")
            return
        }
        MarkdownTokenTypes.LT -> {
            append("<")
            return
        }
        MarkdownTokenTypes.GT -> {
            append(">")
            return
        }
        MarkdownTokenTypes.COLON -> {
            append(":")
            return
        }
        MarkdownTokenTypes.EXCLAMATION_MARK -> {
            append("!")
            return
        }
        MarkdownTokenTypes.EMPH -> {
            // Appended as an asterisk whatever the marker character was; appendWrapped is what
            // records these markers for removal.
            append("*")
            return
        }
        GFMTokenTypes.TILDE -> {
            append("~")
            return
        }
        MarkdownTokenTypes.EOL -> {
            append("\n")
            return
        }
        MarkdownTokenTypes.BACKTICK -> {
            append("`")
            return
        }
        // endregion
        // region multiple
        MarkdownTokenTypes.ATX_HEADER -> {
            // The header marker becomes as many # characters as its span covers, so a
            // three-character marker adds three.
            append(
                "#".repeat(node.length())
            )
            return
        }
        MarkdownElementTypes.ATX_1 -> {
            // The heading levels differ only in the style passed in; the marker handling is left
            // to appendDelimited.
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h1SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.ATX_2 -> {
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h2SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.ATX_3 -> {
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h3SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.ATX_4 -> {
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h4SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.ATX_5 -> {
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h5SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.ATX_6 -> {
            appendDelimited(
                node = node,
                markdown = markdown,
                styles = colors,
                style = colors.h6SpanStyle,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.LINK_DESTINATION -> {
            // The destination text is copied so it keeps its place in the builder; appendLink
            // records the node for removal.
            append(node.getTextInNode(markdown).toString())
            return
        }
        // endregion
        MarkdownTokenTypes.HTML_TAG -> {
            // The tag is appended and its whole range recorded, so the tag text occupies its
            // offsets while building and is cut from the result.
            appendText(
                node = node, markdown = markdown,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        MarkdownElementTypes.INLINE_LINK -> {
            appendLink(
                node = node,
                markdown = markdown,
                styles = colors,
                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
            )
            return
        }
        else -> {
            // Element types where isToken is false are dropped with their children unless they are one
            // of the three wrapped types. Non-element types fall through to the children loop.
            when (node.type) {
                is MarkdownElementType -> {
                    // An explicit cast is used because node.type is read through the interface and
                    // is not smart cast here.
                    val type = node.type as MarkdownElementType
                    when {
                        // tokens fall through to their children
                        type.isToken -> {}
                        // Reached when a wrapped element is itself the node given to appendNode
                        // rather than a child in the loop below; STRONG and STRIKETHROUGH strip
                        // two markers per side, EMPH one.
                        type == MarkdownElementTypes.STRONG -> {
                            appendWrapped(
                                node = node,
                                markdown = markdown,
                                styles = colors,
                                style = colors.boldSpanStyle,
                                markings = 2,
                                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                            )
                            return
                        }
                        type == MarkdownElementTypes.EMPH -> {
                            appendWrapped(
                                node = node,
                                markdown = markdown,
                                styles = colors,
                                style = colors.italicSpanStyle,
                                markings = 1,
                                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                            )
                            return
                        }
                        type == GFMElementTypes.STRIKETHROUGH -> {
                            appendWrapped(
                                node = node,
                                markdown = markdown,
                                styles = colors,
                                style = colors.strikethroughSpanStyle,
                                markings = 2,
                                tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                            )
                            return
                        }
                        else -> return
                    }
                }
            }
            // MarkdownElementTypes.CODE_SPAN is styled only when it is a child here. Reaching appendNode
            // directly, it hits the else above and produces nothing.
            node.children.forEach {
                // Children are dispatched here rather than only through appendNode so that
                // CODE_SPAN gets styled; the STRONG, STRIKETHROUGH and EMPH cases match the direct
                // ones above.
                when (it.type) {
                    MarkdownElementTypes.STRONG -> {
                        appendWrapped(
                            node = it, markdown = markdown,
                            styles = colors,
                            style = colors.boldSpanStyle,
                            markings = 2,
                            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                        )
                    }
                    GFMElementTypes.STRIKETHROUGH -> {
                        appendWrapped(
                            node = it,
                            markdown = markdown,
                            styles = colors,
                            style = colors.strikethroughSpanStyle,
                            markings = 2,
                            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                        )
                    }
                    MarkdownElementTypes.EMPH -> {
                        appendWrapped(
                            node = it,
                            markdown = markdown,
                            styles = colors,
                            style = colors.italicSpanStyle,
                            markings = 1,
                            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                        )
                    }
                    // With markings 1, only the first and last children are recorded and the
                    // monospace style is inset by one at each end.
                    MarkdownElementTypes.CODE_SPAN -> {
                        appendWrapped(
                            node = it,
                            markdown = markdown,
                            styles = colors,
                            style = colors.monospaceSpanStyle,
                            markings = 1,
                            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                        )
                    }
                    else -> {
                        // Any other child goes back through the full dispatch, so nesting is
                        // handled by recursion.
                        appendNode(
                            node = it, markdown = markdown,
                            colors = colors,
                            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
                        )
                    }
                }
            }
            return
        }
    }
}

/**
 * Appends every child of a heading node, records the first child and the second child's first
 * child for removal, then starts the style past both of those lengths. A node with fewer than two
 * children, or whose second child has none, makes the index lookups throw, and toAnnotatedString
 * does not catch that.
 */
private fun AnnotatedString.Builder.appendDelimited(
    node: ASTNode,
    markdown: String,
    styles: MarkdownStyles,
    style: SpanStyle,
    tempNodesToRemoveAfter: (node: ASTNode) -> Unit,
) {
    val opening = node.children[0]
    val openingLength = opening.length()
    tempNodesToRemoveAfter(opening)
    val closing = node.children[1]
    val closingLength = closing.children[0].length()
    tempNodesToRemoveAfter(closing.children[0])
    // All children are appended, the recorded ones included, so the builder stays aligned with
    // source offsets until the cuts.
    node.children.forEach {
        appendNode(
            node = it,
            markdown = markdown,
            colors = styles,
            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
        )
    }
    // For example, startOffset 0, an opening of 2 and a closing of 1 give a style starting at 3 and ending
    // at endOffset.
    addStyle(
        style = style,
        start = node.startOffset + openingLength + closingLength,
        end = node.endOffset,
    )
}

/**
 * Appends the node's source text and records the whole node, so the text holds its offsets while
 * styles are added and is absent from the result.
 */
private fun AnnotatedString.Builder.appendText(
    node: ASTNode,
    markdown: String,
    tempNodesToRemoveAfter: (node: ASTNode) -> Unit
) {
    append(node.getTextInNode(markdown))
    tempNodesToRemoveAfter(node)
}

/**
 * Expects at least four children, in the order title, open paren, destination and close paren, and
 * appends each through appendNode so offsets stay aligned. It records the title's first and third
 * children for removal, along with the other three children whole. The URL for the annotation is
 * read from the destination's source text.
 */
private fun AnnotatedString.Builder.appendLink(
    node: ASTNode,
    markdown: String,
    styles: MarkdownStyles,
    tempNodesToRemoveAfter: (node: ASTNode) -> Unit
) {
    val title = node.children[0]
    // title
    appendNode(
        node = title, markdown = markdown,
        colors = styles,
        tempNodesToRemoveAfter = tempNodesToRemoveAfter,
    )
    tempNodesToRemoveAfter(title.children[0])
    tempNodesToRemoveAfter(title.children[2])
    // open paren
    appendNode(
        node = node.children[1], markdown = markdown,
        colors = styles,
        tempNodesToRemoveAfter = tempNodesToRemoveAfter,
    )
    tempNodesToRemoveAfter(node.children[1])
    // url
    val url = node.children[2]
    appendNode(
        node = url, markdown = markdown,
        colors = styles,
        tempNodesToRemoveAfter = tempNodesToRemoveAfter,
    )
    // The URL string comes from the source rather than from the builder, so the later cuts cannot
    // change it.
    val urlString = url.getTextInNode(markdown)
    tempNodesToRemoveAfter(node.children[2])
    // close paren
    appendNode(
        node = node.children[3], markdown = markdown,
        colors = styles,
        tempNodesToRemoveAfter = tempNodesToRemoveAfter,
    )
    tempNodesToRemoveAfter(node.children[3])
    // annotations
    addLink(
        LinkAnnotation.Url(urlString.toString()),
        start = title.startOffset + 1,
        end = title.endOffset - 1,
    )
    // For a title spanning source offsets 0 to 4, the link annotation covers 1 to 3, one character
    // in from each end, while this style covers 0 to 4.
    addStyle(
        style = styles.linkSpanStyle,
        start = title.startOffset,
        end = title.endOffset,
    )
}

/**
 * Markings gives how many children at each end are recorded for removal, and how far the style is
 * inset. Any value other than 2 removes one child at each end but still insets by the given value.
 * For example, startOffset 10, endOffset 18 and markings 2 give a style from 12 to 16.
 */
private fun AnnotatedString.Builder.appendWrapped(
    node: ASTNode,
    markdown: String,
    styles: MarkdownStyles,
    style: SpanStyle,
    markings: Int,
    tempNodesToRemoveAfter: (node: ASTNode) -> Unit
) {
    tempNodesToRemoveAfter(node.children[0])
    if (markings == 2) tempNodesToRemoveAfter(node.children[1])
    // Every child, markers included, is appended so that the inset style offsets below match the
    // builder.
    node.children.forEach {
        appendNode(
            node = it, markdown = markdown,
            colors = styles,
            tempNodesToRemoveAfter = tempNodesToRemoveAfter,
        )
    }
    if (markings == 2) tempNodesToRemoveAfter(node.children[node.children.lastIndex - 1])
    tempNodesToRemoveAfter(node.children[node.children.lastIndex])
    addStyle(
        style = style,
        start = node.startOffset + markings,
        end = node.endOffset - markings,
    )
}

/**
 * subSequence keeps each span that overlaps a piece, clipped to it, and plus shifts the second
 * piece's spans back by end minus start, so a style crossing a cut shrinks rather than drifting
 * off its text. Bounds outside the text make subSequence throw.
 */
private fun AnnotatedString.removeRange(
    start: Int,
    end: Int,
): AnnotatedString = subSequence(0, start) + subSequence(end, length)
