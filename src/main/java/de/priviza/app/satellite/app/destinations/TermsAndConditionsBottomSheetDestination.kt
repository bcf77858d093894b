/*
 * Declares the terms and conditions sheet as an argument-free destination; unlike the other
 * destinations, its content receives no navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import de.priviza.app.satellite.app.onboarding.login.TermsAndConditionsBottomSheet

object TermsAndConditionsBottomSheetDestination : DirectionDestination {
    override val baseRoute = "terms_and_conditions_bottom_sheet"
    override val route = baseRoute
    /**
     * The bottom-sheet style makes the navigation host show this destination as a sheet rather
     * than as a full screen with a transition.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TermsAndConditionsBottomSheet()
    }
}
