/*
 * Lists the one-off actions the inbox overview view model sends to its screen: three kinds of link
 * navigation that carry a Uri, opening an event group's detail, an offline notice, and scrolling
 * the list to the top.
 */
package de.priviza.app.satellite.app.inbox.overview

import android.net.Uri
import de.priviza.app.satellite.app.inbox.EventNavigationArgs

sealed interface InboxOverviewUiCommand {
    data class NavigateToInAppDestination(val destination: Uri) : InboxOverviewUiCommand
    data class NavigateToInAppWebBrowser(val destination: Uri) : InboxOverviewUiCommand
    data class NavigateToCarouselBottomSheet(val uri: Uri) : InboxOverviewUiCommand
    data class NavigateToInboxDetail(val arguments: EventNavigationArgs) : InboxOverviewUiCommand
    data object ShowConnectivityOfflineMessage : InboxOverviewUiCommand
    data object ScrollToTop : InboxOverviewUiCommand
}
