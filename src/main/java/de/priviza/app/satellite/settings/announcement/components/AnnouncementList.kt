/*
 * Builds the voicemail announcement settings screen as one scrolling column: a voicemail switch,
 * the active announcements, the inactive ones, an add button, a hint text and an optional upsell
 * block. All data and flags come from the caller, and every tap is passed back through a callback,
 * mostly with the announcement id, so the screen keeps no state of its own. Voicemail being
 * enabled decides whether any announcement rows or the add button appear. AnnouncementListItem
 * draws each announcement row with an info icon that opens its detail, and PlusUpsell draws the
 * tappable upgrade prompt at the end.
 */
package de.priviza.app.satellite.settings.announcement.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.SectionDescription
import de.priviza.app.satellite.core.ui.components.listitem.SwitchListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeBottomOnly
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeTopOnly
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.settings.announcement.AnnouncementListViewData
import de.priviza.app.satellite.ui.components.CircularIcon
import kotlinx.collections.immutable.ImmutableList

/**
 * Item keys are fixed strings or announcement ids, so LazyColumn can track and animate rows across
 * changes; an id shared by two announcements, or one equal to a fixed key, breaks the rule that
 * keys are unique.
 */
@Composable
fun AnnouncementList(
    inactiveAnnouncements: ImmutableList<AnnouncementListViewData>,
    activeAnnouncements: ImmutableList<AnnouncementListViewData>,
    voicemailEnabled: Boolean,
    showInactiveAnnouncements: Boolean,
    voicemailLocked: Boolean,
    announcementListInteractionEnabled: Boolean,
    showPlusUpsell: Boolean,
    toggleVoicemailEnabled: (Boolean) -> Unit,
    deactivateAnnouncement: (String) -> Unit,
    activateAnnouncement: (String) -> Unit,
    onAnnouncementLongClick: (String) -> Unit,
    onOpenAnnouncementWizard: () -> Unit,
    onOpenAnnouncementDetail: (String) -> Unit,
    onPlusUpsellClick: () -> Unit,
    modifier: Modifier = Modifier,
    enableActiveAnnouncementDeletion: Boolean = true,
) {
    // The toggle and the add button only round the edges that do not border an announcement list
    val voicemailToggleShape =
        if (activeAnnouncements.isEmpty().not() && voicemailEnabled) {
            // With voicemail on and two active announcements, the switch rounds only its top edge.
            // With voicemail off it is fully rounded even if active announcements exist, because
            // that list is then hidden.
            novaRoundedCornerShapeTopOnly
        } else {
            novaRoundedCornerShape
        }
    // The add button follows the inactive rows, so it rounds only its bottom edge while that list
    // is non-empty and is fully rounded when the list is empty.
    val addAnnouncementShape =
        if (inactiveAnnouncements.size == 0) {
            novaRoundedCornerShape
        } else {
            novaRoundedCornerShapeBottomOnly
        }

    // Padding comes before fillMaxSize, so the surface colour fills the whole area and the items
    // sit 12dp inside it.
    LazyColumn(
        modifier = modifier
            .testTag("announcementList")
            .background(color = Cozy.color.surface)
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(2.dp),

        ) {

        item("voicemail_toggle") {

            // When voicemail is locked the switch is disabled, while its checked state still shows
            // voicemailEnabled.
            SwitchListItem(
                text = stringResource(R.string.voicemail),
                checked = voicemailEnabled,
                onCheckedChange = toggleVoicemailEnabled,
                enabled = !voicemailLocked,
                modifier = Modifier
                    .clip(voicemailToggleShape)
            )
        }

        // Active rows are emitted only while voicemail is on; turning it off removes them, and the
        // switch shape above changes with it.
        if(voicemailEnabled) {

            items(
                activeAnnouncements,
                key = { it.id }
            ) { announcement ->
                val isDefaultAnnouncement =
                    announcement.id == "VOICEMAIL_SATELLITE_BOT"
                            || announcement.type == AnnouncementType.DEFAULT_ANNOUNCEMENT
                // A row counts as the default announcement if its id matches the fixed bot id or
                // its type is DEFAULT_ANNOUNCEMENT. Either way it shows the localised default
                // label instead of its stored name.
                val name = if (isDefaultAnnouncement) {
                    stringResource(R.string.announcement_default_text)
                } else {
                    announcement.name
                }
                // Read here rather than inside the semantics block, because stringResource needs a
                // composable context.
                val activeAnnouncementDescription =
                    stringResource(R.string.announcement_active)

                AnnouncementListItem(
                    text = name,
                    data = announcement,
                    onOpenAnnouncementDetail = onOpenAnnouncementDetail,
                    interactionEnabled = announcementListInteractionEnabled,
                    onClick = {
                        if (!isDefaultAnnouncement) {
                            // Tapping an active announcement deactivates it by id. The default
                            // announcement ignores taps, so it cannot be switched off this way.
                            deactivateAnnouncement(announcement.id)
                        }
                    },
                    onLongClick = {
                        if (enableActiveAnnouncementDeletion && !isDefaultAnnouncement) {
                            // A long press reaches the caller only when deletion of active
                            // announcements is allowed and the row is not the default one.
                            onAnnouncementLongClick(announcement.id)
                        }
                    },
                    modifier = Modifier
                        .clip(RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp))
                        .semantics {
                            // Accessibility services announce active rows with this state text.
                            // Inactive rows set no state description.
                            stateDescription = activeAnnouncementDescription
                        }
                        .animateItem(),

                    )
            }

        }

        if (voicemailEnabled && showInactiveAnnouncements) {
            item("toggle_spacer") {
            }
            item("additional_announcements_label") {
            }



            // The index is needed only to tell the first row apart for its shape. Keys still use
            // the id, so animateItem follows an announcement as it moves.
            itemsIndexed(
                inactiveAnnouncements,
                key = { _, item -> item.id }
            ) { index, announcement ->
                val itemShape = if (index == 0) {
                    // Only the first inactive row rounds its top. Later rows stay square so they
                    // join the add button below, which supplies the bottom rounding.
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                } else {
                    RoundedCornerShape(0.dp)
                }
                val isDefaultAnnouncement =
                    announcement.id == "VOICEMAIL_SATELLITE_BOT"
                            || announcement.type == AnnouncementType.DEFAULT_ANNOUNCEMENT
                val name = if (isDefaultAnnouncement) {
                    stringResource(R.string.announcement_default_text)
                } else {
                    announcement.name
                }
                // Unlike active rows, tapping any inactive row, including the default, calls
                // activateAnnouncement. Only the long press leaves out the default.
                AnnouncementListItem(
                    text = name,
                    data = announcement,
                    onOpenAnnouncementDetail = onOpenAnnouncementDetail,
                    interactionEnabled = announcementListInteractionEnabled,
                    onClick = {
                        activateAnnouncement(announcement.id)
                    },
                    onLongClick = {
                        if (!isDefaultAnnouncement) {
                            onAnnouncementLongClick(announcement.id)
                        }
                    },
                    modifier = Modifier
                        .clip(itemShape)
                        .animateItem()
                )
            }
        }

        // Hidden for users without interaction rights, so they cannot open the wizard.
        if(voicemailEnabled && announcementListInteractionEnabled){

            item("add_announcement_button") {
                ListItem(
                    headlineContent = addTextHeadline,
                    onClick = onOpenAnnouncementWizard,
                    modifier = Modifier
                        .clip(addAnnouncementShape)
                        .animateItem(),
                    leadingContent = addTextLeadingIcon
                )
            }
        }

        // Unlike the announcement rows, this hint does not depend on voicemailEnabled.
        if (showInactiveAnnouncements) {
            item("hint_label") {

                var description = stringResource(
                    R.string.announcement_list_feature_description,
                )

                // For users without interaction rights, the non-admin hint is added after the
                // feature description, separated by one space, in a single text block.
                if (!announcementListInteractionEnabled) {
                    description += " " + stringResource(
                        R.string.announcement_non_admin_hint,
                    )
                }

                SectionDescription(text = description)
            }
        }

        if (showPlusUpsell) {
            item("plus_upsell") {
                PlusUpsell(
                    onClick = { onPlusUpsellClick() }
                )
            }
        }

    }

}


