/*
 * Draws the page saying the app can be used until the letter arrives. Its button is labelled for
 * code entry and asks the hosting PageCoordinator for the next page.
 */
package de.priviza.app.satellite.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ui.PageCoordinator

/**
 * The app can be used until the letter arrives; its code is entered on the next page.
 */
class LetterVerificationStepTwoFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = pageView {
        // The page only asks to advance; which page comes next is set by the host's page order,
        // not here.
        LetterVerificationPage(
            title = stringResource(R.string.onboarding_verification_info_explore_app_title),
            message = stringResource(R.string.onboarding_verification_info_explore_app_message),
            buttonText = stringResource(R.string.bandarole_enter_code),
            onButtonClick = { (activity as? PageCoordinator)?.next() },
        )
    }
}
