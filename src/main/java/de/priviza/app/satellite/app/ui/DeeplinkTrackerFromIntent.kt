/*
 * Wraps the view model's deeplink tracking in a callback used for deeplinks carried inside a
 * DeeplinkFromIntent command.
 */
package de.priviza.app.satellite.app.ui

import android.net.Uri
import de.priviza.app.satellite.main.MainActivityViewModel

internal fun deeplinkTrackerFromIntent(
  viewModel: MainActivityViewModel
): (Uri) -> Unit = { viewModel.trackDeeplinkNavigation(it) }
