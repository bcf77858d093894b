package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One feature row of a user switch panel: an icon with a title and a description below it.
 */
data class PanelItem(
    val icon: ImageVector,
    val title: String,
    val description: String,
)
