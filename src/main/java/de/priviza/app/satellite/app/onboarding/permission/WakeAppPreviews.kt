package de.priviza.app.satellite.app.onboarding.permission

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of the screen in the light and the dark theme.
 */
@Preview(name = "Day", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Night", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class WakeAppNightDayPreviews

/**
 * Preview of the screen in the default theme.
 */
@Preview
annotation class WakeAppPreviews
