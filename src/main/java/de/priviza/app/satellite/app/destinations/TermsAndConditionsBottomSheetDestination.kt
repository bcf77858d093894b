package de.priviza.app.satellite.app.destinations

import ak.c_2
import ak.d_2
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.onboarding.login.TermsAndConditionsBottomSheet
import zj.b_2

object TermsAndConditionsBottomSheetDestination : DirectionDestination {
    override val baseRoute = "terms_and_conditions_bottom_sheet"
    override val route = baseRoute
    override val style: c_2 = d_2.a

    @Composable
    override fun b_2<Unit>.Content() {
        // The sheet is called without arguments, so nothing from the Content receiver is passed
        // on.
        TermsAndConditionsBottomSheet()
    }
}
