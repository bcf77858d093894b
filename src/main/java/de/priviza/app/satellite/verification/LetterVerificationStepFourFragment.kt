/*
 * Draws the last page of the letter verification pop-up, saying the address is verified. Its
 * button finishes the hosting activity instead of moving to another page.
 */
package de.priviza.app.satellite.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.R

/**
 * The address is verified; the button closes the pop-up.
 */
class LetterVerificationStepFourFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = pageView {
        // activity is null once the fragment is detached, and then the click does nothing.
        LetterVerificationPage(
            title = stringResource(R.string.letter_verification_completed_title),
            message = stringResource(R.string.letter_verification_completed_message),
            buttonText = stringResource(R.string.close),
            onButtonClick = { activity?.finish() },
        )
    }
}
