/*
 * Wraps the view model's deeplink tracking in a callback used for deeplinks read from the
 * activity's intent.
 */
package de.priviza.app.satellite.app.ui

import android.net.Uri
import de.priviza.app.satellite.main.MainActivityViewModel

internal fun deeplinkTrackerFromHandle(
  viewModel: MainActivityViewModel
): (Uri) -> Unit = { viewModel.trackDeeplinkNavigation(it) }
