/*
 * Draws the pop-up page that shows the account's address and a button to request the letter to it.
 * Address, busy and error come from the activity's LetterVerificationViewModel. Once the request
 * succeeds, the hosting PageCoordinator moves to the next page; a failure is shown under the
 * address.
 */
package de.priviza.app.satellite.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.PageCoordinator
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Shows the account's address and requests the verification letter to it.
 */
class SendLetterFragment : Fragment() {
    private val viewModel: LetterVerificationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = pageView {
        // The view model's initial value is an empty string, so an empty message shows until the
        // address arrives.
        val address by viewModel.address.collectAsStateWithLifecycle()
        val busy by viewModel.busy.collectAsStateWithLifecycle()
        val error by viewModel.error.collectAsStateWithLifecycle()
        LetterVerificationPage(
            title = stringResource(R.string.bandarole_verify_address),
            message = address,
            buttonText = stringResource(R.string.data_check_screen_submit_with_verification),
            onButtonClick = { viewModel.sendLetter { (activity as? PageCoordinator)?.next() } },
            busy = busy,
        ) {
            // The error is shared with EnterCodeFragment through the same view model, so an error
            // from either page shows here until runBusy clears it at the next request.
            error?.let { Text(text = stringResource(it), color = Cozy.color.critical) }
        }
    }
}
