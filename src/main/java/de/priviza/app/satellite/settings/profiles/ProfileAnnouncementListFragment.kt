/*
 * Shows a profile's announcements as a Compose list inside a view-binding layout and sends every
 * list action to ProfileAnnouncementViewModel. The view model answers through uiCommand, which the
 * fragment turns into navigation to the edit details, a sheet for picking how to create an
 * announcement, a toast or a delete confirmation sheet. The selected announcement id is kept in
 * step between the view model's selectedAnnouncementId and
 * profileDataViewModel.currentAnnouncementId, in both directions. Results from the announcement
 * wizard come back through an activity result launcher, and repository updates that swap an
 * announcement id move the selection to the new id.
 */
package de.priviza.app.satellite.settings.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.databinding.FragmentProfileAnnouncementListBinding
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepositoryUiCommands
import de.priviza.app.satellite.repository.voicemail.AnnouncementUpdate
import de.priviza.app.satellite.settings.announcement.components.AnnouncementList
import de.priviza.app.satellite.settings.announcement.components.AnnouncementWizardSelection
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardDestination
import de.priviza.app.satellite.ui.setWindowBackground
import de.priviza.app.satellite.ui.components.ConfirmActionFloatingBottomSheetContent
import de.priviza.app.satellite.ui.components.FloatingBottomSheet
import de.priviza.app.satellite.ui.components.SelectionFloatingBottomSheetContent
import de.priviza.app.satellite.util.navigation.saveNavigate
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileAnnouncementListFragment : Fragment() {

    private var _binding: FragmentProfileAnnouncementListBinding? = null
    /**
     * The !! makes any access outside the span from onCreateView to onDestroyView throw, because
     * _binding is null there.
     */
    private val binding get() = _binding!!

    private val viewModel: ProfileAnnouncementViewModel by viewModel()
    /**
     * Holds currentAnnouncementId, which this fragment both reads and writes, and the
     * announcementWasUpdated stream collected below.
     */
    private val profileDataViewModel: ProfileDataViewModel by sharedGraphViewModel(R.id.profile_settings_nav)

    private val navigationArgs by navArgs<ProfileAnnouncementListFragmentArgs>()

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; the three wizard options in showAnnouncementWizard all
     * report back here.
     */
    private val startAnnouncementWizard =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // 8766 is the wizard's result code for a successfully created announcement
            if (result.resultCode == 8766 && data != null) {
                // A result without the "id" extra leaves the selection and the screen unchanged.
                val announcementId = data.getStringExtra("id")
                if (announcementId != null) {
                    // The new id is selected before navigating, so it is already the selected
                    // announcement when the edit details screen opens.
                    viewModel.updateSelectedAnnouncement(announcementId)

                    findNavController().saveNavigate(
                        ProfileAnnouncementListFragmentDirections.jumpToProfileAnnouncementEditDetails(
                            announcementId = announcementId
                        )
                    )
                }
            }
        }

    /**
     * Follows an announcement whose id was replaced, but only if it is the one this profile
     * currently uses.
     */
    private fun handleAnnouncementUpdate(update: AnnouncementUpdate) {
        // Example: current "a" with an update from "a" to "b" sets both places to "b"; current "c"
        // with the same update changes nothing.
        if (profileDataViewModel.currentAnnouncementId == update.oldAnnouncementId) {
            profileDataViewModel.currentAnnouncementId = update.newAnnouncementId
            // With the shared id already set to the new value, the selectedAnnouncementId
            // collector finds them equal and skips the write back.
            viewModel.updateSelectedAnnouncement(update.newAnnouncementId)
        }
    }

    /**
     * Builds a sheet with three options; each launches AnnouncementWizardActivity with its own
     * destination through startAnnouncementWizard.
     */
    private fun showAnnouncementWizard() {
        val startAnnouncementWizardBottomSheet = FloatingBottomSheet()
        startAnnouncementWizardBottomSheet.setContent {
            CozyComponentsTheme {
                SelectionFloatingBottomSheetContent(
                    abortText = stringResource(id = R.string.cancel),
                    onAbort = { startAnnouncementWizardBottomSheet.dismiss() },
                    content = {
                        startAnnouncementWizardBottomSheet.AnnouncementWizardSelection(
                            onCreateRecording = {
                                val intent = AnnouncementWizardActivity.getIntent(
                                    startAnnouncementWizardBottomSheet.requireContext(),
                                    AnnouncementWizardDestination.RECORD
                                )
                                startAnnouncementWizard.launch(intent)
                            },
                            onTextToSpeech = {
                                val intent = AnnouncementWizardActivity.getIntent(
                                    startAnnouncementWizardBottomSheet.requireContext(),
                                    AnnouncementWizardDestination.TEXT
                                )
                                startAnnouncementWizard.launch(intent)
                            },
                            onUpload = {
                                val intent = AnnouncementWizardActivity.getIntent(
                                    startAnnouncementWizardBottomSheet.requireContext(),
                                    AnnouncementWizardDestination.FIlE
                                )
                                startAnnouncementWizard.launch(intent)
                            }
                        )
                    }
                )
            }
        }

        // Shown on the parent fragment manager under a fixed tag.
        startAnnouncementWizardBottomSheet.show(parentFragmentManager, "startAnnouncementWizard")
    }

    /**
     * The id is captured by the confirm action, so the sheet deletes exactly the announcement it
     * was opened for.
     */
    private fun showDeleteAnnouncementDialog(announcementId: String) {
        val deleteAnnouncementBottomSheet = FloatingBottomSheet()
        deleteAnnouncementBottomSheet.setContent {
            val message = stringResource(id = R.string.announcement_delete_dialog_message)
            val cancel = stringResource(id = R.string.cancel)
            val confirm = stringResource(id = R.string.delete)

            // Cancel both closes the sheet and tells the view model that the confirmation was
            // dismissed. Confirm closes the sheet and passes the id to the view model.
            ConfirmActionFloatingBottomSheetContent(
                headline = message,
                abortText = cancel,
                actionText = confirm,
                onAbort = {
                    deleteAnnouncementBottomSheet.dismiss()
                    viewModel.dismissDeleteAnnouncementConfirmation()
                },
                onAction = {
                    deleteAnnouncementBottomSheet.dismiss()
                    viewModel.deleteAnnouncement(announcementId)
                })
        }

        deleteAnnouncementBottomSheet.show(parentFragmentManager, "AnnouncementDeleteConfirmation")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Sets the window background before inflating; with no activity attached this step is
        // skipped.
        activity?.window?.let { setWindowBackground(this.resources, it) }
        _binding = FragmentProfileAnnouncementListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view is destroyed while the fragment itself may live
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation argument is applied first; when profileDataViewModel also holds an id,
        // the call below runs later with that value.
        navigationArgs.announcementId?.let {
            viewModel.updateSelectedAnnouncement(it)
        }

        // The proxy view forwards its clicks to the activity's back dispatcher, so it acts like
        // the system back action.
        binding.backButtonProxy.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        profileDataViewModel.currentAnnouncementId?.let {
            viewModel.updateSelectedAnnouncement(it)
        }

        launchUntilPaused {
            // Each command the view model sends is turned into one screen action here.
            viewModel.uiCommand.collect { uiCommand ->
                when (uiCommand) {
                    is ProfileAnnouncementUiCommand.OpenAnnouncementDetail -> {
                        findNavController().saveNavigate(
                            ProfileAnnouncementListFragmentDirections.jumpToProfileAnnouncementEditDetails(
                                announcementId = uiCommand.announcementId
                            )
                        )
                    }

                    is ProfileAnnouncementUiCommand.StartAnnouncementWizard -> {
                        showAnnouncementWizard()
                    }

                    is ProfileAnnouncementUiCommand.ShowAnnouncementLimitReachedHint -> {
                        // The view model sends this instead of StartAnnouncementWizard when no
                        // more announcements may be created.
                        Toast.makeText(
                            requireContext(),
                            R.string.too_many_announcements_alert,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    is ProfileAnnouncementUiCommand.DeleteAnnouncement -> {
                        // Reached after a long click on an item, which calls
                        // showDeleteAnnouncementConfirmation on the view model.
                        showDeleteAnnouncementDialog(uiCommand.announcementId)
                    }
                }
            }
        }

        launchUntilPaused {
            // Copies every new selection into the shared view model; the inequality check avoids
            // writing a value it already holds.
            viewModel.selectedAnnouncementId.collect { announcementId ->
                if (profileDataViewModel.currentAnnouncementId != announcementId)
                    profileDataViewModel.currentAnnouncementId = announcementId
            }
        }

        launchUntilPaused {
            // Only AnnouncementUpdated is handled; it carries the old and new id pair used by
            // handleAnnouncementUpdate.
            profileDataViewModel.announcementWasUpdated.collect { uiCommand ->
                when (uiCommand) {
                    is AnnouncementRepositoryUiCommands.AnnouncementUpdated -> {
                        handleAnnouncementUpdate(uiCommand.update)
                    }
                }
            }
        }

        // Until the flows emit, the list shows empty active and inactive lists and voicemail
        // counts as enabled.
        binding.content.setContent {
            val inactiveAnnouncementMetaData by viewModel.inactiveAnnouncements.collectAsState(
                initial = persistentListOf()
            )
            val activeAnnouncementMetaData by viewModel.activeAnnouncements.collectAsState(
                initial = persistentListOf()
            )
            val isVoicemailEnabled by viewModel.isVoicemailEnabled.collectAsState(
                initial = true
            )

            CozyComponentsTheme {
                // This screen fixes several options: inactive announcements are shown, voicemail
                // is not locked, the list can be used and there is no upsell, whose click handler
                // is empty.
                AnnouncementList(
                    inactiveAnnouncements = inactiveAnnouncementMetaData,
                    activeAnnouncements = activeAnnouncementMetaData,
                    voicemailEnabled = isVoicemailEnabled,
                    showInactiveAnnouncements = true,
                    voicemailLocked = false,
                    announcementListInteractionEnabled = true,
                    showPlusUpsell = false,
                    toggleVoicemailEnabled = viewModel::toggleVoicemailEnabled,
                    deactivateAnnouncement = { viewModel.deactivateSelectedAnnouncement() },
                    activateAnnouncement = viewModel::updateSelectedAnnouncement,
                    onAnnouncementLongClick = viewModel::showDeleteAnnouncementConfirmation,
                    onOpenAnnouncementWizard = viewModel::openAnnouncementWizard,
                    onOpenAnnouncementDetail = viewModel::openAnnouncementDetail,
                    onPlusUpsellClick = {},
                    modifier = Modifier
                        .background(Cozy.color.surface)
                        .fillMaxWidth()
                )

            }
        }
    }
}
