/*
 * Shows a full-screen tutorial about Samsung notification settings and reports what the user does
 * with it to a view model obtained from Koin. The outer composable connects the callbacks:
 * entering composition reports the tutorial as on screen, accepting reports the acknowledgement
 * and then calls dismiss, and the help button opens a web page and then reports that. The content
 * composable takes only those two callbacks, and apart from scroll state it holds nothing of its
 * own. Its large top app bar collapses as the copy beneath it scrolls, because both share one
 * nested scroll connection.
 */
package de.priviza.app.satellite.app.onboarding.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import de.priviza.app.satellite.core.ui.components.text.ResponsiveText
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.appbar.TransparentSatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.toAnnotatedString
import org.koin.androidx.compose.koinViewModel

@Composable
fun SamsungNotificationTutorialDialog(dismiss: () -> Unit) {
  val model: SamsungNotificationTutorialViewModel = koinViewModel()

  val uriHandler = LocalUriHandler.current

  // The Unit key runs this once each time the dialog enters composition, not on recomposition, so
  // a dialog that leaves and comes back reports itself again.
  LaunchedEffect(Unit) { model.onTutorialOnScreen() }

  SamsungNotificationTutorialDialogContent(
      onAcceptClick = {
        model.onNextClick()
        dismiss()
      },
      onHelpClick = {
        uriHandler.openUri(
            "https://help.example/hc/de/articles/27216686835869-Samsung-Push-Benachrichtigungen-werden-nur-verk%C3%BCrzt-angezeigt",
        )
        model.onHelpCenterOpened()
      },
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SamsungNotificationTutorialDialogContent(
    onAcceptClick: () -> Unit,
    onHelpClick: () -> Unit,
) {
  // The remembered state keeps the collapse offset across recompositions, and exitUntilCollapsed
  // shrinks the bar fully before the content itself scrolls.
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

  Box(
      modifier = Modifier.fillMaxSize().systemBarsPadding().background(Cozy.color.surface),
  ) {
    // As the first child of the Box it is drawn behind the Column.
    SmoothWobbleBackground()

    Column(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
      TransparentSatelliteLargeTopAppBar(
          title = {
            ResponsiveText(
                text = stringResource(R.string.samsung_notification_tutorial_title),
                color = LocalContentColor.current,
                textStyle = LocalTextStyle.current,
                maxLines = 2,
            )
          },
          scrollBehavior = scrollBehavior,
      )
      Column {
        // Having no content, the spacer takes its 8 dp minimum as its height.
        Spacer(modifier = Modifier.heightIn(min = 8.dp))
        // Takes the leftover height, which pins the buttons to the bottom; copy taller than that
        // scrolls inside it, which also collapses the app bar.
        Text(
            text = toAnnotatedString(stringResource(R.string.samsung_notification_tutorial_copy)),
            modifier = Modifier.padding(horizontal = 24.dp).weight(1f).verticalScroll(rememberScrollState()),
            style = Cozy.typo.bodyMedium,
        )
        // The accept button uses the TEXT state and sits above the NORMAL help button.
        PrimaryButtonNova(
            text = stringResource(R.string.alert_dialog_accept_button),
            onClick = onAcceptClick,
            state = ButtonState.TEXT,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        )
        PrimaryButtonNova(
            text = stringResource(R.string.samsung_notification_tutorial_cta),
            onClick = onHelpClick,
            state = ButtonState.NORMAL,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        )
        // This adds to the 24 dp bottom padding of the help button, leaving 48 dp below it.
        Spacer(modifier = Modifier.heightIn(min = 24.dp))
      }
    }
  }
}
