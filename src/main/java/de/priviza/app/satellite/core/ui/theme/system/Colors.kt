/*
 * Defines the raw palette as 0xAARRGGBB constants, mostly in Light/Dark pairs, and assembles them
 * into two CozyComponentsColors instances, one per mode, which CozyComponentsTheme selects by
 * darkTheme. Most constants are private, so other code reaches colors through these sets or
 * Cozy.color; onSurfaceLight and onSurfaceDark are the only public raw values.
 */
package de.priviza.app.satellite.core.ui.theme.system

import androidx.compose.ui.graphics.Color

// surface hierarchy
private val surfaceLight = Color(0xFFF5F5F5)
/**
 * The leading FF in each value is the alpha byte, so these are fully opaque; only overlay and
 * fastscrollContainer below use partial alpha.
 */
private val surfaceDark = Color(0xFF121212)

private val surfaceVariantLight = Color(0xFFF9EADF)
private val surfaceVariantDark = Color(0xFF411C01)

val onSurfaceLight = Color(0xFF121212)
val onSurfaceDark = Color(0xFFFBFBFB)

private val onSurfaceVariantLight = Color(0xFF555555)
private val onSurfaceVariantDark = Color(0xFFC0C0C0)

private val surface1Light = Color(0xFFFFFFFF)
private val surface1Dark = Color(0xFF232323)

private val surface2Light = Color(0xFFEEEEEE)
private val surface2Dark = Color(0xFF2A2A2A)

private val surface3Light = Color(0xFFDCDCDC)
private val surface3Dark = Color(0xFF464646)

private val outlineLight = Color(0xFF797B80)
private val outlineDark = Color(0xFF9A9A9A)

private val outlineVariantLight = Color(0xFFDDDDDD)
private val outlineVariantDark = Color(0xFF303030)

/**
 * Alpha CC is 204 of 255, about 80 percent opacity, so content under the overlay stays faintly
 * visible.
 */
private val overlayLight = Color(0xCC484848)
private val overlayDark = Color(0xCC2B2B2B)

private val errorLight = Color(0xFFBA1A1A)
private val onErrorLight = Color(0xFFFFFFFF)
private val errorContainerLight = Color(0xFFFFDAD6)
private val onErrorContainerLight = Color(0xFF410002)

/**
 * The dark error roles swap lightness with the light ones: errorDark is light and onErrorDark
 * dark, and errorContainerLight's value reappears as onErrorContainerDark.
 */
private val errorDark = Color(0xFFFFB4AB)
private val onErrorDark = Color(0xFF690005)
private val errorContainerDark = Color(0xFF93000A)
private val onErrorContainerDark = Color(0xFFFFDAD6)

private val primaryLightNew = Color(0xFFFF6B00)
private val primaryDarkNew = Color(0xFFD95B00)

/**
 * Both modes use pure white here, unlike the white constant below, which is slightly off-white.
 */
private val onPrimaryLightNew = Color(0xFFFFFFFF)
private val onPrimaryDarkNew = Color(0xFFFFFFFF)

private val successLight = Color(0xFF34C759)
private val successDark = Color(0xFF30D158)

private val criticalLight = Color(0xFFFF3B30)
private val criticalDark = Color(0xFFFF453A)

private val satelliteGreenLight = Color(0xFF2AA248)
private val satelliteGreenDark = Color(0xFF279643)

private val satelliteRedLight = Color(0xFFE50C00)
private val satelliteRedDark = Color(0xFFD90B00)

private val satelliteOrangeLight = Color(0xFFF28D00)
private val satelliteOrangeDark = Color(0xFFE58600)

/**
 * The inverse roles reuse the on-surface values: inverseSurfaceLight equals onSurfaceLight,
 * inverseOnSurfaceLight equals onSurfaceDark, and the dark pair mirrors that.
 */
private val inverseSurfaceLight = Color(0xFF121212)
private val inverseSurfaceDark = Color(0xFFFBFBFB)

private val inverseOnSurfaceLight = Color(0xFFFBFBFB)
private val inverseOnSurfaceDark = Color(0xFF121212)

/**
 * Used as onSuccess and onCritical in both sets; its value equals onSurfaceDark rather than pure
 * white.
 */
private val white = Color(0xFFFBFBFB)

private val channelActiveBackgroundLight = Color(0xFFD0DDFF)
private val channelActiveBackgroundDark = Color(0xFF4F5974)

private val segmentedButtonBackgroundDark = Color(0xFF000000)
private val segmentedButtonBackgroundLight = Color(0xFFFFFFFF)

private val segmentedPickerBackgroundDark = Color(0xFF1C1C1D)
private val segmentedPickerBackgroundLight = Color(0xFFECECEC)

