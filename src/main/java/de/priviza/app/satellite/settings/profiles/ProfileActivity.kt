/*
 * Hosts the profile-editing navigation graph in an activity that slides in from the bottom.
 * getIntent packs an optional profile id and trigger type as extras. onCreate copies these into
 * the graph's start arguments and, on first creation only, jumps straight to the scheduled or
 * manual editor. It also pads the content around the system bars and keyboard, and picks bar icon
 * colors to suit light or dark mode.
 */
package de.priviza.app.satellite.settings.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.overrideCloseTransition
import de.priviza.app.satellite.app.ui.helper.overrideOpenTransition
import de.priviza.app.satellite.databinding.ActivityProfileBinding
import de.priviza.app.satellite.repository.profile.TriggerType
import de.priviza.app.satellite.ui.BarColorScheme
import de.priviza.app.satellite.ui.setBarColors
import de.priviza.app.satellite.ui.setWindowBackground
import de.priviza.app.satellite.util.isInDarkMode

class ProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityProfileBinding

    companion object {
        /**
         * When type is null the type extra is left out, so onCreate stays on the graph's start
         * destination. The profile id extra is written even when it is null.
         */
        fun getIntent(
            context: Context,
            profileId: String? = null,
            type: TriggerType? = null
        ) = Intent(context, ProfileActivity::class.java).also {
            it.putExtra("profileEditKey", profileId)
            if (type != null) {
                it.putExtra("PROFILE_TYPE_KEY", type.name)
            }
        }
    }

    /**
     * Applies the closing transition after super.finish, so the screen slides out toward the
     * bottom while the screen underneath holds.
     */
    override fun finish() {
        super.finish()
        overrideCloseTransition(R.anim.hold, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Padding by the system-bar and IME insets keeps content clear of the bars and the
        // keyboard. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        overrideOpenTransition(R.anim.slide_in_bottom, R.anim.hold)

        // A missing id becomes an empty string for the direct jumps below, while the graph
        // arguments keep the raw nullable value.
        val profileId = intent.getStringExtra("profileEditKey") ?: ""
        // Defaults to false when the extra is absent; getIntent does not set this extra.
        val userDefined = intent.getBooleanExtra("USER_CANNOT_JUMP_BACK", false)
        val args = bundleOf(
            "profileEditKey" to intent.getStringExtra("profileEditKey"),
            "PROFILE_TYPE_KEY" to intent.getStringExtra("PROFILE_TYPE_KEY"),
            "USER_CANNOT_JUMP_BACK" to userDefined
        )
        (supportFragmentManager.findFragmentById(R.id.profile_activity_navhost) as NavHostFragment).navController.run {
            setGraph(R.navigation.profile_settings_nav, args)

            // Skipped when restoring from saved state, because the restored NavController back
            // stack already holds the editor; navigating again would push a second copy. A type
            // other than SCHEDULED or MANUAL leaves the start destination showing.
            intent.getStringExtra("PROFILE_TYPE_KEY")?.takeIf { savedInstanceState == null }?.let {
                when (it) {
                    "SCHEDULED" -> {
                        navigate(
                            ProfileWizardFragmentDirections.jumpToTimeBasedProfileFragment(
                                profileId
                            )
                        )
                    }

                    "MANUAL" -> {
                        navigate(
                            ProfileWizardFragmentDirections.jumpToManualProfileFragment(
                                profileId
                            )
                        )
                    }
                }
            }
        }

        setWindowBackground(resources, window)
        // Light mode gets dark bar icons and dark mode gets light ones, both over transparent
        // bars.
        if (!isInDarkMode()) {
            setBarColors(
                statusBar = BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND,
                navigationBar = BarColorScheme.DARK_ON_TRANSPARENT_BACKGROUND,
                window,
                this
            )
        } else {
            setBarColors(
                statusBar = BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND,
                navigationBar = BarColorScheme.LIGHT_ON_TRANSPARENT_BACKGROUND,
                window,
                this
            )
        }

        // Lets the window draw behind the system bars, which the transparent bar colors depend on.
        window.attributes.apply {
            flags = flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        }
    }
}
