/*
 * Shows a full-screen confirmation after SMS feedback is sent. When the view is created it reads
 * the provider and delivery state from the shared repository once and picks a headline from them.
 * It also shows one randomly chosen numbered quote. Every way of closing the dialog finishes the
 * host activity as well.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.DialogSmsFeedbackSentBinding
import de.priviza.app.satellite.ui.FullScreenDialog
import org.koin.android.ext.android.inject

class SmsFeedbackSentDialog : FullScreenDialog() {

    private var _binding: DialogSmsFeedbackSentBinding? = null
    /**
     * Non-null accessor that only works while _binding is set, from onCreateView onward; before
     * that it throws.
     */
    private val binding get() = _binding!!
    private val smsFeedbackRepository: SmsFeedbackRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSmsFeedbackSentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val quotes = listOf(
            SMSQuote(getString(R.string.sms_feedback_success_content_01), "Greta", 1),
            SMSQuote(getString(R.string.sms_feedback_success_content_02), "Tobias", 2),
            SMSQuote(getString(R.string.sms_feedback_success_content_03), "satellite Bot", 3),
            SMSQuote(getString(R.string.sms_feedback_success_content_04), "Lukas", 4),
            SMSQuote(getString(R.string.sms_feedback_success_content_05), "Henrik", 5),
            SMSQuote(getString(R.string.sms_feedback_success_content_06), "Lukas", 6),
            SMSQuote(getString(R.string.sms_feedback_success_content_07), "Stefan", 7),
            SMSQuote(getString(R.string.sms_feedback_success_content_08), "Anonym", 8),
            SMSQuote(getString(R.string.sms_feedback_success_content_09), "Sabine", 9),
        )


        // Read once from the current value, so later repository changes do not update this dialog.
        val provider = smsFeedbackRepository.feedbackData.value.provider

        // Only NOT_SUCCESSFULL gets the headline that names the provider. Every other state,
        // including CHOOSE, gets the received headline.
        if (smsFeedbackRepository.feedbackData.value.successful == SmsFeedbackDeliveryState.NOT_SUCCESSFULL) {
            binding.headlineLabel.text = getString(R.string.sms_feedback_success_headline_not_received, provider)
        } else binding.headlineLabel.text = getString(R.string.sms_feedback_success_headline_received)

        // random() picks one of the nine quotes uniformly, so each display may show a different
        // one.
        val quote = quotes.random()
        // Shows the quote's own number, not its list position; for example, the Henrik quote shows
        // 5.
        binding.smsQuoteNumber.text = getString(R.string.sms_feedback_quote, quote.nummer)
        binding.description.text = "«${quote.quote}»"
        binding.smsQuoteAuthor.text = "— ${quote.author}"

        binding.closeButton.setOnClickListener { dismiss() }
        binding.imageButton.setOnClickListener { dismiss() }
        // A tap on the background outside the popup also dismisses.
        binding.popupBackgroundContainer.setOnClickListener { dismiss() }
        // Consumes clicks on the popup so they don't reach the dismissing background
        binding.popupContainer.setOnClickListener { }
    }

    override fun dismiss() {
        super.dismiss()
        // Finishing the host activity here closes the whole feedback screen along with the dialog.
        activity?.finish()
    }

    /**
     * Cancelling through back press or an outside touch does not pass through this fragment's
     * dismiss() override, so the activity is finished here too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }
}
