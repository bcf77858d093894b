/*
 * Binds the view model into a no-argument callback that reports an upselling click.
 */
package de.priviza.app.satellite.app.ui

import de.priviza.app.satellite.main.MainActivityViewModel

internal fun showUpsellingClickHandler(
  viewModel: MainActivityViewModel
): () -> Unit = { viewModel.showUpsellingClicked() }
