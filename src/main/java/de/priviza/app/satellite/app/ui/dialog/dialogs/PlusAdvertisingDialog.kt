/*
 * Renders a Plus upsell dialog: a close icon at the top right, a centred message naming the
 * current month with bold markdown spans, and a primary button. PlusAdvertisingDialogContent takes
 * only callbacks and holds no state. The public wrapper supplies a button callback that navigates
 * before dismissing.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import java.text.DateFormatSymbols
import java.util.Calendar
import markdown.MarkdownStyles
import markdown.toAnnotatedString

/**
 * Thin wrapper: the button opens the booking screen and closes the dialog, and the close icon
 * dismisses.
 */
@Composable
fun PlusAdvertisingDialog(
    navigateToPlusBookingScreen: () -> Unit,
    dismiss: () -> Unit,
) {
    PlusAdvertisingDialogContent(
        onButtonClick = {
            navigateToPlusBookingScreen()
            dismiss()
        },
        dismiss = dismiss,
    )
}

@Composable
internal fun PlusAdvertisingDialogContent(
    onButtonClick: () -> Unit,
    dismiss: () -> Unit,
) {
    // Clipping before background makes the surface colour follow the rounded corners, and padding
    // then insets all children by 16 dp.
    Column(
        Modifier
            .clip(novaRoundedCornerShape)
            .background(Cozy.color.surface1)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // The spacer has no width, so it only gives the row a minimum height of 24 dp;
            // Arrangement.End still pushes the icon to the right edge.
            Spacer(modifier = Modifier.height(24.dp))
            IconButton(
                onClick = dismiss,
            ) {
                Icon(
                    painter =
                        painterResource(id = de.priviza.app.satellite.R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.dialog_plus_advertisement_title),
                    Modifier.size(16.dp),
                    tint = Cozy.color.surface3,
                )
            }
        }

        // Calendar.MONTH is zero-based like the months array, so in March get returns 2 and
        // months[2] is March, in the default locale's language; it is recomputed on every
        // recomposition.
        val currentMonth =
            DateFormatSymbols().months[Calendar.getInstance().get(Calendar.MONTH)]

        // The month is inserted as a format argument into the resource string, and the result goes
        // through toAnnotatedString with a bold SpanStyle before display.
        Text(
            text =
                toAnnotatedString(
                    stringResource(
                        id = R.string.dialog_plus_advertising_message,
                        currentMonth,
                    ),
                    styles =
                        MarkdownStyles(
                            boldSpanStyle = SpanStyle(fontWeight = FontWeight.Bold),
                        ),
                ),
            style = Cozy.typo.bodyMedium,
            textAlign = TextAlign.Center,
        )

        // Fixed 32 dp gap between the message and the button.
        Spacer(modifier = Modifier.height(32.dp))

        // The button is always enabled in the NORMAL state and shares the dialog's corner shape.
        PrimaryButtonNova(
            text = stringResource(id = R.string.dialog_plus_advertising_button_text),
            onClick = onButtonClick,
            state = ButtonState.NORMAL,
            enabled = true,
            shape = novaRoundedCornerShape,
        )

        // Bottom spacing is limited to between 8 and 16 dp.
        Spacer(modifier = Modifier.heightIn(min = 8.dp, max = 16.dp))
    }
}
