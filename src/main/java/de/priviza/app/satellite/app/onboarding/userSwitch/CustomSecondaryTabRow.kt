/*
 * Lays out a full-width row of equal-width tabs, an optional divider and an indicator, with the
 * indicator drawn through a remembered TabIndicatorScope. One measure pass finds the tallest tab,
 * builds a TabPosition for each tab and stores the list in the scope's state. It then measures and
 * places the tabs left to right, and aligns the divider and indicator to the bottom edge. The
 * indicator lambda reads those positions through tabIndicatorOffset. The public entry point always
 * passes an empty divider.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

/**
 * Taken off both sides of a tab's measured width to get the content width the indicator can match.
 */
private val HorizontalTextPadding = 16.dp

@Composable
fun CustomSecondaryTabRow(
    indicator: @Composable TabIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.secondaryContainerColor,
    contentColor: Color = TabRowDefaults.secondaryContentColor,
    tabSpringSpec: SpringSpec<Dp> = SpringSpec(),
    content: @Composable () -> Unit
) {
    // The empty divider lambda emits nothing, so the divider slot measures and places no children.
    TabRowImpl(
        tabs = content,
        containerColor = containerColor,
        contentColor = contentColor,
        tabSpringSpec = tabSpringSpec,
        indicator = indicator,
        divider = { },

        modifier = modifier,
    )
}

@Composable
private fun TabRowImpl(
    containerColor: Color,
    contentColor: Color,
    tabSpringSpec: SpringSpec<Dp>,
    indicator: @Composable TabIndicatorScope.() -> Unit,
    divider: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    tabs: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier.selectableGroup(),
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Keeping the scope across recompositions keeps the same position state, which the measure
        // pass writes and the indicator modifier reads.
        val scope = remember {
            object : TabIndicatorScope {
                /**
                 * Starts empty and is replaced on each measure pass.
                 */
                private val tabPositions = mutableStateOf(emptyList<TabPosition>())

                override fun Modifier.tabIndicatorOffset(
                    selectedTabIndex: Int,
                    matchContentSize: Boolean
                ): Modifier = this.then(
                    TabIndicatorModifier(
                        tabPositions,
                        selectedTabIndex,
                        matchContentSize,
                        tabSpringSpec
                    )
                )

                /**
                 * Called only from the measure block below, so the list always matches the latest
                 * constraints.
                 */
                fun setTabPositions(positions: List<TabPosition>) {
                    tabPositions.value = positions
                }
            }
        }
        // Three slots: the tabs, the divider and the indicator, measured together.
        Layout(
            modifier = Modifier.fillMaxWidth(),
            contents = listOf(
                tabs,
                divider,
                { scope.indicator() },
            ),
        ) { (tabMeasurables, dividerMeasurables, indicatorMeasurables), constraints ->
            val tabRowWidth = constraints.maxWidth
            // Integer division drops the remainder, so 1000 px over 3 tabs gives 333 px each and
            // leaves 1 px unused at the end. With no tabs the width is 0, which avoids dividing by
            // zero.
            val tabCount = tabMeasurables.size
            val tabWidth = if (tabCount > 0) {
                tabRowWidth / tabCount
            } else {
                0
            }

            // The row is as tall as the tallest tab's max intrinsic height at the shared tab
            // width, and 0 when there are no tabs.
            val tabRowHeight =
                tabMeasurables.fold(initial = 0) { max, curr ->
                    maxOf(curr.maxIntrinsicHeight(tabWidth), max)
                }

            // Despite the name, this holds TabPosition values, not placeables. At density 1 with
            // 360 px tabs, an intrinsic width of 150 gives 150 − 32 = 118 dp. A width of 40 gives
            // 8 dp, which is raised to the 24 dp floor.
            val tabPlaceables = tabMeasurables.mapIndexed { index, measurable ->
                val tabContentWidth =
                    min(measurable.maxIntrinsicWidth(tabRowHeight), tabWidth)
                        .toDp() - HorizontalTextPadding * 2
                TabPosition(
                    left = tabWidth.toDp() * index,
                    width = tabWidth.toDp(),
                    contentWidth = maxOf(tabContentWidth, 24.dp)
                )
            }
            // Positions are published before the indicator slot is measured, so its modifier gets
            // this pass's list.
            scope.setTabPositions(tabPlaceables)

            val tabs = tabMeasurables.map {
                // Each tab is forced to exactly tabWidth by tabRowHeight, so every tab has the
                // same size.
                it.measure(
                    constraints.copy(
                        minWidth = tabWidth,
                        maxWidth = tabWidth,
                        minHeight = tabRowHeight,
                        maxHeight = tabRowHeight
                    )
                )
            }
            val dividerPlaceables =
                dividerMeasurables.map {
                    it.measure(constraints.copy(minHeight = 0))
                }
            val indicatorPlaceables =
                indicatorMeasurables.map {
                    // The indicator is one tab wide and at most the row's height. It is placed at
                    // x = 0, so any horizontal shift has to come from its modifier.
                    it.measure(
                        constraints.copy(
                            minWidth = tabWidth,
                            maxWidth = tabWidth,
                            minHeight = 0,
                            maxHeight = tabRowHeight
                        )
                    )
                }
            // The row takes the full max width, and every slot is placed relative to it, so the
            // order flips in right-to-left layouts.
            layout(tabRowWidth, tabRowHeight) {
                tabs.forEachIndexed { index, placeable ->
                    placeable.placeRelative(x = index * tabWidth, y = 0)
                }
                // Bottom-aligned by subtracting each child's height from the row height.
                dividerPlaceables.forEach {
                    it.placeRelative(x = 0, y = tabRowHeight - it.height)
                }
                indicatorPlaceables.forEach {
                    it.placeRelative(x = 0, y = tabRowHeight - it.height)
                }
            }
        }
    }
}
