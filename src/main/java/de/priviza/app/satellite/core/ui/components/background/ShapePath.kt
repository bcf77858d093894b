package de.priviza.app.satellite.core.ui.components.background

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A path shape according to a SVG definition. The size of the corresponding path is being calculated according to
 * the provided size with the [drawPath] method.
 *
 * @param pathData the string representation of a SVG path definition
 */
class ShapePath(private val pathData: String) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline = Outline.Generic(path = drawPath(size))

    /**
     * A fresh path is built per call, since the outline is requested again for each new size.
     * toPath fills it in place, so its return value isn't needed.
     */
    private fun drawPath(size: Size): Path {
        val path = Path()
        path.reset()
        pathData.toPath(size = size, pathDestination = path)
        path.close()

        return path
    }
}
