/*
 * Draws the code-entry page of the letter verification pop-up and passes what the user typed to
 * the activity's shared LetterVerificationViewModel. The typed code lives in the composition and
 * is saved across recreation, while busy and error come from the view model. A successful
 * verification moves the hosting PageCoordinator to its next page.
 */
package de.priviza.app.satellite.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.PageCoordinator
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Takes the code from the letter and verifies it.
 */
class EnterCodeFragment : Fragment() {
    /**
     * Scoped to the activity, so this page shares busy and error with the other pop-up pages that
     * use the view model.
     */
    private val viewModel: LetterVerificationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = pageView {
        // rememberSaveable keeps the typed code through configuration changes; it starts empty.
        var code by rememberSaveable { mutableStateOf("") }
        val busy by viewModel.busy.collectAsStateWithLifecycle()
        val error by viewModel.error.collectAsStateWithLifecycle()
        // next() runs only when verifyCode reports success. A host that is not a PageCoordinator
        // leaves the page as it is.
        LetterVerificationPage(
            title = stringResource(R.string.bandarole_enter_code),
            message = "",
            buttonText = stringResource(R.string.next),
            onButtonClick = { viewModel.verifyCode(code) { (activity as? PageCoordinator)?.next() } },
            busy = busy,
        ) {
            // Input is cut to CODE_LENGTH characters, e.g. pasting 1234567 keeps 123456. The field
            // is marked as an error while the view model holds an error.
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.take(CODE_LENGTH) },
                singleLine = true,
                isError = error != null,
            )
            error?.let { Text(text = stringResource(it), color = Cozy.color.critical) }
        }
    }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