/**
 * The avatar colors, fastscrollContainer and systemBlue have no mode variant, so both sets pass
 * the same values.
 */
private val contactAvatarLabel = Color(0xFF010101)

private val contactAvatar1 = Color(0xFFFADEDE)
private val contactAvatar2 = Color(0xFFFED7AA)
private val contactAvatar3 = Color(0xFFEDE37E)
private val contactAvatar4 = Color(0xFFBFDBFE)
private val contactAvatar5 = Color(0xFFC6EBFD)
private val contactAvatar6 = Color(0xFFD4D4D4)
private val contactAvatar7 = Color(0xFFF0F0F0)

/**
 * Alpha 1A is 26 of 255, roughly 10 percent opacity, giving a faint gray container.
 */
private val fastscrollContainer = Color(0x1A8A8A8A)

private val systemBlue = Color(0xFF007AFF)

/**
 * Picked when darkTheme is false; each role takes its Light value, except the shared ones such as
 * onSuccess, onCritical, the avatars, fastscrollContainer and systemBlue.
 */
val cozyComponentsLightColors =
    CozyComponentsColors(
        surface = surfaceLight,
        surfaceVariant = surfaceVariantLight,
        onSurface = onSurfaceLight,
        onSurfaceVariant = onSurfaceVariantLight,
        surface1 = surface1Light,
        surface2 = surface2Light,
        surface3 = surface3Light,
        outline = outlineLight,
        outlineVariant = outlineVariantLight,
        overlay = overlayLight,
        error = errorLight,
        onError = onErrorLight,
        errorContainer = errorContainerLight,
        onErrorContainer = onErrorContainerLight,
        primaryNew = primaryLightNew,
        onPrimaryNew = onPrimaryLightNew,
        success = successLight,
        onSuccess = white,
        critical = criticalLight,
        onCritical = white,
        satelliteGreen = satelliteGreenLight,
        satelliteRed = satelliteRedLight,
        satelliteOrange = satelliteOrangeLight,
        inverseSurface = inverseSurfaceLight,
        inverseOnSurface = inverseOnSurfaceLight,
        channelActiveBackground = channelActiveBackgroundLight,
        contactAvatarLabel = contactAvatarLabel,
        contactAvatar1 = contactAvatar1,
        contactAvatar2 = contactAvatar2,
        contactAvatar3 = contactAvatar3,
        contactAvatar4 = contactAvatar4,
        contactAvatar5 = contactAvatar5,
        contactAvatar6 = contactAvatar6,
        contactAvatar7 = contactAvatar7,
        segmentedButtonBackground = segmentedButtonBackgroundLight,
        segmentedPickerBackground = segmentedPickerBackgroundLight,
        fastscrollContainer = fastscrollContainer,
        systemBlue = systemBlue
    )

/**
 * Picked when darkTheme is true; it names the same roles as the light set, and any role left out
 * would take the constructor's default, since CozyComponentsColors() can be built with no
 * arguments.
 */
val cozyComponentsDarkColors =
    CozyComponentsColors(
        surface = surfaceDark,
        surfaceVariant = surfaceVariantDark,
        onSurface = onSurfaceDark,
        onSurfaceVariant = onSurfaceVariantDark,
        surface1 = surface1Dark,
        surface2 = surface2Dark,
        surface3 = surface3Dark,
        outline = outlineDark,
        outlineVariant = outlineVariantDark,
        overlay = overlayDark,
        error = errorDark,
        onError = onErrorDark,
        errorContainer = errorContainerDark,
        onErrorContainer = onErrorContainerDark,
        primaryNew = primaryDarkNew,
        onPrimaryNew = onPrimaryDarkNew,
        success = successDark,
        onSuccess = white,
        critical = criticalDark,
        onCritical = white,
        satelliteGreen = satelliteGreenDark,
        satelliteRed = satelliteRedDark,
        satelliteOrange = satelliteOrangeDark,
        inverseSurface = inverseSurfaceDark,
        inverseOnSurface = inverseOnSurfaceDark,
        channelActiveBackground = channelActiveBackgroundDark,
        contactAvatarLabel = contactAvatarLabel,
        contactAvatar1 = contactAvatar1,
        contactAvatar2 = contactAvatar2,
        contactAvatar3 = contactAvatar3,
        contactAvatar4 = contactAvatar4,
        contactAvatar5 = contactAvatar5,
        contactAvatar6 = contactAvatar6,
        contactAvatar7 = contactAvatar7,
        segmentedButtonBackground = segmentedButtonBackgroundDark,
        segmentedPickerBackground = segmentedPickerBackgroundDark,
        fastscrollContainer = fastscrollContainer,
        systemBlue = systemBlue
    )
