/*
 * Displays an incoming call over the lock screen with the screen lit, and keeps it updated from
 * RingingViewModel's uiState while the activity is at least STARTED. Each emitted state either
 * sets the name and state labels or finishes the activity. The accept and decline buttons only
 * send commands to CallService and do not change the screen directly. Key presses and Back are
 * swallowed, so the user can only leave through the buttons, Home, or the stop state.
 */
package de.priviza.app.satellite.ringing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.hdodenhof.circleimageview.CircleImageView
import de.priviza.app.satellite.R
import de.priviza.app.satellite.call.ringing.RingingState
import de.priviza.app.satellite.call.ringing.RingingViewModel
import de.priviza.app.satellite.telephony.CallService
import de.priviza.app.satellite.util.dismissKeyguard
import de.priviza.app.satellite.util.keepScreenOn
import de.priviza.app.satellite.util.showWhenLocked
import de.priviza.app.satellite.util.turnScreenOn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Full-screen call UI for an incoming call; it closes itself once ringing has stopped.
 */
class RingingActivity : AppCompatActivity() {

    companion object {
        /**
         * The flag is stored under "FOREGROUND", the same key onCreate reads, so the two strings
         * must stay identical.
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
        // These window settings are applied in onCreate before the layout is set, so the screen is
        // woken, shown above the keyguard and kept on for as long as this activity runs.
        showWhenLocked()
        turnScreenOn()
        dismissKeyguard()
        keepScreenOn()
        setContentView(R.layout.activity_ringing)

        findViewById<CircleImageView>(R.id.callImage)?.setImageResource(R.drawable.contacts_placeholder_2)
        // If the extra is missing, for example when the activity was started without createIntent,
        // this reads false.
        returnToMainActivtiy = intent.getBooleanExtra("FOREGROUND", false)

        // The initial state is shown like a call being established, so the label reads
        // "establishing" until the ringing call arrives; a stopped ringing ends this screen.
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and starts again when
            // it returns, so views are never touched while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ringingViewModel.uiState.collect { state: RingingState ->
                    when (state) {
                        is RingingState.Ringing -> {
                            // When the name is null, the formatted number is shown instead, and
                            // clearing callState removes the establishing text from the Initial
                            // state.
                            findViewById<TextView>(R.id.callName)?.setText(state.name ?: state.formattedPhoneNumber)
                            findViewById<TextView>(R.id.callState)?.setText("")
                        }
                        RingingState.Initial -> {
                            findViewById<TextView>(R.id.callState)?.setText(getString(R.string.call_state_establishing))
                        }
                        // After finish, this screen takes no further action on later states.
                        RingingState.RingingStopped -> finish()
                    }
                }
            }
        }

        // The activity itself is passed as the Context for the service command, and the screen
        // closes only once the view model reports RingingStopped.
        findViewById<ImageButton>(R.id.acceptCallButton)?.setOnClickListener { CallService.Commands.acceptIncomingCall(this) }
        findViewById<ImageButton>(R.id.declineCallButton)?.setOnClickListener { CallService.Commands.rejectIncomingCall(this) }
    }

    /**
     * Returns true for every key, so all key presses are consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // The event is only logged, and the activity stays open behind whatever the user switched
        // to.
        Timber.i("User Leave ringing")
    }

    override fun onBackPressed() {
        // Back presses are ignored while ringing
    }

}
