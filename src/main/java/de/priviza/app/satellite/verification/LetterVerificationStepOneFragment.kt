/*
 * Draws the page confirming that the letter has been sent; its button asks the hosting
 * PageCoordinator for the next page.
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
 * The letter is on its way.
 */
class LetterVerificationStepOneFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = pageView {
        // The cast is a safe one: if the host is not a PageCoordinator, or the fragment is
        // detached, the click does nothing.
        LetterVerificationPage(
            title = stringResource(R.string.onboarding_verification_info_letter_sent_title),
            message = stringResource(R.string.onboarding_verification_info_letter_sent_message),
            buttonText = stringResource(R.string.next),
            onButtonClick = { (activity as? PageCoordinator)?.next() },
        )
    }
}
