package de.priviza.app.satellite.ringing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.hdodenhof.circleimageview.CircleImageView
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ViewIds
import de.priviza.app.satellite.extensions.dismissKeyguard
import de.priviza.app.satellite.extensions.keepScreenOn
import de.priviza.app.satellite.extensions.observe
import de.priviza.app.satellite.extensions.showOverLockScreen
import de.priviza.app.satellite.extensions.turnScreenOn
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen call UI for an incoming or outgoing call; it closes itself once ringing goes SILENT.
 */
class RingingActivity : AppCompatActivity() {

    companion object {
        /**
         * The flag travels as the "FOREGROUND" extra and is read back in onCreate, which uses
         * false when the extra is absent.
         */
        fun createIntent(context: Context, foreground: Boolean): Intent {
            val intent = Intent(context, RingingActivity::class.java)
            intent.putExtra("FOREGROUND", foreground)
            return intent
        }
    }

    private val ringingViewModel: RingingViewModel by viewModel()
    private var returnToMainActivtiy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These four calls let the call screen appear over the lock screen, wake the display and
        // keep it lit while ringing.
        showOverLockScreen()
        turnScreenOn()
        dismissKeyguard()
        keepScreenOn()
        setContentView(R.layout.activity_ringing)

        findViewById<CircleImageView>(ViewIds.callImage).setImageResource(R.drawable.contacts_placeholder_2)
        returnToMainActivtiy = intent.getBooleanExtra("FOREGROUND", false)

        // A null state is shown like Accepting, so the label reads "establishing" until a concrete
        // state arrives.
        ringingViewModel.callState.observe(this) { state: CallState? ->
            when(state) {
                is CallState.Calling -> {
                    findViewById<TextView>(ViewIds.callName).setText(state.remote.user)
                    findViewById<TextView>(ViewIds.callState).setText("")
                }
                is CallState.Accepting, null -> {
                    findViewById<TextView>(ViewIds.callState).setText(getString(R.string.call_state_establishing))
                }
                is CallState.IncomingCall -> {
                    findViewById<TextView>(ViewIds.callName).setText(state.remote.user)
                    findViewById<TextView>(ViewIds.callState).setText("")
                }
            }
        }
        // SILENT ends this screen; other ringing states leave it open.
        ringingViewModel.ringingState.observe(this) { ringingState: RingingState ->
            if(ringingState == RingingState.SILENT) {
                finish()
            }
        }

        findViewById<ImageButton>(ViewIds.acceptCallButton).setOnClickListener { ringingViewModel.acceptCall() }
        findViewById<ImageButton>(ViewIds.declineCallButton).setOnClickListener { ringingViewModel.declineCall() }

        // Runs after the observers and button listeners are registered.
        ringingViewModel.onActivityCreated()
    }

    /**
     * Returns true for every key, so all key presses are consumed here; only volume down reaches
     * the view model.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ringingViewModel.onVolumeDownPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        ringingViewModel.onActivityResumed()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // Fires when the user leaves via Home or a similar action, not on Back, which is ignored
        // below.
        ringingViewModel.onUserLeft()
        f.a.b_2.a("User Leave ringing");
    }

    override fun onBackPressed() {
        // Back presses are ignored while ringing
    }

}
