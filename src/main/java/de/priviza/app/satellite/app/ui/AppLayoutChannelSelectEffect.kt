package de.priviza.app.satellite.app.ui

import b1.j0_2

/**
 * Only forwards to the drawer state and adds no logic of its own.
 */
suspend fun runChannelSelectDrawer(channelSelectDrawerState: j0_2) {
    channelSelectDrawerState.d()
}
