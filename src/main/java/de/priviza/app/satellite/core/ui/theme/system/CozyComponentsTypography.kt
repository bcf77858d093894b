/*
 * Bundles the theme's text styles into one immutable value, so a full set of title, headline,
 * label, body and action styles can be supplied and read together.
 */
package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.ui.text.TextStyle

/**
 * Each style defaults to TextStyle.Default, so a style left out when building an instance falls
 * back to plain default text; as a data class, copy can replace single styles.
 */
data class CozyComponentsTypography(
    val titleLarge: TextStyle = TextStyle.Default,
    val titleLargeBold: TextStyle = TextStyle.Default,
    val titleMedium: TextStyle = TextStyle.Default,
    val titleSmall: TextStyle = TextStyle.Default,
    val headlineSmall: TextStyle = TextStyle.Default,
    val headlineMedium: TextStyle = TextStyle.Default,
    val headlineLarge: TextStyle = TextStyle.Default,
    val headlineLargeBold: TextStyle = TextStyle.Default,
    val displaySmall: TextStyle = TextStyle.Default,
    val labelLarge: TextStyle = TextStyle.Default,
    val labelMedium: TextStyle = TextStyle.Default,
    val labelSmall: TextStyle = TextStyle.Default,
    val bodyLarge: TextStyle = TextStyle.Default,
    val bodyLargeItalic: TextStyle = TextStyle.Default,
    val bodyMedium: TextStyle = TextStyle.Default,
    val bodySmall: TextStyle = TextStyle.Default,
    val action: TextStyle = TextStyle.Default,
    private val bodyMediumItalic: TextStyle = TextStyle.Default,
)
