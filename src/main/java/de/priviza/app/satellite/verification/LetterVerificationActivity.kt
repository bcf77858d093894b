/*
 * Runs the letter-verification flow as a pager of five fragments inside a PageActivity, and picks
 * its first page from an intent extra. createIntent stores the LetterEntry name under a string
 * key. onCreate reads that name back with valueOf and maps it to a page index. The jump, prev and
 * next coordinator calls only forward to the base class's page navigation.
 */
package de.priviza.app.satellite.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ui.PageActivity
import de.priviza.app.satellite.ui.PageCoordinator
import org.koin.androidx.viewmodel.ext.android.viewModel

class LetterVerificationActivity() : PageActivity(), PageCoordinator {

    override var fragmentContainerId: Int = R.id.popUpSendLetterFragmentContainer
    /**
     * Positions in this array are the indices used in onCreate, so EnterCodeFragment must stay at
     * index 3 and SendLetterFragment at 0.
     */
    override var fragments: Array<Class<out Fragment>> = arrayOf(
        SendLetterFragment::class.java,
        LetterVerificationStepOneFragment::class.java,
        LetterVerificationStepTwoFragment::class.java,
        EnterCodeFragment::class.java,
        LetterVerificationStepFourFragment::class.java
    )

    override fun jump(pos: Int) {
        showPage(pos)
    }

    override fun prev() {
        showPreviousPage()
    }

    override fun next() {
        showNextPage()
    }

    private val letterVerificationViewModel by viewModel<LetterVerificationViewModel>()

    override var paginationContextName: String = "LetterVerificationActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Start on the page that matches the requested entry point
        val entry = LetterEntry.valueOf(intent.getStringExtra("VerficationPopUp.entry")!!)
        // The when is used as an expression, so it must list every LetterEntry value. For example,
        // ENTER_CODE gives 3, which skips sending and the first two steps.
        val pos = when(entry) {
            LetterEntry.SEND_LETTER -> 0
            LetterEntry.ENTER_CODE -> 3
        }
        setStartPage(pos)

        setContentView(R.layout.activity_popup_send_letter)

        // statusBarColor only takes effect when the translucent status flag is cleared and system
        // bar backgrounds are drawn, hence these two flags first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white_two)
    }

    companion object {
        /**
         * The key and the enum name written here must match what onCreate reads, since it calls
         * valueOf on that string.
         */
        fun createIntent(context: Context, entry: LetterEntry): Intent = Intent(context, LetterVerificationActivity::class.java).putExtra("VerficationPopUp.entry", entry.name)
    }
}
