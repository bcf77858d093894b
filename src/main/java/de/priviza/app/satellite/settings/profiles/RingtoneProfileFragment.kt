/*
 * Shows the available ringtones as a list of checkable rows and records the one the user taps as
 * the profile's ringtone. Two collectors keep the rows in step with the view model: one rebuilds
 * the rows whenever the ringtone list changes, the other re-marks which row is checked whenever
 * the current ringtone changes. A tap writes only to the shared profile data, not to the current
 * ringtone flow. Any ringtone already stored in the profile data is pushed into the view model
 * after both collectors start.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.databinding.FragmentProfileRingtoneBinding
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.ui.settings.CheckableIconRowView
import de.priviza.app.satellite.ui.setWindowBackground
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class RingtoneProfileFragment : Fragment() {
    /**
     * Holds the ringtone chosen for the profile being edited; it is read once when the view is
     * created and written on each row tap.
     */
    private val profileDataViewModel: ProfileDataViewModel by sharedGraphViewModel(R.id.profile_settings_nav)
    private val viewModel: RingtoneProfileViewModel by inject()

    /**
     * Keeps the rows this fragment added so they can be removed on rebuild and unchecked together
     * on a tap.
     */
    private val ringtoneRows = mutableListOf<CheckableIconRowView>()
    lateinit var binding: FragmentProfileRingtoneBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the window background before the layout is inflated.
        activity?.window?.let { setWindowBackground(resources, it) }
        binding = FragmentProfileRingtoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButtonProxy.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // Rows are rebuilt for each emitted list, replacing the previous rows in both ringtoneRows
        // and the layout.
        // The StateFlow starts empty, so the first emission adds no rows.
        lifecycleScope.launch {
            viewModel.availableRingtones
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    ringtoneRows.forEach { row -> binding.ringtoneLayout.ringtoneList.removeView(row) }
                    ringtoneRows.clear()
                    it.forEach { ringTone ->
                        val checkableRow = CheckableIconRowView(requireContext()).apply {
                            label = ringTone.getLanguageKey(requireContext().resources)
                            // Sets the initial check state from the current ringtone as it is when
                            // the list arrives; later changes are applied by the second collector.
                            isChecked = ringTone == viewModel.currentRingTone.value
                            setOnClickListener {
                                // Tapping the already-checked row does nothing, so the example
                                // sound is not replayed and the profile value is not reassigned.
                                if (isChecked) return@setOnClickListener
                                ringtoneRows.forEach { row -> row.isChecked = false }
                                isChecked = true
                                viewModel.playExampleSound(ringTone)
                                profileDataViewModel.ringtone = ringTone
                            }
                        }
                        ringtoneRows += checkableRow
                        binding.ringtoneLayout.ringtoneList.addView(checkableRow)
                    }
                }
        }

        launchUntilPaused {
            viewModel.currentRingTone.collect {
                // Rows are matched by their label text, not by RingTone identity, so rows whose
                // labels are equal are checked or unchecked together.
                ringtoneRows.forEach { row ->
                    row.isChecked = row.label == it.getLanguageKey(requireContext().resources)
                }
            }
        }

        // Runs after both collectors are launched, so the second collector can pick up the stored
        // ringtone from the updated flow and mark the matching row.
        profileDataViewModel.ringtone?.let {
            viewModel.onViewCreatedWithPredefinedRingtone(it)
        }
    }
}
