/*
 * Runs a login screen. Text typed into the email and password fields is passed to LoginViewModel,
 * and the view model's state is shown back on the views. onCreate wires click listeners and one
 * shared text watcher, attaches observers for login availability, errors, the busy flag, the title
 * and a restart event, and calls hydrate only after all of them are attached. The busy flag and
 * keyboard visibility both decide whether the back icon shows, so each keyboard change reapplies
 * the busy state after a short delay. The restart event relaunches the app's launcher task and
 * finishes this activity.
 */
package de.priviza.app.satellite.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import de.priviza.app.satellite.R
import de.priviza.app.satellite.extensions.observeEvent
import de.priviza.app.satellite.extensions.observeNonNull
import de.priviza.app.satellite.util.AbstractTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : AppCompatActivity() {
    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Tallest height of the login view seen so far. It starts at 0, only grows, and is the
     * baseline that LayoutChangeListener compares against to tell whether the keyboard is open.
     */
    private var maxHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system-bar-background flag must be set for statusBarColor to have any effect. Both
        // are set before super.onCreate.
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.statusBarColor = getColor(R.color.white_two)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val textWatcher: TextWatcher = getTextWatcher()

        findViewById<FrameLayout>(R.id.loginBackClickProxy)!!.setOnClickListener(BackClickListener(this))
        setForgotPasswordListener()

        // Both fields share one watcher, so an edit in either field sends the full email and
        // password pair to the view model.
        setTextChangeListener(textWatcher)
        configLoginButtonListener()

        // Configure ActionBar's background color for given activity
        val actionBar: ActionBar? = this.supportActionBar
        if (actionBar != null) {
            val colorDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.colorAccent))
            actionBar.setBackgroundDrawable(colorDrawable)
        }

        loginViewModel.loginState.observe(this, LoginStateObserver(this))
        // Any error message opens an alert with the generic error string as its title.
        loginViewModel.errorMessage.observeNonNull(
            this,
            { errorMessage -> if (errorMessage != null) indicateError(getString(R.string.error), errorMessage) })
        loginViewModel.busy.observe(this, LoginBusyObserver(this))
        loginViewModel.title.observe(this, LoginTitleObserver(this))
        loginViewModel.restart.observeEvent(this, LoginSubscription(this))

        // Register layout change listener to track opened keyboard
        findViewById<ConstraintLayout>(R.id.loginView)!!.addOnLayoutChangeListener(LayoutChangeListener(this))

        // Called after every observer is attached, so none of the values it sets are missed.
        loginViewModel.hydrate()
    }

    private fun configLoginButtonListener() {
        findViewById<Button>(R.id.loginButton)!!.setOnClickListener(
            LoginButtonClickListener(this)
        )
    }

    private fun getTextWatcher(): TextWatcher {
        return InputChangeWatcher(this)
    }

    /**
     * Reads both fields on every change instead of only the edited one, so the view model never
     * holds a partly updated pair.
     */
    private fun handleInputChange() {
        loginViewModel.updateCredentials(
            findViewById<TextInputEditText>(R.id.loginEmailInput)!!.text.toString(),
            findViewById<TextInputEditText>(R.id.loginPasswordInput)!!.text.toString()
        )
    }

    private fun setForgotPasswordListener() {
        findViewById<TextView>(R.id.loginForgotPassword)!!.setOnClickListener(
            ForgotPasswordClickListener(
                this
            )
        )
    }

    /**
     * Posted through runOnUiThread, so callers on any thread can use it. While busy, the button
     * loses its label and is disabled. When idle, it is enabled only if loginState is exactly
     * true, so a null state (for example before hydrate) keeps it disabled.
     */
    private fun setBusyState(busy: Boolean) {
        runOnUiThread {
            val startButton = findViewById<Button>(R.id.loginButton)!!
            val loadingIndicator = findViewById<ProgressBar>(R.id.loginProgressBar)!!
            val backIcon = findViewById<ImageView>(R.id.loginBackIcon)!!

            backIcon.run { visibility = if (busy) View.GONE else View.VISIBLE }
            startButton.run {
                if (busy) {
                    text = ""
                    isEnabled = false
                } else {
                    text = context.getString(R.string.login)
                    isEnabled = loginViewModel.loginState.value == true
                }
            }
            loadingIndicator.visibility = if (busy) View.VISIBLE else View.GONE
        }
    }

    private fun handleKeyboardVisibility(keyboardOpen: Boolean) {
        // Posted on the current thread's looper with a 10 ms delay rather than run inside the
        // layout callback that detected the change.
        Handler().postDelayed({
            BusyStateRunnable(this, keyboardOpen).run()
        }, 10)
    }

    private fun setTextChangeListener(textWatcher: TextWatcher) {
        findViewById<TextInputEditText>(R.id.loginEmailInput)!!.addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.loginPasswordInput)!!.addTextChangedListener(textWatcher)
    }

    /**
     * One-button dialog; the shared DialogDismissListener only closes it.
     */
    private fun indicateError(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        with(builder)
        {
            setTitle(title)
            setMessage(message)
            setPositiveButton(getString(R.string.ok), DialogDismissListener)
            show()
        }
    }

    private class BackClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private class ForgotPasswordClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Opens the reset page in whatever app handles ACTION_VIEW for that URI; startActivity
            // throws if no app can handle it.
            activity.startActivity(Intent(Intent.ACTION_VIEW, getResetPasswordUri()))
        }
    }

    private class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.loginViewModel.login()
        }
    }

    private class InputChangeWatcher(private val activity: LoginActivity) : AbstractTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            activity.handleInputChange()
        }
    }

    /**
     * The login button can be pressed only while both fields hold text.
     */
    private class LoginStateObserver(private val activity: LoginActivity) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            // Combines the same two values as setBusyState, so the button ends up correct
            // whichever of loginState or busy changed last.
            activity.findViewById<Button>(R.id.loginButton)!!.isEnabled = value && activity.loginViewModel.busy.value != true
        }
    }

    private class LoginBusyObserver(private val activity: LoginActivity) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            activity.setBusyState(value)
        }
    }

    private class LoginTitleObserver(private val activity: LoginActivity) : Observer<Int> {
        override fun onChanged(value: Int) {
            activity.setTitle(value)
        }
    }

    /**
     * After a login the app starts over from its launcher activity, which then shows the logged-in
     * state.
     */
    private class LoginSubscription(private val activity: LoginActivity) : Observer<Unit> {
        override fun onChanged(value: Unit) {
            // Quietly does nothing if the package has no launch intent or the intent has no
            // component.
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
            val componentName = intent.component ?: return
            // makeRestartActivityTask clears the current task and starts the launcher activity as
            // its new root.
            activity.startActivity(Intent.makeRestartActivityTask(componentName))
            activity.finish()
        }
    }

    /**
     * The keyboard counts as open while the login view is lower than the tallest height seen.
     */
    private class LayoutChangeListener(private val activity: LoginActivity) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Example: the first layout gives 1800, so maxHeight becomes 1800 and the keyboard
            // counts as closed. The keyboard then shrinks the view to 1000, and 1000 < 1800 means
            // open. Returning to 1800 means closed again.
            val height = bottom - top
            // Skips layout passes that move the view without changing its height, since those
            // cannot mean the keyboard opened or closed.
            if (height == oldBottom - oldTop) return
            activity.maxHeight = maxOf(activity.maxHeight, height)
            activity.handleKeyboardVisibility(height < activity.maxHeight)
        }
    }

    /**
     * Reapplies the busy state; while the keyboard is open the back icon stays hidden.
     */
    private class BusyStateRunnable(private val activity: LoginActivity, private val keyboardOpen: Boolean) : Runnable {
        override fun run() {
            // setBusyState shows the back icon whenever not busy. The hide below must therefore
            // run after it, or the icon would reappear over an open keyboard.
            activity.setBusyState(activity.loginViewModel.busy.value == true)
            if (keyboardOpen) {
                activity.findViewById<ImageView>(R.id.loginBackIcon)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Stateless, so a single instance serves every error dialog.
     */
    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Parsed once when the companion initializes and reused for every tap on the
         * forgot-password link.
         */
        private val resetPasswordUri: Uri = Uri.parse("https://login.provider.example/resetpassword")

        fun getResetPasswordUri(): Uri {
            return resetPasswordUri
        }

        /**
         * Builds an explicit intent that callers outside this class can use to open the login
         * screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
