/*
 * Screen where the user reports an SMS provider, whether the message arrived and a free comment,
 * pushing every edit into SmsFeedbackViewModel, which holds the form state and does the upload.
 * Three view model flows, each collected through launchUntilPaused, drive the UI: a loading flag,
 * a validity flag and a finish flag. Pressing submit starts the upload. A true finish emission
 * locks the button and shows the sent dialog. An optional "indicateSender" extra prefills the
 * provider and marks the message as delivered.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.databinding.ActivitySmsFeedbackBinding
import de.priviza.app.satellite.ui.BarColorScheme
import de.priviza.app.satellite.ui.setBarColors
import de.priviza.app.satellite.util.AbstractOnItemSelectedListener
import de.priviza.app.satellite.util.AbstractTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsFeedbackActivity : AppCompatActivity() {

    /**
     * Resolved through Koin's viewModel delegate, so it is created on first access and outlives
     * configuration changes of this activity.
     */
    private val smsFeedbackViewModel: SmsFeedbackViewModel by viewModel()
    /**
     * Assigned in onCreate before any listener or collector touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySmsFeedbackBinding

    companion object {
        /**
         * The returned intent carries no extras; callers wanting a prefilled provider add the
         * "indicateSender" string themselves.
         */
        fun getIntent(context: Context) = Intent(context, SmsFeedbackActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmsFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the union of system bar and keyboard insets, so the form stays above an
        // open IME; returning CONSUMED keeps child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.registrationAccountRoot) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.ime()
            )
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom,
            )

            WindowInsetsCompat.CONSUMED
        }
        setBarColors(BarColorScheme.WHITE, BarColorScheme.WHITE, window, this)

        // The text watcher is registered only further down, so setText here does not reach the
        // view model by itself; provider and delivered state are therefore pushed directly.
        this.intent.getStringExtra("indicateSender")?.let { extraProvider ->
            binding.smsFeedbackProviderInput.setText(extraProvider)
            binding.smsFeedbackDeliveryStateInput.setSelection(1)
            smsFeedbackViewModel.updateProvider(extraProvider)
            smsFeedbackViewModel.updateDeliveryState(SmsFeedbackDeliveryState.SUCCESSFULL)
        }

        binding.smsFeedbackProviderInput.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                smsFeedbackViewModel.updateProvider(editable.toString())
            }
        })
        binding.smsFeedbackCommentInput.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                smsFeedbackViewModel.updateComment(editable.toString())
            }
        })
        binding.smsFeedbackDeliveryStateInput.onItemSelectedListener =
            object : AbstractOnItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long,
                ) {
                    // Spinner positions: 1 = delivered, 2 = not delivered, anything else = no choice
                    val selectedDeliveryState = when (position) {
                        1 -> SmsFeedbackDeliveryState.SUCCESSFULL
                        2 -> SmsFeedbackDeliveryState.NOT_SUCCESSFULL
                        else -> SmsFeedbackDeliveryState.CHOOSE
                    }
                    smsFeedbackViewModel.updateDeliveryState(selectedDeliveryState)
                }
            }
        this.launchUntilPaused {
            // This collector and the validity collector below both write isEnabled, so the later
            // emission wins: a load that ends re-enables the button even if validity last reported
            // false and has not emitted since.
            smsFeedbackViewModel.showLoadingIndicator.collect { nowLoading ->
                if (nowLoading) {
                    binding.loadingIndicatorLayout.visibility = View.VISIBLE
                    binding.loadingIndicator.show()
                    // The label is blanked while loading so the indicator shows in its place; the
                    // else branch restores it from resources.
                    binding.smsFeedbackSubmit.text = ""
                    binding.smsFeedbackSubmit.isEnabled = false
                } else {
                    binding.loadingIndicatorLayout.visibility = View.GONE
                    binding.loadingIndicator.hide()
                    binding.smsFeedbackSubmit.text = getString(R.string.registration_next_button_label)
                    binding.smsFeedbackSubmit.isEnabled = true
                }
            }
        }

        binding.closeButton.setOnClickListener { finish() }
        // Both views close the screen the same way, so either can be tapped.
        binding.closeButtonProxy.setOnClickListener { finish() }

        this.launchUntilPaused {
            smsFeedbackViewModel.dataIsValid.collect { dataIsValid ->
                when (dataIsValid) {
                    true -> binding.smsFeedbackSubmit.isEnabled = true
                    false -> binding.smsFeedbackSubmit.isEnabled = false
                }
            }
        }

        binding.smsFeedbackSubmit.setOnClickListener {
            // Passes the application context, not this activity, so the upload holds no reference
            // to the screen.
            smsFeedbackViewModel.uploadFeedback(applicationContext)
        }

        this.launchUntilPaused {
            smsFeedbackViewModel.finishActivityAndShowSuccessPopup.collect { finish ->
                if (finish) {
                    binding.smsFeedbackSubmit.isEnabled = false
                    binding.smsFeedbackSubmit.text = ""
                    SmsFeedbackSentDialog().show(
                        supportFragmentManager,
                        "sms_feedback_sent_dialog"
                    )
                }
            }
        }
    }
}
