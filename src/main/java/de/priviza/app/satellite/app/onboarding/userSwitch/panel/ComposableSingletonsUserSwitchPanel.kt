/*
 * Keeps composable lambdas as fields of one object, so each is built once and the same instance is
 * handed out on every read. One draws a themed info icon whose content description comes from a
 * string resource. The other is preview content that renders UserSwitchPanel with six sample items
 * over an animated-looking wobble background.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch.panel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Schedule
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.material.Icon

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.userSwitch.PanelItem
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.icons.AvgPace
import de.priviza.app.satellite.core.ui.icons.GlobeUk
import de.priviza.app.satellite.core.ui.icons.InfoCircle
import de.priviza.app.satellite.core.ui.icons.P2P
import de.priviza.app.satellite.core.ui.icons.StackedInbox
import de.priviza.app.satellite.core.ui.theme.Cozy

import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsUserSwitchPanel {
  internal
  /**
   * The string resource is read while composing, so the description follows the current
   * configuration's language.
   */
  val moreInfoIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Cozy.icon.InfoCircle,
      contentDescription = stringResource(id = R.string.user_switch_screen_more_info),
      tint = Cozy.color.onSurface,
    )
  }

  // Preview content: the panel with sample items over the wobble background
  private val userSwitchPanelPreviewContent: @Composable ColumnScope.() -> Unit = @Composable {
    // Box stacks its children in order, so whatever comes later is drawn on top of what came
    // before.
    Box {
      // The background comes first so that it sits behind the panel.
      SmoothWobbleBackground()
      // The 16dp padding leaves a band of background visible around the panel.
      Column(modifier = Modifier.padding(16.dp)) {
        // Three sample strings, a plain Modifier and an immutable list of six items are passed by
        // position. The last argument is an empty lambda kept by remember, so the same instance is
        // passed on each recomposition and invoking it does nothing.
        UserSwitchPanel(
          "satellite Spa\u00dfmodus",
          "2-10 Spa\u00dfv\u00f6gel",
          "mtl. 44.95",
          Modifier,
          persistentListOf(
            PanelItem(
              Icons.Outlined.Phone,
              "10 erfundene Telefonnummern",
              "Deine Teamkollegen werden nie wissen, wer anruft. Perfekt f\u00fcr spontane Streiche.",
            ),
            PanelItem(
              Cozy.icon.AvgPace,
              "Unbegrenzt schlechte Witze",
              "Jeden Monat neu und garantiert auf Augenrollen konzipiert.",
            ),
            PanelItem(
              Cozy.icon.GlobeUk,
              "Internationales Albern sein",
              "Anrufe in \u00fcber 61 L\u00e4nder, um schlecht Akzente nachzumachen - kostenfrei!",
            ),
            PanelItem(
              Cozy.icon.P2P,
              "1 gemeinsame Lachnummer",
              "Alle k\u00f6nnen lachen, auch wenn nur einer dran gehen muss.",
            ),
            PanelItem(
              Cozy.icon.StackedInbox,
              "Geteiltes Witzebuch",
              "Niemand verpasst Albernheiten. Hier wird kollaborativ abgelacht.",
            ),
            PanelItem(
              Icons.Outlined.Schedule,
              "\u00d6ffnungszeiten und Spa\u00dfmail",
              "Scherzanrufe nur zur Arbeitszeit verpassen.",
            ),
          ),
          remember { {} },
        )
      }
    }
  }
}
