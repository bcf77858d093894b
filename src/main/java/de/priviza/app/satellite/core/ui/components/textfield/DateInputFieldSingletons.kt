package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R

// Label shown by the birthday date input field.
internal val birthdayLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.birthday_label))
}
