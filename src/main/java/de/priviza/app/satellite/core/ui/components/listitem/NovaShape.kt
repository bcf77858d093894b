package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Corner radius of list groups, cards and buttons.
 */
private val novaCornerRadius = 16.dp

val novaRoundedCornerShape = RoundedCornerShape(novaCornerRadius)

/**
 * For the first row of a group whose last row takes novaRoundedCornerShapeBottomOnly.
 */
val novaRoundedCornerShapeTopOnly = RoundedCornerShape(topStart = novaCornerRadius, topEnd = novaCornerRadius)

val novaRoundedCornerShapeBottomOnly =
    RoundedCornerShape(bottomStart = novaCornerRadius, bottomEnd = novaCornerRadius)

/**
 * Rows of a group sit 2dp apart, so the background shows between them.
 */
val novaListArrangement = Arrangement.spacedBy(2.dp)
