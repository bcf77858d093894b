/*
 * Draws a full-width survey answer row with a checkbox or radio control beside markdown-styled
 * text. Selection is hoisted: the caller passes checked and receives the requested new value
 * through onCheckedChange. The row click, the checkbox and the radio each report the negation of
 * checked. A checked row gets an extra coloured border, and semantics merge the row into one
 * selectable accessibility node.
 */
package de.priviza.app.satellite.core.ui.components.survey

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.MarkdownStyles
import markdown.toAnnotatedString

@Composable
fun AnswerBox(
    text: String,
    modifier: Modifier = Modifier,
    type: AnswerBoxType = AnswerBoxType.CHECKBOX,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // Remembered so the row's ripple keeps the same interaction source across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Only a checked row gets the 1.5 dp primaryNew outline, and unchecked rows use the empty
    // Modifier so the chain below is unchanged.
    val selectedModifier = if (checked) {
        Modifier.border(1.5.dp, Cozy.color.primaryNew, RoundedCornerShape(16.dp))
    } else {
        Modifier
    }

    // Clip comes before background so the surface fill is rounded, and padding precedes clickable,
    // so the ripple and tap area cover the inner content rather than the 16 dp padding band.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                selected = checked
            }
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Cozy.color.surface1)
            .then(selectedModifier)
            .padding(16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = {
                    onCheckedChange(!checked)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Controls are laid out without the enforced minimum touch size
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            when (type) {
                AnswerBoxType.CHECKBOX -> Checkbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    colors = CheckboxDefaults.colors(checkedColor = Cozy.color.primaryNew)
                )
                // Tapping an already selected radio sends false, so the row can be deselected
                // unless the caller ignores that value.
                AnswerBoxType.RADIO_BUTTON -> RadioButton(
                    selected = checked,
                    onClick = { onCheckedChange(!checked) },
                    colors = RadioButtonDefaults.colors(selectedColor = Cozy.color.primaryNew)
                )
            }
        }

        // Text runs through toAnnotatedString with only a bold span style supplied, and uses
        // titleMedium at normal weight with 0.5 sp letter spacing.
        Text(
            text = toAnnotatedString(text, MarkdownStyles(boldSpanStyle = SpanStyle(fontWeight = FontWeight.Bold))),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Cozy.color.onSurface,
            style = Cozy.typo.titleMedium.copy(fontWeight = FontWeight.Normal, letterSpacing = 0.5.sp)
        )
    }
}
