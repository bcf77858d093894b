/*
 * Closes the channel-select drawer, suspending until the drawer state's close call returns.
 */
package de.priviza.app.satellite.app.ui

import androidx.compose.material3.DrawerState

suspend fun runChannelSelectDrawer(channelSelectDrawerState: DrawerState) {
    channelSelectDrawerState.close()
}
