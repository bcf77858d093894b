/*
 * Shows and edits a manual profile: a name field, a slider whose position chooses which
 * descriptions apply, and a save action. onViewCreated connects the view to ManualProfileViewModel
 * through shared helper functions, collects its flows while the fragment is not paused, and then
 * asks it to load the profile for the edit key. ProfileDataViewModel is shared across the profile
 * settings navigation graph and passes the ringtone and announcement between this screen and the
 * screens it opens. Saving switches the buttons into a loading state and finishes the activity
 * once the save succeeds.
 */
package de.priviza.app.satellite.settings.profiles

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.databinding.FragmentManualProfileBinding
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.ui.SliderState
import de.priviza.app.satellite.util.setGone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManualProfileFragment : Fragment() {

    private var _binding: FragmentManualProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    val viewModel: ManualProfileViewModel by viewModel()
    /**
     * Scoped to the navigation graph, so values stored here outlive this fragment's view while
     * another screen of the graph is shown.
     */
    private val profileDataViewModel: ProfileDataViewModel by sharedGraphViewModel(R.id.profile_settings_nav)
    private val logger: Logger by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManualProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared below, because binding throws once _binding is null.
        binding.slider.stopSliderHintAnimation()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the activity was started with a profileEditKey extra, the in-screen back controls
        // are hidden and system back finishes the whole activity. The callback is bound to this
        // fragment's lifecycle.
        activity?.intent?.let { intent ->
            intent.getStringExtra("profileEditKey")?.let {
                // we will call the finish on the parent activity if user presses back button
                binding.run {
                    listOf(
                        backButton,
                        backButtonProxy
                    )
                }.setGone()
                activity?.onBackPressedDispatcher?.addCallback(
                    this,
                    onBackPressed = {
                        activity?.finish()
                    }
                )
            }
        }

        binding.backButtonProxy.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.closeButtonProxy.setOnClickListener {
            activity?.finish()
        }

        initProfileNameAndTextListener(
            viewModel,
            binding.nameEditText,
            binding.saveButton,
            binding.inlineSaveButton
        )
        initSlider(
            view.resources,
            this,
            viewModel,
            binding.slider,
            binding.sliderDescriptionNotification,
            binding.sliderDescriptionRingingSound,
            binding.sliderDescriptionAnnouncement
        )
        // Before navigating to ringtone selection, the current ringtone is copied into the shared
        // view model so that the selection screen can read it.
        initSliderDescriptions(
            this,
            viewModel,
            binding.sliderDescriptionAnnouncement,
            binding.sliderDescriptionRingingSound,
            onRingingSoundDescriptionClicked = {
                profileDataViewModel.ringtone = viewModel.currentProfileRingTone.value
                val action =
                    ManualProfileFragmentDirections.jumpFromManualProfileFragmentToSelectRingtoneFragment()
                findNavController().navigate(action)
            },
            onVoicemailDescriptionClicked = {
                val action = viewModel.onVoiceMailDescriptionClicked()
                findNavController().navigate(action)
            }
        )
        launchUntilPaused {
            viewModel.currentLocalProfile.collect {
                // A null local profile falls back to the default one. A name already held in
                // newProfileName takes priority over the stored name, and an empty stored name
                // leaves the field untouched.
                val profile = it ?: viewModel.defaultProfile
                if (!viewModel.newProfileName.isNullOrEmpty()) {
                    binding.nameEditText.setValue(viewModel.newProfileName ?: "")
                } else if (!TextUtils.isEmpty(profile.name)) {
                    binding.nameEditText.setValue(profile.name)
                }
                // The ringtone sub-line is only shown for slider position THREE; other positions
                // keep whatever text they have.
                if (viewModel.currentSliderState.value == SliderState.THREE) {
                    binding.sliderDescriptionRingingSound.setSubLine(
                        viewModel.getRingtoneLabel(profile.parameters.ringtone)
                    )
                }
            }
        }
        // Apply the announcement stored in the shared profile data
        profileDataViewModel.currentAnnouncementId?.let { announcementId ->
            viewModel.updateAnnouncement(announcementId)
        }

        // Keep the ringing sound description in sync with the current ringtone
        launchUntilPaused {
            viewModel.currentProfileRingTone
                .collect { tone ->
                    if (viewModel.currentSliderState.value == SliderState.THREE) {
                        viewModel.getRingtoneLabel(tone.name)
                            .let(binding.sliderDescriptionRingingSound::setSubLine)
                    }
                }
        }

        binding.saveButton.setOnClickListener {
            showButtonLoadingState(view.resources, isLoading = true)
            // saveProfile may return null, and the elvis branch then handles that case like a
            // failure. It shows the toast and takes the buttons out of their loading state.
            viewModel.saveProfile()?.addOnSuccessListener {
                activity?.finish()
            }?.addOnFailureListener {
                showButtonLoadingState(view.resources, isLoading = false)
                logger.e(it, "Could not save profile. Reason: ${it.message}")
                showGenericErrorToast(requireContext())
            } ?: kotlin.run {
                showGenericErrorToast(requireContext(), null)
                showButtonLoadingState(view.resources, isLoading = false)
            }
        }
        binding.inlineSaveButton.setOnClickListener {
            // Routes the inline button through the main button's listener, so both share one save
            // path.
            binding.saveButton.performClick()
        }
        // The key comes from the fragment arguments, not from the intent extra checked above, and
        // it is passed on even when null.
        viewModel.triggerLoadDataWithId(
            arguments?.getString("profileEditKey")
        )
        // Runs on every view creation, so a ringtone stored in the shared view model, for example
        // by the selection screen, is applied when this view is rebuilt.
        profileDataViewModel.ringtone
            ?.let { viewModel.updateRingingSound(it) }
    }

    /**
     * Switches both save buttons and both loading indicators together, so the two save controls
     * always show the same state.
     */
    private fun showButtonLoadingState(resources: Resources, isLoading: Boolean) {
        handleButtonLoadingState(
            isLoading = isLoading,
            resources = resources,
            binding.saveButton,
            binding.saveLoadingIndicator,
            binding.inlineSaveButton,
            binding.inlineSaveButtonLoadingIndicator
        )
    }
}
