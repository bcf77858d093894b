/*
 * Builds the first Plus page in a ComposeView: a headline, a description with the Plus price
 * filled in, and a button that moves the hosting PageCoordinator to its next page. The price comes
 * from remote config. It is read once per view creation and is not observed afterwards.
 */
package de.priviza.app.satellite.plus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.PageCoordinator
import org.koin.android.ext.android.inject

/**
 * First page of the Plus pop-up: what Plus offers and what it costs. The button leads to the
 * subscription details.
 */
class PlusDescriptionFragment : Fragment() {
    /**
     * Koin resolves this lazily on first access, which happens in onCreateView.
     */
    private val remoteConfigDataSource: RemoteConfigDataSource by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // This is read outside setContent, so the price is fixed for this view. A changed remote
        // config value shows only once the view is created again.
        val pricing = remoteConfigDataSource.flatratePlusPricing
        setContent {
            CozyComponentsTheme {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Cozy.color.surface)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    Text(
                        text = stringResource(R.string.book_plus_description_headline),
                        style = Cozy.typo.headlineLarge,
                        color = Cozy.color.onSurface,
                    )
                    // pricing is passed as the format argument of the description string resource.
                    Text(
                        text = stringResource(R.string.book_plus_description_text, pricing),
                        style = Cozy.typo.bodyMedium,
                        color = Cozy.color.onSurface,
                    )
                    PrimaryButtonNova(
                        text = stringResource(R.string.book_plus_description_cta),
                        onClick = { (activity as? PageCoordinator)?.next() },
                        state = ButtonState.NORMAL,
                    )
                }
            }
        }
    }
}
