/*
 * Empty object exposed as Cozy.icon, holding no icons or state.
 */
package de.priviza.app.satellite.core.ui.theme.system

object CozyComponentIcons
