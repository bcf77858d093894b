package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/**
 * Scope of the indicator of [CustomSecondaryTabRow]: places the indicator under a tab.
 */
interface TabIndicatorScope {
    /**
     * Moves the indicator under the tab at [selectedTabIndex], as wide as the tab or, with
     * [matchContentSize], as its content.
     */
    fun Modifier.tabIndicatorOffset(selectedTabIndex: Int, matchContentSize: Boolean = false): Modifier
}

/**
 * Horizontal place of one tab in the row.
 */
@Immutable
class TabPosition(val left: Dp, val width: Dp, val contentWidth: Dp)

/**
 * Sizes and offsets the indicator to the selected tab; changes of tab animate with [tabSpringSpec].
 */
internal data class TabIndicatorModifier(
    val tabPositionsState: State<List<TabPosition>>,
    val selectedTabIndex: Int,
    val followContentSize: Boolean,
    val tabSpringSpec: SpringSpec<Dp>,
) : ModifierNodeElement<TabIndicatorOffsetNode>() {
    override fun create(): TabIndicatorOffsetNode =
        TabIndicatorOffsetNode(tabPositionsState, selectedTabIndex, followContentSize, tabSpringSpec)

    override fun update(node: TabIndicatorOffsetNode) {
        node.tabPositionsState = tabPositionsState
        node.selectedTabIndex = selectedTabIndex
        node.followContentSize = followContentSize
        node.tabSpringSpec = tabSpringSpec
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "tabIndicatorOffset"
    }
}

internal class TabIndicatorOffsetNode(
    var tabPositionsState: State<List<TabPosition>>,
    var selectedTabIndex: Int,
    var followContentSize: Boolean,
    var tabSpringSpec: SpringSpec<Dp>,
) : Modifier.Node(), LayoutModifierNode {
    private var offsetAnimatable: Animatable<Dp, AnimationVector1D>? = null
    private var widthAnimatable: Animatable<Dp, AnimationVector1D>? = null
    private var initialOffset: Dp? = null
    private var initialWidth: Dp? = null

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val tabPositions = tabPositionsState.value
        // Nothing to place under until the row has measured its tabs.
        if (tabPositions.isEmpty() || selectedTabIndex !in tabPositions.indices) {
            return layout(0, 0) {}
        }
        val selectedTab = tabPositions[selectedTabIndex]
        val currentTabWidth = if (followContentSize) selectedTab.contentWidth else selectedTab.width
        // With content width the indicator is centred under the tab.
        val currentOffset = selectedTab.left + (selectedTab.width - currentTabWidth) / 2

        // The first measurement places the indicator directly; later tab changes animate.
        val startWidth = initialWidth
        if (startWidth != null) {
            val widthAnim = widthAnimatable
                ?: Animatable(startWidth, Dp.VectorConverter).also { widthAnimatable = it }
            if (currentTabWidth != widthAnim.targetValue) {
                coroutineScope.launch { widthAnim.animateTo(currentTabWidth, tabSpringSpec) }
            }
        } else {
            initialWidth = currentTabWidth
        }

        val startOffset = initialOffset
        if (startOffset != null) {
            val offsetAnim = offsetAnimatable
                ?: Animatable(startOffset, Dp.VectorConverter).also { offsetAnimatable = it }
            if (currentOffset != offsetAnim.targetValue) {
                coroutineScope.launch { offsetAnim.animateTo(currentOffset, tabSpringSpec) }
            }
        } else {
            initialOffset = currentOffset
        }

        val offset = offsetAnimatable?.value ?: currentOffset
        val width = widthAnimatable?.value ?: currentTabWidth
        val placeable = measurable.measure(
            constraints.copy(minWidth = width.roundToPx(), maxWidth = width.roundToPx()),
        )
        return layout(placeable.width, placeable.height) {
            placeable.place(offset.roundToPx(), 0)
        }
    }
}
