/*
 * Edits a time-based profile (name, slider settings, start and end time, weekdays) and saves it.
 * View model state arrives as flows, which are collected in coroutines started through
 * launchUntilPaused and written into the views. User input from the time pickers, the weekday
 * control and the buttons goes back through the view model's setters, and the updated state then
 * reaches the views through those same flows. A ProfileDataViewModel shared across the navigation
 * graph carries the ringtone and announcement id between this screen and the other screens of the
 * graph. A successful save finishes the hosting activity.
 */
package de.priviza.app.satellite.settings.profiles

import android.app.TimePickerDialog
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.databinding.FragmentTimebasedProfileBinding
import de.priviza.app.satellite.repository.profile.WeekdayFlags
import de.priviza.app.satellite.ui.SliderState
import de.priviza.app.satellite.util.Weekday
import de.priviza.app.satellite.util.setGone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeBasedProfileFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so listeners and collectors must only touch it while the view exists.
     */
    private var _binding: FragmentTimebasedProfileBinding? = null
    internal val binding: FragmentTimebasedProfileBinding get() = _binding!!
    internal val viewModel: TimeBasedProfileViewModel by viewModel()

    // shared with the other fragments of the profile settings navigation graph
    private val profileDataViewModel: ProfileDataViewModel by sharedGraphViewModel(R.id.profile_settings_nav)

    private val logger: Logger by inject()

    /**
     * Mirrors the start and end time strings into their text views. A tap opens a 24-hour picker
     * preset from the current value, and the picked time is formatted by prettyPrintTime and
     * handed to the view model, which feeds it back through the flow.
     */
    private fun initTimePickers() {
        launchUntilPaused {
            viewModel.currentStartTime.collect { startTimeString ->
                binding.startTimeValue.text = startTimeString
            }
        }

        launchUntilPaused {
            viewModel.currentEndTime.collect { endTimeString ->
                binding.endTimeValue.text = endTimeString
            }
        }

        binding.startTimeValue.setOnClickListener {
            // Parses the current hour:minute string, so "07:30" splits into ["07","30"] and gives
            // hour 7, minute 30; if a part is missing it defaults to 0.
            val splitTime = viewModel.currentStartTime.value.split(':')
            val hourOfDay = splitTime.getOrNull(0)?.toInt() ?: 0
            val minute = splitTime.getOrNull(1)?.toInt() ?: 0
            // The final true argument selects the 24-hour picker layout.
            TimePickerDialog(
                requireContext(),
                R.style.CustomSpinnerDatePickerStyle,
                TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
                    viewModel.setNewStartTime(prettyPrintTime(hour, minutes))
                },
                hourOfDay,
                minute,
                true
            )
                .show()
        }

        // Same flow as the start time, but it reads and writes the end time.
        binding.endTimeValue.setOnClickListener {
            val splitTime = viewModel.currentEndTime.value.split(':')
            val hourOfDay = splitTime.getOrNull(0)?.toInt() ?: 0
            val minute = splitTime.getOrNull(1)?.toInt() ?: 0
            TimePickerDialog(
                requireContext(),
                R.style.CustomSpinnerDatePickerStyle,
                TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
                    viewModel.setNewEndTime(prettyPrintTime(hour, minutes))
                },
                hourOfDay,
                minute,
                true
            )
                .show()
        }
    }

    /**
     * Keeps the view model's WeekdayFlags and the weekday selection control in sync in both
     * directions.
     */
    private fun initWeekdaySelection() {
        launchUntilPaused {
            viewModel.currentWeekdays.collect { weekdays ->
                val selectedDays = mutableListOf<Weekday>().apply {
                    if (weekdays.monday) {
                        add(Weekday.MONDAY)
                    }
                    if (weekdays.tuesday) {
                        add(Weekday.TUESDAY)
                    }
                    if (weekdays.wednesday) {
                        add(Weekday.WEDNESDAY)
                    }
                    if (weekdays.thursday) {
                        add(Weekday.THURSDAY)
                    }
                    if (weekdays.friday) {
                        add(Weekday.FRIDAY)
                    }
                    if (weekdays.saturday) {
                        add(Weekday.SATURDAY)
                    }
                    if (weekdays.sunday) {
                        add(Weekday.SUNDAY)
                    }
                }
                // Applies the list without informing observers, so state that came from the view
                // model does not fire the listener below and get written straight back.
                binding.daySelection.setActiveWeekdaysWithoutInformObserver(selectedDays)
            }
        }

        // Reverse mapping: each flag is true when the control's selection contains that day. An
        // empty selection gives all-false flags, which the save button rejects.
        binding.daySelection.addOnWeekdaySelectionChangedListener { weekdays ->
            viewModel.setNewWeekdays(
                WeekdayFlags(
                    monday = weekdays.contains(Weekday.MONDAY),
                    tuesday = weekdays.contains(Weekday.TUESDAY),
                    wednesday = weekdays.contains(Weekday.WEDNESDAY),
                    thursday = weekdays.contains(Weekday.THURSDAY),
                    friday = weekdays.contains(Weekday.FRIDAY),
                    saturday = weekdays.contains(Weekday.SATURDAY),
                    sunday = weekdays.contains(Weekday.SUNDAY)
                )
            )
        }
    }

    /**
     * Passes both save buttons and their loading indicators, so the bottom and inline save
     * controls always show the same loading state.
     */
    private fun showButtonLoadingState(resources: Resources, isLoading: Boolean) = handleButtonLoadingState(
        isLoading,
        resources,
        binding.saveButton,
        binding.saveLoadingIndicator,
        binding.inlineSaveButton,
        binding.inlineSaveButtonLoadingIndicator
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTimebasedProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The slider animation is stopped before the binding is cleared, because the binding is the
     * only way to reach the slider.
     */
    override fun onDestroyView() {
        binding.slider.stopSliderHintAnimation()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // when an edit key was passed with the activity intent, hide the back button and finish on back press
        activity?.let { fragmentActivity ->
            val profileEditKey = fragmentActivity.intent?.getStringExtra("profileEditKey")
            if (profileEditKey != null) {
                listOf(binding.backButton, binding.backButtonProxy).setGone()
                // The callback is tied to this fragment's lifecycle, so back finishes the activity
                // only while this fragment is active, and the callback is removed when the
                // fragment is destroyed.
                activity?.onBackPressedDispatcher?.addCallback(this) {
                    activity?.finish()
                }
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

        // Initializing SliderActivators
        initSlider(
            view.resources,
            this,
            viewModel,
            binding.slider,
            binding.sliderDescriptionNotification,
            binding.sliderDescriptionRingingSound,
            binding.sliderDescriptionAnnouncement
        )
        // Before opening the ringtone picker, stores the current ringtone in the shared view model
        // so the picker can read it; the voicemail destination comes from the view model.
        initSliderDescriptions(this, viewModel = viewModel, sliderDescriptionAnnouncement = binding.sliderDescriptionAnnouncement, sliderDescriptionRingingSound = binding.sliderDescriptionRingingSound, onRingingSoundDescriptionClicked = {
            // set current selected tone to shared viewmodel and navigate to SelectRingToneFragment
            profileDataViewModel.ringtone = viewModel.currentProfileRingTone.value
            findNavController().navigate(TimeBasedProfileFragmentDirections.jumpFromTimeBasedProfileFragmentToSelectRingtoneFragment())
        }, onVoicemailDescriptionClicked = {
            // navigate to the destination provided by the view model
            findNavController().navigate(viewModel.onVoiceMailDescriptionClicked())
        })

        initTimePickers()

        initWeekdaySelection()

        // When no profile is loaded, defaultProfile is shown instead. A name already held in
        // newProfileName takes priority over the stored name, so an emitted profile does not
        // overwrite it; if both are empty, the field is left unchanged.
        launchUntilPaused {
            viewModel.currentLocalProfile.collect { profile ->
                val weekday = profile ?: viewModel.defaultProfile

                if (!viewModel.newProfileName.isNullOrEmpty()) {
                    binding.nameEditText.setValue(viewModel.newProfileName ?: "")
                } else if (!TextUtils.isEmpty(weekday.name)) {
                    binding.nameEditText.setValue(weekday.name)
                }

                // The ringing sound subline is updated only in slider state THREE; in every other
                // state it is left untouched.
                if (viewModel.currentSliderState.value == SliderState.THREE) {
                    binding.sliderDescriptionRingingSound.setSubLine(
                        viewModel.getRingtoneLabel(
                            weekday.parameters.ringtone
                        )
                    )
                }
            }
        }

        // Applies an announcement id left in the shared view model by another screen of the graph;
        // this happens on every view creation.
        profileDataViewModel.currentAnnouncementId?.let { announcementId ->
            viewModel.updateAnnouncement(announcementId = announcementId)
        }

        launchUntilPaused {
            // Updates the same subline as the profile collector, but is driven by ringtone changes
            // and is also limited to slider state THREE.
            viewModel.currentProfileRingTone.collect { ringTone ->
                if (viewModel.currentSliderState.value == SliderState.THREE) {
                    binding.sliderDescriptionRingingSound.setSubLine(
                        viewModel.getRingtoneLabel(
                            ringTone.name
                        )
                    )
                }
            }
        }

        binding.saveButton.setOnClickListener {
            // At least one active weekday is required; with zero selected, a long toast is shown
            // using the application context and nothing is saved.
            if (viewModel.currentWeekdays.value.countActiveDays() <= 0) {
                logger.i("User try to save profile without weekdays selected")
                context?.applicationContext?.let { context ->
                    Toast.makeText(
                        context,
                        context.getString(R.string.profile_time_based_save_without_weekdays_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // The loading state is shown before the asynchronous save. On success the activity
                // finishes; on failure the loading state is reset, the exception is logged and a
                // generic error is shown.
                showButtonLoadingState(view.resources, true)
                // A null result from saveProfile skips both listeners and falls through to the run
                // block, which shows the generic error and resets the loading state.
                viewModel.saveProfile()?.addOnSuccessListener {
                    activity?.finish()
                }?.addOnFailureListener { exception ->
                    showButtonLoadingState(view.resources, false)
                    logger.e(exception, "Could not save profile. Reason: ${exception.message}")
                    showGenericErrorToast(requireContext())
                } ?: run {
                    showGenericErrorToast(requireContext(), null)
                    showButtonLoadingState(view.resources, false)
                }
            }
        }

        binding.inlineSaveButton.setOnClickListener {
            // Routes the inline button through the main save handler, so weekday validation and
            // saving exist in only one place.
            binding.saveButton.performClick()
        }

        // TODO Should be done in view model. Maybe implemented with ViewModel.SavedState?
        val profileArgumentKey = arguments?.getString("profileEditKey")
        // Starts the load with the argument key, which may be null; the result arrives through the
        // currentLocalProfile collector registered above.
        viewModel.triggerLoadDataWithId(profileArgumentKey)

        // apply a ringtone previously stored in the shared view model
        profileDataViewModel.ringtone?.let { ringTone ->
            viewModel.updateRingingSound(ringTone = ringTone)
        }
    }
}
