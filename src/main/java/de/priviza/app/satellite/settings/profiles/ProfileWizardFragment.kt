/*
 * Shows the profile wizard screen, where an animation's frame updates drive the highlighting of
 * the two profile buttons, and tapping either button navigates to the time-based or manual profile
 * editor with no edit key. Started and stopped flags in buttonAnimationStates make each highlight
 * change happen once, until frames 0..22 replace the state object and re-arm them. The binding
 * exists only between onCreateView and onDestroyView. Each time the view is created, the view
 * model shared across profile_settings_nav is reset.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.FragmentProfileWizardBinding

class ProfileWizardFragment : Fragment() {
    private var buttonAnimationStates = ProfileButtonAnimationStates()

    /**
     * Resolved lazily from the back stack entry of profile_settings_nav, so fragments in that
     * graph share one instance; first access must happen while that graph is on the back stack.
     */
    private val profileDataViewModel: ProfileDataViewModel by sharedGraphViewModel(
        R.id.profile_settings_nav
    )

    private var _binding: FragmentProfileWizardBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding
        get() = _binding!!

    // Highlights the buttons in step with the wizard animation's frames
    private fun highlightButtons(frame: Int) {
        // Frames 49..64, 101..222, 249..254 and any frame above 292 hit the empty else branch and
        // change nothing; for example, frame 30 starts the time highlight and frame 70 ends it.
        when (frame) {
            in 0..22 -> buttonAnimationStates = ProfileButtonAnimationStates()
            in 23..48 -> startTimeButtonAnimation()
            in 65..100 -> stopTimeButtonAnimation()
            in 223..248 -> startManualButtonAnimation()
            in 255..280 -> stopManualButtonAnimation()
            in 281..292 -> stopAllAnimationIfNotStopped()
            else -> {
            }
        }
    }

    private fun startManualButtonAnimation() {
        // Frames 223..248 call this repeatedly, so the flag lets setHighlight(true) run only once.
        if (!buttonAnimationStates.isManualButtonAnimationStarted) {
            binding.manualProfile.setHighlight(true)
            buttonAnimationStates.isManualButtonAnimationStarted = true
        }
    }

    private fun startTimeButtonAnimation() {
        if (!buttonAnimationStates.isTimeButtonAnimationStarted) {
            binding.timeBasedProfile.setHighlight(true)
            buttonAnimationStates.isTimeButtonAnimationStarted = true
        }
    }

    /**
     * Covers frames 281..292 in case the frames that stop a highlight were skipped; each stop call
     * still checks its own flags.
     */
    private fun stopAllAnimationIfNotStopped() {
        stopTimeButtonAnimation()
        stopManualButtonAnimation()
    }

    private fun stopManualButtonAnimation() {
        // A button that was never highlighted is not switched off, and the stopped flag prevents
        // repeating the switch.
        if (buttonAnimationStates.isManualButtonAnimationStarted && !buttonAnimationStates.isManualButtonAnimationStopped) {
            binding.manualProfile.setHighlight(false)
            buttonAnimationStates.isManualButtonAnimationStopped = true
        }
    }

    private fun stopTimeButtonAnimation() {
        if (buttonAnimationStates.isTimeButtonAnimationStarted && !buttonAnimationStates.isTimeButtonAnimationStopped) {
            binding.timeBasedProfile.setHighlight(false)
            buttonAnimationStates.isTimeButtonAnimationStopped = true
        }
    }

    // Inflating view with Binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileWizardBinding.inflate(inflater, container, false)
        return binding.root
    }

    // When view is destroyed, binding will become null
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Listeners for the close button, both big buttons and the animation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButtonProxy.setOnClickListener {
            // Ends the hosting activity instead of popping the navigation stack.
            this.activity?.finish()
        }
        binding.timeBasedProfile.setOnClickListener {
            val action =
                ProfileWizardFragmentDirections.jumpToTimeBasedProfileFragment(profileEditKey = null)
            findNavController().navigate(action)
        }
        binding.manualProfile.setOnClickListener {
            val action =
                ProfileWizardFragmentDirections.jumpToManualProfileFragment(profileEditKey = null)
            findNavController().navigate(action)
        }

        binding.animation.addAnimatorUpdateListener {
            // Reads _binding instead of binding because an update can arrive after onDestroyView,
            // where binding!! would throw.
            _binding?.animation?.let { animation ->
                highlightButtons(animation.frame)
            }
        }

        profileDataViewModel.resetState()
    }
}
