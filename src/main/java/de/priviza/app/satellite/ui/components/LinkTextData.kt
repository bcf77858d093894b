package de.priviza.app.satellite.ui.components

import androidx.compose.ui.text.AnnotatedString

/**
 * Semantics data object containing information about text, link and click handling
 *
 * @param text [String] to display
 * @param tag [String] is the tag that identifies whether a piece of annotated text is a link. tag param needs to be the same for link and text to trigger click events
 * @param annotation [String] that can be clicked
 * @param onClick Click handling lambda function
 */
data class LinkTextData(
    val text: String,
    val tag: String? = null,
    val annotation: String? = null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null
)
