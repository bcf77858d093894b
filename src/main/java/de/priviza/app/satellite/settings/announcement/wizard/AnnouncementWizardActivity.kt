/*
 * Hosts the announcement wizard's navigation graph and opens the start screen chosen by the
 * caller. The caller passes an optional edit id and channel id. getIntent stores the destination
 * as an enum ordinal, which onCreate reads back to pick one of three graph actions. The same two
 * ids go into each action. The activity also pads its content for system bars and the keyboard,
 * picks bar colours for the theme, and slides in from and out to the bottom. When it is destroyed,
 * it resets the stored text-to-speech text.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.NavHostFragment
import de.priviza.app.satellite.AnnouncementCreateNavDirections
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.overrideCloseTransition
import de.priviza.app.satellite.app.ui.helper.overrideOpenTransition
import de.priviza.app.satellite.databinding.ActivityCreateOrUpdateAnnouncementBinding
import de.priviza.app.satellite.repository.voicemail.AnnouncementTextToSpeechTextRepository
import de.priviza.app.satellite.ui.BarColorScheme
import de.priviza.app.satellite.ui.setBarColors
import de.priviza.app.satellite.ui.setWindowBackground
import de.priviza.app.satellite.util.isInDarkMode
import org.koin.android.ext.android.inject

class AnnouncementWizardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateOrUpdateAnnouncementBinding

    private val announcementTextToSpeechTextRepository: AnnouncementTextToSpeechTextRepository by inject()

    /**
     * Because the transition is set inside finish, every way of closing, including the fragments'
     * activity?.finish() calls, slides out to the bottom.
     */
    override fun finish() {
        super.finish()
        overrideCloseTransition(R.anim.hold, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateOrUpdateAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Asking for keyboard and system bar insets together gives the larger of the two on each
        // side, so the bottom padding grows to the keyboard height while the keyboard is open.
        // Returning CONSUMED stops child views from applying the insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())

            view.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom,
                left = systemBars.left,
                right = systemBars.right
            )

            WindowInsetsCompat.CONSUMED
        }

        val navController =
            (supportFragmentManager.findFragmentById(R.id.createOrUpdateAnnouncementNavHost) as NavHostFragment).navController
        navController.setGraph(R.navigation.announcement_create_nav)

        // The ordinal is stored under the enum's class name; -1 means no destination was passed,
        // so no navigation happens and the graph's start destination stays. Example: RECORD is
        // stored as 1 and read back as values()[1].
        val destinationValue: Int = intent.getIntExtra(
            AnnouncementWizardDestination::class.java.name, -1
        )
        val destination = if (destinationValue == -1) null else
            AnnouncementWizardDestination.values()[destinationValue]
        val announcementToEdit = intent.getStringExtra(EXTRA_NAME_TO_EDIT)
        val channelId = intent.getStringExtra(EXTRA_NAME_CHANNEL_ID)

        // Navigation happens only on first creation, so a recreated activity does not push the
        // start screen a second time.
        if (savedInstanceState == null) destination?.run {
            @Suppress("CASE_CAN_BE_AS_WHEN_SUBJECT_BE_USED")
            when (destination) {
                AnnouncementWizardDestination.FIlE ->
                    navController.navigate(
                        AnnouncementCreateNavDirections
                            .actionGlobalAnnouncementUploadAudioFileFragment(
                                announcementToEdit,
                                channelId
                            )
                    )
                AnnouncementWizardDestination.RECORD ->
                    navController.navigate(
                        AnnouncementCreateNavDirections
                            .actionGlobalAnnouncementRecordFragment(
                                announcementToEdit,
                                channelId
                            )
                    )
                AnnouncementWizardDestination.TEXT ->
                    navController.navigate(
                        AnnouncementCreateNavDirections
                            .actionGlobalAnnouncementTextToSpeechFragment(
                                announcementToEdit,
                                channelId
                            )
                    )
            }
        }

        // Slides in from the bottom while the screen below holds still.
        overrideOpenTransition(R.anim.slide_in_bottom, R.anim.hold)

        setWindowBackground(resources, window)
        // A light theme gets dark bar content and a dark theme gets light content, both on
        // transparent bars.
        if (!isInDarkMode()) {
            setBarColors(
                BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND,
                BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND,
                window,
                this
            )
        } else {
            setBarColors(
                BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND,
                BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND,
                window,
                this
            )
        }

        // The flag is added to the existing window flags, so none of them are lost.
        window.attributes.flags =
            window.attributes.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    }

    override fun onDestroy() {
        // clear text once it's not needed anymore
        announcementTextToSpeechTextRepository.resetText()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the intent that onCreate reads. Null ids are stored as null string extras and
         * read back as null.
         */
        fun getIntent(
            context: Context,
            destination: AnnouncementWizardDestination,
            announcementToEdit: String? = null,
            channelId: String? = null
        ): Intent {
            return Intent(context, AnnouncementWizardActivity::class.java).apply {
                putExtra(EXTRA_NAME_TO_EDIT, announcementToEdit)
                putExtra(EXTRA_NAME_CHANNEL_ID, channelId)
                putExtra(AnnouncementWizardDestination::class.java.name, destination.ordinal)
            }
        }

        private const val EXTRA_NAME_TO_EDIT = "ANNOUNCEMENT_TO_EDIT"
        private const val EXTRA_NAME_CHANNEL_ID = "CHANNEL_ID"
    }
}
