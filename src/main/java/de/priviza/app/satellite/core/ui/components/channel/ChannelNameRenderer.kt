/*
 * Gives a channel's display name: its resolved nameOverride when set, otherwise the plain name.
 */
package de.priviza.app.satellite.core.ui.components.channel

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.ui.util.asString

val Channel.renderedName: String @Composable get() = nameOverride?.asString() ?: name