/**
 * Draws one announcement row. The row's own tap and long press go to the caller's lambdas and are
 * enabled by interactionEnabled, while the trailing info icon has a separate click that opens the
 * detail for data.id.
 */
@Composable
internal fun AnnouncementListItem(
    text: String,
    data: AnnouncementListViewData,
    onOpenAnnouncementDetail: (String) -> Unit,
    interactionEnabled: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The info icon's clickable does not read interactionEnabled. It uses a remembered interaction
    // source and no indication, so it shows no ripple, and it uses the edit string as both its
    // click label and content description.
    ListItem(
        headlineContent = {
            Text(
                text = text,
                style = Cozy.typo.titleMedium,
            )
        },
        leadingContent = {
            CircularIcon(
                icon = painterResource(data.icon.resource),
                containerColor = Cozy.color.surface2,
                contentColor = Cozy.color.onSurface,
            )
        },
        trailingContent = {
            val interactionSource = remember { MutableInteractionSource() }
            val editContentDescription = stringResource(R.string.voicemail_edit)
            CircularIcon(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Button,
                        onClick = { onOpenAnnouncementDetail(data.id) },
                        onClickLabel = editContentDescription,
                    ),
                icon = painterResource(R.drawable.ic_info),
                contentDescription = stringResource(R.string.voicemail_edit),
                contentColor = Cozy.color.onSurface,
            )
        },
        enabled = interactionEnabled,
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
    )
}


/**
 * The default no-op onClick lets the preview render this block without arguments.
 */
@Preview
@Composable
private fun PlusUpsell(
    onClick: () -> Unit = {}
) {

    // The whole block is one button without a ripple, so a tap on either text calls onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                role = Role.Button,
                onClick = onClick,
            )
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.plus_upgrade_description),
            style = Cozy.typo.bodySmall,
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        // The outer top padding leaves an uncoloured gap above the text. The background is then
        // drawn as a circle shape, and the inner padding sets the size of the pill around the
        // label.
        Text(
            text = stringResource(R.string.plus_discovery_button),
            style = Cozy.typo.bodySmall,
            color = Cozy.color.primaryNew,
            modifier = Modifier
                .padding(top = 12.dp)
                .background(Cozy.color.surface1, CircleShape)
                .padding(horizontal = 20.dp, vertical = 4.dp),
        )
    }
}
