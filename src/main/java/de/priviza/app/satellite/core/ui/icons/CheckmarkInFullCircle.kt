/*
 * Builds a 26 by 26 icon with a full ring and a separate check, both stroked 1 unit wide in black.
 * Instead of lazy, the getter caches the built vector in a nullable top-level variable. The first
 * read builds it and stores it, and later reads return the stored copy.
 */
package de.priviza.app.satellite.core.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons

/**
 * Stays null until the getter below first runs, then holds the vector it built.
 */
private var cachedCheckmark24x24: ImageVector? = null

public val CozyComponentIcons.CheckmarkInFullCircle: ImageVector get() {
        // Once the cache is filled, this returns early, so the builder below runs only when the
        // cache is still null.
        if (cachedCheckmark24x24 != null) return cachedCheckmark24x24!!
        // The four 12-unit arcs join (13,1), (25,13), (13,25) and (1,13) into a circle centered at
        // (13,13). The half-unit stroke therefore reaches from 0.5 to 25.5 inside the 26-unit
        // viewport. Each horizontalLineTo(13.0) and verticalLineTo(13.0) targets a coordinate the
        // pen is already on, so only the arcs draw. The check runs from (8, 12.5) through (11.5,
        // 16) to (18, 9.5). The also block stores the result before it is returned.
        return ImageVector.Builder(name = "CheckmarkInFullCircle", defaultWidth = 26.dp, defaultHeight = 26.dp, viewportWidth = 26f, viewportHeight = 26f).apply { path(fill = null, stroke = SolidColor(Color.Black), strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(13.0f, 1.0f); horizontalLineTo(13.0f); arcTo(12.0f, 12.0f, theta = 0.0f, isMoreThanHalf = false, isPositiveArc = true, 25.0f, 13.0f); verticalLineTo(13.0f); arcTo(12.0f, 12.0f, theta = 0.0f, isMoreThanHalf = false, isPositiveArc = true, 13.0f, 25.0f); horizontalLineTo(13.0f); arcTo(12.0f, 12.0f, theta = 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, 13.0f); verticalLineTo(13.0f); arcTo(12.0f, 12.0f, theta = 0.0f, isMoreThanHalf = false, isPositiveArc = true, 13.0f, 1.0f); close() }; path(fill = null, stroke = SolidColor(Color.Black), strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) { moveTo(8.0f, 12.5f); lineTo(11.5f, 16.0f); lineTo(18.0f, 9.5f) } }.build().also { cachedCheckmark24x24 = it }
    }
