/*
 * Shows a full-screen update prompt whose text depends on the UpdateDialogType passed in the
 * intent; its button opens the app's Play Store page. While the activity is started,
 * UpdateViewModel.isSkippable is collected. Each value it gives shows or hides the close button's
 * proxy and sets the skippable flag that the back callback reads. getIntent writes the type by
 * name, and onCreate reads it back with valueOf, falling back to FORCE when the extra is missing.
 */
package de.priviza.app.satellite.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ActivityUpdateBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Asks the user to update the app in the Play Store. The screen can only be closed while the
 * update is skippable (see UpdateViewModel.isSkippable).
 */
class UpdateActivity : AppCompatActivity() {

    private val viewModel: UpdateViewModel by inject()

    /**
     * Holds the last value from isSkippable. It is false until the first value arrives, so back
     * does nothing before then.
     */
    private var skippable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // valueOf throws for a name that matches no UpdateDialogType constant; only a missing
        // extra falls back to FORCE.
        val type = intent.getStringExtra(EXTRA_TYPE)?.let { UpdateDialogType.valueOf(it) } ?: UpdateDialogType.FORCE

        binding.headline.setText(R.string.update_headline)
        binding.description.setText(
            when (type) {
                UpdateDialogType.FORCE -> R.string.update_description
                UpdateDialogType.BUSINESS -> R.string.update_business_description
            },
        )
        binding.ctaButton.setOnClickListener { openPlayStore() }
        binding.closeButton.setOnClickListener { finish() }

        // Back only leaves the screen while the update may be skipped.
        onBackPressedDispatcher.addCallback(this) {
            if (skippable) finish()
        }

        lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the activity reaches STARTED and
            // cancels below it, so a stopped screen collects nothing.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSkippable(type).collect {
                    skippable = it
                    binding.closeButtonClickProxy.isVisible = it
                }
            }
        }
    }

    private fun openPlayStore() {
        try {
            // The market: URI needs an app that can open it; when none can, the same page is
            // opened as a web address.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    companion object {
        private const val EXTRA_TYPE = "UpdateActivity.type"

        /**
         * The type is stored as its name so that onCreate can restore it with valueOf.
         */
        fun getIntent(context: Context, type: UpdateDialogType = UpdateDialogType.FORCE): Intent =
            Intent(context, UpdateActivity::class.java).putExtra(EXTRA_TYPE, type.name)
    }
}
