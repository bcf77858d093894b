/*
 * Renders the inbox's loading placeholder as a full-size column holding a date header and four
 * placeholder event rows, stacked top to bottom.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.priviza.app.satellite.core.ui.components.event.row.EventRowDateHeader
import de.priviza.app.satellite.core.ui.components.loading.LoadingEventRow

@Composable
fun InboxLoadingState() {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag("InboxEventListLoading"),
    ) {
        EventRowDateHeader("")
        LoadingEventRow()
        LoadingEventRow()
        LoadingEventRow()
        LoadingEventRow()
    }
}
