/*
 * Renders a centered, single-line phone-number field that shows no soft keyboard and shrinks its
 * font until the text fits the available width. DialpadTextField wraps BasicTextField in
 * DisableSoftKeyboard, a selection-colour provider and BoxWithConstraints, then passes that
 * constraints scope to calculateShrunkFontSize. The text lives in the caller-owned TextFieldState,
 * so each recomposition after an edit measures the current text again and recomputes the size.
 */
package de.priviza.app.satellite.app.dialpad

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.components.DisableSoftKeyboard
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun DialpadTextField(
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier,
) {
    DisableSoftKeyboard {
        CompositionLocalProvider(
            LocalTextSelectionColors provides
                TextSelectionColors(
                    handleColor = Cozy.color.primaryNew,
                    backgroundColor = Cozy.color.surface2,
                ),
        ) {
            // BoxWithConstraints supplies the maxWidth that calculateShrunkFontSize uses as its
            // width limit, which is why the field sits inside it.
            BoxWithConstraints {
                // KeyboardType.Phone together with showKeyboardOnFocus = false keeps focus and the
                // cursor working without raising an IME, so input comes from the dialpad.
                BasicTextField(
                    state = textFieldState,
                    modifier = modifier.fillMaxWidth(),
                    keyboardOptions =
                        KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            showKeyboardOnFocus = false,
                        ),
                    textStyle =
                        Cozy.typo.headlineLarge.copy(
                            color = Cozy.color.onSurface,
                            fontSize =
                                calculateShrunkFontSize(
                                    BoxWithConstraintsScope = this@BoxWithConstraints,
                                    text = textFieldState.text.toString(),
                                    initialFontSize = 35.sp,
                                    style = Cozy.typo.headlineLarge,
                                ),
                            textAlign = TextAlign.Center,
                        ),
                    lineLimits = TextFieldLineLimits.SingleLine,
                    cursorBrush = SolidColor(Cozy.color.primaryNew),
                )
            }
        }
    }
}

// Shrinks the font size until the text fits into the available width.
@Composable
private fun calculateShrunkFontSize(
    BoxWithConstraintsScope: BoxWithConstraintsScope,
    text: String,
    initialFontSize: TextUnit,
    style: TextStyle,
): TextUnit {
    val density = LocalDensity.current
    val context = LocalContext.current
    // A resolver is created from the context on every call so the measurement can load the same
    // fonts the field renders with.
    val fontFamilyResolver: FontFamily.Resolver = createFontFamilyResolver(context)
    // The limit is converted to whole pixels so it compares directly with maxIntrinsicWidth, which
    // is also in pixels.
    val widthLimit = with(density) { BoxWithConstraintsScope.maxWidth.roundToPx() }
    var size = initialFontSize

    // The local function captures the var size, so each call measures the text at whatever size
    // the loop has reached.
    fun measureParagraphIntrinsics(): ParagraphIntrinsics =
        ParagraphIntrinsics(
            text,
            style.copy(fontSize = size),
            emptyList(),
            density,
            fontFamilyResolver,
            emptyList(),
        )

    var intrinsics = measureParagraphIntrinsics()
    // Each pass multiplies the size by 0.9 and measures again, so text 1.2 times too wide at 35sp
    // goes 35 → 31.5 → 28.35 and stops once it fits; text that already fits, such as an empty
    // string, keeps 35sp.
    while (intrinsics.maxIntrinsicWidth > widthLimit) {
        size *= 0.9f // shrink by 10%
        intrinsics = measureParagraphIntrinsics()
    }
    return size
}
