/*
 * Holds ten identical composable lambdas, each drawing one LoadingIntegrationItem placeholder as
 * lazy list item content, plus a private preview lambda that renders IntegrationListLoadingState.
 * Keeping them as vals of an object means each lambda exists as a single instance that callers
 * reuse.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationItem

// Placeholder list items shown while the integrations are loading.
object ComposableSingletonsIntegrationListLoadingStateKt {
  /**
   * Needs a LazyItemScope receiver, so each lambda_N fits only where lazy list item content is
   * expected, not as a plain composable.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  internal val lambda_10: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
  }

  /**
   * Takes no receiver, unlike the item lambdas, and renders the whole loading state rather than
   * one placeholder row.
   */
  private val loadingStatePreviewContent: @Composable () -> Unit = {
    IntegrationListLoadingState()
  }
}
