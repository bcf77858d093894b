package de.priviza.app.satellite.core.ui.theme.system

import graphics.Colors

/**
 * Every role defaults to Colors.Unspecified, so a theme can set only the roles it uses. Equality,
 * hashCode and copy cover only these constructor values, not contactAvatarColors.
 */
data class CozyComponentsColors(
    @Suppress("ConstructorParameterNaming") val surface: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val surfaceVariant: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSurface: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSurfaceVariant: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface1: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface2: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val surface3: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val outline: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val outlineVariant: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val overlay: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val error: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onError: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val errorContainer: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onErrorContainer: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val primaryNew: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onPrimaryNew: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val success: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onSuccess: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val critical: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val onCritical: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteGreen: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteRed: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val satelliteOrange: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val inverseSurface: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val inverseOnSurface: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val channelActiveBackground: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatarLabel: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar1: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar2: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar3: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar4: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar5: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar6: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val contactAvatar7: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val segmentedButtonBackground: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val segmentedPickerBackground: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val fastscrollContainer: Colors = Colors.Unspecified,
    @Suppress("ConstructorParameterNaming") val systemBlue: Colors = Colors.Unspecified,
) {
    // Built once per instance on first read. A copy with new avatar colors builds its own set, so
    // the set never lags behind the fields it was made from.
    val contactAvatarColors by lazy {
        // setOf drops equal entries but keeps first-seen order. If two avatar colors match, the
        // set holds fewer than seven entries and later colors shift to lower positions. With every
        // avatar left Unspecified, it holds a single entry.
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
