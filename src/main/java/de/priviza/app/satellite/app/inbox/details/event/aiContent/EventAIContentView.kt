/*
 * Shows a recording's AI-derived topics as read-only chips and its key points as a bulleted list,
 * with a long-press share/copy menu on the key points. Two remembered states tie the parts
 * together: a long press on the key points stores their joined text in shareText and sets
 * showMenu. The ContextMenu reads showMenu, and each of its items acts on shareText and then
 * closes it. The onShare and onCopy callbacks run before their built-in actions, so callers only
 * observe them and cannot replace them.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.ui.components.menu.ContextMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.icons.Copy
import de.priviza.app.satellite.core.ui.icons.Share
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.setSimpleText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun EventAIContentView(
    recording: Recording,
    modifier: Modifier = Modifier,
    onCopy: () -> Unit = {},
    onShare: () -> Unit = {},
) {
    // Set true only by the key-point long press; set false after either menu item runs, or when
    // ContextMenu reports a dismissal through setIsDropdownExpanded.
    var showMenu by remember { mutableStateOf(false) }

    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    // Holds a snapshot of the key points taken at long-press time. It is null until the first long
    // press, and both menu actions skip the text while it is null.
    var shareText by remember { mutableStateOf<String?>(null) }

    Column(
        modifier =
            modifier
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null topics list removes the tag section entirely; an empty list still draws the
        // padded surface strip with no chips.
        recording.topics?.let { topics ->
            EventAiTags(
                topics = topics.toImmutableList(),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(Cozy.color.surface1),
            )
        }

        // This 1dp gap keeps the two surface1 blocks visibly separate, so each block's 4dp corners
        // show.
        Spacer(modifier = Modifier.height(1.dp))

        // Null keyPoints means no long-press target, so the menu cannot open. Clip and background
        // come before combinedClickable so the ripple stays inside the rounded shape. Padding
        // comes last so the padded area also reacts to presses. For keyPoints ["A", "B"],
        // shareText becomes "A\nB".
        recording.keyPoints?.let { keyPoints ->
            EventAiKeyPoints(
                keyPoints = keyPoints.toImmutableList(),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(Cozy.color.surface1)
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            // A long press opens the share/copy menu for the key points
                            onLongClick = {
                                shareText = recording.keyPoints?.joinToString("\n")
                                showMenu = true
                            },
                            onClick = {},
                        )
                        .padding(16.dp),
            )
        }

        // Both items end by setting showMenu to false, so the menu closes whether the action
        // succeeds or not.
        ContextMenu(
            isExpanded = showMenu,
            setIsDropdownExpanded = { showMenu = it },
        ) {
            // The share sheet is started from the composition's LocalContext, and createChooser
            // gets a null title.
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Share,
                label = stringResource(R.string.share),
                onClick = {
                    onShare()

                    val sendIntent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            // The extra is added only when shareText is non-null, so the chooser
                            // can open with no text attached.
                            shareText?.let { putExtra(Intent.EXTRA_TEXT, it) }
                            type = "text/plain"
                        }

                    val shareIntent = Intent.createChooser(sendIntent, null)
                    context.startActivity(shareIntent)
                    showMenu = false
                },
            )

            // When shareText is null, nothing is written to the clipboard, but onCopy still fires
            // and the menu still closes.
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Copy,
                label = stringResource(R.string.copy),
                onClick = {
                    onCopy()
                    shareText?.let { clipboardManager.setSimpleText(it) }
                    showMenu = false
                },
            )
        }
    }
}

/**
 * Lays out one Row per key point, in list order; an empty list yields an empty Column that keeps
 * only the caller's modifier.
 */
@Composable
fun EventAiKeyPoints(
    keyPoints: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        keyPoints.forEach { keyPoint ->
            Row(
                modifier = Modifier.padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The fixed 24dp bullet column lines up every entry's text at the same start.
                // Because the key point is a separate Text, its wrapped lines stay to the right of
                // the bullet.
                Text(
                    text = "\u2022",
                    modifier = Modifier.width(24.dp),
                    textAlign = TextAlign.Center,
                    style = Cozy.typo.titleMedium,
                    color = Cozy.color.onSurface,
                )
                Text(
                    text = keyPoint,
                    style = Cozy.typo.bodyLarge,
                    color = Cozy.color.onSurface,
                )
            }
        }
    }
}

/**
 * Draws each topic as a disabled, unselected FilterChip with a no-op onClick, so the chips are
 * display-only. With enabled false, the disabled slots of the colors apply. The colors are passed
 * by position, so their meaning depends on the SelectableChipColors constructor's parameter order.
 */
@Composable
private fun EventAiTags(
    topics: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // FlowRow wraps chips onto new lines as width runs out. Each chip's 4dp horizontal padding
        // leaves 8dp between neighbours and 4dp at each row edge, inside the 12dp inset.
        FlowRow(modifier = Modifier.padding(12.dp)) {
            topics.forEach { topic ->

                FilterChip(
                    selected = false,
                    onClick = {},
                    label = {
                        Text(
                            text = topic,
                            fontWeight = FontWeight.Medium,
                        )
                    },
                    modifier = Modifier.padding(horizontal = 4.dp),
                    enabled = false,
                    shape = RoundedCornerShape(18.dp),
                    border = BorderStroke(1.dp, Cozy.color.outline),
                    colors =
                        SelectableChipColors(
                            Color.Unspecified,
                            Cozy.color.onSurface,
                            Color.Unspecified,
                            Color.Unspecified,
                            Color.Unspecified,
                            Cozy.color.onSurface,
                            Color.Unspecified,
                            Color.Unspecified,
                            Cozy.color.primaryNew.copy(alpha = 0.12f),
                            Color.Unspecified,
                            Cozy.color.primaryNew,
                            Color.Unspecified,
                            Color.Unspecified,
                        ),
                )
            }
        }
    }
}
