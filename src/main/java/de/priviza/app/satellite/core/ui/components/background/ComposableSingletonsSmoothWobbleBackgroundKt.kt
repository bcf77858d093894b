/*
 * Holds the content lambda for the animated wobble background. Inside a BoxWithConstraints it
 * takes a short and a long side from the constraints, builds six movement values through
 * buildMoveAnimation, and places the pink, yellow and ice blue blobs at the animated offsets. On
 * Android 12 (S) and newer, outside inspection mode, the live blurred blobs are drawn; otherwise a
 * static drawable fills the box. The movement values are built before the version check, so they
 * are created in both branches.
 */
package de.priviza.app.satellite.core.ui.components.background

import android.os.Build

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost

import androidx.compose.foundation.layout.ColumnScope

import de.priviza.app.satellite.core.ui.R

internal object ComposableSingletonsSmoothWobbleBackgroundKt {
    /**
     * boxWidth is the shorter constraint side and boxHeight the longer one, so both a 400 by 800
     * dp box and an 800 by 400 dp box give 400 and 800. Every animation uses boxWidth as its
     * moveFactor. The blobs differ only in their factor lists and in their initialOffset, which is
     * 0 for pink, 300 for yellow and 700 for ice blue.
     */
    internal val wobbleShapes: @Composable BoxWithConstraintsScope.() -> Unit = {
        val boxWidth = maxWidth.coerceAtMost(maxHeight)
        val boxHeight = maxHeight.coerceAtLeast(maxWidth)

        val pinkAnimatedX = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = PinksMoveFactorsForXDimension,
            initialOffset = 0,
        )
        val pinkAnimatedY = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = PinksMoveFactorsForYDimension,
            initialOffset = 0,
        )

        val yellowAnimatedX = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = YellowMoveFactorsForXDimension,
            initialOffset = 300,
        )
        val yellowAnimatedY = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = YellowMoveFactorsForYDimension,
            initialOffset = 300,
        )

        val iceBlueAnimatedX = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = IceBlueMoveFactorsForXDimension,
            initialOffset = 700,
        )
        val iceBlueAnimatedY = buildMoveAnimation(
            moveFactor = boxWidth,
            animationFactors = IceBLueMoveFactorsForYDimension,
            initialOffset = 700,
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !LocalInspectionMode.current) {
            // Pink is composed first, so it is drawn beneath the other blobs, and in the 400 by
            // 800 example it is 800 by 1600 dp. The animated values are read inside the
            // absoluteOffset lambda, so they are taken and rounded to pixels at placement time.
            PinkShape(
                size = DpSize(boxWidth * 2, boxHeight * 2),
                modifier = Modifier.absoluteOffset { IntOffset(pinkAnimatedX.value.roundToPx(), pinkAnimatedY.value.roundToPx()) },
            )
            YellowShape(
                size = DpSize(boxWidth * 1, boxHeight * 1),
                modifier = Modifier.absoluteOffset {
                    IntOffset(
                        yellowAnimatedX.value.roundToPx(),
                        yellowAnimatedY.value.roundToPx(),
                    )
                },
            )

            // Ice blue takes boxWidth for both axes, so it stays square: 500 by 500 dp in the
            // example. Being composed last, it is drawn on top.
            IceBlueShape(
                size = DpSize(boxWidth * 1.25f, boxWidth * 1.25f),
                modifier = Modifier.absoluteOffset {
                    IntOffset(
                        iceBlueAnimatedX.value.roundToPx(),
                        iceBlueAnimatedY.value.roundToPx(),
                    )
                },
            )
        } else {
            // Static image below Android 12 (S) and in inspection mode.
            Image(
                painter = painterResource(id = R.drawable.wobble_background_static),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
    }

    private val preview: @Composable ColumnScope.() -> Unit = {
        SmoothWobbleBackground()
    }
}
