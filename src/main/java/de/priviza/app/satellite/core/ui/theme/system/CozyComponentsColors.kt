/*
 * Holds one palette of Compose colors for UI components, with one read-only property per named
 * slot, all set through the constructor. Any slot not passed in stays Color.Unspecified, so a
 * partial palette can be built and the remaining slots left unset. The seven contact avatar slots
 * are also gathered into a set, which is built once on first read.
 */
package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.ui.graphics.Color

/**
 * As a data class, its equals, hashCode, toString and copy cover only the constructor properties,
 * so copy(...) is the way to change one slot while keeping the rest. The lazy set declared in the
 * body is not part of them, and each copy builds its own set from its own values.
 */
data class CozyComponentsColors(
    @Suppress("ConstructorParameterNaming") val surface: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val surfaceVariant: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSurface: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSurfaceVariant: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface1: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface2: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface3: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val outline: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val outlineVariant: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val overlay: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val error: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onError: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val errorContainer: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onErrorContainer: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val primaryNew: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onPrimaryNew: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val success: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSuccess: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val critical: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val onCritical: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteGreen: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteRed: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteOrange: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val inverseSurface: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val inverseOnSurface: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val channelActiveBackground: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatarLabel: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar1: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar2: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar3: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar4: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar5: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar6: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar7: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val segmentedButtonBackground: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val segmentedPickerBackground: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val fastscrollContainer: Color = Color.Unspecified,
    @Suppress("ConstructorParameterNaming") val systemBlue: Color = Color.Unspecified,
) {
    // Built on first access and then cached. This is consistent because every slot is a val and
    // cannot change after construction. Kotlin's default lazy mode is synchronized, so reading it
    // first from several threads still builds it once.
    val contactAvatarColors by lazy {
        // setOf keeps insertion order but drops equal colors, so the set holds at most seven
        // entries and fewer when slots share a value. For example, if all seven are left at
        // Color.Unspecified, it holds exactly one entry.
        setOf(
            contactAvatar1,
            contactAvatar2,
            contactAvatar3,
            contactAvatar4,
            contactAvatar5,
            contactAvatar6,
            contactAvatar7,
        )
    }
}
