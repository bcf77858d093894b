/*
 * Defines a Roboto font family with three weights and a base text style in the light-theme text
 * colour. Each named style is derived from that base by overriding its size, line height, letter
 * spacing, weight and sometimes italic, and the styles are gathered into a light typography. The
 * dark typography reuses every light style and only swaps its colour for onSurfaceDark. Top-level
 * values are initialised in file order, so each style must stay declared above the two typography
 * values that read it.
 */
package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.R

/**
 * Maps the Normal, Medium and Bold weights to three font resources; no italic face is registered
 * here.
 */
private val roboto = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold),
)

/**
 * Common base for every light style. It supplies the family and colour that clone carries over,
 * while each clone call below passes its own weight, size, line height and spacing.
 */
private val robotoNormalLightTextStyle = TextStyle(
    fontFamily = roboto,
    fontWeight = FontWeight.Normal,
    color = onSurfaceLight,
)

private val headlineSmallLight = robotoNormalLightTextStyle.clone(
    fontSize = 24.sp,
    lineHeight = 32.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Normal,
)

private val headlineMediumLight = robotoNormalLightTextStyle.clone(
    fontSize = 28.sp,
    lineHeight = 36.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Normal,
)

private val headlineLargeLight = robotoNormalLightTextStyle.clone(
    fontSize = 32.sp,
    lineHeight = 40.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Same metrics as headlineLargeLight; only the weight differs, Bold instead of Normal.
 */
private val headlineLargeBoldLight = robotoNormalLightTextStyle.clone(
    fontSize = 32.sp,
    lineHeight = 40.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Bold,
)

private val displaySmallLight = robotoNormalLightTextStyle.clone(
    fontSize = 36.sp,
    lineHeight = 44.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Bold twin of titleLargeLight, with the same 22/28 sp metrics.
 */
private val titleLargeBoldLight = robotoNormalLightTextStyle.clone(
    fontSize = 22.sp,
    lineHeight = 28.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Bold,
)

private val titleLargeLight = robotoNormalLightTextStyle.clone(
    fontSize = 22.sp,
    lineHeight = 28.sp,
    letterSpacing = 0.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Identical in every attribute to labelLargeLight further down: 16 sp text on a 24 sp line, 0.1 sp
 * spacing and Medium weight.
 */
private val titleMediumLight = robotoNormalLightTextStyle.clone(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.1.sp,
    fontWeight = FontWeight.Medium,
)

private val titleSmallLight = robotoNormalLightTextStyle.clone(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.1.sp,
    fontWeight = FontWeight.Medium,
)

@Suppress("MagicNumber")
private val labelLargeLight = robotoNormalLightTextStyle.clone(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.1.sp,
    fontWeight = FontWeight.Medium,
)

@Suppress("MagicNumber")
private val labelMediumLight = robotoNormalLightTextStyle.clone(
    fontSize = 12.sp,
    lineHeight = 16.sp,
    letterSpacing = 0.5.sp,
    fontWeight = FontWeight.Medium,
)

@Suppress("MagicNumber")
private val labelSmallLight = robotoNormalLightTextStyle.clone(
    fontSize = 11.sp,
    lineHeight = 16.sp,
    letterSpacing = 0.5.sp,
    fontWeight = FontWeight.Medium,
)

@Suppress("MagicNumber")
private val bodyLargeLight = robotoNormalLightTextStyle.clone(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.5.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Adds FontStyle.Italic to the bodyLargeLight metrics; styles that pass no fontStyle keep the
 * base's null style.
 */
@Suppress("MagicNumber")
private val bodyLargeItalicLight = robotoNormalLightTextStyle.clone(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.5.sp,
    fontStyle = FontStyle.Italic,
    fontWeight = FontWeight.Normal,
)

private val bodyMediumLight = robotoNormalLightTextStyle.clone(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.25.sp,
    fontWeight = FontWeight.Normal,
)

@Suppress("MagicNumber")
private val bodySmallLight = robotoNormalLightTextStyle.clone(
    fontSize = 12.sp,
    lineHeight = 16.sp,
    letterSpacing = 0.4.sp,
    fontWeight = FontWeight.Normal,
)

private val bodyMediumItalicLight = robotoNormalLightTextStyle.clone(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.25.sp,
    fontStyle = FontStyle.Italic,
    fontWeight = FontWeight.Normal,
)

/**
 * The action slot points at the same labelLargeLight instance as labelLarge, so both render
 * identically.
 */
val cozyComponentsLightTypography = CozyComponentsTypography(
    titleLarge = titleLargeLight,
    titleLargeBold = titleLargeBoldLight,
    titleMedium = titleMediumLight,
    titleSmall = titleSmallLight,
    headlineSmall = headlineSmallLight,
    headlineMedium = headlineMediumLight,
    headlineLarge = headlineLargeLight,
    headlineLargeBold = headlineLargeBoldLight,
    displaySmall = displaySmallLight,
    labelLarge = labelLargeLight,
    labelMedium = labelMediumLight,
    labelSmall = labelSmallLight,
    bodyLarge = bodyLargeLight,
    bodyLargeItalic = bodyLargeItalicLight,
    bodyMedium = bodyMediumLight,
    bodySmall = bodySmallLight,
    action = labelLargeLight,
    bodyMediumItalic = bodyMediumItalicLight,
)

/**
 * Mirrors the light typography slot by slot, recolouring each style through cloneWithDarkColor;
 * action and labelLarge become two separate but equal-valued copies.
 */
val cozyComponentsDarkTypography = CozyComponentsTypography(
    titleLarge = titleLargeLight.cloneWithDarkColor(),
    titleLargeBold = titleLargeBoldLight.cloneWithDarkColor(),
    titleMedium = titleMediumLight.cloneWithDarkColor(),
    titleSmall = titleSmallLight.cloneWithDarkColor(),
    headlineSmall = headlineSmallLight.cloneWithDarkColor(),
    headlineMedium = headlineMediumLight.cloneWithDarkColor(),
    headlineLarge = headlineLargeLight.cloneWithDarkColor(),
    headlineLargeBold = headlineLargeBoldLight.cloneWithDarkColor(),
    displaySmall = displaySmallLight.cloneWithDarkColor(),
    labelLarge = labelLargeLight.cloneWithDarkColor(),
    labelMedium = labelMediumLight.cloneWithDarkColor(),
    labelSmall = labelSmallLight.cloneWithDarkColor(),
    bodyLarge = bodyLargeLight.cloneWithDarkColor(),
    bodyLargeItalic = bodyLargeItalicLight.cloneWithDarkColor(),
    bodyMedium = bodyMediumLight.cloneWithDarkColor(),
    bodySmall = bodySmallLight.cloneWithDarkColor(),
    action = labelLargeLight.cloneWithDarkColor(),
    bodyMediumItalic = bodyMediumItalicLight.cloneWithDarkColor(),
)

/**
 * Builds a new TextStyle instead of modifying the receiver. Every parameter defaults to the
 * receiver's value, and colour and family are always copied, so a call changes only what it names.
 * Any other TextStyle setting on the receiver falls back to its default. Example:
 * bodyLargeItalicLight takes roboto and onSurfaceLight from the base, plus 16 sp size, 24 sp line
 * height, 0.5 sp spacing, Normal weight and Italic.
 */
@Suppress("LongParameterList")
private fun TextStyle.clone(
    fontSize: TextUnit = this.fontSize,
    lineHeight: TextUnit = this.lineHeight,
    fontWeight: FontWeight? = this.fontWeight,
    letterSpacing: TextUnit = this.letterSpacing,
    fontStyle: FontStyle? = this.fontStyle,
) = TextStyle(
    color = this.color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontFamily = this.fontFamily,
    letterSpacing = letterSpacing,
    lineHeight = lineHeight,
)

/**
 * Copies the same seven attributes as clone but fixes the colour to onSurfaceDark, which is how
 * every dark style differs from its light source.
 */
private fun TextStyle.cloneWithDarkColor() = TextStyle(
    color = onSurfaceDark,
    fontSize = this.fontSize,
    fontWeight = this.fontWeight,
    fontStyle = this.fontStyle,
    fontFamily = this.fontFamily,
    letterSpacing = this.letterSpacing,
    lineHeight = this.lineHeight,
)
