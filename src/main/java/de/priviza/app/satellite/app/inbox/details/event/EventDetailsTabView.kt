/*
 * Shows a two-tab header for an event and, after it, the content of the selected tab. The caller
 * owns the selected tab: clicks are only reported through onTabSelectChange, and the view draws
 * from the tab value it is given. Opening the AI tab also fires the tracking callback before its
 * content is shown.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Sparkles
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun EventDetailsTabView(
    tab: EventDetailsTab,
    onTabSelectChange: (tab: EventDetailsTab) -> Unit,
    eventDetailList: @Composable () -> Unit,
    aiResultTab: @Composable () -> Unit,
    trackOpenAiContent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both selectedTabIndex and the indicator use tab.index, so each enum index must match the
    // order of the Tab calls below, with DETAILS first at 0 and AI_RESULTS second at 1. A
    // reordering or a gap would put the indicator under the wrong tab or index tabPositions out of
    // range.
    TabRow(
        selectedTabIndex = tab.index,
        modifier = modifier,
        containerColor = Cozy.color.surface,
        contentColor = Cozy.color.surface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[tab.index]),
                height = 3.dp,
                color = Cozy.color.primaryNew,
            )
        },
        divider = {},
    ) {
        Tab(
            selected = EventDetailsTab.DETAILS == tab,
            onClick = { onTabSelectChange(EventDetailsTab.DETAILS) },
            text = {
                Text(
                    text = stringResource(R.string.event_details_headline),
                    style = Cozy.typo.titleMedium,
                    color =
                        if (EventDetailsTab.DETAILS == tab) {
                            Cozy.color.primaryNew
                        } else {
                            Cozy.color.onSurface
                        },
                )
            },
        )
        Tab(
            selected = EventDetailsTab.AI_RESULTS == tab,
            onClick = { onTabSelectChange(EventDetailsTab.AI_RESULTS) },
            text = {
                Row {
                    // The icon and the label use the same condition to pick their highlight color.
                    // The icon has a null contentDescription and the label beside it names the
                    // tab.
                    Icon(
                        imageVector = Cozy.icon.Sparkles,
                        tint =
                            if (tab == EventDetailsTab.AI_RESULTS) {
                                Cozy.color.primaryNew
                            } else {
                                Cozy.color.onSurface
                            },
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.event_details_tab_ai),
                        color =
                            if (tab == EventDetailsTab.AI_RESULTS) {
                                Cozy.color.primaryNew
                            } else {
                                Cozy.color.onSurface
                            },
                        style = Cozy.typo.titleSmall,
                    )
                }
            },
        )
    }

    // Tab content is emitted as a sibling after the TabRow, so the caller's layout decides how the
    // two stack. trackOpenAiContent runs once each time this branch enters composition, that is,
    // once per selection of the tab.
    when (tab) {
        EventDetailsTab.DETAILS -> {
            eventDetailList()
        }
        EventDetailsTab.AI_RESULTS -> {
            // Because the effect is keyed on Unit, recomposing while the AI tab stays selected
            // does not fire tracking again.
            LaunchedEffect(Unit) {
                trackOpenAiContent()
            }
            aiResultTab()
        }
    }
}
